/*
 * Runs a phone login and an account-status check through RetrofitHelper and reports the results to
 * a LoginStepView. Both requests use the subscriber sequence shared across the login presenters:
 * reset the view on start, deliver the entity or server status, then re-subscribe to connection
 * changes if the view is still attached. Login outcomes that arrive as a server status are also
 * recorded with EventTracker under the LOGIN_SURE_EVENT key.
 */
package com.lornevia.financial.module.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.LoginEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.login.view.LoginStepView;
import com.lornevia.financial.util.EventTracker;

import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginStepView> {
    public void loginByDevice(Map<String, Object> params, final Context context) {
        RetrofitHelper.getInstance().loginWithPhone(params, getView(),
                new BaseSubscriber<LoginEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs when the subscription starts, before any result arrives, so the
                        // view is reset even if the request then fails.
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(LoginEntity entity) {
                        getView().onLoginSuccess(entity);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        // Status code FUS_1101 is handled apart: the view gets onLoadFailed
                        // instead of a message, and a fixed label is tracked. Any other code shows
                        // the server message and tracks it appended to the label, so the recorded
                        // text varies with the message.
                        if (TextUtils.equals("FUS_1101", status.getCode())) {
                            getView().onLoadFailed();
                            // 设备切换
                            EventTracker.trackEvent(context, "LOGIN_SURE_EVENT", "登录切换设备");
                        } else {
                            getView().showMessage(status.getMessage());
                            // 登录失败
                            EventTracker.trackEvent(context, "LOGIN_SURE_EVENT", "登录异常：" + status.getMessage());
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

    public void verifyAccountStatus(Map<String, Object> params, final Context context) {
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
                        // FAPP_1001 is ignored silently here, while RegisterPresenter and
                        // RegisterCheckPresenter route the same code to onLoadFailed.
                        if (!TextUtils.equals("FAPP_1001", status.getCode())) {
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
}
