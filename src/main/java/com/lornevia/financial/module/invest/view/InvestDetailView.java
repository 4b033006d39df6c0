/*
 * Callbacks through which a presenter delivers the invest detail screen's data: product details,
 * coupons, limits, home config, and account and user info, plus generic results and HTTP status.
 */
package com.lornevia.financial.module.invest.view;

import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.CouponListEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.InvestDetailsEntity;
import com.lornevia.financial.entity.LimitQuotaEntity;
import com.lornevia.financial.entity.UserInfoEntity;
import com.lornevia.financial.module.base.BaseView;

public interface InvestDetailView extends BaseView {
    /**
     * 理财产品详情
     */
    void onInvestDetailsLoaded(InvestDetailsEntity investProductEntity);

    /**
     * 可用的代金券
     */
    void onCouponListLoaded(CouponListEntity couponEntity);


    /**
     * 投资限额
     */
    void onLimitQuotaLoaded(LimitQuotaEntity limitQuotaEntity);

    void onHomeLoaded(HomeEntity homeEntity);

    void onAccountQueried(AccountQueryEntity accountQueryEntity);

    void onUserInfoLoaded(UserInfoEntity userInfoEntity);

    /**
     * onOperationResult and onBaseResult both take a BaseEntity; the presenter decides which
     * request feeds each one.
     */
    void onOperationResult(BaseEntity baseEntity);

    void onError(HttpStatus httpStatus);

    void onBaseResult(BaseEntity baseEntity);
}
