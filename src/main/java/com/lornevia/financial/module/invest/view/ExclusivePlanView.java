/*
 * Callbacks for ExclusivePlanCustomActivity: one carries the period list that labels its plan
 * buttons, the other carries the amount limits config.
 */
package com.lornevia.financial.module.invest.view;

import com.lornevia.financial.entity.ExclusivePlansConfigEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.module.base.BaseView;

import java.util.List;

public interface ExclusivePlanView extends BaseView {

    void onHomeCommonDataLoaded(List<HomeEntity.DataBean.HomeCommonDataBean> homeCommonData);

    void onExclusivePlansConfigLoaded(ExclusivePlansConfigEntity entity);

}
