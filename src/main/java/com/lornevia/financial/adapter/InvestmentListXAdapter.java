/*
 * Binds investment product rows of two item types, 18 and 17, each with its own layout. Each row
 * shows a rate line, name, minimum amount, tags and period from the product. Type 17 rows also
 * show funding progress, a grayed "满标" state when the product is full, and a countdown to the sale
 * time. The countdown uses an estimated server clock kept in serverTime and localTimeBase, which
 * syncServerTime resets. The countdown is started at bind time and restarted or stopped when a row
 * is attached again. Row positions are mapped to data indices net of any header views.
 */
package com.lornevia.financial.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.lornevia.financial.app.CrfApplication;
import com.lornevia.financial.entity.ComplianceInvestmentListEntity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.BitmapUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.MoneyUtils;
import com.lornevia.financial.util.SpanUtil;

import java.util.List;

public class InvestmentListXAdapter extends BaseMultiItemQuickAdapter<ComplianceInvestmentListEntity.DataBean.ProductListBean, BaseViewHolder> {

    /**
     * The current server time is estimated as serverTime plus the local milliseconds elapsed since
     * localTimeBase, the local reading taken when serverTime was set.
     */
    private long serverTime;
    private long localTimeBase;

    public InvestmentListXAdapter(List data) {
        super(data);
        // With both fields equal to the same local reading, the estimate is the device clock until
        // syncServerTime is called.
        serverTime = System.currentTimeMillis();
        localTimeBase = serverTime;
        addItemType(18, R.layout.item_investment_list_new_x);
        addItemType(17, R.layout.item_investment_list_old);
    }

