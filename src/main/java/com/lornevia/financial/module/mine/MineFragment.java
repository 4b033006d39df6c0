package com.lornevia.financial.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.AssetsEntity;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.ChangeBankCardEntity;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.entity.UnreadMessageEntity;
import com.lornevia.financial.entity.UserInfoEntity;
import com.lornevia.financial.entity.event.LoginEvent;
import com.lornevia.financial.entity.event.LogoutEvent;
import com.lornevia.financial.entity.event.RefreshAssetsFromHomeEvent;
import com.lornevia.financial.entity.event.RefreshMessageEvent;
import com.lornevia.financial.entity.event.RefreshMyInvestmentEvent;
import com.lornevia.financial.entity.event.RefreshUserInfoEvent;
import com.lornevia.financial.entity.event.RefreshWebEvent;
import com.lornevia.financial.entity.event.SetAvatarEvent;
import com.lornevia.financial.entity.event.SetMessageReadEvent;
import com.lornevia.financial.image.CropCircleTransformation;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.mine.account.AssociatedAccountActivity;
import com.lornevia.financial.module.mine.account.OpenAccountActivity;
import com.lornevia.financial.module.mine.account.WithdrawActivity;
import com.lornevia.financial.module.mine.investment.list.LoanRecordXActivity;
import com.lornevia.financial.module.mine.message.MessageCenterActivity;
import com.lornevia.financial.module.mine.presenter.AccountInfoPresenter;
import com.lornevia.financial.module.mine.profile.ProfileActivity;
import com.lornevia.financial.module.mine.redpacket.RedEnvelopeActivity;
import com.lornevia.financial.module.mine.settings.SettingsActivity;
import com.lornevia.financial.module.mine.view.AccountView;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.EventTracker;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.dialog.ChangeBankConfirmDialog;
import com.lornevia.financial.widget.dialog.MineNoFinancialServiceDialog;
import com.lornevia.financial.widget.dialog.ShowContentWithCloseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.Date;
import java.util.List;

public class MineFragment extends BaseLazyLoadFragment<AccountInfoPresenter> implements AccountView {

