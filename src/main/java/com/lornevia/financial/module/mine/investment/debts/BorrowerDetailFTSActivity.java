/*
 * Detail screen for one borrower entry under an FTS right. initViews reads the "rightsDetail"
 * Intent extra, parses it into a RightsDetailFTSEntity DebtListBean and fills the contract number,
 * name, ID number and formatted amount. It keeps the bean's agreement list so that a tap on the
 * protocol row, after the AppUtils.isFastClick check, hands that list to AppUtils.openAgreement
 * along with the text 暂无协议. The toolbar's home button closes the screen.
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
import com.lornevia.financial.entity.RightsDetailFTSEntity;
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
 * @Description: 借款人明细FTS
 */
public class BorrowerDetailFTSActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_contract_no)
    TextView mTvContractNo;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_id_no)
    TextView mTvIdNo;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;

    /**
     * Filled from the parsed bean in initViews and read only by onClick, so it reflects whatever
     * the extra's JSON held, including null.
     */
    private List<AgreementDetailEntity> agreementList;

    @Override
    protected int getLayoutId() {
        setPageName("借款人明细FTS");
        return R.layout.activity_borrower_detail_fts;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Called after super.initStatusBar() so this colorPrimary setting is applied last.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
        // The back icon is set before setupToolbar, and the empty string leaves the toolbar title
        // blank.
        setupToolbar(mToolbar, true, "");
        String rightsDetail = getIntent().getStringExtra("rightsDetail");
        // The caller must put the bean's JSON under "rightsDetail"; every field shown below comes
        // from this one parse.
        RightsDetailFTSEntity.DataBean.DebtListBean debtListBean = new Gson().fromJson(rightsDetail, RightsDetailFTSEntity.DataBean.DebtListBean.class);
        mTvContractNo.setText(debtListBean.getRightNo());
        mTvName.setText(debtListBean.getLoanerName());
        mTvIdNo.setText(debtListBean.getLoanerIdNo());
        mTvAmount.setText(AmountFormatUtils.formatDoubleCompact(debtListBean.getRightAmount())+"元");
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
        // Only the toolbar's home item is handled here, by finishing; every other item goes to the
        // superclass.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.ll_loan_protocol)
    void onClick(View view) {
        // Returns early when isFastClick reports a tap too soon after the last one, so a double
        // tap opens the agreement once.
        if (AppUtils.isFastClick()) return;
        AppUtils.openAgreement(this, agreementList, "暂无协议");
    }

    /**
     * Opens WebActivity with the address under the "url" extra when AppUtils.isUrl accepts it,
     * otherwise shows the 暂无协议 toast.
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
