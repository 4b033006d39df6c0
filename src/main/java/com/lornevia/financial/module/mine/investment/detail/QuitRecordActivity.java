/*
 * Lists the quit records of one investment, which is passed in as JSON under the "lendId" extra.
 * initViews parses that record and shows its investment number. It then attaches an adapter to the
 * quitRecords list and requests the records for the current account. The response either fills the
 * two totals and the list, or hides the content and shows the empty view. The help icon and the
 * earnings title both open a full-screen alert dialog. No presenter is used.
 */
package com.lornevia.financial.module.mine.investment.detail;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.QuitRecordAdapter;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.MyInvestmentEntity;
import com.lornevia.financial.entity.QuitRecordEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.FullScreenAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuitRecordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_contract)
    TextView mTvContract;
    @BindView(R.id.tv_total_quit_amount)
    TextView mTvTotalQuitAmount;
    @BindView(R.id.tv_total_quit_earnings)
    TextView mTvTotalQuitEarnings;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_empty_view)
    TextView mTvEmptyView;

    /**
     * The adapter holds this same list instance and it is only ever appended to, so new rows
     * appear once notifyDataSetChanged is called.
     */
    private List<QuitRecordEntity.DataBean.DetailBean.ResultListBean> quitRecords = new ArrayList<>();
    private MyInvestmentEntity.DataBean.InvestListBean investBean;
    private QuitRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        // The page name is set as a side effect of the layout query, before the layout id is
        // returned.
        setPageName("退出记录");
        return R.layout.activity_quit_record;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        setupToolbar(mToolbar, true, "");
        // The "lendId" extra is the investment item as JSON. investBean must be parsed before
        // loadQuitRecords reads its id and source.
        String lendJson = getIntent().getStringExtra("lendId");
        investBean = new Gson().fromJson(lendJson, MyInvestmentEntity.DataBean.InvestListBean.class);
        // Wraps the number in full-width parentheses; for example, investNo "A1" shows as
        // （出借编号：A1）.
        mTvContract.setText("（出借编号：" + investBean.getInvestNo() + "）");
        //初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before loadQuitRecords, whose callback fills quitRecords and
        // notifies it.
        adapter = new QuitRecordAdapter(R.layout.item_quit_record, quitRecords);
        mRecyclerView.setAdapter(adapter);
        //获取退出记录
        loadQuitRecords();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                boolean handled = false;
                // Only the toolbar's home item is handled here, and it finishes the activity;
                // every other item goes to the base class.
                if (item.getItemId() == android.R.id.home) {

                    finish();

                    return true;
                }
                handled = super.onOptionsItemSelected(item);
                return handled;
        }
    }

    @OnClick({R.id.iv_help, R.id.tv_earnings_title})
    void onClick(View view) {
        // Ignores a click that AppUtils reports as too soon after the previous one, so the dialog
        // does not open twice.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // Both ids fall through to one case, so tapping either the earnings title or the help
            // icon opens the same dialog.
            case R.id.tv_earnings_title:
            case R.id.iv_help:
                new FullScreenAlertDialog(this).show();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新退出记录
     */
    private void loadQuitRecords(){
        Map<String, Object> params = new HashMap<>();
        // The request sends the investment id and source from investBean, and passes the current
        // account's user id as a separate argument.
        params.put("investId", investBean.getInvestId());
        params.put("source", investBean.getSource());
        RetrofitHelper.getInstance().fetchQuitRecords(AppPrefs.getInstance().getCurrentAccount().getUserId(), params, this, new BaseSubscriber<QuitRecordEntity>(this,true) {
            @Override
            protected void onSuccess(QuitRecordEntity entity) {
                // Only a non-null, non-empty result list fills the totals and rows. A null or
                // empty list leads to the empty view, and the totals are left unset.
                if(entity.getData().getDetail().getResultList()!=null&&entity.getData().getDetail().getResultList().size()!=0){
                    // Both totals are formatted by AmountFormatUtils and given a 元 suffix.
                    mTvTotalQuitAmount.setText(AmountFormatUtils.formatDoubleCompact(entity.getData().getDetail().getTotalCapital()) + "元");
                    mTvTotalQuitEarnings.setText(AmountFormatUtils.formatDoubleCompact(entity.getData().getDetail().getTotalProfit()) + "元");
                    // addAll appends to the list the adapter already holds, and
                    // notifyDataSetChanged redraws every row. The list starts empty because
                    // loadQuitRecords is called only from initViews.
                    quitRecords.addAll(entity.getData().getDetail().getResultList());
                    adapter.notifyDataSetChanged();
                }else {
                    showEmptyView();
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // On an HTTP status error, the server's message is shown as a toast and the empty
                // view appears, just as for an empty result.
                ToastUtil.show(status.getMessage());
                showEmptyView();
            }
        });
    }

    /**
     * Hides the content block and shows the empty text. Nothing in this class makes the content
     * visible again, so the screen stays empty until it is reopened.
     */
    private void showEmptyView(){
        mLlContent.setVisibility(View.GONE);
        mTvEmptyView.setVisibility(View.VISIBLE);
    }

}
