/*
 * Presenter for a reservation transfer screen with two independent requests. loadTransferDetails
 * fetches the details and passes the whole entity to the view. submitTransfer posts the
 * application and passes the base result back. Failures are reported differently: a load error
 * goes to the view's showMessage, while a submit error opens a dialog built on the context given
 * to submitTransfer.
 */
package com.lornevia.financial.module.mine.presenter;

import android.content.Context;

import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.ReservationTransferDetailsEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.mine.view.ReservationTransferDetailsView;
import com.lornevia.financial.widget.dialog.AlertDialog;

import java.util.Map;

public class ReservationTransferPresenter extends BasePresenter<ReservationTransferDetailsView> {
    /**
     * 加载转让详情
     */
    public void loadTransferDetails(String userId, Map<String, Object> params, final Context context) {
        RetrofitHelper.getInstance().fetchReservationTransfer(userId, params, getView(), new BaseSubscriber<ReservationTransferDetailsEntity>(context, true) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(ReservationTransferDetailsEntity entity) {
                // No field of the entity is checked here; the view receives it as returned.
                getView().showTransferDetails(entity);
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

    /**
     * 提交转让申请
     */
    public void submitTransfer(String userId, Map<String, Object> params, final Context context) {
        RetrofitHelper.getInstance().submitReservationTransfer(userId, params, getView(), new BaseSubscriber<BaseEntity>(context, true) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                // The body's result is not checked here, so any result code reaches
                // showBaseResult.
                getView().showBaseResult(entity);

            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                showErrorDialog(context, status.getMessage());

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });

    }

    /**
     * Puts the error text in the dialog title, with a single confirm button and no listener
     * attached.
     */
    private void showErrorDialog(Context context, String errorMsg) {
        new AlertDialog(context).setTitleText(errorMsg)
                .setPositiveText("确定")
                .show();
    }

}
