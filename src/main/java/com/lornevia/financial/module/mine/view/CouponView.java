package com.lornevia.financial.module.mine.view;

import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.CanReservationTransferAmountEntity;
import com.lornevia.financial.entity.CouponListEntity;
import com.lornevia.financial.entity.LendDetailsEntity;
import com.lornevia.financial.entity.QueryRedeemEntity;
import com.lornevia.financial.entity.ZdxtRateEntity;
import com.lornevia.financial.module.base.BaseView;

/**
 * Callbacks for the coupon screen. Besides the coupon list, it receives the transfer amount, lend
 * details, redeem info and rate. Redeem, cancel and submit each report through their own result
 * method, so each needs its own handling.
 */
public interface CouponView extends BaseView {

    /**
     * 基础接口结果
     *
     * @param mBaseEntity mBaseEntity
     */
    void showBaseResult(BaseEntity mBaseEntity);

    /**
     * 可转让金额
     *
     * @param mCanReservationTransferAmountEntity mCanReservationTransferAmountEntity
     */
    void showTransferAmount(CanReservationTransferAmountEntity mCanReservationTransferAmountEntity);


    /**
     * 优惠券列表
     *
     * @param mCouponEntity mCouponEntity
     */
    void showCoupons(CouponListEntity mCouponEntity);

    /**
     * 预约详情
     *
     * @param mLendDetailsEntity mLendDetailsEntity
     */
    void showLendDetails(LendDetailsEntity mLendDetailsEntity);

    /**
     * 赎回信息
     *
     * @param mQueryRedeemEntity mQueryRedeemEntity
     */
    void showRedeemInfo(QueryRedeemEntity mQueryRedeemEntity);


    /**
     * 利率
     *
     * @param mZdxtRateEntity mZdxtRateEntity
     */
    void showRate(ZdxtRateEntity mZdxtRateEntity);

    /**
     * 加载失败
     */
    void onLoadFailed();

    /**
     * 赎回结果
     */
    void showRedeemResult(BaseEntity mBaseEntity);

    /**
     * 取消结果
     *
     * @param data data
     */
    void showCancelResult(BaseEntity data);


    /**
     * 提交结果
     *
     * @param data data
     */
    void showSubmitResult(BaseEntity data);
}
