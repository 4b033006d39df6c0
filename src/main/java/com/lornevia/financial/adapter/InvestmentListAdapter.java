/*
 * Binds investment product rows of two item types, 18 and 17, each with its own layout. Each row
 * shows the product's rate range, name, minimum amount, tags and period. Type 17 rows also show
 * funding progress, a grayed "满标" state when the product is full, and a countdown to the sale
 * time. The countdown is measured against an estimated server clock kept in serverTime and
 * localTimeBase, which syncServerTime resets. convertProduct starts the countdown when a row is
 * bound, and onViewAttachedToWindow restarts or stops it when the row is attached again.
 */
package com.lornevia.financial.adapter;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.ComplianceInvestmentListEntity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.MoneyUtils;
import com.lornevia.financial.util.SpanUtil;

import java.util.List;

public class InvestmentListAdapter extends BaseMultiItemQuickAdapter<ComplianceInvestmentListEntity.DataBean.ProductListBean, BaseViewHolder> {

    /**
     * serverTime is the last server time passed to syncServerTime, and localTimeBase is the local
     * clock reading taken at that moment. The current server time is estimated as serverTime plus
     * the local milliseconds elapsed since localTimeBase.
     */
    private long serverTime;
    private long localTimeBase;

    public InvestmentListAdapter(List data) {
        super(data);
        // Until syncServerTime is called, both fields hold the same local reading, so the estimate
        // equals the device clock.
        serverTime = System.currentTimeMillis();
        localTimeBase = serverTime;
        // convertProduct branches on these same two type values, so a product's item type must be
        // 18 or 17 to get a layout.
        addItemType(18, R.layout.item_investment_list_new);
        addItemType(17, R.layout.item_investment_list_old);
    }

    /**
     * Rows bound after this call count down from the new estimate. Example: serverTime 1,000,000
     * and localTimeBase 990,000; five seconds later the local clock reads 995,000, the estimate is
     * 1,005,000, and a sale time of 1,065,000 leaves 60,000 ms.
     */
    public void syncServerTime(long serverTime) {
        this.serverTime = serverTime;
        this.localTimeBase = System.currentTimeMillis();
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplianceInvestmentListEntity.DataBean.ProductListBean item) {
        convertProduct(helper, item);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only type 17 rows hold a countdown. Its remaining time is recomputed from the estimated
        // server clock each time the row is attached, and the product is read from mData by
        // adapter position. A sale time already passed stops the countdown but leaves its
        // visibility as convertProduct set it.
        if (holder.getItemViewType() == 17) {
            CountdownView cvCountdownViewTest = holder.getView(R.id.countdownView);
            long timeToTest = mData.get(holder.getAdapterPosition()).getSaleTime() - (serverTime + (System.currentTimeMillis() - localTimeBase));
            if (timeToTest > 0) {
                cvCountdownViewTest.start(timeToTest);
            } else {
                cvCountdownViewTest.stop();
            }
        }
    }

