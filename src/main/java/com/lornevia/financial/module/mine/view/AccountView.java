/*
 * Display callbacks for account data: user info, unread messages, investments, a generic result,
 * assets and an account query. Each method is handed one entity to show, and the interface adds
 * these to the BaseView contract.
 */
package com.lornevia.financial.module.mine.view;

import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.AssetsEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.entity.UnreadMessageEntity;
import com.lornevia.financial.entity.UserInfoEntity;
import com.lornevia.financial.module.base.BaseView;

public interface AccountView extends BaseView {
    void showUserInfo(UserInfoEntity mUserInfoEntity);


    void showUnreadMessages(UnreadMessageEntity mUnreadMessageEntity);

    void showMyInvestment(MyInvestmentEntity mMyInvestmentEntity);


    /**
     * 基础接口结果
     *
     * @param mBaseEntity mBaseEntity
     */
    void showBaseResult(BaseEntity mBaseEntity);

    /**
     * 资产数据
     *
     * @param mAssetsEntity mAssetsEntity
     */
    void showAssets(AssetsEntity mAssetsEntity);


    /**
     * 账户查询
     *
     * @param mAccountQueryEntity mAccountQueryEntity
     */
    void showAccountQuery(AccountQueryEntity mAccountQueryEntity);

}
