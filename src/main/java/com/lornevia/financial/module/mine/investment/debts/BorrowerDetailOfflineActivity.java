/*
 * Detail screen for one borrower entry under an offline right, with more fields than the FTS
 * screen. initViews parses the "rightsDetail" Intent extra into a RightsDetailOfflineEntity
 * DebtListBean and fills contract number, name, ID number, profession, loan use, the formatted
 * outstanding amount, total term and remaining term. The bean's agreement list is kept for the
 * protocol row: a tap that passes AppUtils.isFastClick hands the list to AppUtils.openAgreement
 * with the text 暂无协议. The toolbar's home button finishes the activity, and no presenter is
 * created.
 */
package com.lornevia.financial.module.mine.investment.debts;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.AgreementDetailEntity;
import com.lornevia.financial.entity.RightsDetailOfflineEntity;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * @Name: com.lornevia.financial.module.mine.investment.debts
 * @Description: 借款人明细线下
 */
public class BorrowerDetailOfflineActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_contract_no)
    TextView mTvContractNo;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_id_no)
    TextView mTvIdNo;
    @BindView(R.id.tv_occupation)
    TextView mTvOccupation;
    @BindView(R.id.tv_use)
    TextView mTvUse;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_total_term)
    TextView mTvTotalTerm;
    @BindView(R.id.tv_remaining_term)
    TextView mTvRemainingTerm;

    /**
     * Set from the parsed bean in initViews and read only by onClick, so the row opens whatever
     * agreements the extra's JSON carried.
     */
    private List<AgreementDetailEntity> agreementList;

    @Override
    protected int getLayoutId() {
        setPageName("借款人明细线下");
        return R.layout.activity_borrower_detail_offline;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Runs after super.initStatusBar() so this colorPrimary setting is the one applied last.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        // The back icon must be set before setupToolbar; the empty string gives a blank title.
        setupToolbar(mToolbar, true, "");
        String rightsDetail = getIntent().getStringExtra("rightsDetail");
        // All nine displayed values come from this single parse of the "rightsDetail" extra, which
        // the caller must supply.
        RightsDetailOfflineEntity.DataBean.DebtListBean debtListBean = new Gson().fromJson(rightsDetail, RightsDetailOfflineEntity.DataBean.DebtListBean.class);
        mTvContractNo.setText(debtListBean.getBorrowerContractNo());
        mTvName.setText(debtListBean.getBorrowerName());
        mTvIdNo.setText(debtListBean.getBorrowerIdNumber());
        mTvOccupation.setText(debtListBean.getBorrowerProfession());
        mTvUse.setText(debtListBean.getDetailUse());
        // The amount shown is DueinCapital, passed through formatDoubleCompact with a 元 suffix.
        mTvAmount.setText(AmountFormatUtils.formatDoubleCompact(debtListBean.getDueinCapital())+"元");
        // Term counts are printed as they convert to text plus 期, so a PayTerm of 12 reads 12期 and
        // a DueinTerm of 3 reads 3期.
        mTvTotalTerm.setText(debtListBean.getPayTerm() + "期");
        mTvRemainingTerm.setText(debtListBean.getDueinTerm() + "期");
        agreementList = debtListBean.getAgreementList();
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
        int id = item.getItemId();
        // Only the toolbar's home item finishes the screen; any other item falls through to the
        // superclass.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.ll_loan_protocol)
    void onClick(View view) {
        // A tap that isFastClick reports as too soon after the last is dropped, so a double tap
        // opens the agreement once.
        if (AppUtils.isFastClick()) return;
        AppUtils.openAgreement(this, agreementList, "暂无协议");
    }

    /**
     * Starts WebActivity with the "url" extra when AppUtils.isUrl accepts the address, otherwise
     * shows the 暂无协议 toast.
     */
    private void openAgreementUrl(String url) {
        if (AppUtils.isUrl(url)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            ToastUtil.show("暂无协议");
        }
    }
}
