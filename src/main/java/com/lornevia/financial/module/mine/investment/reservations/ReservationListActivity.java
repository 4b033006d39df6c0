/*
 * Shows a list of products fetched through ReservationListPresenter for the source investment
 * described by the launching intent's extras. initViews reads those extras, builds the recycler
 * over normalProducts, prepares a header view and subscribes to an RxBus event. initData sends the
 * list request. The presenter then calls back into showNormalProducts, showRemainProducts,
 * onLoadFailed and onAuthSuccess to fill the rows, the header and the footer. Tapping a row or the
 * header opens InvestmentDetailsActivity with the same source context, and a
 * ReservationTransferSuccessEvent closes this screen.
 */
package com.lornevia.financial.module.mine.investment.reservations;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.adapter.ReservationListAdapter;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.ReservationListEntity;
import com.lornevia.financial.entity.event.ReservationTransferSuccessEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.invest.InvestmentDetailsActivity;
import com.lornevia.financial.module.mine.presenter.ReservationListPresenter;
import com.lornevia.financial.module.mine.view.ReservationListView;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the ReservationListView the presenter reports to; every callback below changes the
 * adapter, so they all rely on initViews having created it.
 */
public class ReservationListActivity extends BaseActivity implements ReservationListView {

    private static final String TAG = "ReservationListActivity";
    @BindView(R.id.reservation_list_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.reservation_list_toolbar)
    Toolbar mToolbar;

    /**
     * investNo, investDeadLine, investWay, destProType and planNo describe the source investment;
     * they go into the list request and are forwarded to InvestmentDetailsActivity.
     */
    private String investNo;
    private int investDeadLine;
    private int investWay;

    private String destProType;

    /**
     * Backs the header; only its first item is shown or opened. It starts as an empty list so it
     * is never null.
     */
    private List<ReservationListEntity.DataBean.RemainProductListBean> remainProducts = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter, so it is always refilled in place and never
     * reassigned.
     */
    private List<ReservationListEntity.DataBean.NormalProductListBean> normalProducts;
    private ReservationListAdapter adapter;

    private String planNo;


