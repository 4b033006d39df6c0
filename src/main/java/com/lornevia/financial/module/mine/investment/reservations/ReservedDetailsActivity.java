/*
 * Shows one reservation's details, loaded by ReservationTransferPresenter using the sourceInvestNo
 * extra, and lets the user cancel it. initData requests the details, and showTransferDetails fills
 * the text views. The cancel link opens a confirmation dialog whose positive button sends
 * submitTransfer with the same sourceInvestNo. When the presenter answers through showBaseResult,
 * a ReservationTransferCancelSuccessEvent is posted on RxBus and the screen closes. A true
 * fromAutoSwitchInvest extra shows a back button in place of the cancel link.
 */
package com.lornevia.financial.module.mine.investment.reservations;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.ReservationTransferDetailsEntity;
import com.lornevia.financial.entity.event.ReservationTransferCancelSuccessEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.mine.presenter.ReservationTransferPresenter;
import com.lornevia.financial.module.mine.view.ReservationTransferDetailsView;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DateUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 预约详情界面
 */
public class ReservedDetailsActivity extends BaseActivity implements View.OnClickListener, ReservationTransferDetailsView {

    private static final String TAG = "ReservedDetailsActivity";
    @BindView(R.id.reserved_details_name)
    TextView mTvPlanName;
    @BindView(R.id.reserved_details_start_date)
    TextView mStartDate;
    @BindView(R.id.reserved_details_expire_date)
    TextView mExpireDate;
    @BindView(R.id.reserved_details_hope_rate)
    TextView mHopeRate;
    @BindView(R.id.reserved_details_coupon)
    TextView mCoupon;
    @BindView(R.id.reserved_details_transfer_mode)
    TextView mTransferMode;
    @BindView(R.id.btn_back)
    Button mBtnBack;
    @BindView(R.id.reserved_details_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.reserved_details_cancel_transfer)
    TextView mTvCancelTransfer;
    @BindView(R.id.reserved_details_title)
    TextView mTvReservedDetailsTitle;
    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.ll_reserved_details_expire_date)
    LinearLayout mLlReservedDetailsExpireDate;
    /**
     * Holds the data part of the last payload passed to showTransferDetails.
     */
    private ReservationTransferDetailsEntity.DataBean transferDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserved_details;
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setLightMode(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);//返回键图片
        setupToolbar(mToolbar, true, "");
        // When the flag is true, the back button shows, the cancel link hides and the title
        // changes. When it is false or absent, the layout's defaults stay.
        boolean fromTransferDetail = getIntent().getBooleanExtra("fromAutoSwitchInvest", false);
        if (fromTransferDetail) {
            mBtnBack.setVisibility(View.VISIBLE);
            mTvCancelTransfer.setVisibility(View.GONE);
            mTvReservedDetailsTitle.setText("转投计划详情");
        }
    }

    @Override
    protected void initData() {
        requestDetails();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createDetailsPresenter();
    }

    /**
     * An overridable factory; the casts in initArgs, requestDetails and cancelReservation need a
     * ReservationTransferPresenter.
     */
    protected ReservationTransferPresenter createDetailsPresenter() {
        return new ReservationTransferPresenter();
    }

    @Override
    protected void initArgs() {
        ((ReservationTransferPresenter) presenter).attachView(this);

    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    /**
     * Sends only sourceInvestNo, read fresh from the intent, together with the current account's
     * userId.
     */
    private void requestDetails() {
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("sourceInvestNo", getIntent().getStringExtra("sourceInvestNo"));
        ((ReservationTransferPresenter) presenter).loadTransferDetails(userId, params,this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.reserved_details_cancel_transfer, R.id.btn_back})
    @Override
    public void onClick(View v) {
        // The cancel link asks for confirmation first, while the back button finishes straight
        // away.
        switch (v.getId()) {
            case R.id.reserved_details_cancel_transfer:
                showCancelDialog();
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling happens only through the positive button. The negative button gets no listener
     * here, so it only dismisses the dialog as far as this code shows.
     */
    private void showCancelDialog() {
        new AlertDialog(this)
                .setMessage("预约转投可减少资金闲置时间,是否确认取消？")
                .setNegativeText("维持预约")
                .setPositiveText("取消预约")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelReservation();
                    }
                })
                .show();
    }

    /**
     * Uses the same single parameter as the details request; the outcome comes back through
     * showBaseResult or showMessage.
     */
    private void cancelReservation() {
        String userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("sourceInvestNo", getIntent().getStringExtra("sourceInvestNo"));
        ((ReservationTransferPresenter) presenter).submitTransfer(userId, params, this);
    }

    @Override
    public void showTransferDetails(ReservationTransferDetailsEntity data) {
        transferDetail = data.getData();
        mTvPlanName.setText(transferDetail.getProductName());
        // startInvestTime and closeTime are treated as epoch milliseconds and printed as
        // yyyy-MM-dd in the default time zone. The start date goes through DateUtil.formatDate and
        // the expiry through sdf.format directly.
        Date startDate = new Date(transferDetail.getStartInvestTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        mStartDate.setText(DateUtil.formatDate(startDate, sdf));

        Date expireDate = new Date(transferDetail.getCloseTime());
        mExpireDate.setText(sdf.format(expireDate));

        // Yields are multiplied by 100 and a percent sign is added. For example, 0.06 and 0.085
        // become 6.0 and 8.5 before formatAmount.
        mHopeRate.setText(AppUtils.formatAmount(transferDetail.getMinYield() * 100) + "~" + AppUtils.formatAmount(transferDetail.getMaxYield() * 100) + "%");
        // A null or empty gift name leaves the coupon view's existing text in place.
        if (!TextUtils.isEmpty(transferDetail.getGiftName())) {
            mCoupon.setText(transferDetail.getGiftName());
        }
        String transferMode = "本金转投";
        // investWay 1 keeps the first label; any other value, such as 2, switches to the second.
        if (transferDetail.getInvestWay() != 1) {
            transferMode = "本息转投";
        }
        mTransferMode.setText(transferMode);
        // Product type "4" hides the coupon and expiry rows, although their texts were already set
        // above. TextUtils.equals also handles a null type.
        if (TextUtils.equals("4", data.getData().getProductType())) {
            mLlCoupon.setVisibility(View.GONE);
            mLlReservedDetailsExpireDate.setVisibility(View.GONE);
        }

    }

    @Override
    public void showBaseResult(BaseEntity data) {
        ReservationTransferCancelSuccessEvent successEvent = new ReservationTransferCancelSuccessEvent();
        RxBus.getInstance().post(successEvent);
        finish();
    }

    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);
        ToastUtil.show(msg);
    }
}
