/*
 * Callback through which a presenter hands a loaded compliance investment list to its view.
 */
package com.lornevia.financial.module.invest.view;

import com.lornevia.financial.entity.ComplianceInvestmentListEntity;
import com.lornevia.financial.module.base.BaseView;

/**
 * 合规产品列表
 */
public interface ComplianceListView extends BaseView {

    void onComplianceListLoaded(ComplianceInvestmentListEntity complianceListEntity);

}
