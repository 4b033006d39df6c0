/*
 * Sends account login requests and an account-check request through the shared RetrofitHelper and
 * forwards each result to the attached LoginView. Each request uses a BaseSubscriber: onStart
 * resets the view's state, onSuccess or handleHttpStatus hands the response or the server status
 * to the view, and onCompleted re-subscribes the view to connection changes. The view must be
 * attached when a request starts, because onStart calls getView() without a null check, while
 * onCompleted skips the view once it has been detached.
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
import com.lornevia.financial.module.login.view.LoginView;

import java.util.Map;

public class AccountLoginPresenter extends BasePresenter<LoginView> {
    public void login(Map<String, Object> params, final Context context) {
        RetrofitHelper.getInstance().loginWithPassword(params, getView(),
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
                        // The server status's message is shown as-is, with no code filtered out,
                        // unlike checkAccount below.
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

    public void checkAccount(Map<String, Object> params, final Context context) {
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
                        // A status with code FAPP_1001 produces no message at all, while every
                        // other code is shown, so a status coded FAPP_1002, for example, still
                        // reaches showMessage.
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
