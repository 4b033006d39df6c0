/*
 * Callbacks for an invest screen: the product list, investment record data and the home common
 * data list.
 */
package com.lornevia.financial.module.invest.view;

import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.InvestProductEntity;
import com.lornevia.financial.entity.InvestRecordEntity;
import com.lornevia.financial.module.base.BaseView;

import java.util.List;

public interface InvestView extends BaseView {
    /**
     * 投资理财产品列表
     */
    void onInvestProductLoaded(InvestProductEntity investProductEntity);

    /**
     * 投资管家的数据记录
     */
    void onInvestRecordLoaded(InvestRecordEntity investRecordEntities);

    /**
     * Same list shape that ExclusivePlanView receives for its period buttons.
     */
    void onHomeCommonDataLoaded(List<HomeEntity.DataBean.HomeCommonDataBean> homeCommonData);

}
