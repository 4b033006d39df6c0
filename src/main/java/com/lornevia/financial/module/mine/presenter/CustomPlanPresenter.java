/*
 * Loads the user's custom plans and reports them to CustomPlanView. A response with an empty data
 * list and an HTTP status error both end in onLoadFailed, so the view has a single failure path.
 * Only the error case also shows a message first.
 */
package com.lornevia.financial.module.mine.presenter;

import android.content.Context;

import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.CustomPlanListEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.mine.view.CustomPlanView;

import java.util.Map;

public class CustomPlanPresenter extends BasePresenter<CustomPlanView> {

    public CustomPlanPresenter() {
    }

    /**
     * 获取定制计划
     */
    public void loadCustomPlans(String userId, Map<String, Object> parameter, Context context) {
        RetrofitHelper.getInstance()
                .fetchCustomPlanList(userId, parameter, getView(), new BaseSubscriber<CustomPlanListEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(CustomPlanListEntity entity) {
                        // Example: a response whose data list has zero entries is treated as a
                        // failed load, not passed to showCustomPlans.
                        if (entity.getData().size() > 0) {
                            getView().showCustomPlans(entity);
                        } else {
                            getView().onLoadFailed();
                        }
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        getView().showMessage(status.getMessage());
                        getView().onLoadFailed();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
