/*
 * Coupon screen. On start it loads the user's usable coupons into a RecyclerView. The exchange
 * button posts the entered code with the user id and reloads the list on success. coupons is one
 * list shared with the adapter, so loadCoupons() refills it in place and notifies the adapter
 * instead of creating a new list. Failure statuses are shown as toasts with the server message.
 */
package com.lornevia.financial.module.mine.redpacket;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.RedEnvelopeAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.CouponListEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 红包优惠券: lists the user's usable coupons and exchanges a coupon code for a new one.
 */
public class RedEnvelopeActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtCouponCode;
    private View mTvEmpty;
    /**
     * The adapter holds this same list object, so it must be cleared and refilled, never
     * reassigned.
     */
    private List<CouponListEntity.DataBean> coupons = new ArrayList<>();
    private RedEnvelopeAdapter adapter;

    @Override
    protected int getLayoutId() {
        setPageName("红包优惠券");
        return R.layout.activity_red_envelope;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(toolbar, true, "红包优惠券");
        mEtCouponCode = (EditText) findViewById(R.id.et_coupon_code);
        mTvEmpty = findViewById(R.id.tv_empty);
        // Only the exchange button registers this listener, so onClick does not check which view
        // was clicked.
        findViewById(R.id.tv_exchange).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedEnvelopeAdapter(coupons);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadCoupons();
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; this screen calls RetrofitHelper directly.
        return null;
    }

    @Override
    protected void initArgs() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The code is trimmed, so one made only of spaces counts as empty and no request is sent.
        final String code = mEtCouponCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入兑换码");
            return;
        }
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        // Sends the user id and the code. On success it clears the field and reloads the list so
        // the new coupon appears.
        RetrofitHelper.getInstance().postWithTwoKeys(userId, code, this, new BaseSubscriber<BaseEntity>(this, true) {
            @Override
            protected void onSuccess(BaseEntity response) {
                ToastUtil.show("兑换成功");
                mEtCouponCode.setText("");
                loadCoupons();
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                // Any failure status shows its message and leaves the typed code in place so it
                // can be corrected.
                ToastUtil.show(httpStatus.getMessage());
            }
        });
    }

    /**
     * Usable coupons only (status "1").
     */
    private void loadCoupons() {
        Map<String, Object> params = new HashMap<>();
        params.put("status", "1");
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        RetrofitHelper.getInstance().fetchCouponList(userId, params, this, new BaseSubscriber<CouponListEntity>(this, true) {
            @Override
            protected void onSuccess(CouponListEntity entity) {
                // The list is cleared first so a reload replaces rather than appends; if data is
                // null, the list stays empty.
                coupons.clear();
                if (entity.getData() != null) {
                    coupons.addAll(entity.getData());
                }
                adapter.notifyDataSetChanged();
                // The empty view is visible exactly when the refilled list has no coupons; for
                // example, 0 items gives VISIBLE and 3 items gives GONE.
                mTvEmpty.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void handleHttpStatus(HttpStatus httpStatus) {
                ToastUtil.show(httpStatus.getMessage());
            }
        });
    }
}
