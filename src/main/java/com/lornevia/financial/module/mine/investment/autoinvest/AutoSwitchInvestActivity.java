/*
 * Lets the user choose a term and a settlement mode for switching an investment. The figures it
 * shows are read from the extras that AutoInvestmentDetailActivity.showTransferAmount puts in. The
 * three plan buttons are labelled from cached product-category periods, or, when nothing is
 * cached, from MyInvestPresenter's onHomeCommonDataLoaded callback. When both radio groups have a
 * choice, btn_view_list opens FlexibleReservationListActivity with the selections' tags parsed as
 * ints plus the extras passed through. A ReservationTransferSuccessEvent closes the screen.
 */
package com.lornevia.financial.module.mine.investment.autoinvest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.ExclusivePlansConfigEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.event.ReservationTransferSuccessEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.view.ExclusivePlanView;
import com.lornevia.financial.module.mine.presenter.MyInvestPresenter;
import com.lornevia.financial.module.mine.view.MineBaseView;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;

import java.util.List;

/**
 * 切换投资申请
 */
public class AutoSwitchInvestActivity extends BaseActivity
        implements MineBaseView {

    /**
     * Tag for LogUtil output from this screen.
     */
    private static final String logTag = "AutoSwitchInvestActivit";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_invest_amount)
    TextView mTvInvestAmount;
    @BindView(R.id.tv_year_rate)
    TextView mTvYearRate;
    @BindView(R.id.tv_interest_date)
    TextView mTvInterestDate;
    @BindView(R.id.rb_short_plan)
    RadioButton mRbShortPlan;
    @BindView(R.id.rb_middle_plan)
    RadioButton mRbMiddlePlan;
    @BindView(R.id.rb_long_plan)
    RadioButton mRbLongPlan;
    @BindView(R.id.rg_pay_mode)
    RadioGroup mRgPayMode;
    @BindView(R.id.rg_term_mode)
    RadioGroup mRgTermMode;

    /**
     * Short, middle and long buttons in that order. bindPlanLabels indexes into this array.
     */
    private RadioButton[] planButtons;

    @Override
    protected BasePresenter createPresenter() {
        return this.onRefresh();
    }

    protected MyInvestPresenter onRefresh() {
        return new MyInvestPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_switch_invest;
    }

    /* 初始化所有控件 */
    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        // Reads only intent extras, so it needs no loaded data.
        this.showInvestInfo();
        this.subscribeTransferEvent();
    }

    /* 初始化期限选项，本地没有缓存时请求接口 */
    @Override
    protected void initData() {
        // Must be assigned before either labelling path, because bindPlanLabels, run now or on the
        // later callback, writes through this array.
        planButtons = new RadioButton[]{mRbShortPlan, mRbMiddlePlan, mRbLongPlan};
        List<HomeEntity.DataBean.HomeCommonDataBean> list = AppPrefs.getInstance().getProductCategoryPeriods();
        // A null or empty cache starts a load keyed "product_category_period", and the labels are
        // set when onHomeCommonDataLoaded fires.
        if (list == null || list.size() == 0)
            ((MyInvestPresenter) presenter).loadHomeConfig("product_category_period", this);
        else
            bindPlanLabels(list);
    }


    /* 关联视图 */
    @Override
    protected void initArgs() {
        ((MyInvestPresenter) presenter).attachView((ExclusivePlanView) this);
    }

    /**
     * 状态栏颜色跟着主题变化
     */
    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    // 第一项之后的数据依次对应短、中、长期选项
    private void bindPlanLabels(List<HomeEntity.DataBean.HomeCommonDataBean> list) {
        // Entry 0 is skipped and entry i labels planButtons[i - 1]. A four-entry list labels all
        // three buttons. A shorter list leaves the remaining labels unchanged, and a fifth entry
        // would index past the three-element array.
        for (int i = 1; i < list.size(); i++) {
            HomeEntity.DataBean.HomeCommonDataBean dataBean = list.get(i);
            // The label is the entry's name followed directly by its content.
            planButtons[i - 1].setText(dataBean.getName() + dataBean.getContent());
        }
    }

    /**
     * 显示出借信息
     */
    private void showInvestInfo() {
        // These are the CharSequence values copied from the detail screen, so any spans set there
        // still show here.
        mTvInvestAmount.setText(getIntent().getCharSequenceExtra("investPrincipal"));
        mTvYearRate.setText(getIntent().getCharSequenceExtra("yearRate"));
        mTvInterestDate.setText(getIntent().getCharSequenceExtra("interestDate"));
    }

    /**
     * 退出当前页面
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 监听所有点击事件
     */
    @OnClick(R.id.btn_view_list)
    public void onClick(View view) {
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_view_list: // 查看列表
                openReservationList();
                break;
        }
    }

    /**
     * 查看列表
     */
    private void openReservationList() {
        // -1 is RadioGroup's value when nothing is checked. Term is checked before settlement, so
        // a user missing both sees only the term prompt.
        if (mRgTermMode.getCheckedRadioButtonId() == -1) {
            ToastUtil.show("请选择期望出借期限");
        } else if (mRgPayMode.getCheckedRadioButtonId() == -1) {
            ToastUtil.show("请选择期望结算方式");
        } else {
            // Each radio button's tag must hold an integer string. Otherwise parseInt throws and
            // no screen opens.
            int investDeadline = Integer.parseInt(findViewById(mRgTermMode.getCheckedRadioButtonId()).getTag().toString());
            int investWay = Integer.parseInt(findViewById(mRgPayMode.getCheckedRadioButtonId()).getTag().toString());
            Intent intent = new Intent(this, FlexibleReservationListActivity.class);
            Bundle bundle = new Bundle();
            // Forwards the "interest" extra, which the detail screen filled from priinst. It is
            // 0.0 if the extra is missing.
            bundle.putDouble("investAmount", getIntent().getDoubleExtra("interest", 0.0));
            bundle.putString("sourceCloseTime", getIntent().getStringExtra("sourceCloseTime"));
            bundle.putString("investNo", getIntent().getStringExtra("investNo"));
            // investWay is always sent as 2. The chosen settlement mode goes separately as
            // destProType.
            bundle.putInt("investWay", 2);
            bundle.putInt("investDeadLine", investDeadline);
            // The parsed settlement tag is turned back into a string, so a tag of "07" would be
            // sent as "7".
            bundle.putString("destProType", investWay + "");
            bundle.putBoolean("fromAutoSwitchInvest", true);
            bundle.putString("planNo", getIntent().getStringExtra("planNo"));
            intent.putExtras(bundle);
            // Logs the full bundle at debug level before leaving.
            LogUtil.tag(logTag).debug("bundle data = " + bundle.toString());
            startActivity(intent);
        }
    }

    @Override
    public void onHomeCommonDataLoaded(List<HomeEntity.DataBean.HomeCommonDataBean> list) {
        bindPlanLabels(list);
    }

    /**
     * Required by the view interface. This screen takes no action on it.
     */
    @Override
    public void onExclusivePlansConfigLoaded(ExclusivePlansConfigEntity data) {

    }

    /**
     * 收到预约转投成功事件后关闭页面
     */
    private void subscribeTransferEvent() {
        // Also handled by AutoInvestmentDetailActivity, which reloads when this screen closes.
        RxBus.getInstance().toObservable(ReservationTransferSuccessEvent.class).compose(bindToLifecycle()).subscribe(new Action1<ReservationTransferSuccessEvent>() {
            @Override
            public void call(ReservationTransferSuccessEvent event) {
                onReservationTransferSuccess(event);
            }

            public void onReservationTransferSuccess(ReservationTransferSuccessEvent event) {
                LogUtil.tag(logTag).info("receive replace event");
                finish();
            }
        });
    }
}
