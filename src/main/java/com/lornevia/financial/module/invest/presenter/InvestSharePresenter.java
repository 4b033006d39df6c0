/*
 * Presenter for the invest detail screen. It sends network requests through RetrofitHelper and
 * passes results or HttpStatus errors to InvestDetailView, picks the best coupon for an amount and
 * term, runs a bottom share sheet, and sends the user to the next account step. Most request
 * subscribers reset the view state on start, give failures a fixed error code, and re-subscribe to
 * connection changes when they complete. The current account in AppPrefs is rewritten by the
 * user-info loads and read back when routing. The share sheet, the loading dialog and a pending QQ
 * share are kept in fields, so they survive between clicks and across a storage permission
 * request.
 */
package com.lornevia.financial.module.invest.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.adapter.UmengShareCustomAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.CouponListEntity;
import com.lornevia.financial.entity.CouponRuleEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.InvestDetailsEntity;
import com.lornevia.financial.entity.LimitQuotaEntity;
import com.lornevia.financial.entity.UmengCustomEntity;
import com.lornevia.financial.entity.UserInfoEntity;
import com.lornevia.financial.entity.event.SetAvatarEvent;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.view.InvestDetailView;
import com.lornevia.financial.module.mine.account.RechargeActivity;
import com.lornevia.financial.module.mine.account.SmsVerificationActivity;
import com.lornevia.financial.module.mine.profile.RiskAssessmentActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AccountInfoAbnormalTipDialog;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class InvestSharePresenter extends BasePresenter<InvestDetailView> {
    /**
     * Used both to ask for the storage permission and to match the annotated callback that resumes
     * the QQ share, so both uses must keep the same value.
     */
    private static final int storagePermissionRequestCode = 19;
    /**
     * These three fields hold a QQ share that is waiting for a permission result; the no-argument
     * shareWebToQq reads them back once the permission is granted.
     */
    private Activity activity;
    private String qqShareUrl;
    private InvestDetailsEntity.DataBean qqShareEntity;

    private Dialog shareDialog;
    private LoadingDialog loadingDialog;
    private RecyclerView shareList;
    /**
     * The adapter draws the sheet's tiles from this list, and each tile's position is used as an
     * index into platforms. Both lists are filled in the same order by initPlatforms.
     */
    private List<UmengCustomEntity> shareEntries = new ArrayList<>();
    /**
     * This list is indexed directly by the clicked tile's position, so its order must match
     * shareEntries: WeChat, WeChat moments, QQ, SMS, then copy link.
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();

    /**
     * A value of -1 means no tile has been clicked yet, so the first click is never treated as a
     * fast click.
     */
    private long lastClickTime = -1;
    /**
     * Set only by the first call to refreshAccountStatus. routeByAccountStatus and both dialog
     * builders use it to start activities and read strings.
     */
    private Context context;

    /**
     * The same callback is used by every share path. It shows the loading dialog when a share
     * starts and dismisses it on error or on most cancels.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Relies on the click handler having already created loadingDialog before any
            // ShareAction is started.
            loadingDialog.show();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // A success toast is shown for every platform except SMS. This callback leaves the
            // loading dialog up; it is closed through hideLoading or on error or cancel.
            if (share_media != SHARE_MEDIA.SMS) {
                ToastUtil.show("分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Dismissing also sets loadingDialog to null, so the next click creates a fresh
            // dialog.
            dismissLoadingDialog();
            ToastUtil.show("分享失败");
            Log.i("throw", "throw:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // The loading dialog is dismissed on cancel only for platforms outside this list.
            // Cancels from the listed platforms leave it showing.
            if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.EMAIL &&
                    share_media != SHARE_MEDIA.FLICKR && share_media != SHARE_MEDIA.FOURSQUARE &&
                    share_media != SHARE_MEDIA.TUMBLR && share_media != SHARE_MEDIA.POCKET &&
                    share_media != SHARE_MEDIA.PINTEREST && share_media != SHARE_MEDIA.INSTAGRAM &&
                    share_media != SHARE_MEDIA.GOOGLEPLUS && share_media != SHARE_MEDIA.YNOTE &&
                    share_media != SHARE_MEDIA.EVERNOTE) {
                Log.i("onCancel", "onCancel: 取消分享");
                dismissLoadingDialog();
            }
        }
    };

    public void loadInvestDetail(Context context, String productLine) {
        // Fetches the product detail for a product line. HTTP failures are re-coded as
        // getDetailError so the view can tell which request failed.
        RetrofitHelper.getInstance().fetchInvestDetails(productLine, getView(), new BaseSubscriber<InvestDetailsEntity>
                (context, true) {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.tag("TAG").debug("onStart");
                getView().resetState();
            }

            @Override
            protected void onSuccess(InvestDetailsEntity investDetailsEntity) {
                getView().onInvestDetailsLoaded(investDetailsEntity);
                LogUtil.tag("TAG").debug("onSuccess");
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // The status object from the subscriber is changed in place before being passed to
                // the view.
                status.setCode("getDetailError");
                getView().onError(status);
                LogUtil.tag("TAG").debug("onFail");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                LogUtil.tag("TAG").debug("onCompleted");
                // The view may already be detached when the stream completes, so it is checked
                // before re-subscribing to connection changes.
                if (getView() != null) {
                    getView().subscribeConnectionChange();
                }
            }
        });
    }

    public void loadCouponList(Context context, String customerUid, Map<String, Object> params) {
        // Loads the customer's coupons. Both HTTP failures and I/O errors reach the view with the
        // code getGiftDetailListFail.
        RetrofitHelper.getInstance().fetchCouponList(customerUid, params, getView(), new BaseSubscriber<CouponListEntity>(context, true) {
            @Override
            public void onStart() {
                super.onStart();
                getView().resetState();
            }

            @Override
            protected void onSuccess(CouponListEntity couponListEntity) {
                getView().onCouponListLoaded(couponListEntity);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                status.setCode("getGiftDetailListFail");
                getView().onError(status);
            }

            @Override
            protected void handleError(Throwable e) {
                super.handleError(e);
                // Only I/O failures, such as network errors, are also reported to the view. Other
                // throwables get only the base class handling.
                if (e instanceof IOException) {
                    HttpStatus h = new HttpStatus();
                    h.setCode("getGiftDetailListFail");
                    getView().onError(h);
                }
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

    public void loadHomeData(Context context) {
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        String id = account.getCustomerUid();
        // The account's customer uid is sent with the literal arguments 1 and risk_limit_cash.
        // Errors are passed on with the server's status unchanged.
        RetrofitHelper.getInstance().fetchHomePage(id, 1, "risk_limit_cash", getView(), new BaseSubscriber<HomeEntity>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
                getView().resetState();
            }

            @Override
            protected void onSuccess(HomeEntity homeEntity) {
                // The risk limit list is saved only when it is present and non-empty. An empty or
                // missing list keeps whatever was saved before, and the view is notified either
                // way.
                if (homeEntity.getData() != null && homeEntity.getData().getRisk_limit_cash() != null && homeEntity.getData().getRisk_limit_cash().size() > 0) {
                    AppPrefs.getInstance().setRiskLimitCash(homeEntity.getData().getRisk_limit_cash());
                }
                getView().onHomeLoaded(homeEntity);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                getView().onError(status);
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

    public void loadLimitQuota(Context context) {
        // This request uses the account's user id, unlike loadHomeData, which sends the customer
        // uid.
        String id = AppPrefs.getInstance().getCurrentAccount().getUserId();
        RetrofitHelper.getInstance().fetchLimitQuota(id, getView(), new BaseSubscriber<LimitQuotaEntity>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
                getView().resetState();
            }

            @Override
            protected void onSuccess(LimitQuotaEntity limitQuotaEntity) {
                getView().onLimitQuotaLoaded(limitQuotaEntity);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                getView().onError(status);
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

    public void submitInvest(Context context, String mUrl, Map<String, Object> params) {
        // Posts an invest action to the given url. A business rejection and an HTTP failure both
        // reach onError with the code investFailed.
        RetrofitHelper.getInstance().submitInvestAction(mUrl, params, getView(), new BaseSubscriber<BaseEntity>(context, true) {
            @Override
            public void onStart() {
                super.onStart();
                getView().resetState();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                // Only a result of "0000" counts as success. Any other result becomes an
                // HttpStatus carrying the server's message, so the view handles it like a
                // transport failure.
                if (TextUtils.equals("0000", baseEntity.getResult())) {
                    getView().onOperationResult(baseEntity);
                } else {
                    HttpStatus h = new HttpStatus();
                    h.setCode("investFailed");
                    h.setMessage(baseEntity.getMessage());
                    getView().onError(h);
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                status.setCode("investFailed");
                getView().onError(status);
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

    public void queryAccount(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNo", AppPrefs.getInstance().getCurrentAccount().getPhone());
        // Looks up the account by the stored phone number. Without onStart or onCompleted
        // overrides, this request neither resets the view state nor re-subscribes to connection
        // changes.
        RetrofitHelper.getInstance().queryAccount(params, getView(), new BaseSubscriber<AccountQueryEntity>(context, true) {
            @Override
            protected void onSuccess(AccountQueryEntity accountQueryEntity) {
                if (TextUtils.equals("0000", accountQueryEntity.getResult())) {
                    getView().onAccountQueried(accountQueryEntity);
                } else {
                    getView().showMessage(accountQueryEntity.getMessage());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                getView().showMessage(status.getMessage());
            }
        });
    }

    public void loadUserInfo(Context context, String phoneNo) {
        // Fetches user info by phone number and copies thirteen fields onto the stored current
        // account before notifying the view.
        RetrofitHelper.getInstance().fetchUserInfo(phoneNo, getView(), new BaseSubscriber<UserInfoEntity>(context, true) {
            @Override
            public void onStart() {
                super.onStart();
                getView().resetState();
            }

            @Override
            protected void onSuccess(UserInfoEntity userInfoEntity) {
                UserAccount acount = AppPrefs.getInstance().getCurrentAccount();
                acount.setCustomerStatus(userInfoEntity.getData().getCustomerStatus());
                acount.setAccountStatus(userInfoEntity.getData().getAccountStatus());
                acount.setHeadUrl(userInfoEntity.getData().getHeadImgUrl());
                acount.setBankCode(userInfoEntity.getData().getBankCode());
                acount.setBankCardNo(userInfoEntity.getData().getOpenBankCardNo());
                acount.setName(userInfoEntity.getData().getRealName());
                acount.setProtocolValidation(userInfoEntity.getData().getProtocolValidation());
                acount.setRiskConfirm(userInfoEntity.getData().getRiskConfirm());
                acount.setRiskLevel(userInfoEntity.getData().getRiskLevel());
                acount.setOpenAccountCityNo(userInfoEntity.getData().getOpenAccountCityNo());
                acount.setSigned(userInfoEntity.getData().getSigned());
                acount.setFinancialName(userInfoEntity.getData().getFinancialName());
                acount.setFinancialPhone(userInfoEntity.getData().getFinancialPhone());
                // The account is saved before the avatar event is posted and before the view is
                // told. Listeners and the view therefore read the updated head url and statuses
                // from AppPrefs.
                AppPrefs.getInstance().setCurrentAccount(acount);
                RxBus.getInstance().post(new SetAvatarEvent());
                getView().onUserInfoLoaded(userInfoEntity);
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

    public void submitInvestRecord(String mUrl, Map<String, Object> params, Context context) {
        // Records coupon use at the given url. A result other than "0000" goes to onError as
        // investFailed, while HTTP failures only show the message, and this request does not
        // re-subscribe to connection changes.
        RetrofitHelper.getInstance().submitCouponUse(mUrl, params, getView(), new BaseSubscriber<BaseEntity>(context, true) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntities) {

                if (TextUtils.equals("0000", baseEntities.getResult())) {
                    getView().onBaseResult(baseEntities);
                } else {
                    HttpStatus h = new HttpStatus();
                    h.setCode("investFailed");
                    h.setMessage(baseEntities.getMessage());
                    getView().onError(h);
                }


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

    /*
     * 优惠券选择规则
     * */
    public CouponListEntity.DataBean pickBestCoupon(List<CouponListEntity.DataBean> coupons, boolean reinvest, double investMoney, int termDays, int yearDays) {
        // The best profit starts at 0 and must be beaten strictly. Coupons worth 0 or less are
        // never picked, a tie keeps the earlier coupon, and null is returned when none qualifies.
        CouponListEntity.DataBean bestCoupon = null;
        double bestCouponProfit = 0.0;
        Gson gson = new Gson();
        for (CouponListEntity.DataBean dataBean : coupons) {
            int type = dataBean.getGiftType();
            String rule = dataBean.getUseRuleItem();
            // Each coupon's rule is JSON in its use-rule field and supplies the minimum days, the
            // upper day limit, the minimum amount and the fixed coupon amount.
            CouponRuleEntity couponRule = gson.fromJson(rule, CouponRuleEntity.class);
            double days = couponRule.getDays();
            double upperLimitDays = couponRule.getUpperLimitDays();
            double lowerLimitAmount = couponRule.getLowerLimitAmount();
            double profit = couponRule.getCouponAmount();
            // Types 1 and 2 are worth their fixed couponAmount, and type 3 is worth a computed
            // return. Coupons of any other type are skipped.
            if (type == 1 || type == 2) {
                // For example, with termDays 90 and investMoney 5000, a 50-amount coupon needing
                // 30 days and 1000 minimum beats an earlier 30-amount one. A coupon needing 120
                // days fails the term check.
                if (profit > bestCouponProfit && termDays >= days && investMoney >= lowerLimitAmount && isWithinUpperLimit(termDays, upperLimitDays)) {
                    bestCouponProfit = profit;
                    bestCoupon = dataBean;
                }
            } else if (type == 3) {
                double useDays = termDays;
                // The gift value is read as a percentage. For example, "1.5" becomes 0.015, and an
                // unparsable value is handled by parseDoubleSafe.
                double discount = AppUtils.parseDoubleSafe(dataBean.getGiftValue()) / 100.0;
                profit = AppUtils.calculateReturn(reinvest, discount, (int) useDays, yearDays, investMoney);
                // The computed return is capped at the coupon's maxAmount. For example, a return
                // of 40 with a max of 30 is compared as 30.
                if (profit > dataBean.getMaxAmount()) {
                    profit = dataBean.getMaxAmount();
                }
                if (profit > bestCouponProfit && termDays >= days && investMoney >= lowerLimitAmount && isWithinUpperLimit(termDays, upperLimitDays)) {
                    bestCouponProfit = profit;
                    bestCoupon = dataBean;
                }
            }
        }
        // Returns the coupon with the highest eligible profit, or null.
        return bestCoupon;
    }

    private boolean isWithinUpperLimit(int termDays, double upperLimitDays) {
        // An upper limit of 0 or less means no upper bound. Otherwise the limit is exclusive:
        // termDays 179 passes a limit of 180, but 180 fails.
        if (upperLimitDays > 0) {
            return termDays < upperLimitDays;
        }
        return true;
    }

    /**
     * 分享控制
     */
    public void showShareDialog(final Activity activity, final String url, final InvestDetailsEntity.DataBean entity) {
        // The sheet, its platform list and its click handler are built only on the first call.
        // Later calls just show the existing dialog.
        if (shareDialog == null) {
            initPlatforms(activity);
            shareDialog = new Dialog(activity, R.style.Translucent_NoTitle);
            View dialogView = View.inflate(activity, R.layout.umeng_share_custom_dialog,
                    null);
            shareList = (RecyclerView) dialogView.findViewById(R.id
                    .umeng_share_custom_dialog_list);

            dialogView.findViewById(R.id.umeng_share_custom_dialog_cancel)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shareDialog.dismiss();
                        }
                    });

            // Four columns, so the five share tiles wrap into two rows.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
            shareList.setLayoutManager(layoutManager);
            shareList.setNestedScrollingEnabled(false);

            UmengShareCustomAdapter adapter = new UmengShareCustomAdapter(R.layout
                    .umeng_share_custom_dialog_item, shareEntries);
            shareList.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clicks less than 1000 ms after the previous click are ignored. The time is
                    // recorded even for ignored clicks, so taps at 0, 800 and 1500 ms leave only
                    // the first one acted on.
                    boolean fastClick = false;
                    if (lastClickTime != -1) {
                        long curClickTime = System.currentTimeMillis();
                        long interval = curClickTime - lastClickTime;
                        if (interval < 1000) {
                            fastClick = true;
                            LogUtil.tag("TAG").debug("fast click");
                        }
                    }
                    // Updated for every click, fast or not, so a burst of taps keeps extending the
                    // ignore window.
                    lastClickTime = System.currentTimeMillis();
                    if (!fastClick) {
                        // The loading dialog is created lazily here because shareListener.onStart
                        // shows it as soon as any share begins.
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(activity);
                        }
                        // The clicked position indexes platforms, which relies on initPlatforms
                        // having filled it in the same order as the tiles.
                        SHARE_MEDIA media = platforms.get(position).mPlatform;
                        boolean isShare = true;
                        // SMS shares plain text, with the product summary and the url joined in
                        // one string, instead of a web card.
                        if (media == SHARE_MEDIA.SMS) {
                            new ShareAction(activity).withText(entity.getProductName() + "计划，预期年化收益率" + AppUtils.formatAmount(entity.getMinYield()) + "~"
                                    + AppUtils.formatAmount(entity.getMaxYield()) + "%，锁定期" + entity.getFreezePeriod() + "天，"
                                    + "起投金额" + entity.getLowestAmount() + "元，赶快投资赚取收益吧！" + url).setPlatform(media).setCallback
                                    (shareListener).share();

                        } else {
                            // Both WeChat targets check for the WeChat client. When it is missing,
                            // the method returns early and the share sheet stays open.
                            if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA
                                        .WEIXIN)) {
                                    ToastUtil.show("您未安装微信客户端，请安装后再分享");
                                    return;
                                }
                            } else if (media == SHARE_MEDIA.QQ) {
                                // QQ is handed to shareWebToQq, which checks the storage
                                // permission first. The return skips the dismiss at the end,
                                // because shareWebToQq closes the sheet itself once it shares.
                                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA
                                        .QQ)) {
                                    ToastUtil.show("您未安装QQ客户端，请安装后再分享");
                                    return;
                                } else {
                                    shareWebToQq(activity, url, entity);
                                    return;
                                }

                            } else {
                                // The last tile copies the url to the clipboard instead of
                                // sharing, and clearing isShare skips the web-card share below.
                                if (media == SHARE_MEDIA.MORE) {
                                    ClipboardManager cmb = (ClipboardManager) activity
                                            .getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("", url));
                                    ToastUtil.show("复制成功");
                                    dismissShareDialog();
                                    // The sheet is dismissed again below; that second call does
                                    // nothing because dismissShareDialog checks isShowing first.
                                    isShare = false;
                                }
                            }
                            // WeChat and moments reach this point with a web card titled with the
                            // product name, a PNG thumbnail and a yield, lock period and minimum
                            // amount summary.
                            if (isShare) {
                                UMWeb web = new UMWeb(url);
                                web.setTitle(entity.getProductName() + "【示例理财】");//标题
                                UMImage image = new UMImage(activity, R.mipmap.umeng_share_icon);
                                image.compressFormat = Bitmap.CompressFormat.PNG;
                                web.setThumb(image);  //缩略图
                                web.setDescription("本计划预期年化收益率" + AppUtils.formatAmount
                                        (entity.getMinYield()) + "~" + AppUtils.formatAmount
                                        (entity.getMaxYield()) + "%，锁定期" + entity
                                        .getFreezePeriod() + "天，起投金额"
                                        + entity.getLowestAmount() + "元，赶快投资赚取收益吧！");//描述


                                new ShareAction(activity).withMedia(web)
                                        .setPlatform(media)
                                        .setCallback(shareListener).share();
                            }
                        }
                        // Reached by SMS, WeChat and copy-link clicks, but not by the early
                        // returns for a missing client or for QQ.
                        dismissShareDialog();
                    }
                }
            });
            shareDialog.setContentView(dialogView);
            shareDialog.setCanceledOnTouchOutside(true);

            // Stretches the dialog's window to full width and pins it to the bottom of the screen
            // with a custom animation, so it acts as a bottom sheet.
            final Window window = shareDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setWindowAnimations(R.style.InvestDetails);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        shareDialog.show();
    }

    /** Runs once the storage permission that the QQ share asked for is granted. */
    @AfterPermissionGranted(storagePermissionRequestCode)
    private void shareWebToQq() {
        // The activity is non-null only while a request is pending, because the permission-held
        // path clears it. Calling the three-argument version checks the permission again before
        // sharing.
        if (activity != null) {
            shareWebToQq(activity, qqShareUrl, qqShareEntity);
        }
    }

    private void shareWebToQq(Activity activity, final String url, final InvestDetailsEntity.DataBean entity) {
        // The activity, url and entity are held in fields only while a permission request is
        // pending, and the activity is cleared once permission is present.
        this.activity = activity;
        // These fields are overwritten on every QQ click, so only the latest pending share is
        // resumed after a grant.
        qqShareUrl = url;
        qqShareEntity = entity;
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // When the permission is held, the card is shared straight away. Otherwise the library
        // shows a rationale, and the share resumes through the annotated no-argument method once
        // the grant is handled.
        if (EasyPermissions.hasPermissions(activity, permissions)) {
            // Clearing the field here means a later permission callback with nothing pending does
            // nothing.
            this.activity = null;
            LogUtil.tag("TAG").debug("hasPermissions");

            UMWeb web = new UMWeb(url);
            web.setTitle(entity.getProductName() + "【示例理财】");//标题
            UMImage image = new UMImage(activity, R.mipmap.umeng_share_icon);
            image.compressFormat = Bitmap.CompressFormat.PNG;
            web.setThumb(image);  //缩略图
            web.setDescription("本计划预期年化收益率" + AppUtils.formatAmount(entity.getMinYield()) + "~"
                    + AppUtils.formatAmount(entity.getMaxYield()) + "%，锁定期" + entity.getFreezePeriod
                    () + "天，起投金额" + entity.getLowestAmount() + "元，赶快投资赚取收益吧！");//描述

            new ShareAction(activity).withMedia(web)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(shareListener).share();

            dismissShareDialog();
        } else {
            // No share happens on this path. The sheet stays open and the loading dialog is not
            // shown until a share actually starts.
            EasyPermissions.requestPermissions(activity, "为了能让您使用QQ分享，" + "请您开启隐私中的存储权限", storagePermissionRequestCode, permissions);
        }
    }

    private void initPlatforms(Context context) {
        // Both lists are cleared first, so rebuilding never leaves duplicate tiles. The icons and
        // titles arrays must stay in the same order as the platforms added here.
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.SMS.toSnsPlatform());
        platforms.add(SHARE_MEDIA.MORE.toSnsPlatform());
        int[] icons = new int[]{R.drawable.umeng_socialize_wechat, R.drawable
                .umeng_socialize_wxcircle, R.drawable.umeng_socialize_qq, R.drawable
                .umeng_socialize_sms, R.drawable.umeng_socialize_copyurl};
        String[] titles = new String[]{context.getString(R.string.umeng_socialize_text_weixin_key),
                context.getString(R.string.umeng_socialize_text_weixin_circle_key),
                context.getString(R.string.umeng_socialize_text_qq_key),
                context.getString(R.string.umeng_socialize_sms), "复制链接"};
        shareEntries.clear();
        // Loops over the icons array, five entries that line up by index with titles and
        // platforms.
        for (int i = 0; i < icons.length; i++) {
            UmengCustomEntity entity = new UmengCustomEntity(icons[i], titles[i]);
            shareEntries.add(entity);
        }
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Set to null so the next share click builds a new LoadingDialog.
            loadingDialog = null;
        }
    }

    /**
     * Assumes the sheet exists. Every caller is on a share path that starts from the sheet built
     * by showShareDialog.
     */
    private void dismissShareDialog() {
        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    public void refreshAccountStatus(Context context) {
        // Only the first context is kept. Later calls still use their own context for the request,
        // but routing and dialogs keep using the first one.
        if (this.context == null) {
            this.context = context;
        }
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        String id = account.getUserId();
        // Unlike loadUserInfo, this looks the user up by user id and refreshes only five signing
        // and risk fields before routing.
        RetrofitHelper.getInstance().fetchUserInfo(id, getView(), new BaseSubscriber<UserInfoEntity>(context, true) {
            @Override
            public void onStart() {
                super.onStart();
                getView().resetState();
            }

            @Override
            protected void onSuccess(UserInfoEntity userInfoEntity) {
                // The account is saved before routing because routeByAccountStatus reads the
                // signed status back from AppPrefs.
                UserAccount account = AppPrefs.getInstance().getCurrentAccount();
                account.setProtocolValidation(userInfoEntity.getData().getProtocolValidation());
                account.setRiskLevel(userInfoEntity.getData().getRiskLevel());
                account.setRiskConfirm(userInfoEntity.getData().getRiskConfirm());
                account.setOpenAccountCityNo(userInfoEntity.getData().getOpenAccountCityNo());
                account.setSigned(userInfoEntity.getData().getSigned());
                AppPrefs.getInstance().setCurrentAccount(account);

                // The next screen is chosen here instead of in the view, so the view is not
                // notified of this success.
                routeByAccountStatus();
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

    private void routeByAccountStatus() {
        String signedStatus = AppPrefs.getInstance().getCurrentAccount().getSigned();
        // An empty signed value or "2" opens SMS verification, "3", "4" and "5" show a tip dialog,
        // and any other value opens recharge.
        if (TextUtils.isEmpty(signedStatus) || TextUtils.equals("2", signedStatus) || TextUtils.equals("3", signedStatus) ||
                TextUtils.equals("4", signedStatus) || TextUtils.equals("5", signedStatus)) {

            // Of these, "3" ends in the abnormal-account dialog, while "4" and "5" end in the tip
            // with a go-now button.
            if (TextUtils.equals("3", signedStatus) || TextUtils.equals("4", signedStatus) || TextUtils.equals("5", signedStatus)) {
                showAccountTipDialog(signedStatus);
            } else if (TextUtils.equals("2", signedStatus) || TextUtils.isEmpty(signedStatus)) {
                // For example, a signed value of "2" or none at all opens SmsVerificationActivity
                // with no extras.
                Intent intent = new Intent(context, SmsVerificationActivity.class);
                context.startActivity(intent);
            }
        } else {
            // Every other signed value, such as "1", goes straight to the recharge screen.
            context.startActivity(new Intent(context, RechargeActivity.class));
        }
    }

    /**
     * Read by the dialog's positive button when it is clicked, so it must be set before the dialog
     * is shown. It stays in the field between calls.
     */
    private int tipType = 0;

    private void showAccountTipDialog(String signedStatus) {
        String title = context.getString(R.string.change_bank_card_tip_explain_title);
        String content = context.getString(R.string.account_info_modify_success_content);
        // Status "4" swaps in the bank-card content and sets tipType 1, so the button later opens
        // verification with pageStyle 3.
        if (TextUtils.equals("4", signedStatus)) {
            content = context.getString(R.string.change_bank_card_tip_explain_content);
            tipType = 1;

        } else if (TextUtils.equals("3", signedStatus)) {
            // Status "3" uses its own dialog, which cannot be dismissed with back, and returns
            // before the generic alert is built.
            showAccountAbnormalDialog();
            return;
        } else if (TextUtils.equals("5", signedStatus)) {
            // Status "5" keeps tipType 0, so the button opens verification with pageStyle 2, and
            // uses inline content text.
            tipType = 0;
            content = "您已成功修改存管账户信息，请您进行短信验证操作，验证通过便可正常充值。";
        }

        // The alert cannot be cancelled by touching outside. The negative button only closes it,
        // and the positive button opens verification with a page style chosen by tipType.
        new AlertDialog(context).setTitleText(title).setMessage(content).setContentGravity(3).setNegativeText("下次再说")
                .setPositiveText("立即前往").setDialogCancelable(false).setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tipType of 0 sends pageStyle 2 and a tipType of 1 sends pageStyle 3. Any other
                // value would make the button do nothing.
                if (tipType == 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, SmsVerificationActivity.class);
                    intent.putExtra("pageStyle", 2);
                    context.startActivity(intent);
                } else if (tipType == 1) {
                    Intent intent = new Intent();
                    intent.setClass(context, SmsVerificationActivity.class);
                    intent.putExtra("pageStyle", 3);
                    context.startActivity(intent);
                }

            }
        }).show();
    }

    /**
     * Shows the account-error title and content with no navigation attached.
     */
    private void showAccountAbnormalDialog() {
        String title = context.getString(R.string.account_info_error_explain_title);
        String content = context.getString(R.string.account_info_error_explain_content);
        AccountInfoAbnormalTipDialog dialog = new AccountInfoAbnormalTipDialog(context);
        dialog.setTitle(title).setContent(content).setContentGravity(3).setDismissOnBack(false).show();
    }


    /**
     * 去风险评估
     */
    public void openRiskAssessment(Context context, String productLineNumber) {
        Intent intent = new Intent(context, RiskAssessmentActivity.class);
        // The page url is the base risk-assessment constant plus the shared query string, then
        // limit=1 and the product line as contractPrefix. It is passed under the "url" extra.
        intent.putExtra("url", AppConstants.RISK_ASSESSMENT_URL + AppUtils.getQueryString() + "&limit=1&contractPrefix=" + productLineNumber);
        context.startActivity(intent);
    }
}
