/*
 * Display callbacks for reservation listings, split into normal and remaining product lists, plus
 * load-failure and auth-success signals.
 */
package com.lornevia.financial.module.mine.view;

import com.lornevia.financial.entity.ReservationListEntity;
import com.lornevia.financial.module.base.BaseView;

import java.util.List;

public interface ReservationListView extends BaseView {
    /**
     * 普通产品列表
     *
     * @param normalProducts normalProducts
     */
    void showNormalProducts(List<ReservationListEntity.DataBean.NormalProductListBean> normalProducts);

    /**
     * 加载失败
     */
    void onLoadFailed();


    /**
     * Counterpart of showNormalProducts for the remaining-product list.
     */
    void showRemainProducts(List<ReservationListEntity.DataBean.RemainProductListBean> remainProductList);

    void onAuthSuccess();

}
