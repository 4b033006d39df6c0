/*
 * Declares the HTTP endpoints of a financial backend as a Retrofit service, covering verification
 * codes, login and registration, profile, page configuration, messages, investment products,
 * account top-ups and withdrawals, bank cards, coupons, reservations, redemptions, addresses and
 * compliance disclosures. Most methods return an RxJava 1 Observable, so a matching call adapter
 * must be registered with Retrofit, and each request runs only when its Observable is subscribed.
 * Several methods share one path. For example, apppageconfig/getAppPageConfig is decoded as
 * HomeEntity, DiscoveryConfigureEntity, AgreementEntity or ZdxtRateEntity depending on the method
 * called, so the JSON converter must map each shape. Methods tagged Cache-Control max-age=3600
 * mark their responses reusable for one hour.
 */
package com.lornevia.financial.api;

import rx.Observable;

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
import com.lornevia.financial.entity.MyZqEntity;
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
    Observable<BaseEntity> verifySmsToken(@Path("uuid") String uuid, @Body RequestBody body);

    // 发送验证码(注册  重置密码)    PUT
    @PUT("sms/verifycode")
    Observable<BaseEntity> sendVerifyCode(@Body RequestBody body);

    // 图形验证码    GET
    @GET("sms/graphicCaptcha/{mobilePhone}")
    Observable<ResponseBody> getGraphicCaptcha(@Path("mobilePhone") String mobilePhone);

    // 忘记密码   POST
    @POST("auth/resetPwd/check")
    Observable<RegisterEntity> checkResetPassword(@Body RequestBody body);

    // 重置密码   POST
    @POST("auth/resetPwd/modify")
    Observable<BaseEntity> resetPassword(@Body RequestBody body);

    // 注册-提交注册信息    POST
    @POST("auth/register/mobilePhone")
    Observable<SetPasswordEntity> registerMobile(@Body RequestBody body);

    /**
     * Posts the caller-built body unchanged to auth/register/check and decodes the reply as
     * RegisterEntity, the same type checkResetPassword returns. No converter is applied to a
     * RequestBody parameter, so the content type sent is whatever the caller gave that RequestBody
     * when building it.
     */
    @POST("auth/register/check")
    Observable<RegisterEntity> checkRegister(@Body RequestBody body);

    // 用户登录   POST
    @POST("auth/login")
    Observable<LoginEntity> login(@Body RequestBody body);

    // 验证码登录    POST
    @POST("auth/login/smsCode")
    Observable<LoginEntity> loginBySms(@Body RequestBody body);

    // 退出登录    POST
    @POST("auth/logout/{uuid}")
    Observable<BaseEntity> logout(@Path("uuid") String uuid, @Body RequestBody body);

    // 刷新TOKEN
    @POST("auth/token/{uuid}/refresh")
    Call<RefreshTokenEntity> refreshTokenCall(@Path("uuid") String uuid, @Body RequestBody body);

    // 刷新TOKEN
    @POST("auth/token/{uuid}/refresh")
    Observable<RefreshTokenEntity> refreshToken(@Path("uuid") String uuid, @Body RequestBody body);

    // 修改密码    POST
    @POST("auth/modifyPwd/{uuid}")
    Observable<BaseEntity> modifyPassword(@Path("uuid") String uuid, @Body RequestBody body);

    // 修改用户信息
    @POST("auth/modify/{uuid}")
    Observable<BaseEntity> modifyUser(@Path("uuid") String uuid, @Body RequestBody body);

    // 获取用户信息    POST
    @POST("auth/userinfo/{uuid}")
    Observable<UserInfoEntity> getUserInfo(@Path("uuid") String uuid);

    // 上传头像    POST
    @Multipart
    @POST("file/imageUpload/{customerUid}")
    Observable<AvatarEntity> uploadAvatar(@Path("customerUid") String uuid, @Part MultipartBody.Part file);

    // 绑定设备    POST
    @POST("app/binding/{uuid}/device")
    Observable<DeviceEntity> bindDevice(@Path("uuid") String uuid, @Body RequestBody body);

    // 检查更新    POST
    @POST("app/version/query")
    Observable<VersionEntity> checkVersion(@Body RequestBody body);

    // 反馈    POST
    @POST("app/feedback/{customerUid}")
    Observable<BaseEntity> submitFeedback(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 获取首页模块配置   GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppPageConfig")
    Observable<HomeEntity> getHomePageConfig(@Query("customerUid") String customerUid, @Query("moduleArea") String moduleArea, @Query("area") String area);

    // 单独获取配置(首页使用)   GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppPageConfig/{configarea}")
    Observable<HomeEntity> getConfigArea(@Path("configarea") String configarea);

    // 获取首页产品列表     GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppHomeProductList")
    Observable<HomeEntity> getHomeProductList(@Query("customerUid") String customerUid);

    // 获取发现页配置信息    GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppPageConfig")
    Observable<DiscoveryConfigureEntity> getDiscoveryConfigure(@Query("customerUid") String customerUid, @Query("moduleArea") String moduleArea, @Query("area") String area);

    // 获取我的协议列表    GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppPageConfig")
    Observable<AgreementEntity> getAgreement(@Query("customerUid") String customerUid, @Query("moduleArea") String moduleArea, @Query("area") String area);

    // 获取中登系统信息     GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppPageConfig")
    Observable<ZdxtRateEntity> getZdxtRate(@Query("customerUid") String customerUid, @Query("moduleArea") String moduleArea, @Query("area") String area);

    // 发现-资讯列表     GET
    @GET("discovery/news/trends")
    Observable<DiscoveryNewsEntity> getTrendsNews(@QueryMap Map<String, Object> params);

    // 公告列表     GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("announcement/getAnnouncementList/{isHomePage}")
    Observable<NoticeEntity> getNoticeList(@Path("isHomePage") String isHomePage, @QueryMap Map<String, Object> params);

    //消息提醒列表
    @GET("announcement/getAnnouncementList/{isHomePage}")
    Observable<MessageAnnouncementEntity> getMessageAnnouncementList(@Path("isHomePage") String isHomePage, @QueryMap Map<String, Object> params);

    // 启动页    GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppPageConfig/app_open_page")
    Observable<SplashEntity> getSplashPage();

    // 推送消息列表   POST
    @POST("app/message/{customerUid}")
    Observable<MessageEntity> getMessages(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 获取未读消息列表   POST
    @POST("app/message/{customerUid}/unread/list")
    Observable<UnreadMessageEntity> getUnreadMessages(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 未读信息置为已读   POST
    @POST("app/message/{id}/read")
    Observable<BaseEntity> markMessageRead(@Path("id") String id, @Body RequestBody body);

    // 删除消息   POST
    @POST("app/message/{customerUid}/delete")
    Observable<BaseEntity> deleteMessages(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 发现-Banner     GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("apppageconfig/getAppPageConfig/discover_banner")
    Observable<DiscoveryBannerEntity> getDiscoverBanner();

    // 发现-菜单     GET
    @GET("apppageconfig/getAppPageConfig/discover_menu")
    Observable<DiscoveryMenuEntity> getDiscoverMenu();

    // 发现-新菜单     GET
    @GET("apppageconfig/getAppPageConfig/discover_new_menu")
    Observable<DiscoveryMenuNewEntity> getDiscoverNewMenu();

    // 开户协议地址   GET
    @GET("apppageconfig/getAppPageConfig/open_protocol")
    Observable<OpenAccountProtocolEntity> getOpenProtocol();

    // 查询邀请地址   GET
    @GET("app/my/{customerUid}/inviting")
    Observable<InvitingUrlEntity> getInvitingUrl(@Path("customerUid") String customerUid);

    // 理财-列表     POST
    @POST("investment/product/list")
    Observable<InvestProductEntity> getProductList();

    // 返回产品详情页   GET
    @GET("investment/product/{productUid}/detail")
    Observable<InvestDetailsEntity> getInvestDetail(@Path("productUid") String productUid);

    // 投资记录     GET
    @GET("investment/product/record")
    Observable<InvestRecordEntity> getInvestRecord();

    // 理财-投资   POST
    @POST("investment/{uuid}/invest")
    Observable<BaseEntity> invest(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的-资产总额   POST
    @POST("investment/my/{uuid}/assetsTotal")
    Observable<AssetsEntity> getAssetsTotal(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的-获取投资记录列表     POST
    @POST("investment/my/{uuid}/investlist")
    Observable<MyInvestmentEntity> getMyInvestList(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的债权转让列表（type: purchase 承接的）    GET
    @GET("investment/my/{uuid}/debtlist")
    Observable<MyZqEntity> getMyDebtList(@Path("uuid") String uuid, @Query("type") String type);

    // 开户    POST
    @POST("account/open/{uuid}")
    Observable<OpenAccountEntity> openAccount(@Path("uuid") String uuid, @Body RequestBody body);

    // 关联账户    POST
    @POST("account/link/{uuid}")
    Observable<OpenAccountEntity> linkAccount(@Path("uuid") String uuid, @Body RequestBody body);

    // 支持的银行列表    POST
    @POST("account/support/banklist")
    Observable<SupportBankEntity> getSupportBankList(@Body RequestBody body);

    // 银行卡信息    POST
    @POST("account/cardinfo")
    Observable<CardInfoEntity> getCardInfo(@Body RequestBody body);

    // 查询限额    GET
    @Headers("Cache-Control: public, max-age=3600")
    @GET("account/{uuid}/queryLimitQuota")
    Observable<LimitQuotaEntity> queryLimitQuota(@Path("uuid") String uuid);

    // 充值    POST
    @POST("account/entrust/{uuid}/recharge")
    Observable<BaseEntity> recharge(@Path("uuid") String uuid, @Body RequestBody body);

    // 充值详情    POST
    @POST("account/{uuid}/rechargeTransfer")
    Observable<RechargeDetailsEntity> rechargeTransfer(@Path("uuid") String uuid, @Body RequestBody body);

    // 提现    POST
    @POST("account/entrust/{uuid}/withdraw")
    Observable<BaseEntity> withdraw(@Path("uuid") String uuid, @Body RequestBody body);

    // 存管账户信息查询    POST
    @POST("account/fuiou/userinfo")
    Observable<AccountQueryEntity> queryFuiouAccount(@Body RequestBody body);

    // 交易记录    POST
    @POST("account/transfer/{customerUid}/record")
    Observable<TransferRecordEntity> getTransferRecord(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 邮箱认证    POST
    @POST("account/certification/{customerUid}/email")
    Observable<BaseEntity> certifyEmail(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 开户成功-变更验证手机号(换卡专用)    POST
    @POST("account/verify/phone")
    Observable<BaseEntity> verifyPhone(@Body RequestBody body);

    // 开户成功-预签约提交接口   POST
    @POST("{uuid}/prepareChangeCard")
    Observable<BaseEntity> prepareChangeCard(@Path("uuid") String uuid, @Body RequestBody body);

    // 开户成功-确认签约接口   POST
    @POST("{uuid}/confirmChangeCard/{smsCode}")
    Observable<BaseEntity> confirmChangeCard(@Path("uuid") String uuid, @Path("smsCode") String smsCode);

    // 我的-客户变更银行卡查询接口    POST
    @POST("account/queryChangeCard/{uuid}")
    Observable<ChangeBankCardEntity> queryChangeCard(@Path("uuid") String uuid);

    // 我的-客户变更银行卡接口    POST
    @POST("account/changeCard/{uuid}")
    Observable<BaseEntity> changeCard(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的-客户预签约查询接口    GET
    @GET("{uuid}/queryCardPrepareSigned")
    Observable<CardPrepareSignedEntity> getCardPrepareSigned(@Path("uuid") String uuid);

    // 我的-礼券明细列表     GET
    @GET("activity/{uuid}/getGiftDetailList")
    Observable<CouponListEntity> getGiftDetailList(@Path("uuid") String uuid, @QueryMap Map<String, Object> params);

    // 我的-激活码兑换优惠券     PUT
    @PUT("activity/{uuid}/exchangeCoupons/{couponsCode}")
    Observable<BaseEntity> exchangeCoupon(@Path("uuid") String uuid, @Path("couponsCode") String couponsCode, @Body RequestBody body);

    // 我的-我的优惠券     POST
    @POST("activity/{uuid}/findGiftCouponList")
    Observable<CouponEntity> findGiftCouponList(@Path("uuid") String uuid, @Body RequestBody body);

    // 代客开户协议地址   GET
    @GET("apppageconfig/getAppPageConfig/offline_invest_protocal")
    Observable<AgreementEntity> getOfflineInvestProtocol();

    // 信金贷开户协议地址   GET
    @GET("apppageconfig/getAppPageConfig/xjd_invest_protocal")
    Observable<AgreementEntity> getXjdInvestProtocol();

    // 我的-预约投资-查询可预约金额     GET
    @GET("investment/{uuid}/subscribe/queryPreclearInvestAmount")
    Observable<CanReservationTransferAmountEntity> getPreclearAmount(@Path("uuid") String uuid, @QueryMap Map<String, Object> params);

    // 我的-预约投资-查询预约详情接口     GET
    @GET("investment/{uuid}/subscribe/querySubscribeInvestDetail")
    Observable<ReservationTransferDetailsEntity> getSubscribeInvestDetail(@Path("uuid") String uuid, @QueryMap Map<String, Object> params);

    // 我的-投资明细     POST
    @POST("investment/my/{uuid}/detail")
    Observable<BaseEntity> getMyInvestmentDetail(@Path("uuid") String uuid, @Body RequestBody body);

    // 协议校验     POST
    @POST("app/toProtocolValidation/{customerUid}")
    Observable<BaseEntity> validateProtocol(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 我的-信金贷授权接口     POST
    @POST("app/tograntauthorization/{customerUid}")
    Observable<BaseEntity> grantAuthorization(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 我的钱包-信金贷债权详情     POST
    @POST("investment/my/{uuid}/ftsdebt")
    Observable<RightsDetailFTSEntity> getFtsDebtDetail(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的钱包-惠普贷债权详情     POST
    @POST("investment/my/{uuid}/offlinedebt")
    Observable<RightsDetailOfflineEntity> getOfflineDebtDetail(@Path("uuid") String uuid, @Body RequestBody body);

    // 预约投资列表     POST
    @POST("investment/my/{uuid}/getTransferListNew")
    Observable<ReservationListEntity> getTransferListNew(@Path("uuid") String uuid, @Body RequestBody body);

    // 转让列表     POST
    @POST("investment/my/{uuid}/getTransferList")
    Observable<CustomPlanListEntity> getTransferPlanList(@Path("uuid") String uuid, @Body RequestBody body);

    // 预约投资列表<定制预约投资>     POST
    @POST("investment/my/{uuid}/getCustomizeList")
    Observable<CustomPlanListEntity> getCustomizePlanList(@Path("uuid") String uuid, @Body RequestBody body);

    // 查询只能转入当前产品的产品信息
    @POST("investment/product/list/{uuid}/transfer")
    Observable<SwitchToProductEntity> switchToProduct(@Path("uuid") String uuid, @Body RequestBody body);

    // 预约投资-提交预约签约信息     POST
    @POST("invest/{uuid}/subscribe/saveSubscribeInvest")
    Observable<BaseEntity> saveSubscribeInvest(@Path("uuid") String uuid, @Body RequestBody body);

    // 预约投资-取消预约     POST
    @POST("investment/{uuid}/subscribe/cancel")
    Observable<BaseEntity> cancelSubscribe(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的-查询客户赎回详情接口     POST
    @POST("investment/my/{uuid}/redemption/detail")
    Observable<QuitRecordEntity> queryRedeemDetail(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的-查询客户投资详情接口     POST
    @POST("investment/my/{uuid}/detail")
    Observable<LendDetailsEntity> getMyInvestDetail(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的-客户投资资产赎回接口    POST
    @POST("investment/my/{uuid}/redemption")
    Observable<BaseEntity> redeem(@Path("uuid") String uuid, @Body RequestBody body);

    // 我的-客户投资转换产品接口     POST
    @POST("investment/my/{uuid}/product/transfer")
    Observable<BaseEntity> transferProduct(@Path("uuid") String uuid, @Body RequestBody body);

    // 资产赎回查询接口    GET
    @GET("investment/my/{uuid}/queryRedeem")
    Observable<QueryRedeemEntity> queryRedeem(@Path("uuid") String uuid, @QueryMap Map<String, Object> params);

    // 智多鑫提前赎回    POST
    @POST("invest/{uuid}/earlyRedeem")
    Observable<BaseEntity> earlyRedeem(@Path("uuid") String uuid, @Body RequestBody body);

    // 智多鑫合同查询保存合同接口   POST  json
    @POST("{uuid}/queryCardConfirmSigned")
    Observable<BaseEntity> queryCardConfirmSigned(@Path("uuid") String uuid, @Body RequestBody body);

    // 智多鑫自动复投
    @POST("invest/{uuid}/investContinuation")
    Observable<BaseEntity> investContinuation(@Path("uuid") String uuid, @Body RequestBody body);

    // 未确认计划     POST
    @POST("/partner/plan/unconfirmed/{uuid}")
    Observable<ZqqdEntity> getUnconfirmedPlan(@Path("uuid") String uuid);

    // 首页弹窗     GET
    @GET("partner/plan/whetherPopUp/{uuid}")
    Observable<HomePopupEntity> getHomePopup(@Path("uuid") String uuid);

    // app推送消息详情     POST
    @POST("app/messageDetail/{customerUid}/{batchNo}")
    Observable<MessageDetailEntity> getPushMessageDetail(@Path("customerUid") String customerUid, @Path("batchNo") String batchNo);

    // 公告详情     GET
    @GET("announcement/findAnnouncementDetail/{batchNo}")
    Observable<MessageDetailEntity> findAnnouncementDetail(@Path("batchNo") String batchNo);

    // 自定义的URL
    @GET
    Observable<ResponseBody> fetchUrl(@Url String url);

    // 提交错误日志给后台     POST
    @POST("app/errorlog")
    Observable<ResponseBody> reportErrorLog(@Body RequestBody body);

    // 我的-地址-列表   POST
    @POST("account/address/{customerUid}/list")
    Observable<AddressEntity> listAddresses(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 我的-地址-修改  POST
    @POST("account/address/{customerUid}/update/{id}")
    Observable<BaseEntity> updateAddress(@Path("customerUid") String customerUid, @Path("id") int id, @Body RequestBody body);

    // 我的-地址-新增  POST
    @POST("account/address/{customerUid}/add")
    Observable<BaseEntity> addAddress(@Path("customerUid") String customerUid, @Body RequestBody body);

    // 合规 - 产品列表    POST
    @POST("investment/product/queryProductList")
    Observable<ComplianceInvestmentListEntity> queryProductList(@Body RequestBody body);

    // 合规 - 投资债权列表    POST
    @POST("investment/queryInvestDebtList")
    Observable<DebtListEntity> queryInvestDebtList(@Body RequestBody body);

    // 合规 - 信息披露    POST
    @POST("investment/findDisclosure")
    Observable<BorrowerInfoEntity> findDisclosure(@Body RequestBody body);

    // 合规 - 债权详情    POST
    @POST("investment/my/{uuid}/ncpdebt")
    Observable<ComplianceRightsEntity> queryNcpDebt(@Path("uuid") String uuid, @Body RequestBody body);

    // 合规 - 季节金融账单详情    POST
    @POST("investment/my/{uuid}/ftsbill")
    Observable<LoanBillFTSEntity> queryFtsBill(@Path("uuid") String uuid, @Body RequestBody body);

    // 合规 - 惠普贷账单详情    POST
    @POST("investment/my/{uuid}/offlinebill")
    Observable<LoanBillOfflineEntity> queryOfflineBill(@Path("uuid") String uuid, @Body RequestBody body);

    // 合规 - 星火燎原账单详情    POST
    @POST("investment/my/{uuid}/ncpbill")
    Observable<ComplianceBillEntity> queryNcpBill(@Path("uuid") String uuid, @Body RequestBody body);

    // 合规 - 季节金融提前/逾期/违约查询提示    POST
    @POST("investment/fts/{customerUid}/dynamic")
    Observable<LoanDynamicEntity> queryFtsDynamic(@Path("customerUid") String uuid, @Body RequestBody body);

    // 合规 - 惠普贷提前/逾期/违约查询提示    POST
    @POST("investment/offline/{customerUid}/dynamic")
    Observable<LoanDynamicEntity> queryOfflineDynamic(@Path("customerUid") String uuid, @Body RequestBody body);

    // 合规 - 星火燎原提前/逾期/违约查询提示    POST
    @POST("investment/ncp/{uuid}/dynamic")
    Observable<LoanDynamicEntity> queryNcpDynamic(@Path("uuid") String uuid, @Body RequestBody body);
}
