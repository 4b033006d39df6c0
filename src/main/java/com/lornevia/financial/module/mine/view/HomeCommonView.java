/*
 * Display callbacks that take a list of HomeCommonDataBean items, plus separate signals for load
 * failure and auth success.
 */
package com.lornevia.financial.module.mine.view;

import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.module.base.BaseView;

import java.util.List;

public interface HomeCommonView extends BaseView {
    void showHomeCommonData(List<HomeEntity.DataBean.HomeCommonDataBean> mData);

    /**
     * 加载失败
     */
    void onLoadFailed();

    void onAuthSuccess();

}
