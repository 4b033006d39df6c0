/*
 * Updates and loads user information for the account currently held in AppPrefs, sending the
 * stored user id with each request through RetrofitHelper. updateUserInfo follows the same
 * subscriber sequence as the other login presenters: it resets the view on start, hands the result
 * or status to the HttpStatusView, and re-subscribes to connection changes on completion.
 * loadUserInfo overrides only success and status handling, so it neither resets the view nor
 * re-subscribes.
 */
package com.lornevia.financial.module.login.presenter;

import android.content.Context;

import rx.Subscriber;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseView;
import com.lornevia.financial.module.login.view.HttpStatusView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class AccountPresenter extends BasePresenter<HttpStatusView> {
    public void updateUserInfo(final Map<String, Object> params, final Context context) {
        // Requires a current account in AppPrefs, and the user id is read once, when the request
        // is built, not when it completes.
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        RetrofitHelper.getInstance().changePassword(userId, params, (BaseView) getView(),
                (Subscriber) new BaseSubscriber<BaseEntity>(context, true) {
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
                        // Unlike the message-only handlers in the sibling presenters, this passes
                        // the whole HttpStatus object to the view, code included.
                        getView().onHttpStatus(status);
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

    public void loadUserInfo(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        RetrofitHelper.getInstance().postJsonWithActivity(userId, params,
                (RxAppCompatActivity) getView(),
                new BaseSubscriber<BaseEntity>(context, true) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        getView().onCheckSuccess(entity);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        getView().showMessage(status.getMessage());
                    }
                });
    }
}
