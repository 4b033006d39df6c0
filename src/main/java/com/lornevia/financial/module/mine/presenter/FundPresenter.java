/*
 * Runs the fund-related requests behind CouponView: lend details, coupons, redemption info and its
 * SMS-verified submission, transferable amount and transfer submission, card signing and rate
 * tips. Each method sends one RetrofitHelper request and routes success or error to a matching
 * view callback. Most subscribers call resetState on start and subscribeConnectionChange on
 * completion. Where a result code is checked, only "0000" is treated as success.
 */
package com.lornevia.financial.module.mine.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.CanReservationTransferAmountEntity;
import com.lornevia.financial.entity.CouponListEntity;
import com.lornevia.financial.entity.LendDetailsEntity;
import com.lornevia.financial.entity.QueryRedeemEntity;
import com.lornevia.financial.entity.ZdxtRateEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.mine.view.CouponView;
import com.lornevia.financial.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FundPresenter extends BasePresenter<CouponView> {

    public FundPresenter() {
    }

    /**
     * 获取出借详情 页面
     */
    public void loadLendDetails(Context context, String userId, Map<String, Object> parameter) {
        // Loads lend details for the user with caller-supplied query parameters; status errors
        // show the server message.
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


    /**
     * 获取优惠券列表
     */
    public void loadCouponList(Context context, String userId, Map<String, Object> parameter) {

        // On an HTTP status error the view gets the fixed text "getGiftDetailListFail", not the
        // server's message.
        RetrofitHelper.getInstance()
                .fetchCouponList(userId, parameter, getView(), new BaseSubscriber<CouponListEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(CouponListEntity couponListEntity) {
                        getView().showCoupons(couponListEntity);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {
                        getView().showMessage("getGiftDetailListFail");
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
     * 查询赎回信息
     */
    public void loadRedeemInfo(Context context, String userId, Map<String, Object> parameter) {
        // Loads redemption information with the caller's parameters; on success the whole entity
        // goes to showRedeemInfo.
        RetrofitHelper.getInstance()
                .queryRedeem(userId, parameter, getView(), new BaseSubscriber<QueryRedeemEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(QueryRedeemEntity queryRedeemEntity) {
                        getView().showRedeemInfo(queryRedeemEntity);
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
     * 发送短信验证码
     */
    public void sendSmsCode(Context context, String intentType) {
        // Both the phone number and the user id come from the stored current account, so an
        // account must be present. intentType is passed through unchanged as the "intent" field,
        // and "type" is always "0".
        Map<String, Object> params = new HashMap<>();
        params.put("mobilePhone", AppPrefs.getInstance().getCurrentAccount().getPhone());
        params.put("intent", intentType);
        params.put("type", "0");
        params.put("picCode", "");
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        RetrofitHelper.getInstance().sendVerifyCodeTo(userId, params, getView(),
                new BaseSubscriber<BaseEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().resetState();
                    }

                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        getView().showBaseResult(entity);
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

    public void requestRedeem(Context context, String userId, Map<String, Object> parameter) {
        // Sends the redemption parameters through verifyBankCardSms. On HTTP status errors this
        // subscriber only shows a toast and does not call the view.
        RetrofitHelper.getInstance().verifyBankCardSms(userId, parameter, getView(), new BaseSubscriber<BaseEntity>(context, true) {
            @Override
            protected void onSuccess(BaseEntity data) {
                // Example: result "0000" goes to showRedeemResult, while any other code, such as
                // "9999", shows the server's message instead.
                if (TextUtils.equals("0000",data.getResult())) {
                    getView().showRedeemResult(data);
                } else {
                    getView().showMessage(data.getMessage());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }
        });
    }

    public void submitRedeem(Context context, String userId, Map<String, Object> parameter) {
        // Submits through submitPhoneVerify. Success with "0000" goes to showCancelResult, and any
        // other code shows the server message.
        RetrofitHelper.getInstance().submitPhoneVerify(userId, parameter, getView(), new BaseSubscriber<BaseEntity>(context, true) {
            @Override
            public void onStart() {
                super.onStart();
                getView().resetState();
            }

            @Override
            protected void onSuccess(BaseEntity data) {
                if (TextUtils.equals("0000",data.getResult())) {
                    getView().showCancelResult(data);
                } else {
                    getView().showMessage(data.getMessage());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // A status error is reported twice: once as a toast and once through the view's
                // showMessage.
                ToastUtil.show(status.getMessage());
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
       // Queries the transferable amount for one investment. This subscriber neither resets the
       // view state nor calls subscribeConnectionChange.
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

    public void submitTransfer(Context context, String amount, String transactionConfirmKey, Map<String, Object> parameter) {
        // Sends the amount and confirmation key through cancelInvest. The BaseEntity reaches
        // showSubmitResult without a result-code check, so the view has to inspect it.
        RetrofitHelper.getInstance()
                .cancelInvest(amount, transactionConfirmKey, parameter, getView(), new BaseSubscriber<BaseEntity>(context, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().resetState();
                    }


                    @Override
                    protected void onSuccess(BaseEntity lendDetailsEntity) {
                        getView().showSubmitResult(lendDetailsEntity);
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

    public void confirmOrder(Context context, Map<String, Object> parameter) {
        // Sends the card-signing parameters through submitCardSign. On success the view's
        // onLoadFailed callback is called.
        RetrofitHelper.getInstance().submitCardSign(parameter, getView(), new BaseSubscriber<BaseEntity>(context, true) {
            @Override
            protected void onSuccess(BaseEntity data) {
                getView().onLoadFailed();
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                getView().showMessage(status.getMessage());
            }
        });
    }

    /**
     * 获取利率提示
     */

    public void loadZdxtRate(final Context context) {
        // Fetches the rate tips without any request parameters. The subscriber is built from the
        // context alone, and the entity goes straight to showRate.
        RetrofitHelper.getInstance().fetchRateTips(getView(), new BaseSubscriber<ZdxtRateEntity>(context) {
            @Override
            protected void onSuccess(ZdxtRateEntity data) {
                getView().showRate(data);
            }
            @Override
            protected void handleHttpStatus(HttpStatus status) {
                getView().showMessage(status.getMessage());
            }
        });
    }
}
