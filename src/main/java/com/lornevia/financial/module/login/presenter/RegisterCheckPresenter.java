/*
 * Drives the registration check step: one request checks the account through sendVerifyCode, and
 * the other submits the step through verifyPhoneCode; both report to a RegisterStepView. Each uses
 * a BaseSubscriber that resets the view on start, passes the entity or status along, and
 * re-subscribes the view to connection changes on completion while it is still attached. Only
 * submitRegisterStep records analytics, tracking one REGISTER_NEXTBTN_EVENT on success and one on
 * a server status.
 */
package com.lornevia.financial.module.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.RegisterEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.login.view.RegisterStepView;
import com.lornevia.financial.util.EventTracker;

import java.util.Map;

public class RegisterCheckPresenter extends BasePresenter<RegisterStepView> {
    public void verifyRegisterCode(Map<String, Object> params, final Context context) {
        RetrofitHelper.getInstance().sendVerifyCode(params, getView(),
                new BaseSubscriber<BaseEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        getView().onError(entity);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        // FAPP_1001 is the one code routed to onLoadFailed instead of a message,
                        // so a status with any other code, such as FAPP_1002, shows its message
                        // text.
                        if (TextUtils.equals("FAPP_1001", status.getCode())) {
                            getView().onLoadFailed();
                        } else {
                            getView().showMessage(status.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (getView() != null) {
                            getView().subscribeConnectionChange();
                        }
                    }
                });
    }

    public void submitRegisterStep(Map<String, Object> params, final Context context) {
        RetrofitHelper.getInstance().verifyPhoneCode(params, getView(),
                new BaseSubscriber<RegisterEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Resets the view before any result arrives, so getView() must be non-null
                        // at this point.
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(RegisterEntity entity) {
                        // NEXT BTN EVENT
                        EventTracker.trackEvent(context, "REGISTER_NEXTBTN_EVENT", "注册校验成功");
                        getView().onRegisterSuccess(entity);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        // NEXT BTN EVENT
                        EventTracker.trackEvent(context, "REGISTER_NEXTBTN_EVENT", "注册校验失败：" + status.getMessage());
                        getView().showMessage(status.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (getView() != null) {
                            getView().subscribeConnectionChange();
                        }
                    }
                });
    }
}