    /**
     * Sets the fields common to both layouts, then branches on item type. Visibilities, colors and
     * margins are set on both sides of each condition, because a recycled holder would otherwise
     * keep the previous product's look.
     */
    protected void convertProduct(BaseViewHolder helper, final ComplianceInvestmentListEntity.DataBean.ProductListBean item) {
        //利率
        helper.setText(R.id.tv_year_rate, AppUtils.formatAmount(item.getMinYield()) + "~" + AppUtils.formatAmount(item.getMaxYield()));
        //标题
        helper.setText(R.id.tv_product_name, item.getProductName());
        //起投金额
        helper.setText(R.id.tv_lowest_amount, AmountFormatUtils.formatDoubleCompact(item.getLowestAmount()) + "元起投");

        String tipsStart = item.getTipsStart();
        TextView tvProductTag = helper.getView(R.id.tv_product_tag);
        // Type 18: the tag shows tipsStart, in orange for novice-recommended products and yellow
        // otherwise, and is hidden when tipsStart is empty. The period shows remaining days.
        if (item.getItemType() == 18) {
            if (!TextUtils.isEmpty(tipsStart)) {
                tvProductTag.setVisibility(View.VISIBLE);
                tvProductTag.setText(tipsStart);
                if (item.isNoviceRecommend()) {
                    tvProductTag.setTextColor(Color.parseColor("#FA844A"));
                    tvProductTag.setBackgroundResource(R.drawable.bg_product_tag_orange);
                } else {
                    tvProductTag.setTextColor(Color.parseColor("#FFA700"));
                    tvProductTag.setBackgroundResource(R.drawable.bg_product_tag_yellow);
                }
            } else {
                tvProductTag.setVisibility(View.GONE);
            }
            TextView tvRecommend = helper.getView(R.id.tv_recommend);
            if (item.isRecommend()) {
                tvRecommend.setVisibility(View.VISIBLE);
            } else {
                tvRecommend.setVisibility(View.GONE);
            }
            //出借天数
            helper.setText(R.id.tv_freeze_period, "出借天数" + item.getRemainDays() + "天");
        } else {
            // For type 17, the rate's top margin is 0 dp when the tag is shown and 14 dp when it
            // is hidden, with a 15 dp left margin either way. These params are changed in place.
            ConstraintLayout.LayoutParams yearRateParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.tv_year_rate).getLayoutParams();
            if (!TextUtils.isEmpty(tipsStart)) {
                yearRateParams.setMargins(DensityUtil.dp2px(mContext, 15), DensityUtil.dp2px(mContext, 0), 0, 0);
                tvProductTag.setVisibility(View.VISIBLE);
                tvProductTag.setText(tipsStart);
            } else {
                tvProductTag.setVisibility(View.GONE);
                yearRateParams.setMargins(DensityUtil.dp2px(mContext, 15), DensityUtil.dp2px(mContext, 14), 0, 0);
            }

            //出借期
            helper.setText(R.id.tv_freeze_period, "出借期" + item.getFreezePeriod() + "天");
            //进度
            String fullSpeedPercent = AmountFormatUtils.formatSmart("" + MoneyUtils.multiply(MoneyUtils.divide2(item.getFinishAmount(), item.getPlanAmount(), 4), 100.0));
            // Progress is finishAmount divided by planAmount to four decimals, times 100, then
            // formatted and parsed back for the test. Example: 8,500 of 10,000 gives 0.85, then
            // 85.0, which is at least 80, so the number is drawn red. 7,000 of 10,000 gives 70.0
            // and plain text.
            if (AppUtils.parseDoubleSafe(fullSpeedPercent) >= 80.0d) {
                helper.setText(R.id.tv_invest_percent, new SpanUtil().append("已投").append(fullSpeedPercent).setForegroundColor(mContext.getResources().getColor(R.color.colorRed)).append("%").create());
            } else {
                helper.setText(R.id.tv_invest_percent, "已投" + fullSpeedPercent + "%");
            }
            //满标
            if (1 == item.getIsFull() || item.getFinishAmount() == item.getPlanAmount()) {
                ((ConstraintLayout.LayoutParams) helper.getView(R.id.tv_year_rate).getLayoutParams())
                        .setMargins(DensityUtil.dp2px(mContext, 15), DensityUtil.dp2px(mContext, 0), 0, 0);
                // A product counts as full when isFull is 1 or the finished amount equals the
                // planned amount. This overrides the tag with gray "满标", forces "已投100%" whatever
                // was computed, and grays the rate, rate-percent, name and progress texts.
                tvProductTag.setVisibility(View.VISIBLE);
                tvProductTag.setText("满标");
                helper.setText(R.id.tv_invest_percent, "已投100%");
                tvProductTag.setTextColor(ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
                tvProductTag.setBackgroundResource(R.drawable.bg_product_tag_gray);
                helper.setTextColor(R.id.tv_year_rate, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
                helper.setTextColor(R.id.tv_rate_percent, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
                helper.setTextColor(R.id.tv_product_name, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
                helper.setTextColor(R.id.tv_invest_percent, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
            } else {
                // Colors are restored here because a recycled holder may still carry the gray of a
                // full product. The tag gets the same margin rule as above, now in yellow.
                helper.setTextColor(R.id.tv_year_rate, ContextCompat.getColor(mContext, R.color.colorRed));
                helper.setTextColor(R.id.tv_rate_percent, ContextCompat.getColor(mContext, R.color.colorRed));
                helper.setTextColor(R.id.tv_product_name, ContextCompat.getColor(mContext, R.color.colorPrimaryTitle));
                if (!TextUtils.isEmpty(tipsStart)) {
                    yearRateParams.setMargins(DensityUtil.dp2px(mContext, 15), DensityUtil.dp2px(mContext, 0), 0, 0);
                    tvProductTag.setVisibility(View.VISIBLE);
                    tvProductTag.setBackgroundResource(R.drawable.bg_product_tag_yellow);
                    tvProductTag.setTextColor(Color.parseColor("#FFA700"));
                    helper.setText(R.id.tv_product_tag, tipsStart);
                } else {
                    tvProductTag.setVisibility(View.GONE);
                    yearRateParams.setMargins(DensityUtil.dp2px(mContext, 15), DensityUtil.dp2px(mContext, 14), 0, 0);
                }
            }

            // Only product type "3" shows the progress text and its divider.
            if (TextUtils.equals("3", item.getProductType())) {
                helper.getView(R.id.small_divider_end).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_invest_percent).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.small_divider_end).setVisibility(View.GONE);
                helper.getView(R.id.tv_invest_percent).setVisibility(View.GONE);
            }
            final CountdownView cvCountdownViewTest = helper.getView(R.id.countdownView);
            // The countdown shows ":" after the hours and after the minutes.
            DynamicConfig.Builder countDownBuilder = new DynamicConfig.Builder();
            countDownBuilder.setSuffixHour(":").setSuffixMinute(":");
            cvCountdownViewTest.dynamicShow(countDownBuilder.build());

            // Uses the same server-clock estimate as onViewAttachedToWindow. A sale time already
            // passed hides the countdown, and the end listener hides it when a running countdown
            // reaches zero.
            long timeToTest = item.getSaleTime() - (serverTime + System.currentTimeMillis() - localTimeBase);
            if (timeToTest <= 0) {
                cvCountdownViewTest.setVisibility(View.GONE);
            } else {
                cvCountdownViewTest.setVisibility(View.VISIBLE);
                cvCountdownViewTest.start(timeToTest);
            }
            cvCountdownViewTest.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    cvCountdownViewTest.setVisibility(View.GONE);
                }
            });
        }
    }
}
