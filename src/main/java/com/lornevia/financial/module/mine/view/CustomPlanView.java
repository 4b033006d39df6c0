/*
 * Display callbacks for a custom plan list: one delivers the list entity, and the other reports a
 * failed load.
 */
package com.lornevia.financial.module.mine.view;

import com.lornevia.financial.entity.CustomPlanListEntity;
import com.lornevia.financial.module.base.BaseView;

public interface CustomPlanView extends BaseView {
    /**
     * 定制计划列表
     *
     * @param mCustomPlanListEntity entity
     */
    void showCustomPlans(CustomPlanListEntity mCustomPlanListEntity);


    /**
     * 加载失败
     */
    void onLoadFailed();
}
