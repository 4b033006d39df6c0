/*
 * Sets the login password and then logs in with the new credentials, reporting both steps to a
 * SetPasswordView. Each request goes through RetrofitHelper with a BaseSubscriber that resets the
 * view on start and re-subscribes it to connection changes on completion while it is still
 * attached. Both also override handleError so the view's onFailure receives each throwable after
 * the base handling runs. Only setPassword records SETTINGPWD_SUBMIT_EVENT analytics: on success,
 * on a server status and on IOException errors.
 */
package com.lornevia.financial.module.login.presenter;

import android.content.Context;

import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.LoginEntity;
import com.lornevia.financial.entity.SetPasswordEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.login.view.SetPasswordView;
import com.lornevia.financial.util.EventTracker;

import java.io.IOException;
import java.util.Map;

public class SetPasswordPresenter extends BasePresenter<SetPasswordView> {
    public void setPassword(Map<String, Object> params, final Context context) {
        RetrofitHelper.getInstance().setLoginPassword(params, getView(),
                new BaseSubscriber<SetPasswordEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(SetPasswordEntity entity) {
                        // SUBMIT TAG
                        EventTracker.trackEvent(context, "SETTINGPWD_SUBMIT_EVENT", "注册成功");
                        getView().onSetPasswordSuccess(entity);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        // SUBMIT TAG
                        EventTracker.trackEvent(context, "SETTINGPWD_SUBMIT_EVENT", "注册失败：" + status.getMessage());
                        getView().showMessage(status.getMessage());
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        // Base handling runs first, so its own reporting happens before the
                        // analytics event and onFailure.
                        super.handleError(e);
                        // Only IOException subtypes are tracked, with e.toString() appended to the
                        // label. Any other throwable, such as an IllegalStateException, still
                        // reaches onFailure but is not tracked.
                        if (e instanceof IOException) {
                            // SUBMIT TAG
                            EventTracker.trackEvent(context, "SETTINGPWD_SUBMIT_EVENT",
                                    "注册失败：" + e.toString());
                        }
                        getView().onFailure(e);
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

    public void loginAfterSetPassword(Map<String, Object> params, final Context context) {
        // Uses loginWithPhone, the same endpoint as LoginPresenter.loginByDevice, but shows every
        // status message and has no FUS_1101 branch.
        RetrofitHelper.getInstance().loginWithPhone(params, getView(),
                new BaseSubscriber<LoginEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(LoginEntity entity) {
                        getView().onLoginSuccess(entity);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        getView().showMessage(status.getMessage());
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        super.handleError(e);
                        // Every throwable goes to onFailure here with no analytics tracking,
                        // unlike setPassword.
                        getView().onFailure(e);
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