    public static final String TAG = "MineFragment";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name_phone)
    TextView mTvNamePhone;
    @BindView(R.id.tv_financial_service_info)
    TextView mTvFinancialServiceInfo;
    @BindView(R.id.tv_risk_level)
    TextView mTvRiskLevel;
    @BindView(R.id.iv_visible_switch)
    ImageView mIvVisibleSwitch;
    @BindView(R.id.tv_total_assets)
    TextView mTvTotalAssets;
    @BindView(R.id.tv_accumulated_earnings)
    TextView mTvAccumulatedEarnings;
    @BindView(R.id.tv_available_balance)
    TextView mTvAvailableBalance;
    @BindView(R.id.tv_click_login)
    TextView mTvClickLogin;
    @BindView(R.id.cl_user_info)
    ConstraintLayout mConstraintLayoutUserInfo;
    @BindView(R.id.tv_message_no)
    TextView mTvMessageNo;
    @BindView(R.id.tv_my_investment)
    TextView mTvInvestRecord;
    private ClassicsHeader classicsHeader;
    private UserInfoEntity userInfoEntity;
    private ChangeBankConfirmDialog changeBankConfirmDialog;
    /**
     * true 资产显示 false 资产不显示
     */
    private boolean isAssetsVisible = true;
    /**
     * 资产说明弹窗
     */
    private ShowContentWithCloseDialog assetsExplainDialog;
    private int untreatedCount;
    private int holdCount;
    private int retiredCount;
    private int interestCount;
    private int processCount;
    private String pendingWebUrl;

    public static MineFragment newInstance() {
        Bundle bundle = new Bundle();

        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        // The page name is set before the fragment is attached.
        fragment.setPageName("我");
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onPrepare() {
        // From KitKat on, the toolbar is pushed below the status bar with a top margin. The cast
        // requires the toolbar's parent to be a LinearLayout and the context to be an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DensityUtil.getStatusBarHeight((Activity) context);
            if (statusBarHeight > 0) {
                ((LinearLayout.LayoutParams) mToolbar.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
            }
        }
    }

    @Override
    protected void initViews() {

        /**
         * 设置是否隐藏账户余额数字
         */
        isAssetsVisible = AppPrefs.getInstance().getBoolen("mime_eyes_visible");
        // The stored flag is inverted here because toggleAssetsVisibility flips it again at its
        // end. A stored true therefore ends as true, with the amounts shown and the visible icon
        // set.
        isAssetsVisible = !isAssetsVisible;
        toggleAssetsVisibility();

        ((HomeActivity) context).setupToolbar(mToolbar, false, "");

        // Header
        classicsHeader = new ClassicsHeader(context);
        classicsHeader.setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate);
        mSmartRefreshLayout.setRefreshHeader(classicsHeader);
        // 不使用 Footer
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setHeaderHeightPx(DensityUtil.dp2px(context, 60.0f));
        // 拉伸触发
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        // 刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With no access token, no request is made on pull-to-refresh.
                if (TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
                    mSmartRefreshLayout.finishRefresh();
                    classicsHeader.setLastUpdateTime(new Date());
                } else {
                    presenter.loadUserInfo(context, AppPrefs.getInstance().getCurrentAccount().getUserId());
                    presenter.loadUnreadMessages(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                }
            }
        });
        registerLoginEvent();
        registerSetAvatarEvent();
        registerLogoutEvent();
        registerSetMessageReadEvent();
        registerRefreshMessageEvent();
        registerRefreshAssetsEvent();
        registerRefreshUserInfoEvent();
        registerRefreshMyInvestmentEvent();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected AccountInfoPresenter createPresenter() {
        return new AccountInfoPresenter();
    }

    @Override
    protected void initListeners() {
        presenter.attachView(this);
    }

    @Override
    protected void lazyLoad() {
        // Loads only when an access token is present. A logged-out user keeps the login prompt.
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
            resetRefreshState();
            presenter.loadUserInfo(context, AppPrefs.getInstance().getCurrentAccount().getUserId());
            presenter.loadUnreadMessages(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
        }
    }

    @OnClick({R.id.cl_financial_service, R.id.cl_my_setting, R.id.cl_online_service, R.id.fl_news, R.id.cl_phone_service,
            R.id.iv_avatar, R.id.iv_visible_switch, R.id.ll_assets_explain, R.id.tv_withdraw, R.id.tv_recharge,
            R.id.tv_red_packet, R.id.tv_my_investment, R.id.tv_click_login})
    protected void onClick(View view) {
        // The visibility switch skips both the fast-click guard and the login guard, so masking
        // still works while logged out and on quick repeated taps. Every other view is ignored on
        // a fast click, or sent to login when there is no access token.
        if (AppUtils.isFastClick()) {
            if (view.getId() != R.id.iv_visible_switch) {
                return;
            }
        }
        if (TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
            if (view.getId() != R.id.iv_visible_switch) {
                startActivity(new Intent(context, LoginActivity.class));
                return;
            }
        }
        switch (view.getId()) {
            case R.id.cl_my_setting:
                // 我的设置
                EventTracker.trackEvent(context, "MINE_SETTING_EVENT", "我的设置");
                startActivity(new Intent(context, SettingsActivity.class));
                break;
            case R.id.cl_financial_service:
                // 理财顾问
                EventTracker.trackEvent(context, "MINE_ADVISER_EVENT", "我页理财顾问按钮");
                final UserAccount account = AppPrefs.getInstance().getCurrentAccount();
                // A missing account, advisor name or advisor phone opens the no-advisor dialog
                // instead.
                if (account == null || TextUtils.isEmpty(account.getFinancialName()) || TextUtils.isEmpty(account.getFinancialPhone())) {
                    new MineNoFinancialServiceDialog(getActivity()).show();
                } else {
                    new AlertDialog(context)
                            .setMessage("您的理财顾问：\n" + account.getFinancialPhone() + " " + account.getFinancialName())
                            .setPositiveText("呼叫")
                            .setNegativeText("取消")
                            .setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // ACTION_DIAL only opens the dialer with the number filled in.
                                    // No call is placed without the user.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + account.getFinancialPhone()));
                                    startActivity(intent);
                                }
                            }).show();
                }
                break;
            case R.id.cl_online_service:
                // 在线客服
                EventTracker.trackEvent(context, "MINE_ONLINE_CUSTOMER_EVENT", "我页在线客服按钮");
                ToastUtil.show("暂未开放,敬请期待");
                break;
            case R.id.cl_phone_service:
                // 我的客服
                EventTracker.trackEvent(context, "MINE_SERVICES_EVENT", "我的客服");
                final AlertDialog phoneDialog = new AlertDialog(context);
                phoneDialog.setMessage("400-000-0000")
                        .setPositiveText("呼叫")
                        .setNegativeText("取消")
                        .setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                                startActivity(intent);
                            }
                        }).show();
                break;
            case R.id.fl_news:
                // 消息中心
                EventTracker.trackEvent(context, "MINE_MESSAGE_CENTER_EVENT", "消息中心");
                startActivity(new Intent(context, MessageCenterActivity.class));
                break;
            case R.id.iv_avatar:
                // 个人头像，名字
                EventTracker.trackEvent(context, "MINE_HEADICON_EVENT", "我页个人头像，名字");
                startActivity(new Intent(context, ProfileActivity.class));
                break;
            case R.id.iv_visible_switch:
                EventTracker.trackEvent(context, "MINE_SECRET_EVENT", "开启关闭隐私保护眼睛");
                toggleAssetsVisibility();
                /**
                 * 设置是否隐藏账户余额数字
                 */
                AppPrefs.getInstance().setBoolen("mime_eyes_visible", isAssetsVisible);
                break;
            // 资产说明
            case R.id.ll_assets_explain:
                // The explanation dialog is created on first use and reused afterwards.
                if (assetsExplainDialog == null) {
                    assetsExplainDialog = new ShowContentWithCloseDialog(getActivity(), R.layout.mine_dialog_amount_of_money_explain);
                }
                assetsExplainDialog.show();
                break;
            // 我的投资
            case R.id.tv_my_investment:
                EventTracker.trackEvent(context, "MINE_INVEST_EVENT", "我的投资");
                // userInfoEntity stays null until the first user-info result and is cleared on
                // logout. Until then these taps only send the tracking event.
                if (userInfoEntity == null) {
                    return;
                }
                // Account status "1" is the not-opened depository state, as the texts in
                // updateUserInfo show. showAccountQuery then picks the associate page or the
                // open-account page.
                if (TextUtils.equals("1", userInfoEntity.getData().getAccountStatus())) {
                    presenter.loadAccountQuery(context);
                } else {
                    Intent intent = new Intent(context, LoanRecordXActivity.class);
                    // The counts come from the last showMyInvestment result and are zero if none
                    // has arrived yet.
                    intent.putExtra("status", 0);
                    intent.putExtra("untreatedCount", untreatedCount);
                    intent.putExtra("holdCount", holdCount);
                    intent.putExtra("retiredCount", retiredCount);
                    intent.putExtra("interestCount", interestCount);
                    intent.putExtra("processCount", processCount);
                    startActivity(intent);
                }
                break;
            // 充值
            case R.id.tv_recharge:
                EventTracker.trackEvent(context, "MINE_RECHARGE_EVENT", "我页充值");
                if (userInfoEntity == null) {
                    return;
                }
                if (TextUtils.equals("1", userInfoEntity.getData().getAccountStatus())) {
                    presenter.loadAccountQuery(context);
                } else {
                    presenter.refreshUserInfo(context);
                }
                break;
            // 提现
            case R.id.tv_withdraw:
                EventTracker.trackEvent(context, "MINE_ROLLOUT_EVENT", "我页提现");
                if (userInfoEntity == null) {
                    return;
                }
                if (TextUtils.equals("1", userInfoEntity.getData().getAccountStatus())) {
                    presenter.loadAccountQuery(context);
                } else {
                    startActivity(new Intent(context, WithdrawActivity.class));
                }
                break;
            // 红包优惠券
            case R.id.tv_red_packet:
                EventTracker.trackEvent(context, "MINE_REDENVELOPE_EVENT", "红包优惠券");
                startActivity(new Intent(context, RedEnvelopeActivity.class));
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 如果可见
        if (isVisibleToUser) {
            // 查询当前是否有待更换的卡信息
            queryChangeBankCard();
        }
        /**
         * 当开户后切换至我的界面如果用户未授权
         * 更新用户信息之后再给出授权弹窗
         */
        if (isVisibleToUser && pendingChangeBankCheck) {
            // When the page becomes visible with a check still pending, the dialog is shown again.
            // In every other case a showing dialog is dismissed, so it never stays over another
            // page.
            showChangeBankDialog();
        } else if (changeBankConfirmDialog != null && changeBankConfirmDialog.isShowing()) {
            changeBankConfirmDialog.dismiss();
        }
    }

    /**
     * This is set when user info shows status "2" with tograntauthorization "0". It is cleared by
     * showBaseResult and by logout. While it is true, onResume and becoming visible both try the
     * bank-change dialog again.
     */
    private boolean pendingChangeBankCheck = false;

    @Override
    public void onResume() {
        super.onResume();
        if (pendingChangeBankCheck) {
            showChangeBankDialog();
        }
    }


    @Override
    public void resetState() {

    }

    @Override
    public void subscribeConnectionChange() {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
            classicsHeader.setLastUpdateTime(new Date());
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showUserInfo(UserInfoEntity userInfoEntity) {
        updateUserInfo(userInfoEntity, false);
        // Posted on every user-info result, even when pendingWebUrl is null.
        RxBus.getInstance().post(new RefreshWebEvent(pendingWebUrl));
        // pendingWebUrl comes from the login event. It is cleared only inside the runnable, one
        // second (1000 ms) later.
        if (!TextUtils.isEmpty(pendingWebUrl)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, WebActivity.class);
                    // The URL gets AppUtils.getQueryString appended.
                    intent.putExtra("url", pendingWebUrl + AppUtils.getQueryString());
                    pendingWebUrl = null;
                }
            }, 1000);
        }
    }

    @Override
    public void showAssets(AssetsEntity assetsEntity) {
        //更新本地用户资产信息
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        // The cache is updated even while amounts are masked. A later unmask or home refresh then
        // shows these values. The cache stores formatAmountString output, and formatMoney is
        // applied when displaying.
        account.setTotalAssets(AppUtils.formatAmountString(assetsEntity.getData().getAccountAmount()));
        account.setAccumulatedEarnings(AppUtils.formatAmountString(assetsEntity.getData().getProfits()));
        account.setAvailableBalance(AppUtils.formatAmountString(assetsEntity.getData().getAvailableBalance()));
        //存储数据到本地
        AppPrefs.getInstance().setCurrentAccount(account);
        // While masked, the "****" text is left in place.
        if (isAssetsVisible) {
            mTvTotalAssets.setText(AmountFormatUtils.formatMoney(assetsEntity.getData().getAccountAmount()));
            mTvAccumulatedEarnings.setText(AmountFormatUtils.formatMoney(assetsEntity.getData().getProfits()));
            mTvAvailableBalance.setText(AmountFormatUtils.formatMoney(assetsEntity.getData().getAvailableBalance()));
        }
    }

    @Override
    public void showUnreadMessages(UnreadMessageEntity unreadMessageEntity) {
        // A count of zero hides the badge. Any other count is shown as its decimal text.
        if (unreadMessageEntity.getData().getCount() == 0) {
            mTvMessageNo.setVisibility(View.GONE);
        } else {
            mTvMessageNo.setVisibility(View.VISIBLE);
            mTvMessageNo.setText(unreadMessageEntity.getData().getCount() + "");
        }
    }

    @Override
    public void showAccountQuery(AccountQueryEntity entity) {
        // hasAccount "0" opens the associate page and "1" opens the open-account page. Any other
        // value does nothing.
        if (TextUtils.equals("0", entity.getData().getHasAccount())) {
            //关联存管页
            startActivity(new Intent(context, AssociatedAccountActivity.class));
        } else if (TextUtils.equals("1", entity.getData().getHasAccount())) {
            //开户页
            startActivity(new Intent(context, OpenAccountActivity.class));
        }
    }

    @Override
    public void showMyInvestment(MyInvestmentEntity myInvestmentEntity) {
        untreatedCount = myInvestmentEntity.getData().getUntreatedCount();
        holdCount = myInvestmentEntity.getData().getHoldCount();
        retiredCount = myInvestmentEntity.getData().getRetiredCount();
        interestCount = myInvestmentEntity.getData().getInterestCount();
        processCount = myInvestmentEntity.getData().getProcessCount();
    }

    @Override
    public void showBaseResult(BaseEntity baseEntity) {
        pendingChangeBankCheck = false;
    }

    /**
     * Reads the current state, updates the icon and amounts for the opposite state, then flips the
     * flag last. true means amounts are shown. Unmasked amounts come only from the cached account
     * in AppPrefs, and only when the user is logged in with account status "2".
     */
    private void toggleAssetsVisibility() {
        if (isAssetsVisible) {
            mIvVisibleSwitch.setImageResource(R.drawable.ic_assets_invisible);
            mTvTotalAssets.setText("****");
            mTvAccumulatedEarnings.setText("****");
            mTvAvailableBalance.setText("****");
        } else {
            mIvVisibleSwitch.setImageResource(R.drawable.ic_assets_visible);
            UserAccount localUser = AppPrefs.getInstance().getCurrentAccount();
            if (!TextUtils.isEmpty(localUser.getAccessToken()) && TextUtils.equals("2", localUser.getAccountStatus())) {
                UserAccount account = AppPrefs.getInstance().getCurrentAccount();
                mTvTotalAssets.setText(AmountFormatUtils.formatMoney(account.getTotalAssets()));
                mTvAccumulatedEarnings.setText(AmountFormatUtils.formatMoney(account.getAccumulatedEarnings()));
                mTvAvailableBalance.setText(AmountFormatUtils.formatMoney(account.getAvailableBalance()));
            }
        }
        // This must stay after the branch, since both branches decide on the old value.
        isAssetsVisible = !isAssetsVisible;
    }

    private void registerLoginEvent() {
        RxBus.getInstance().toObservable(LoginEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        onLoginEvent((LoginEvent) event);
                    }

                    public void onLoginEvent(LoginEvent event) {
                        // Stored before loading user info, because showUserInfo reads it when the
                        // result arrives.
                        pendingWebUrl = event.getWebUrl();
                        mTvClickLogin.setVisibility(View.GONE);
                        mConstraintLayoutUserInfo.setVisibility(View.VISIBLE);
                        presenter.loadUserInfo(context, AppPrefs.getInstance().getCurrentAccount().getUserId());
                        presenter.loadUnreadMessages(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                    }
                });
    }

    private void registerLogoutEvent() {
        RxBus.getInstance().toObservable(LogoutEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        onLogoutEvent((LogoutEvent) event);
                    }

                    public void onLogoutEvent(LogoutEvent event) {
                        LogUtil.tag("TAG").e("receive logout event");

                        mTvClickLogin.setVisibility(View.VISIBLE);
                        mConstraintLayoutUserInfo.setVisibility(View.GONE);
                        mTvMessageNo.setVisibility(View.GONE);
                        mTvFinancialServiceInfo.setVisibility(View.GONE);

                        Glide.with(MineFragment.this).load(R.drawable.ic_avatar_default).asBitmap().into(mIvAvatar);
                        mTvTotalAssets.setText("****");
                        mTvAccumulatedEarnings.setText("****");
                        mTvAvailableBalance.setText("****");

                        // With userInfoEntity cleared, the investment, recharge and withdraw taps
                        // do nothing until user info loads again. The pending bank check is
                        // dropped and the dialog closed.
                        userInfoEntity = null;
                        pendingChangeBankCheck = false;
                        if (changeBankConfirmDialog != null && changeBankConfirmDialog.isShowing()) {
                            changeBankConfirmDialog.dismiss();
                        }

                    }
                });
    }

    private void registerSetAvatarEvent() {
        RxBus.getInstance().toObservable(SetAvatarEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        onSetAvatarEvent((SetAvatarEvent) event);
                    }

                    public void onSetAvatarEvent(SetAvatarEvent event) {
                        loadAvatar();
                    }
                });
    }

    private void registerSetMessageReadEvent() {
        RxBus.getInstance().toObservable(SetMessageReadEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        onSetMessageReadEvent((SetMessageReadEvent) event);
                    }

                    public void onSetMessageReadEvent(SetMessageReadEvent event) {
                        if (mTvMessageNo.getVisibility() == View.VISIBLE) {
                            // The count is read back from the badge text. For example, "3" becomes
                            // "2", and "1" hides the badge instead of showing "0".
                            int count = AppUtils.parseIntSafe(mTvMessageNo.getText().toString());
                            if (count - 1 > 0) {
                                mTvMessageNo.setText(--count + "");
                            } else {
                                mTvMessageNo.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void registerRefreshAssetsEvent() {
        RxBus.getInstance().toObservable(RefreshAssetsFromHomeEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        onRefreshAssetsFromHomeEvent((RefreshAssetsFromHomeEvent) event);
                    }

                    public void onRefreshAssetsFromHomeEvent(RefreshAssetsFromHomeEvent event) {
                        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
                        // Amounts are read from the cached account. Nothing is written while
                        // masked.
                        if (isAssetsVisible) {
                            mTvTotalAssets.setText(AmountFormatUtils.formatMoney(account.getTotalAssets()));
                            mTvAccumulatedEarnings.setText(AmountFormatUtils.formatMoney(account.getAccumulatedEarnings()));
                            mTvAvailableBalance.setText(AmountFormatUtils.formatMoney(account.getAvailableBalance()));
                        }
                    }
                });
    }

    private void registerRefreshMessageEvent() {
        RxBus.getInstance().toObservable(RefreshMessageEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        onRefreshMessageEvent((RefreshMessageEvent) event);
                    }

                    public void onRefreshMessageEvent(RefreshMessageEvent event) {
                        presenter.loadUnreadMessages(context, AppPrefs.getInstance().getCurrentAccount().getCustomerUid());
                    }
                });
    }

    private void registerRefreshUserInfoEvent() {
        RxBus.getInstance().toObservable(RefreshUserInfoEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        onRefreshUserInfoEvent((RefreshUserInfoEvent) event);
                    }

                    public void onRefreshUserInfoEvent(RefreshUserInfoEvent event) {
                        presenter.loadUserInfo(context, AppPrefs.getInstance().getCurrentAccount().getUserId());
                    }
                });
    }

    private void registerRefreshMyInvestmentEvent() {
        RxBus.getInstance().toObservable(RefreshMyInvestmentEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        onRefreshMyInvestmentEvent((RefreshMyInvestmentEvent) event);
                    }

                    public void onRefreshMyInvestmentEvent(RefreshMyInvestmentEvent event) {
                        presenter.loadMyInvestments(AppPrefs.getInstance().getCurrentAccount().getUserId(), context);
                    }
                });
    }

    private void loadAvatar() {
        String headUrl = AppPrefs.getInstance().getCurrentAccount().getHeadUrl();
        Glide.with(this)
                .load(headUrl)
                .placeholder(R.drawable.ic_avatar_login_default)
                .error(R.drawable.ic_avatar_login_default)
                .dontAnimate()
                .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new CropCircleTransformation(context))
                .into(mIvAvatar);
    }

    private void resetRefreshState() {
    }

    /**
     * Null entities or null data are ignored. result true skips the assets, investments and
     * bank-dialog step. The caller in this class always passes false.
     */
    private void updateUserInfo(UserInfoEntity userInfoEntity, boolean result) {
        if (userInfoEntity != null && userInfoEntity.getData() != null) {
            UserAccount account = AppPrefs.getInstance().getCurrentAccount();
            //更新本地用户信息
            account.setCustomerStatus(userInfoEntity.getData().getCustomerStatus());
            // 开户状态
            account.setAccountStatus(userInfoEntity.getData().getAccountStatus());
            // 账户头像
            account.setHeadUrl(userInfoEntity.getData().getHeadImgUrl());
            account.setBankCode(userInfoEntity.getData().getBankCode());
            account.setBankCardNo(userInfoEntity.getData().getOpenBankCardNo());
            account.setName(userInfoEntity.getData().getRealName());
            account.setProtocolValidation(userInfoEntity.getData().getProtocolValidation());
            account.setRiskConfirm(userInfoEntity.getData().getRiskConfirm());
            account.setRiskLevel(userInfoEntity.getData().getRiskLevel());
            account.setOpenAccountCityNo(userInfoEntity.getData().getOpenAccountCityNo());
            account.setSigned(userInfoEntity.getData().getSigned());
            account.setFinancialName(userInfoEntity.getData().getFinancialName());
            account.setFinancialPhone(userInfoEntity.getData().getFinancialPhone());
            //存储数据到本地
            AppPrefs.getInstance().setCurrentAccount(account);
            RxBus.getInstance().post(new SetAvatarEvent());
            mTvClickLogin.setVisibility(View.GONE);
            mConstraintLayoutUserInfo.setVisibility(View.VISIBLE);
            this.userInfoEntity = userInfoEntity;
            String phone = account.getPhone();
            String riskLevel = userInfoEntity.getData().getRiskLevel();
            String realName;
            if (TextUtils.isEmpty(userInfoEntity.getData().getRealName())) {
                realName = "";
            } else {
                realName = userInfoEntity.getData().getRealName();
            }
            if (TextUtils.isEmpty(realName)) {
                // The phone number is masked with the same helper used for bank card numbers.
                mTvNamePhone.setText(AppUtils.maskBankCardNo(phone));
            } else {
                String showName;
                // Real names longer than 6 characters keep the first 4 and last 2. For example,
                // "ABCDEFGH" shows as "ABCD...GH". Names of 6 characters or fewer are shown whole.
                if (realName.length() > 6) {
                    showName = realName.substring(0, 4) + "..." + realName.substring(realName.length() - 2, realName.length());
                } else {
                    showName = realName;
                }
                mTvNamePhone.setText(showName + "(" + AppUtils.maskBankCardNo(phone) + ")");
            }
            // With no risk level, status "1" shows the not-opened text. Any other status shows the
            // not-assessed string.
            if (TextUtils.isEmpty(riskLevel)) {
                if (TextUtils.equals("1", userInfoEntity.getData().getAccountStatus())) {
                    mTvRiskLevel.setText("存管账户未开通");
                } else {
                    mTvRiskLevel.setText(getString(R.string.no_assessment_to_risk_level));
                }
            } else {
                mTvRiskLevel.setText(AppUtils.getRiskLevelName(riskLevel));
            }
            loadAvatar();
            // Assets and investments are loaded only when the depository account is opened (status
            // "2").
            if (TextUtils.equals("2", userInfoEntity.getData().getAccountStatus()) && !result) {
                //存管账户开通，显示资产金额数据
                // 存管账户开通，如果未授权更换银行卡，显示弹窗
                presenter.loadAssets(context, AppPrefs.getInstance().getCurrentAccount().getUserId());
                presenter.loadMyInvestments(AppPrefs.getInstance().getCurrentAccount().getUserId(), context);
                if (TextUtils.equals("0", userInfoEntity.getData().getTograntauthorization())) {
                    showChangeBankDialog();
                    // This is set even if the dialog did not show because the fragment was hidden.
                    // The retry in onResume or setUserVisibleHint depends on it.
                    pendingChangeBankCheck = true;
                }
            }
            // The advisor line is shown only when both name and phone are present. This is the
            // same rule the advisor tap uses at 245.
            if (TextUtils.isEmpty(userInfoEntity.getData().getFinancialName()) || TextUtils.isEmpty(userInfoEntity.getData().getFinancialPhone())) {
                mTvFinancialServiceInfo.setVisibility(View.GONE);
            } else {
                mTvFinancialServiceInfo.setVisibility(View.VISIBLE);
                mTvFinancialServiceInfo.setText(userInfoEntity.getData().getFinancialPhone() + "\n" + userInfoEntity.getData().getFinancialName());
            }
        }
    }

    // open dialog
    private void showChangeBankDialog() {
        // Does nothing while hidden. The pending flag keeps the request for later.
        if (!isVisibleToUser) {
            return;
        }
        // The dialog is built once and reused. Its confirm listener is attached only here.
        if (changeBankConfirmDialog == null) {
            changeBankConfirmDialog = new ChangeBankConfirmDialog(context);
            // 设置跳转事件
            changeBankConfirmDialog.setConfirmListener(new ChangeBankConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming asks for the account status. showBaseResult clears the pending
                    // flag.
                    presenter.queryAccountStatus(AppPrefs.getInstance().getCurrentAccount().getCustomerUid(), context);
                }
            });
        }
        // Skips show() if the dialog is already up, because resume and visibility changes can both
        // call this.
        if (!changeBankConfirmDialog.isShowing()) {
            changeBankConfirmDialog.show();
        }
    }

    /**
     * 查询待更换的卡号信息
     */
    private void queryChangeBankCard() {
        /**
         * 1、未登陆返回
         */
        if (!AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().IS_LOGIN)) {
            return;
        }
        /**
         * 用户未开户无需查询
         */
        if (TextUtils.equals("1", AppPrefs.getInstance().getCurrentAccount().getAccountStatus())) {
            return;
        }
        boolean flag = AppPrefs.getInstance().getBoolen(AppPrefs.getInstance().REPLACE_BANK_CARD_STATE);
        if (!flag) {
            return;
        }
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        RetrofitHelper.getInstance().fetchChangeBankCard(userId, this, new BaseSubscriber<ChangeBankCardEntity>(getActivity(), false) {
            @Override
            protected void onSuccess(ChangeBankCardEntity bean) {
                // "0000" is the success result. Any other result shows the server message.
                if (TextUtils.equals("0000", bean.getResult())) {
                    // Any status except "1" clears the flag, which stops later queries. Status "1"
                    // keeps the flag set, so the query repeats on each visibility.
                    if (!TextUtils.equals("1", bean.getData().getStatus())) {
                        AppPrefs.getInstance().setBoolen(AppPrefs.getInstance().REPLACE_BANK_CARD_STATE, false);
                    }
                    // Only status "0" applies the returned card list.
                    if (TextUtils.equals("0", bean.getData().getStatus())) {
                        updateBankCardInfo(bean.getData().getCardList());
                    }
                } else {
                    ToastUtil.show(bean.getMessage());
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 用户已更换银行，更新用户信息
     */
    private void updateBankCardInfo(List<ChangeBankCardEntity.DataBean.BankCardDataBean> cardList) {
        // Only the first card is used. If its number already matches the cached card, nothing is
        // written.
        ChangeBankCardEntity.DataBean.BankCardDataBean bean = cardList.get(0);
        if (bean == null || TextUtils.equals(AppPrefs.getInstance().getCurrentAccount().getBankCardNo(), bean.getOpenBankCardNo())) {
            return;
        }
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        account.setBankCode(bean.getBankCode());
        account.setBankCardNo(bean.getOpenBankCardNo());
        AppPrefs.getInstance().setCurrentAccount(account);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