    /**
     * Example: serverTime 1,000,000 and localTimeBase 990,000; at local 995,000 the estimate is
     * 1,005,000, so a sale time of 1,065,000 leaves 60,000 ms.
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
        // Only type 17 rows carry a countdown. Its remaining time is recomputed on each attach; if
        // the sale time has passed the countdown is stopped, and its visibility is left as
        // convertProduct set it.
        if (holder.getItemViewType() == 17) {
            CountdownView cvCountdownViewTest = holder.getView(R.id.countdownView);
            // Adapter positions include header views, so subtracting getHeaderLayoutCount gives
            // the data index. With one header, adapter position 3 reads mData.get(2).
            long timeToTest = mData.get(holder.getAdapterPosition() - getHeaderLayoutCount()).getSaleTime() - (serverTime + (System.currentTimeMillis() - localTimeBase));
            if (timeToTest > 0) {
                cvCountdownViewTest.start(timeToTest);
            } else {
                cvCountdownViewTest.stop();
            }
        }
    }

    /**
     * Sets the rate line, name and minimum amount for both types, then branches on item type. Each
     * look is set on both sides of a condition so that recycled holders don't keep another
     * product's state.
     */
    protected void convertProduct(BaseViewHolder helper, final ComplianceInvestmentListEntity.DataBean.ProductListBean item) {
        TextView tvRatePercent = helper.getView(R.id.tv_rate_percent);
        // When isNewBie is "4", the rate reads min, "% + ", max, with the suffix and max at size
        // 14. A 14 dp red-bag icon is drawn to the right of the rate-percent view.
        if (TextUtils.equals("4", item.getIsNewBie())) {//是新手加息展示
            //利率
            helper.setText(R.id.tv_year_rate, new SpanUtil().append(AppUtils.formatAmount(item.getMinYield()))
                    .append("% + ").setFontSize(14, true).append(AppUtils.formatAmount(item.getMaxYield())).setFontSize(14, true).create());
            Drawable rightDraw = BitmapUtils.getScaledDrawable(mContext, R.drawable.icon_red_bag, DensityUtil.dp2px(mContext, 14), DensityUtil.dp2px(mContext, 14));
            // setCompoundDrawables draws with the bounds the drawable already has, so the bounds
            // are set to its minimum size first.
            rightDraw.setBounds(0, 0, rightDraw.getMinimumWidth(), rightDraw.getMinimumHeight());
            tvRatePercent.setCompoundDrawables(null, null, rightDraw, null);
        } else {
            //利率
            helper.setText(R.id.tv_year_rate, new SpanUtil().append(AppUtils.formatAmount(item.getMinYield()) + "~" + AppUtils.formatAmount(item.getMaxYield())).create());
            // The icon is cleared here because a recycled holder may still show it from a newbie
            // product.
            tvRatePercent.setCompoundDrawables(null, null, null, null);
        }
        //标题
        helper.setText(R.id.tv_product_name, item.getProductName());
        //起投金额
        helper.setText(R.id.tv_lowest_amount, AmountFormatUtils.formatDoubleCompact(item.getLowestAmount()) + "元起投");

        String tipsStart = item.getTipsStart();
        TextView tvProductTag = helper.getView(R.id.tv_product_tag);
        if (item.getItemType() == 18) {
            // For type 18, product type "2" gets one mark color and every other type gets the
            // other.
            if (TextUtils.equals("2", item.getProductType())) {
                helper.setBackgroundRes(R.id.product_mark, R.color.color_yy_mark);
            } else {
                helper.setBackgroundRes(R.id.product_mark, R.color.color_ly_mark);
            }
            // The tag shows tipsStart in red and is hidden when tipsStart is empty. The recommend
            // badge below is yellow. The period then shows remaining days in the application
            // typeface, at the product_year_rate_size dimension.
            if (!TextUtils.isEmpty(tipsStart)) {
                tvProductTag.setVisibility(View.VISIBLE);
                tvProductTag.setText(tipsStart);
                tvProductTag.setTextColor(Color.parseColor("#FC514D"));
                tvProductTag.setBackgroundResource(R.drawable.home_product_tag_red);
            } else {
                tvProductTag.setVisibility(View.GONE);
            }
            TextView tvRecommend = helper.getView(R.id.tv_recommend);
            if (item.isRecommend()) {
                tvRecommend.setVisibility(View.VISIBLE);
                tvRecommend.setTextColor(Color.parseColor("#F5A623"));
                tvRecommend.setBackgroundResource(R.drawable.home_product_tag_yellow);
            } else {
                tvRecommend.setVisibility(View.GONE);
            }
            //出借天数
            helper.setText(R.id.tv_freeze_period, new SpanUtil()
                    .append("出借天数")
                    .append(item.getRemainDays() + "")
                    .setTypeface(((CrfApplication) mContext.getApplicationContext()).typeface)
                    .setFontSize((int) mContext.getResources().getDimension(R.dimen.product_year_rate_size), false)
                    .append("天")
                    .create());
        } else {
            // For type 17, the rate's top margin is 0 dp when the tag is shown and 14 dp when it
            // is hidden, with a 15 dp left margin either way.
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
            helper.setText(R.id.tv_freeze_period, new SpanUtil().append("出借期").setForegroundColor(ContextCompat.getColor(mContext, R.color.txt_black5)).append(item.getFreezePeriod() + "天").create());
            //进度
            String fullSpeedPercent = AmountFormatUtils.formatSmart("" + MoneyUtils.multiply(MoneyUtils.divide2(item.getFinishAmount(), item.getPlanAmount(), 4), 100.0));
            // Progress is finishAmount divided by planAmount to four decimals, times 100. Example:
            // 8,500 of 10,000 gives 0.85, then 85.0, at least 80, so the number turns red. 7,000
            // of 10,000 gives 70.0 and plain text.
            if (AppUtils.parseDoubleSafe(fullSpeedPercent) >= 80.0d) {
                helper.setText(R.id.tv_invest_percent, new SpanUtil().append("已投").append(fullSpeedPercent).setForegroundColor(mContext.getResources().getColor(R.color.colorRed)).append("%").create());
            } else {
                helper.setText(R.id.tv_invest_percent, "已投" + fullSpeedPercent + "%");
            }
            //满标
            if (1 == item.getIsFull() || item.getFinishAmount() == item.getPlanAmount()) {
                ((ConstraintLayout.LayoutParams) helper.getView(R.id.tv_year_rate).getLayoutParams())
                        .setMargins(DensityUtil.dp2px(mContext, 15), DensityUtil.dp2px(mContext, 0), 0, 0);
                // Full means isFull is 1 or the finished amount equals the planned amount. It
                // overrides the tag with gray "满标", forces "已投100%", and grays the rate,
                // rate-percent, name and progress texts.
                tvProductTag.setVisibility(View.VISIBLE);
                tvProductTag.setText("满标");
                helper.setText(R.id.tv_invest_percent, "已投100%");
                tvProductTag.setTextColor(ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
                tvProductTag.setBackgroundResource(R.drawable.bg_square_product_tag_gray);
                helper.setTextColor(R.id.tv_year_rate, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
                helper.setTextColor(R.id.tv_rate_percent, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
                helper.setTextColor(R.id.tv_product_name, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
                helper.setTextColor(R.id.tv_invest_percent, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
            } else {
                // Colors are restored because a recycled holder may still carry the gray of a full
                // product. The tag shows tipsStart in yellow, with the margin rule above.
                helper.setTextColor(R.id.tv_year_rate, ContextCompat.getColor(mContext, R.color.colorRed));
                helper.setTextColor(R.id.tv_rate_percent, ContextCompat.getColor(mContext, R.color.colorRed));
                helper.setTextColor(R.id.tv_product_name, ContextCompat.getColor(mContext, R.color.colorPrimaryTitle));
                if (!TextUtils.isEmpty(tipsStart)) {
                    yearRateParams.setMargins(DensityUtil.dp2px(mContext, 15), DensityUtil.dp2px(mContext, 0), 0, 0);
                    tvProductTag.setVisibility(View.VISIBLE);
                    tvProductTag.setBackgroundResource(R.drawable.bg_square_product_tag_yellow);
                    tvProductTag.setTextColor(Color.parseColor("#FFA700"));
                    helper.setText(R.id.tv_product_tag, tipsStart);
                } else {
                    tvProductTag.setVisibility(View.GONE);
                    yearRateParams.setMargins(DensityUtil.dp2px(mContext, 15), DensityUtil.dp2px(mContext, 14), 0, 0);
                }
            }

            // Only product type "3" shows the progress text.
            if (TextUtils.equals("3", item.getProductType())) {
                helper.getView(R.id.tv_invest_percent).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_invest_percent).setVisibility(View.GONE);
            }
            final CountdownView cvCountdownViewTest = helper.getView(R.id.countdownView);
            DynamicConfig.Builder countDownBuilder = new DynamicConfig.Builder();
            countDownBuilder.setSuffixHour(":").setSuffixMinute(":");
            cvCountdownViewTest.dynamicShow(countDownBuilder.build());

            // A sale time already passed hides the countdown, which otherwise runs with ":" after
            // hours and minutes. The end listener hides it when it reaches zero.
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
