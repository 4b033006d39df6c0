/*
 * Shows the banks that accept transfer recharges in a four-column grid. initViews sets the layout
 * manager and requests home-page data for the current customer under the key app_bank_list. The
 * content field of the first returned entry holds a JSON array, which Gson parses into BankItem
 * objects, and a new adapter is built from them. No data, an empty list or a null parse leaves the
 * grid without an adapter. HTTP failures produce no message.
 */
package com.lornevia.financial.module.mine.account;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.TransferRechargeBankListAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 转账充值支持银行列表
 */

public class TransferRechargeSupportBankListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_bank_list)
    RecyclerView mRvBankList;

    @Override
    protected int getLayoutId() {
        setPageName("转账充值支持银行列表");
        return R.layout.activity_transfer_recharge_support_bank_list;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0
        );
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        // Four spans per row, so 10 banks fill rows of 4, 4 and 2.
        mRvBankList.setLayoutManager(new GridLayoutManager(this, 4));
        loadBankList();
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class BankItem {
        @SerializedName(value = "name")
        String name;
        @SerializedName(value = "url")
        String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    private void loadBankList() {
        // Passes the current account's customer uid and the key app_bank_list. The matching
        // entries come back through getApp_bank_list.
        RetrofitHelper.getInstance().fetchHomePage(AppPrefs.getInstance().getCurrentAccount().getCustomerUid(), 0, "app_bank_list", this, new
                BaseSubscriber<HomeEntity>(this, true) {
            @Override
            protected void onSuccess(HomeEntity entity) {
                if (entity != null && entity.getData() != null) {
                    List<HomeEntity.DataBean.HomeCommonDataBean> app_bank_list = entity.getData()
                            .getApp_bank_list();
                    if (app_bank_list != null && app_bank_list.size() > 0) {
                            // Only the first entry is read; any further entries are ignored.
                            String content = app_bank_list.get(0).getContent();
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic List<BankItem>
                            // type at runtime, so Gson builds BankItem objects. Null or empty
                            // content gives null, which the next check skips. Malformed JSON makes
                            // fromJson throw.
                            List<TransferRechargeSupportBankListActivity.BankItem> list = gson
                                    .fromJson(content, new TypeToken<List<TransferRechargeSupportBankListActivity.BankItem>>() {
                                    }.getType());
                            if (list != null) {
                                // A new adapter is created on each successful load instead of one
                                // adapter being updated.
                                TransferRechargeBankListAdapter adapter = new TransferRechargeBankListAdapter(list,
                                        TransferRechargeSupportBankListActivity.this);
                                mRvBankList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                    }
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {

            }
        });
    }
}
