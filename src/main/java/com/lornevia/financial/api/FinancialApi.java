package com.lornevia.financial.api;

import c.g_2;

import com.lornevia.financial.broadcast.jpush.MessageDetailEntity;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.AddressEntity;
import com.lornevia.financial.entity.AgreementEntity;
import com.lornevia.financial.entity.AssetsEntity;
import com.lornevia.financial.entity.AvatarEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.BorrowerInfoEntity;
import com.lornevia.financial.entity.CanReservationTransferAmountEntity;
import com.lornevia.financial.entity.CardInfoEntity;
import com.lornevia.financial.entity.CardPrepareSignedEntity;
import com.lornevia.financial.entity.ChangeBankCardEntity;
import com.lornevia.financial.entity.ComplianceBillEntity;
import com.lornevia.financial.entity.ComplianceInvestmentListEntity;
import com.lornevia.financial.entity.ComplianceRightsEntity;
import com.lornevia.financial.entity.CouponEntity;
import com.lornevia.financial.entity.CouponListEntity;
import com.lornevia.financial.entity.CustomPlanListEntity;
import com.lornevia.financial.entity.DebtListEntity;
import com.lornevia.financial.entity.DeviceEntity;
import com.lornevia.financial.entity.DiscoveryBannerEntity;
import com.lornevia.financial.entity.DiscoveryConfigureEntity;
import com.lornevia.financial.entity.DiscoveryMenuEntity;
import com.lornevia.financial.entity.DiscoveryMenuNewEntity;
import com.lornevia.financial.entity.DiscoveryNewsEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.HomePopupEntity;
import com.lornevia.financial.entity.InvestDetailsEntity;
import com.lornevia.financial.entity.InvestProductEntity;
import com.lornevia.financial.entity.InvestRecordEntity;
import com.lornevia.financial.entity.InvitingUrlEntity;
import com.lornevia.financial.entity.LendDetailsEntity;
import com.lornevia.financial.entity.LimitQuotaEntity;
import com.lornevia.financial.entity.LoanBillFTSEntity;
import com.lornevia.financial.entity.LoanBillOfflineEntity;
import com.lornevia.financial.entity.LoanDynamicEntity;
import com.lornevia.financial.entity.LoginEntity;
import com.lornevia.financial.entity.MessageAnnouncementEntity;
import com.lornevia.financial.entity.MessageEntity;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.entity.NoticeEntity;
import com.lornevia.financial.entity.OpenAccountEntity;
import com.lornevia.financial.entity.OpenAccountProtocolEntity;
import com.lornevia.financial.entity.QueryRedeemEntity;
import com.lornevia.financial.entity.QuitRecordEntity;
import com.lornevia.financial.entity.RechargeDetailsEntity;
import com.lornevia.financial.entity.RefreshTokenEntity;
import com.lornevia.financial.entity.RegisterEntity;
import com.lornevia.financial.entity.ReservationListEntity;
import com.lornevia.financial.entity.ReservationTransferDetailsEntity;
import com.lornevia.financial.entity.RightsDetailFTSEntity;
import com.lornevia.financial.entity.RightsDetailOfflineEntity;
import com.lornevia.financial.entity.SetPasswordEntity;
import com.lornevia.financial.entity.SplashEntity;
import com.lornevia.financial.entity.SupportBankEntity;
import com.lornevia.financial.entity.SwitchToProductEntity;
import com.lornevia.financial.entity.TransferRecordEntity;
import com.lornevia.financial.entity.UnreadMessageEntity;
import com.lornevia.financial.entity.UserInfoEntity;
import com.lornevia.financial.entity.VersionEntity;
import com.lornevia.financial.entity.ZdxtRateEntity;
import com.lornevia.financial.entity.ZqqdEntity;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface FinancialApi {
    // 校验验证码token   PUT  json
    @PUT("sms/verifycode/{uuid}/token")
    g_2<BaseEntity> verifySmsToken(@Path("uuid") String uuid, @Body RequestBody body);

    // 发送验证码(注册  重置密码)    PUT
    @PUT("sms/verifycode")
    g_2<BaseEntity> sendVerifyCode(@Body RequestBody body);

    // 图形验证码    GET
    @GET("sms/graphicCaptcha/{mobilePhone}")
    g_2<ResponseBody> getGraphicCaptcha(@Path("mobilePhone") String mobilePhone);

    // 忘记密码   POST
    @POST("auth/resetPwd/check")
    g_2<RegisterEntity> checkResetPassword(@Body RequestBody body);

    // 重置密码   POST
    @POST("auth/resetPwd/modify")
    g_2<BaseEntity> resetPassword(@Body RequestBody body);

    // 注册-提交注册信息    POST
    @POST("auth/register/mobilePhone")
    g_2<SetPasswordEntity> registerMobile(@Body RequestBody body);

    /**
     * Checks registration data before the account is created and returns RegisterEntity, the same
     * type checkResetPassword returns, so code that reads one check result can read the other. The
     * RequestBody is passed through unchanged, and its content type and JSON fields are fixed by
     * whoever builds it, not by this declaration. Like the other bodies here, it must not be null.
     */
    @POST("auth/register/check")
    g_2<RegisterEntity> checkRegister(@Body RequestBody body);

    // 用户登录   POST
    @POST("auth/login")
    g_2<LoginEntity> login(@Body RequestBody body);

    // 验证码登录    POST
    @POST("auth/login/smsCode")
    g_2<LoginEntity> loginBySms(@Body RequestBody body);

    // 退出登录    POST
    @POST("auth/logout/{uuid}")
    g_2<BaseEntity> logout(@Path("uuid") String uuid, @Body RequestBody body);

    // 刷新TOKEN
    @POST("auth/token/{uuid}/refresh")
    Call<RefreshTokenEntity> refreshTokenCall(@Path("uuid") String uuid, @Body RequestBody body);

    // 刷新TOKEN
    @POST("auth/token/{uuid}/refresh")
    g_2<RefreshTokenEntity> refreshToken(@Path("uuid") String uuid, @Body RequestBody body);

    // 修改密码    POST
    @POST("auth/modifyPwd/{uuid}")
    g_2<BaseEntity> modifyPassword(@Path("uuid") String uuid, @Body RequestBody body);

    // 修改用户信息
    @POST("auth/modify/{uuid}")
    g_2<BaseEntity> modifyUser(@Path("uuid") String uuid, @Body RequestBody body);

    // 获取用户信息    POST
    @POST("auth/userinfo/{uuid}")
    g_2<UserInfoEntity> getUserInfo(@Path("uuid") String uuid);

    // 上传头像    POST
    @Multipart
    @POST("file/imageUpload/{customerUid}")
    g_2<AvatarEntity> uploadAvatar(@Path("customerUid") String uuid, @Part MultipartBody.Part file);

    // 绑定设备    POST
    @POST("app/binding/{uuid}/device")
    g_2<DeviceEntity> bindDevice(@Path("uuid") String uuid, @Body RequestBody body);

    // 检查更新    POST
    @POST("app/version/query")
    g_2<VersionEntity> checkVersion(@Body RequestBody body);

    // 反馈    POST
    @POST("app/feedback/{customerUid}")
    g_2<BaseEntity> submitFeedback(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 获取首页模块配置   GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppPageConfig")
    g_2<HomeEntity> getHomePageConfig(@Query("customerUid") String customerUid, @Query("moduleArea") String moduleArea, @Query("area") String area);

    // 单独获取配置(首页使用)   GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppPageConfig/{configarea}")
    g_2<HomeEntity> getConfigArea(@Path("configarea") String configarea);

    // 获取首页产品列表     GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppHomeProductList")
    g_2<HomeEntity> getHomeProductList(@Query("customerUid") String customerUid);

    // 获取发现页配置信息    GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppPageConfig")
    g_2<DiscoveryConfigureEntity> getDiscoveryConfigure(@Query("customerUid") String customerUid, @Query("moduleArea") String moduleArea, @Query("area") String area);

    // 获取我的协议列表    GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppPageConfig")
    g_2<AgreementEntity> getAgreement(@Query("customerUid") String customerUid, @Query("moduleArea") String moduleArea, @Query("area") String area);

    // 获取中登系统信息     GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppPageConfig")
    g_2<ZdxtRateEntity> getZdxtRate(@Query("customerUid") String customerUid, @Query("moduleArea") String moduleArea, @Query("area") String area);

    // 发现-资讯列表     GET
    @GET("discovery/news/trends")
    g_2<DiscoveryNewsEntity> getTrendsNews(@QueryMap Map<String, Object> params);

    // 公告列表     GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("announcement/getAnnouncementList/{isHomePage}")
    g_2<NoticeEntity> getNoticeList(@Path("isHomePage") String isHomePage, @QueryMap Map<String, Object> params);

    //消息提醒列表
    @GET("announcement/getAnnouncementList/{isHomePage}")
    g_2<MessageAnnouncementEntity> getMessageAnnouncementList(@Path("isHomePage") String isHomePage, @QueryMap Map<String, Object> params);

    // 启动页    GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppPageConfig/app_open_page")
    g_2<SplashEntity> getSplashPage();

    // 推送消息列表   POST
    @POST("app/message/{customerUid}")
    g_2<MessageEntity> getMessages(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 获取未读消息列表   POST
    @POST("app/message/{customerUid}/unread/list")
    g_2<UnreadMessageEntity> getUnreadMessages(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 未读信息置为已读   POST
    @POST("app/message/{id}/read")
    g_2<BaseEntity> markMessageRead(@Path("id") String id, @Body RequestBody body);

    // 删除消息   POST
    @POST("app/message/{customerUid}/delete")
    g_2<BaseEntity> deleteMessages(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 发现-Banner     GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppPageConfig/discover_banner")
    g_2<DiscoveryBannerEntity> getDiscoverBanner();

    // 发现-菜单     GET
    @GET("apppageconfig/getAppPageConfig/discover_menu")
    g_2<DiscoveryMenuEntity> getDiscoverMenu();

    // 发现-新菜单     GET
    @GET("apppageconfig/getAppPageConfig/discover_new_menu")
    g_2<DiscoveryMenuNewEntity> getDiscoverNewMenu();

    // 开户协议地址   GET
    @GET("apppageconfig/getAppPageConfig/open_protocol")
    g_2<OpenAccountProtocolEntity> getOpenProtocol();

    // 查询邀请地址   GET
    @GET("app/my/{customerUid}/inviting")
    g_2<InvitingUrlEntity> getInvitingUrl(@Path("customerUid") String customerUid);

    // 理财-列表     POST
    @POST("investment/product/list")
    g_2<InvestProductEntity> getProductList();

    // 返回产品详情页   GET
    @GET("investment/product/{productUid}/detail")
    g_2<InvestDetailsEntity> getInvestDetail(@Path("productUid") String productUid);

    // 投资记录     GET
    @GET("investment/product/record")
    g_2<InvestRecordEntity> getInvestRecord();

    // 理财-投资   POST
    @POST("investment/{uuid}/invest")
    g_2<BaseEntity> invest(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的-资产总额   POST
    @POST("investment/my/{uuid}/assetsTotal")
    g_2<AssetsEntity> getAssetsTotal(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的-获取投资记录列表     POST
    @POST("investment/my/{uuid}/investlist")
    g_2<MyInvestmentEntity> getMyInvestList(@Path("uuid") String uuid, @Body RequestBody body);

    // 开户    POST
    @POST("account/open/{uuid}")
    g_2<OpenAccountEntity> openAccount(@Path("uuid") String uuid, @Body RequestBody body);

    // 关联账户    POST
    @POST("account/link/{uuid}")
    g_2<OpenAccountEntity> linkAccount(@Path("uuid") String uuid, @Body RequestBody body);

    // 支持的银行列表    POST
    @POST("account/support/banklist")
    g_2<SupportBankEntity> getSupportBankList(@Body RequestBody body);

    // 银行卡信息    POST
    @POST("account/cardinfo")
    g_2<CardInfoEntity> getCardInfo(@Body RequestBody body);

    // 查询限额    GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("account/{uuid}/queryLimitQuota")
    g_2<LimitQuotaEntity> queryLimitQuota(@Path("uuid") String uuid);

    // 充值    POST
    @POST("account/entrust/{uuid}/recharge")
    g_2<BaseEntity> recharge(@Path("uuid") String uuid, @Body RequestBody body);

    // 充值详情    POST
    @POST("account/{uuid}/rechargeTransfer")
    g_2<RechargeDetailsEntity> rechargeTransfer(@Path("uuid") String uuid, @Body RequestBody body);

    // 提现    POST
    @POST("account/entrust/{uuid}/withdraw")
    g_2<BaseEntity> withdraw(@Path("uuid") String uuid, @Body RequestBody body);

    // 存管账户信息查询    POST
    @POST("account/fuiou/userinfo")
    g_2<AccountQueryEntity> queryFuiouAccount(@Body RequestBody body);

    // 交易记录    POST
    @POST("account/transfer/{customerUid}/record")
    g_2<TransferRecordEntity> getTransferRecord(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 邮箱认证    POST
    @POST("account/certification/{customerUid}/email")
    g_2<BaseEntity> certifyEmail(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 开户成功-变更验证手机号(换卡专用)    POST
    @POST("account/verify/phone")
    g_2<BaseEntity> verifyPhone(@Body RequestBody body);

    // 开户成功-预签约提交接口   POST
    @POST("{uuid}/prepareChangeCard")
    g_2<BaseEntity> prepareChangeCard(@Path("uuid") String uuid, @Body RequestBody body);

    // 开户成功-确认签约接口   POST
    @POST("{uuid}/confirmChangeCard/{smsCode}")
    g_2<BaseEntity> confirmChangeCard(@Path("uuid") String uuid, @Path("smsCode") String smsCode);

    // 我的-客户变更银行卡查询接口    POST
    @POST("account/queryChangeCard/{uuid}")
    g_2<ChangeBankCardEntity> queryChangeCard(@Path("uuid") String uuid);

    // 我的-客户变更银行卡接口    POST
    @POST("account/changeCard/{uuid}")
    g_2<BaseEntity> changeCard(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的-客户预签约查询接口    GET
    @GET("{uuid}/queryCardPrepareSigned")
    g_2<CardPrepareSignedEntity> getCardPrepareSigned(@Path("uuid") String uuid);

    // 我的-礼券明细列表     GET
    @GET("activity/{uuid}/getGiftDetailList")
    g_2<CouponListEntity> getGiftDetailList(@Path("uuid") String uuid, @QueryMap Map<String, Object> params);

    // 我的-激活码兑换优惠券     PUT
    @PUT("activity/{uuid}/exchangeCoupons/{couponsCode}")
    g_2<BaseEntity> exchangeCoupon(@Path("uuid") String uuid, @Path("couponsCode") String couponsCode, @Body RequestBody body);

    // 我的-我的优惠券     POST
    @POST("activity/{uuid}/findGiftCouponList")
    g_2<CouponEntity> findGiftCouponList(@Path("uuid") String uuid, @Body RequestBody body);

    // 代客开户协议地址   GET
    @GET("apppageconfig/getAppPageConfig/offline_invest_protocal")
    g_2<AgreementEntity> getOfflineInvestProtocol();

    // 信金贷开户协议地址   GET
    @GET("apppageconfig/getAppPageConfig/xjd_invest_protocal")
    g_2<AgreementEntity> getXjdInvestProtocol();

    // 我的-预约投资-查询可预约金额     GET
    @GET("investment/{uuid}/subscribe/queryPreclearInvestAmount")
    g_2<CanReservationTransferAmountEntity> getPreclearAmount(@Path("uuid") String uuid, @QueryMap Map<String, Object> params);

    // 我的-预约投资-查询预约详情接口     GET
    @GET("investment/{uuid}/subscribe/querySubscribeInvestDetail")
    g_2<ReservationTransferDetailsEntity> getSubscribeInvestDetail(@Path("uuid") String uuid, @QueryMap Map<String, Object> params);

    // 我的-投资明细     POST
    @POST("investment/my/{uuid}/detail")
    g_2<BaseEntity> getMyInvestmentDetail(@Path("uuid") String uuid, @Body RequestBody body);

    // 协议校验     POST
    @POST("app/toProtocolValidation/{customerUid}")
    g_2<BaseEntity> validateProtocol(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 我的-信金贷授权接口     POST
    @POST("app/tograntauthorization/{customerUid}")
    g_2<BaseEntity> grantAuthorization(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 我的钱包-信金贷债权详情     POST
    @POST("investment/my/{uuid}/ftsdebt")
    g_2<RightsDetailFTSEntity> getFtsDebtDetail(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的钱包-惠普贷债权详情     POST
    @POST("investment/my/{uuid}/offlinedebt")
    g_2<RightsDetailOfflineEntity> getOfflineDebtDetail(@Path("uuid") String uuid, @Body RequestBody body);

    // 预约投资列表     POST
    @POST("investment/my/{uuid}/getTransferListNew")
    g_2<ReservationListEntity> getTransferListNew(@Path("uuid") String uuid, @Body RequestBody body);

    // 转让列表     POST
    @POST("investment/my/{uuid}/getTransferList")
    g_2<CustomPlanListEntity> getTransferPlanList(@Path("uuid") String uuid, @Body RequestBody body);

    // 预约投资列表<定制预约投资>     POST
    @POST("investment/my/{uuid}/getCustomizeList")
    g_2<CustomPlanListEntity> getCustomizePlanList(@Path("uuid") String uuid, @Body RequestBody body);

    // 查询只能转入当前产品的产品信息
    @POST("investment/product/list/{uuid}/transfer")
    g_2<SwitchToProductEntity> switchToProduct(@Path("uuid") String uuid, @Body RequestBody body);

    // 预约投资-提交预约签约信息     POST
    @POST("invest/{uuid}/subscribe/saveSubscribeInvest")
    g_2<BaseEntity> saveSubscribeInvest(@Path("uuid") String uuid, @Body RequestBody body);

    // 预约投资-取消预约     POST
    @POST("investment/{uuid}/subscribe/cancel")
    g_2<BaseEntity> cancelSubscribe(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的-查询客户赎回详情接口     POST
    @POST("investment/my/{uuid}/redemption/detail")
    g_2<QuitRecordEntity> queryRedeemDetail(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的-查询客户投资详情接口     POST
    @POST("investment/my/{uuid}/detail")
    g_2<LendDetailsEntity> getMyInvestDetail(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的-客户投资资产赎回接口    POST
    @POST("investment/my/{uuid}/redemption")
    g_2<BaseEntity> redeem(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的-客户投资转换产品接口     POST
    @POST("investment/my/{uuid}/product/transfer")
    g_2<BaseEntity> transferProduct(@Path("uuid") String uuid, @Body RequestBody body);

    // 资产赎回查询接口    GET
    @GET("investment/my/{uuid}/queryRedeem")
    g_2<QueryRedeemEntity> queryRedeem(@Path("uuid") String uuid, @QueryMap Map<String, Object> params);

    // 智多鑫提前赎回    POST
    @POST("invest/{uuid}/earlyRedeem")
    g_2<BaseEntity> earlyRedeem(@Path("uuid") String uuid, @Body RequestBody body);

    // 智多鑫合同查询保存合同接口   POST  json
    @POST("{uuid}/queryCardConfirmSigned")
    g_2<BaseEntity> queryCardConfirmSigned(@Path("uuid") String uuid, @Body RequestBody body);

    // 智多鑫自动复投
    @POST("invest/{uuid}/investContinuation")
    g_2<BaseEntity> investContinuation(@Path("uuid") String uuid, @Body RequestBody body);

    // 未确认计划     POST
    @POST("/partner/plan/unconfirmed")
    g_2<ZqqdEntity> getUnconfirmedPlan(@Path("uuid") String uuid);

    // 首页弹窗     GET
    @GET("partner/plan/whetherPopUp/{uuid}")
    g_2<HomePopupEntity> getHomePopup(@Path("uuid") String uuid);

    // app推送消息详情     POST
    @POST("app/messageDetail/{customerUid}/{batchNo}")
    g_2<MessageDetailEntity> getPushMessageDetail(@Path("customerUid") String customerUid, @Path("batchNo") String batchNo);

    // 公告详情     GET
    @GET("announcement/findAnnouncementDetail/{batchNo}")
    g_2<MessageDetailEntity> findAnnouncementDetail(@Path("batchNo") String batchNo);

    // 自定义的URL
    @GET
    g_2<ResponseBody> fetchUrl(@Url String url);

    // 提交错误日志给后台     POST
    @POST("app/errorlog")
    g_2<ResponseBody> reportErrorLog(@Body RequestBody body);

    // 我的-地址-列表   POST
    @POST("account/address/{customerUid}/list")
    g_2<AddressEntity> listAddresses(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 我的-地址-修改  POST
    @POST("account/address/{customerUid}/update/{id}")
    g_2<BaseEntity> updateAddress(@Path("customerUid") String customerUid, @Path("id") int id, @Body RequestBody body);

    // 我的-地址-新增  POST
    @POST("account/address/{customerUid}/add")
    g_2<BaseEntity> addAddress(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 合规 - 产品列表    POST
    @POST("investment/product/queryProductList")
    g_2<ComplianceInvestmentListEntity> queryProductList(@Body RequestBody body);

    // 合规 - 投资债权列表    POST
    @POST("investment/queryInvestDebtList")
    g_2<DebtListEntity> queryInvestDebtList(@Body RequestBody body);

    // 合规 - 信息披露    POST
    @POST("investment/findDisclosure")
    g_2<BorrowerInfoEntity> findDisclosure(@Body RequestBody body);

    // 合规 - 债权详情    POST
    @POST("investment/my/{uuid}/ncpdebt")
    g_2<ComplianceRightsEntity> queryNcpDebt(@Path("uuid") String uuid, @Body RequestBody body);

    // 合规 - 季节金融账单详情    POST
    @POST("investment/my/{uuid}/ftsbill")
    g_2<LoanBillFTSEntity> queryFtsBill(@Path("uuid") String uuid, @Body RequestBody body);

    // 合规 - 惠普贷账单详情    POST
    @POST("investment/my/{uuid}/offlinebill")
    g_2<LoanBillOfflineEntity> queryOfflineBill(@Path("uuid") String uuid, @Body RequestBody body);

    // 合规 - 星火燎原账单详情    POST
    @POST("investment/my/{uuid}/ncpbill")
    g_2<ComplianceBillEntity> queryNcpBill(@Path("uuid") String uuid, @Body RequestBody body);

    // 合规 - 季节金融提前/逾期/违约查询提示    POST
    @POST("investment/fts/{customerUid}/dynamic")
    g_2<LoanDynamicEntity> queryFtsDynamic(@Path("customerUid") String uuid, @Body RequestBody body);

    // 合规 - 惠普贷提前/逾期/违约查询提示    POST
    @POST("investment/offline/{customerUid}/dynamic")
    g_2<LoanDynamicEntity> queryOfflineDynamic(@Path("customerUid") String uuid, @Body RequestBody body);

    // 合规 - 星火燎原提前/逾期/违约查询提示    POST
    @POST("investment/ncp/{uuid}/dynamic")
    g_2<LoanDynamicEntity> queryNcpDynamic(@Path("uuid") String uuid, @Body RequestBody body);
}
