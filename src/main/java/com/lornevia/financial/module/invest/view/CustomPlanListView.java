/*
 * View callback that receives a loaded custom plan list entity from a presenter.
 */
package com.lornevia.financial.module.invest.view;

import com.lornevia.financial.entity.CustomPlanListEntity;
import com.lornevia.financial.module.base.BaseView;

public interface CustomPlanListView extends BaseView {

    void onCustomPlanListLoaded(CustomPlanListEntity customPlanListEntity);

}
