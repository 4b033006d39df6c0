/*
 * Lets the user pick one target product from a server-supplied list and returns the choice to the
 * caller. initViews reads a preselected position, sets up the adapter, and requests products for
 * an invest amount converted to fen. Its checkbox handler keeps at most one row checked. Checking
 * a row returns the choice after 500 ms, while the toolbar back arrow and the back key return it
 * right away. Every return goes through returnSelectedProduct, which writes the choice into the
 * launching intent, sets result 102 and finishes. onDestroy cancels any return still pending.
 */
package com.lornevia.financial.module.mine.investment.detail;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.SelectSwitchToProductAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.SwitchToProductEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description:切换目标
 *
 */

public class SelectSwitchToProductActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty_view)
    TextView mTvEmptyView;

    /**
     * The same list instance is given to the adapter. loadProducts refills it in place, so the
     * adapter and returnSelectedProduct always read the same entries.
     */
    private List<SwitchToProductEntity.DataBean.LsProductBean> items = new ArrayList<>();
    private SelectSwitchToProductAdapter adapter;
    /**
     * Created when the activity is constructed, so it posts to the main thread. It is used only
     * for the delayed return.
     */
    private Handler handler = new Handler();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        setPageName("选择投资目标");
        return R.layout.activity_select_switch_to_product;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        // -1 when the extra is absent; -1 means "nothing selected" throughout this class.
        int selectProduct = getIntent().getIntExtra("selectProduct", -1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(SelectSwitchToProductActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SelectSwitchToProductAdapter(R.layout.item_select_switch_to_product, items);
        adapter.setSelectedPosition(selectProduct);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.cb_select_product:
                        // Unboxes the adapter's flag for this position, so the adapter's check map
                        // must already hold an entry for every tapped position.
                        boolean checkState = adapter.getCheckStates().get(position);
                        checkState = !checkState;
                        // Every flag is cleared before one may be set again, which keeps at most
                        // one row checked. For example, with {0:true, 2:false}, tapping row 2
                        // gives {0:false, 2:true} and selection 2. Tapping row 0 in that same
                        // starting state gives all false and selection -1.
                        Iterator iterator = adapter.getCheckStates().keySet().iterator();
                        while (iterator.hasNext()) {
                            Integer key = (Integer) iterator.next();
                            adapter.getCheckStates().put(key, false);
                        }
                        if (checkState) {
                            adapter.getCheckStates().put(position, true);
                            adapter.setSelectedPosition(position);
                            // The return happens half a second after the check. If the activity is
                            // destroyed first, onDestroy removes this runnable.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    returnSelectedProduct();
                                }
                            }, 500);
                        } else
                            adapter.setSelectedPosition(-1);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // The amount extra is a decimal string in yuan; times 100 gives fen, rounded to the
        // nearest long, e.g. "12.50" gives 1250.
        Map<String, Object> body = new HashMap<>();
        //转换为分
        double convertAmount = AppUtils.parseDoubleSafe(getIntent().getStringExtra("amount")) * 100;
        body.put("investAmount", Math.round(convertAmount));
        // Products are requested for the current account's user id together with the fen amount.
        loadProducts(AppPrefs.getInstance().getCurrentAccount().getUserId(), body);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            returnSelectedProduct();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnSelectedProduct();
            // returnSelectedProduct has already finished the activity, so default back handling is
            // skipped.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed returnSelectedProduct so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void loadProducts(String userId, Map<String, Object> body) {
        RetrofitHelper.getInstance().switchToProduct(userId, body, this, new BaseSubscriber<SwitchToProductEntity>(this, true) {
            @Override
            protected void onSuccess(SwitchToProductEntity data) {
                items.clear();
                // A null product list leaves items empty instead of adding nothing.
                if (data.getData().getLsProduct() != null)
                    items.addAll(data.getData().getLsProduct());
                adapter.setProductList(items);
                // The empty view replaces the list when the result is null or has no entries. This
                // method never shows the list again.
                if (data.getData().getLsProduct() == null || data.getData().getLsProduct().size() == 0)
                    showEmptyView();
            }

            @Override
            protected void handleHttpStatus(HttpStatus result) {
                // On an error status, the server's message is shown as a toast and the list is
                // hidden.
                ToastUtil.show(result.getMessage());
                showEmptyView();
            }
        });

    }

    private void returnSelectedProduct() {
        Intent intent = getIntent();
        // Range-checks the selection against the loaded list. For example, a preselected position
        // of 3 with only 2 items loaded, or any return made before loading finishes, falls through
        // to the empty result.
        if (adapter.getSelectedPosition() != -1 && adapter.getSelectedPosition() < items.size()) {
            intent.putExtra("selectProduct", new Gson().toJson(items.get(adapter.getSelectedPosition())));
            intent.putExtra("selectPosition", adapter.getSelectedPosition());
        } else {
            // An empty bean is sent instead of omitting the extra, so the caller always gets a
            // JSON string under "selectProduct".
            intent.putExtra("selectProduct", new Gson().toJson(new SwitchToProductEntity.DataBean.LsProductBean()));
            intent.putExtra("selectPosition", -1);
        }
        // Returns the launching intent itself, so its original extras come back too. The
        // "selectProduct" key, an int on input, now holds a JSON string.
        setResult(102, intent);
        finish();
    }

    private void showEmptyView() {
        // Hides the list and shows the empty-state text in its place.
        mRecyclerView.setVisibility(View.GONE);
        mTvEmptyView.setVisibility(View.VISIBLE);
    }
}
