/*
 * Shows the supported banks in a vertical list. initViews binds an adapter to the bankList field
 * and immediately requests the banks. A successful response replaces that list's contents and
 * notifies the adapter. The adapter and this activity share one List instance, so the list is
 * changed in place and never reassigned. A request failure only shows the server's message.
 */
package com.lornevia.financial.module.mine.account;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.adapter.SupportBankAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.SupportBankEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SupportBankListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The same instance is handed to SupportBankAdapter. Reassigning this field would leave the
     * adapter showing the old list.
     */
    private List<SupportBankEntity.DataBean.SupportbanksBean> bankList = new ArrayList<>();
    private SupportBankAdapter adapter;

    @Override
    protected int getLayoutId() {
        setPageName("支持银行及限额说明");
        return R.layout.activity_support_bank_list;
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SupportBankAdapter(R.layout.item_support_bank, bankList);
        mRecyclerView.setAdapter(adapter);
        // The request starts only after the adapter exists, so onSuccess always has an adapter to
        // notify.
        loadSupportBanks();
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

    private void loadSupportBanks() {
        RetrofitHelper.getInstance().fetchSupportBanks(this, new BaseSubscriber<SupportBankEntity>(this, true) {
            @Override
            protected void onSuccess(SupportBankEntity entity) {
                // Clearing before addAll keeps a repeated load from duplicating entries.
                bankList.clear();
                List<SupportBankEntity.DataBean.SupportbanksBean> supportbanks = entity.getData().getSupportbanks();
                bankList.addAll(supportbanks);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                ToastUtil.show(status.getMessage());
            }
        });
    }

}
