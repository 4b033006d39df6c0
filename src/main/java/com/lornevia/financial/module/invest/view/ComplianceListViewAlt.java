/*
 * Same callback as ComplianceListView; ComplianceInvestPresenter is typed against this variant.
 */
package com.lornevia.financial.module.invest.view;

import com.lornevia.financial.entity.ComplianceInvestmentListEntity;
import com.lornevia.financial.module.base.BaseView;

/**
 * 合规产品列表
 */
public interface ComplianceListViewAlt extends BaseView {

    void onComplianceListLoaded(ComplianceInvestmentListEntity data);

}
