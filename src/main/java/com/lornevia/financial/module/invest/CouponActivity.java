/*
 * Lists the cashback and rate-boost coupons usable for one investment and returns the user's pick
 * to the caller. initViews builds the adapter and asks CouponPresenter for coupons using the
 * amount and plan number passed in. onCouponLoaded fills the list and preselects the coupon whose
 * id matches the caller's, and any presenter message switches to the empty view. Every exit path
 * goes through returnSelectedCoupon: the back key, the toolbar arrow, tapping a coupon, or the
 * adapter's callback. So the caller always gets RESULT_OK with the current selection.
 */
package com.lornevia.financial.module.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.SelectCouponAdapter;
import com.lornevia.financial.callback.SimpleCallback;
import com.lornevia.financial.entity.CouponEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.view.CouponView;
import com.lornevia.financial.module.invest.presenter.CouponPresenter;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 描述：可选的返现/加息红包列表
 */

public class CouponActivity extends BaseActivity implements CouponView {
    @BindView(R.id.coupon_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.coupon_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_coupon_tips)
    TextView mTvCouponTips;

    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;

    /**
     * Backing list read by returnSelectedCoupon; onCouponLoaded replaces it with the loaded data,
     * so selected positions index into that replacement.
     */
    private List<CouponEntity.DataBean> coupons = new ArrayList<>();
    private SelectCouponAdapter adapter;
    /**
     * Runs the delayed return after a tap; its pending callbacks are dropped in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected BasePresenter createPresenter() {
        // onRefresh supplies a CouponPresenter; initViews and initArgs cast presenter to that
        // type, so returning any other presenter would fail there.
        return onRefresh();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected int getLayoutId() {
        setPageName("选择返现/加息红包");
        return R.layout.activity_coupon;
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        mTvCouponTips.setText(new SpanUtil().append((CharSequence) "请关注").append((CharSequence) "平台活动").setForegroundColor(ContextCompat.getColor(this, R.color.colorRedLight)).append((CharSequence) "获取更多优惠红包").create());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // The callback closes the screen with whatever is selected at the moment the adapter
        // invokes it.
        adapter = new SelectCouponAdapter(R.layout.select_coupon_item, coupons, new SimpleCallback() {
            @Override
            public void onDone() {
                returnSelectedCoupon();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // 状态为"2"的红包不可选
                if (TextUtils.equals("2", adapter.getData().get(position).getCouponIsUse())) {
                    // Returns before any state changes, so tapping such a coupon neither selects
                    // it nor closes the screen.
                    return;
                }
                if (view.getId() == R.id.cb_select_coupon) {
                    // 选择后展示结果
                    boolean isChecked = adapter.getCheckStates().get(position) == true;
                    boolean checkState = isChecked ? false : true;
                    Iterator iterator = adapter.getCheckStates().keySet().iterator();
                    while (iterator.hasNext()) {
                        Integer key = (Integer) iterator.next();
                        adapter.getCheckStates().put(key, false);
                    }
                    if (checkState) {
                        adapter.getCheckStates().put(position, true); // 记录选中状态
                        adapter.setSelectedPosition(position);
                    } else {
                        adapter.setSelectedPosition(-1);
                    }
                    adapter.notifyDataSetChanged();
                    // The 500 ms delay lets the updated check mark show before the screen closes
                    // with the new choice.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            returnSelectedCoupon();
                        }
                    }, 500);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // 请求可用的返现/加息券列表
        Map<String, Object> map = new HashMap<>();
        // Both values come from the launching intent as strings and are sent unchanged; the
        // current account's user id goes alongside.
        map.put("investAmount", getIntent().getStringExtra("investAmount"));
        map.put("planNo", getIntent().getStringExtra("planNo"));
        ((CouponPresenter) presenter).loadCoupons(this, map, AppPrefs.getInstance().getCurrentAccount().getUserId());
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnSelectedCoupon();
            }
        });
    }

    protected CouponPresenter onRefresh() {
        return new CouponPresenter();
    }

    @Override
    protected void initArgs() {
        ((CouponPresenter) presenter).attachView(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into a normal result, so leaving by back still reports
        // RESULT_OK with the current selection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnSelectedCoupon();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued posts keeps the 500 ms return from calling setResult and finish on an
        // already destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    private void showEmptyView() {
        // 显示无可用红包
        mRecyclerView.setVisibility(View.GONE);
        mLlEmptyView.setVisibility(View.VISIBLE);
    }

    private void returnSelectedCoupon() {
        // Reuses the launching intent, so the caller's own extras travel back with the result.
        Intent intent = getIntent();
        if (adapter.getSelectedPosition() != -1) {
            CouponEntity.DataBean dataBean = coupons.get(adapter.getSelectedPosition());
            String repeatDealString = new Gson().toJson(dataBean);
            intent.putExtra("selectCoupon", repeatDealString);
        }
        // Always set; -1 means nothing was chosen, and in that case no selectCoupon JSON is added.
        intent.putExtra("selectPosition", adapter.getSelectedPosition());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // =============================================================================================
    // =                                       回调
    // =============================================================================================
    @Override
    public void onCouponLoaded(CouponEntity couponEntity) {
        if (null != couponEntity) {
            coupons = null != couponEntity.getData() ? couponEntity.getData() : new ArrayList<CouponEntity.DataBean>();
            // Preselects the coupon matching the caller's giftDetailId. For example, id 57 at
            // index 1 gives position 1. No match, or a missing extra (-1), leaves nothing
            // selected.
            int giftDetailId = getIntent().getIntExtra("giftDetailId", -1);
            int position = -1;
            for (int i = 0; i < coupons.size(); i++) {
                if (giftDetailId == coupons.get(i).getGiftDetailId()) {
                    position = i;
                    break;
                }
            }
            adapter.setSelectedPosition(position);
            adapter.setCouponList(coupons);
            System.out.println(position + "------------");
            //无可用返现/加息券，显示空数据页面
            if (null == coupons || coupons.size() == 0) {
                showEmptyView();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Any message from the presenter also replaces the list with the empty view.
        super.showMessage(message);
        showEmptyView();
    }
}