    /**
     * Header for the first remaining product. It is inflated once in initViews and attached to the
     * adapter only when showRemainProducts runs.
     */
    private View headerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reservation_list;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void initViews() {

        mToolbar.setNavigationIcon(R.drawable.ic_back_black);//返回键图片
        setupToolbar(mToolbar, true, "");
        investNo = getIntent().getStringExtra("investNo");
        // If the extras are missing, deadline and way both fall back to 1, while investNo,
        // destProType and planNo stay null and are still sent that way.
        investDeadLine = getIntent().getIntExtra("investDeadLine", 1);
        investWay = getIntent().getIntExtra("investWay", 1);
        destProType = getIntent().getStringExtra("destProType");
        planNo = getIntent().getStringExtra("planNo");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created just before the adapter so the adapter and the row click listener read the same
        // list.
        normalProducts = new ArrayList<>();
        adapter = new ReservationListAdapter(R.layout.item_exclusive_plan, normalProducts);
        mRecyclerView.setAdapter(adapter);
        // A row tap uses that row's contract prefix to open the details screen.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //jump to InvestmentDetailsActivity;
                openInvestmentDetails(normalProducts.get(position).getContractPrefix());
            }
        });

        // Inflated with no parent and kept off screen until a header is added to the adapter.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_reservation_header, null);
        ConstraintLayout layout = (ConstraintLayout) headerView.findViewById(R.id.constraintLayout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header always stands for the first remaining product, whatever
                // remainProducts holds.
                openInvestmentDetails(remainProducts.get(0).getContractPrefix());
            }
        });

        // Subscribed during view setup so a transfer success can close this screen at any time
        // after that.
        subscribeTransferEvent();
    }

    @Override
    protected void initData() {
        // Data loading is only the reservation list request; the results arrive through the view
        // callbacks below.
        requestReservationList();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to createListPresenter so a subclass can supply its own
        // ReservationListPresenter; the casts in initArgs and requestReservationList depend on
        // that type.
        return createListPresenter();
    }

    protected ReservationListPresenter createListPresenter() {
        return new ReservationListPresenter();
    }

    @Override
    protected void initArgs() {
        ((ReservationListPresenter) presenter).attachView(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow just finishes, so the user returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the current account's userId and a parameter map to the presenter. subscribeChannel is
     * fixed at 1, and sourceCloseTime is read from the intent each time instead of being stored in
     * a field.
     */
    private void requestReservationList() {
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("subscribeChannel", 1);
        params.put("sourceInvestNo", investNo);
        params.put("destProType", destProType);
        params.put("investDeadLine", investDeadLine);
        params.put("investWay", investWay);
        params.put("sourceCloseTime", getIntent().getStringExtra("sourceCloseTime"));
        params.put("planNo", planNo);
        ((ReservationListPresenter) presenter).loadReservationList(userId, params,this);
    }

    @Override
    public void showNormalProducts(List<ReservationListEntity.DataBean.NormalProductListBean> data) {
        normalProducts.clear();
        normalProducts.addAll(data);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showRemainProducts(List<ReservationListEntity.DataBean.RemainProductListBean> data) {
        remainProducts.clear();
        remainProducts.addAll(data);
        adapter.addHeaderView(headerView);

        ReservationListEntity.DataBean.RemainProductListBean remain = data.get(0);

        TextView tvYearRate = (TextView) headerView.findViewById(R.id.tv_year_rate);
        TextView tvPlanName = (TextView) headerView.findViewById(R.id.tv_product_name);
        TextView tvLowestAmount = (TextView) headerView.findViewById(R.id.tv_lowest_amount);

        // Rates are shown as min~max, each passed through AppUtils.formatAmount without any
        // scaling or percent sign here.
        tvYearRate.setText(AppUtils.formatAmount(remain.getMinYield()) + "~" + AppUtils.formatAmount(remain.getMaxYield()));
        tvPlanName.setText(remain.getProductName());
        // The lowest amount is compact-formatted and then followed by a fixed text suffix.
        tvLowestAmount.setText(AmountFormatUtils.formatDoubleCompact(remain.getLowestAmount()) + "元起投");

    }

    @Override
    public void onLoadFailed() {
        //显示normal header
        View normalHeader = LayoutInflater.from(this).inflate(R.layout.layout_reservation_normal_header, null);
        adapter.addHeaderView(normalHeader);
    }

    @Override
    public void onAuthSuccess() {
        View normalFooter = LayoutInflater.from(this).inflate(R.layout.layout_reservation_footer, null);
        adapter.addFooterView(normalFooter);
    }

    private void openInvestmentDetails(String contractPrefix) {
        // Forwards the source context along with contractPrefix. pageStyle 1 and
        // fromAutoSwitchInvest false are fixed, and investAmount becomes 0 when the launching
        // intent has none.
        Intent intent = new Intent(this, InvestmentDetailsActivity.class);
        intent.putExtra("contractPrefix", contractPrefix);
        intent.putExtra("pageStyle", 1);
        intent.putExtra("investWay", investWay);
        intent.putExtra("investDeadLine", investDeadLine);
        intent.putExtra("sourceInvestNo", investNo);
        intent.putExtra("destProType", destProType);
        intent.putExtra("investAmount", getIntent().getDoubleExtra("investAmount",0));
        intent.putExtra("sourceCloseTime", getIntent().getStringExtra("sourceCloseTime"));
        intent.putExtra("fromAutoSwitchInvest", false);
        intent.putExtra("planNo", planNo);
        startActivity(intent);
    }

    private void subscribeTransferEvent() {
        // Finishes this screen when a ReservationTransferSuccessEvent is posted on RxBus; the
        // stream is passed through BaseActivity's bindLifecycle before subscribing.
        RxBus.getInstance().toObservable(ReservationTransferSuccessEvent.class)
                .compose(this.bindLifecycle())
                .subscribe(new rx.functions.Action1<ReservationTransferSuccessEvent>() {
                    @Override
                    public void call(ReservationTransferSuccessEvent reservationTransferSuccessEvent) {
                        LogUtil.tag(TAG).e("receive replace event");
                        finish();
                    }
                });
    }

}
