/*
 * Loads coupons for CouponView in one request, passing the filter map and used-status code to
 * fetchCoupon. The view's state is reset when the request starts. On success the entity goes to
 * onCouponLoaded, and any HTTP status message goes to showMessage.
 */
package com.lornevia.financial.module.invest.presenter;

import android.content.Context;

import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.CouponEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.view.CouponView;

import java.util.Map;

public class CouponPresenter extends BasePresenter<CouponView> {

    public void loadCoupons(final Context context,Map<String,Object> maps,String usedStatusCode){
        RetrofitHelper.getInstance().fetchCoupon(maps, usedStatusCode, getView(), new BaseSubscriber<CouponEntity>(context,true) {

            @Override
            public void onStart() {
                super.onStart();
                getView().resetState();
            }

            @Override
            protected void onSuccess(CouponEntity couponEntity) {
                getView().onCouponLoaded(couponEntity);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                getView().showMessage(status.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The view may have been detached by the time the request completes, so it is
                // checked before subscribing to connection changes.
                if (getView() != null) {
                    getView().subscribeConnectionChange();
                }
            }
        });
    }

}
