/*
 * Runs one request for CustomPlanListView: on success the entity goes to onCustomPlanListLoaded,
 * and an HTTP status message goes to showMessage.
 */
package com.lornevia.financial.module.invest.presenter;

import android.content.Context;

import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.CustomPlanListEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.view.CustomPlanListView;

import java.util.Map;

/**
 * Loads custom plan lists through fetchCustomPlans, passing types and maps through unchanged.
 */
public class CustomPlanPresenter extends BasePresenter<CustomPlanListView> {

    public void loadCustomPlans(String types,Map<String,Object> maps,Context context){

        RetrofitHelper.getInstance().fetchCustomPlans(types, maps, getView(), new BaseSubscriber<CustomPlanListEntity>(context,true) {

            // onStart and onCompleted only call super. Unlike the coupon and compliance loads,
            // this one neither resets the view's state nor subscribes to connection changes.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(CustomPlanListEntity customPlanListEntity) {
                getView().onCustomPlanListLoaded(customPlanListEntity);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                getView().showMessage(status.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }
}
