/*
 * View callback that receives loaded coupon data from a presenter.
 */
package com.lornevia.financial.module.invest.view;

import com.lornevia.financial.entity.CouponEntity;
import com.lornevia.financial.module.base.BaseView;

public interface CouponView extends BaseView {

    /**
     * 代金券信息
     */
    void onCouponLoaded(CouponEntity couponEntity);
}
