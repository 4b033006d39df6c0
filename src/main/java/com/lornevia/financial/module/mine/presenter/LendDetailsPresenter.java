/*
 * Loads lend details and handles reservation transfers for ReservationLendView. It sends the same
 * three requests FundPresenter uses for lend details, transferable amount and transfer submission,
 * each through RetrofitHelper with the view's callbacks. The transfer result goes to
 * showBaseResult here, not showSubmitResult. Details and transfer calls reset the view state on
 * start and call subscribeConnectionChange on completion, while the amount check does neither.
 */
package com.lornevia.financial.module.mine.presenter;

import android.content.Context;

import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.CanReservationTransferAmountEntity;
import com.lornevia.financial.entity.LendDetailsEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.mine.view.ReservationLendView;

import java.util.Map;

public class LendDetailsPresenter extends BasePresenter<ReservationLendView> {
    public LendDetailsPresenter() {
    }

    /**
     * 获取出借详情 页面
     */
    public void loadLendDetails(Context context, String userId, Map<String, Object> parameter) {
        // Fetches lend details for the user with the caller's parameters; status errors show the
        // server message.
        RetrofitHelper.getInstance()
                .fetchLendDetails(userId, parameter, getView(), new BaseSubscriber<LendDetailsEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(LendDetailsEntity lendDetailsEntity) {
                        getView().showLendDetails(lendDetailsEntity);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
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

    public void submitTransfer(Context context, String amount, String transactionConfirmKey, Map<String, Object> parameter) {
        // The amount and transactionConfirmKey are passed to cancelInvest alongside the parameter
        // map. The BaseEntity is handed to showBaseResult without a result-code check.
        RetrofitHelper.getInstance()
                .cancelInvest(amount, transactionConfirmKey, parameter, getView(), new BaseSubscriber<BaseEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(BaseEntity lendDetailsEntity) {
                        getView().showBaseResult(lendDetailsEntity);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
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

    /**
     * 获取预约可转让金额
     */
    public void checkTransferAmount(String investId, Map<String, Object> parameter, Context context) {
       // Gets the transferable amount for the given investment id and passes the entity to
       // showTransferAmount; status errors show the server message.
       RetrofitHelper.getInstance()
                .fetchReservationAmount(investId, parameter, getView(), new BaseSubscriber<CanReservationTransferAmountEntity>(context,true) {
                    @Override
                    public void onStart() {
                        super.onStart();


                    }

                    @Override
                    protected void onSuccess(CanReservationTransferAmountEntity canReservationTransferAmountEntity) {
                        getView().showTransferAmount(canReservationTransferAmountEntity);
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
