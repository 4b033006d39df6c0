/*
 * Issues one request through RetrofitHelper.resetPassword and reports its outcome to a ResultView.
 * The subscriber resets the view on start, shows any server status message, and on completion
 * re-subscribes the view to connection changes if it is still attached.
 */
package com.lornevia.financial.module.login.presenter;

import android.content.Context;

import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.login.view.ResultView;

import java.util.Map;

public class CaptchaPresenter extends BasePresenter<ResultView> {
    public void sendCaptcha(Map<String, Object> params, final Context context) {
        RetrofitHelper.getInstance().resetPassword(params, getView(),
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
                        // Every status code is shown here, and no code is handled silently.
                        getView().showMessage(status.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // onStart calls getView() unchecked, but this check lets a request finish
                        // quietly after the view has been detached.
                        if (getView() != null) {
                            getView().subscribeConnectionChange();
                        }
                    }
                });
    }
}
