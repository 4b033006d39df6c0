/*
 * Runs the account validation and the final registration request for a RegisterView through
 * RetrofitHelper. Both follow the same subscriber sequence: onStart resets the view, the success
 * or server-status callback informs it, and onCompleted re-subscribes it to connection changes
 * unless it has been detached. validateAccount uses the sendVerifyCode endpoint and handles status
 * code FAPP_1001 specially, while register shows every status message.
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
import com.lornevia.financial.module.login.view.RegisterView;

import java.util.Map;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    public void validateAccount(Map<String, Object> params, final Context context) {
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
                        // Code FAPP_1001 becomes onLoadFailed with no message, while any other
                        // status code, such as FAPP_1002, is shown to the user as the server's
                        // message.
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

    public void register(Map<String, Object> params, final Context context) {
        // registerUser receives getView() as well as the subscriber, so the view must be attached
        // when this is called.
        RetrofitHelper.getInstance().registerUser(params, getView(),
                new BaseSubscriber<RegisterEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(RegisterEntity entity) {
                        // Hands the RegisterEntity to the view unchanged, since this presenter
                        // keeps no state of its own between requests.
                        getView().onRegisterSuccess(entity);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        getView().showMessage(status.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        // Calls the base completion first, then reattaches connection-change
                        // handling only if getView() is still non-null.
                        super.onCompleted();
                        if (getView() != null) {
                            getView().subscribeConnectionChange();
                        }
                    }
                });
    }
}
