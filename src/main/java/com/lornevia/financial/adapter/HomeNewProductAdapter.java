/*
 * Lists home products in two row layouts chosen by item type, 18 and 17, and keeps sale countdowns
 * in step with a server clock. setServerTime records the server time together with the local time
 * it arrived. bindProduct and onViewAttachedToWindow use that pair to estimate the current server
 * time and compute the milliseconds left before a product's sale time. Type 18 rows get tags, a
 * recommend marker and a width budget for the name. Other rows get tags, a progress percentage,
 * full-state styling and a countdown. Both places treat adapter positions as one ahead of list
 * indexes.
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
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.BitmapUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.MoneyUtils;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.widget.EllipsisTextView;

import java.util.List;

public class HomeNewProductAdapter extends BaseMultiItemQuickAdapter<HomeEntity.DataBean.HomeProductBean, BaseViewHolder> {

    /**
     * Until setServerTime is called, both fields hold the construction time, so the estimated
     * server time equals the local clock.
     */
    private long serverTime = System.currentTimeMillis();
    private long localTimeBase = serverTime;  //  接口返回时的当前毫秒数

    public HomeNewProductAdapter(List data) {
        super(data);
        addItemType(18, R.layout.item_home_investment_list_new);
        addItemType(17, R.layout.item_home_investment_list_old);
    }

    /**
     * Example: the server reports 1,000,000 ms while the local clock reads 500,000. A later local
     * reading of 503,000 then gives an estimated server time of 1,000,000 + 503,000 − 500,000 =
     * 1,003,000.
     */
    public void setServerTime(long time) {
        serverTime = time;
        localTimeBase = System.currentTimeMillis();
    }

    /**
     * Restarts the countdown when a type 17 row comes back on screen, using the same
     * remaining-time formula as bindProduct. If the sale time is already reached, the view is
     * stopped instead. Only type 17 is checked here, while bindProduct sets up a countdown for
     * every type other than 18.
     */
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 处于可见窗口时，表明这个item将要显示在屏幕上，重新启动动画
        if (holder.getItemViewType() == 17) {
            CountdownView countdownTv = holder.getView(R.id.countdownView);
            // Position minus one is the list index. For example, an estimated server time of
            // 1,003,000 and a sale time of 1,010,000 leave 7,000 ms.
            long left = mData.get(holder.getAdapterPosition()-1).getSaleTime() - (serverTime + System.currentTimeMillis() - localTimeBase);
            if (left > 0) {
                countdownTv.start(left);
            } else {
                countdownTv.stop();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeEntity.DataBean.HomeProductBean item) {
        bindProduct(helper, item);
    }

    protected void bindProduct(BaseViewHolder helper, HomeEntity.DataBean.HomeProductBean item) {
        // Width budget for the product name in pixels. It starts at 190dp and is reduced below for
        // a tag and for a recommend marker.
        int maxWidth = DensityUtil.dp2px(mContext, 190f);

        // Hides the divider on the row whose position equals the list size, which is the last
        // product given the one-ahead positions.
        if (helper.getAdapterPosition() == mData.size()) {
            helper.getView(R.id.item_divider).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.item_divider).setVisibility(View.VISIBLE);
        }

        TextView tvRatePercent = helper.getView(R.id.tv_rate_percent);
        // An isNewBie of "4" renders min and max joined by "% + " and puts the icon_red_bag
        // drawable after the percent sign. Any other value shows min~max and clears the drawable,
        // which a recycled row could otherwise keep.
        if (TextUtils.equals("4", item.getIsNewBie())) {
            helper.setText(R.id.tv_year_rate, new SpanUtil()
                    .append(item.getMinYield())
                    .append("% + ").setFontSize(14, true)
                    .append(item.getMaxYield())
                    .setFontSize(14, true)
                    .create());

            Drawable drawable2 = BitmapUtils.getScaledDrawable(mContext, R.drawable.icon_red_bag, DensityUtil.dp2px(mContext, 14f), DensityUtil.dp2px(mContext, 14f));

            // setCompoundDrawables uses the drawable's bounds as its drawn size, so the scaled
            // drawable's minimum size is set as its bounds first.
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tvRatePercent.setCompoundDrawables(null, null, drawable2, null);
        } else {
            helper.setText(R.id.tv_year_rate, item.getMinYield() + "~" + item.getMaxYield());
            tvRatePercent.setCompoundDrawables(null, null, null, null);
        }

        // The background colors and the name are reset on every bind; later branches may override
        // the name color.
        helper.setBackgroundColor(R.id.constraintLayout, mContext.getResources().getColor(android.R.color.transparent));
        helper.setBackgroundColor(R.id.center_divider, Color.parseColor("#FCE0D0"));
        helper.setTextColor(R.id.tv_product_name, ContextCompat.getColor(mContext, R.color.colorRed));
        helper.setText(R.id.tv_product_name, item.getProductName());
        // The amount is parsed, cast to long (dropping any fraction) and formatted, then followed
        // by 元起投.
        helper.setText(R.id.tv_lowest_amount, new SpanUtil().append("" + AmountFormatUtils.formatLongWithSeparators((long) AppUtils.parseDoubleSafe(item.getLowestAmount())))
                .setForegroundColor(mContext.getResources().getColor(R.color.colorRed))
                .append("元起投")
                .create());

        String strLeft = item.getTipsStart();

        TextView tvProductTag = helper.getView(R.id.tv_product_tag);
        // For type 18, a non-empty tipsStart shows the tag, orange when isNewBie is "1" and yellow
        // otherwise, and takes 50dp from the name budget. A recommend flag takes another 20dp, so
        // with both the budget shrinks from 190dp to 120dp.
        if (item.getItemType() == 18) {
            if (!TextUtils.isEmpty(strLeft)) {
                tvProductTag.setVisibility(View.VISIBLE);
                tvProductTag.setText(strLeft);
                if (TextUtils.equals("1", item.getIsNewBie())) {
                    tvProductTag.setTextColor(Color.parseColor("#FA844A"));
                    tvProductTag.setBackgroundResource(R.drawable.bg_product_tag_orange);
                } else {
                    tvProductTag.setTextColor(Color.parseColor("#FFA700"));
                    tvProductTag.setBackgroundResource(R.drawable.bg_product_tag_yellow);
                }
                // 给名称留出足够值
                maxWidth -= DensityUtil.dp2px(mContext, 50f);
            } else {
                tvProductTag.setVisibility(View.GONE);
            }


            TextView mTvRecommend = helper.getView(R.id.tv_recommend);
            if (item.isRecommend()) {
                // 推荐标签宽度20
                maxWidth -= DensityUtil.dp2px(mContext, 20f);
                mTvRecommend.setVisibility(View.VISIBLE);
            }else {
                mTvRecommend.setVisibility(View.GONE);
            }


            helper.setText(R.id.tv_freeze_period, new SpanUtil()
                    .append("出借天数")
                    .append("" + item.getRemainDays())
                    .setForegroundColor(mContext.getResources().getColor(R.color.colorRed))
                    .append("天")
                    .create());

            // The budget is passed to setMaxWidthForEllipsis on the name view, but only while it
            // is positive.
            if (maxWidth > 0) {
                EllipsisTextView mTvProductName = helper.getView(R.id.tv_product_name);
                mTvProductName.setMaxWidthForEllipsis(maxWidth);
            }

        } else {
            // For other types, the rate's top margin is 0 when a tag is shown and 14dp when it is
            // not, with 15dp on the left either way.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) helper.getView(R.id.tv_year_rate).getLayoutParams();
            if (!TextUtils.isEmpty(strLeft)) {
                params.setMargins(DensityUtil.dp2px(mContext, 15f), DensityUtil.dp2px(mContext, 0f), 0, 0);
                tvProductTag.setVisibility(View.VISIBLE);
                tvProductTag.setText(strLeft);
            } else {
                tvProductTag.setVisibility(View.GONE);
                params.setMargins(DensityUtil.dp2px(mContext, 15f), DensityUtil.dp2px(mContext, 14f), 0, 0);
            }

            helper.setText(R.id.tv_freeze_period, new SpanUtil()
                    .append("出借期")
                    .append(item.getFreezePeriod())
                    .setForegroundColor(mContext.getResources().getColor(R.color.colorRed))
                    .append("天")
                    .create());

            // Percent invested is the finished amount divided by the planned amount, times 100.
            // For example, 2,500 of 10,000 gives 0.25, then 25.
            double loadingPercent = MoneyUtils.multiply2(MoneyUtils.divide2(AppUtils.parseDoubleSafe(item.getFinishAmount()), AppUtils.parseDoubleSafe(item.getPlanAmount()), 4), 100.0);
            String percent = AmountFormatUtils.formatSmart(loadingPercent + "");
            helper.setText(R.id.tv_invest_percent, new SpanUtil()
                    .append("已投")
                    .append(percent)
                    .setForegroundColor(mContext.getResources().getColor(R.color.colorRed))
                    .append("%")
                    .create());

            // A row counts as full when isFull is "1" or the parsed finished and planned amounts
            // are exactly equal. This block runs after the tag setup above and overrides it with a
            // gray 满标 tag, a zero top margin, 已投100% and gray text across the row. Otherwise the
            // rate, percent sign and name return to red, and the tag is redrawn yellow from
            // tipsStart.
            if (TextUtils.equals("1", item.getIsFull()) || AppUtils.parseDoubleSafe(item.getFinishAmount()) == AppUtils.parseDoubleSafe(item.getPlanAmount())) {
                params.setMargins(DensityUtil.dp2px(mContext, 15f), DensityUtil.dp2px(mContext, 0f), 0, 0);
                tvProductTag.setVisibility(View.VISIBLE);
                tvProductTag.setBackgroundResource(R.drawable.bg_product_tag_gray);
                tvProductTag.setText("满标");
                helper.setText(R.id.tv_invest_percent, "已投100%");
                tvProductTag.setTextColor(ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
                helper.setTextColor(R.id.tv_year_rate, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
                helper.setTextColor(R.id.tv_rate_percent, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
                helper.setTextColor(R.id.tv_product_name, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
                helper.setTextColor(R.id.tv_lowest_amount, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
                helper.setTextColor(R.id.tv_freeze_period, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
                helper.setTextColor(R.id.tv_invest_percent, ContextCompat.getColor(mContext, R.color.colorSubtitleLight));
            } else {
                helper.setTextColor(R.id.tv_year_rate, ContextCompat.getColor(mContext, R.color.colorRed));
                helper.setTextColor(R.id.tv_rate_percent, ContextCompat.getColor(mContext, R.color.colorRed));
                helper.setTextColor(R.id.tv_product_name, ContextCompat.getColor(mContext, R.color.colorRed));

                if (!TextUtils.isEmpty(strLeft)) {
                    params.setMargins(DensityUtil.dp2px(mContext, 15f), DensityUtil.dp2px(mContext, 0f), 0, 0);
                    tvProductTag.setVisibility(View.VISIBLE);
                    tvProductTag.setBackgroundResource(R.drawable.bg_product_tag_yellow);
                    tvProductTag.setTextColor(Color.parseColor("#FFA700"));
                    helper.setText(R.id.tv_product_tag, strLeft);
                } else {
                    tvProductTag.setVisibility(View.GONE);
                    params.setMargins(DensityUtil.dp2px(mContext, 15f), DensityUtil.dp2px(mContext, 14f), 0, 0);
                }
            }

            // The progress text and its divider appear only when productType is "3".
            if (TextUtils.equals("3", item.getProductType())) {
                helper.getView(R.id.small_divider_end).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_invest_percent).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.small_divider_end).setVisibility(View.GONE);
                helper.getView(R.id.tv_invest_percent).setVisibility(View.GONE);
            }

            final CountdownView countdown = helper.getView(R.id.countdownView);
            // The countdown shows hours and minutes with a colon after each.
            DynamicConfig.Builder style = new DynamicConfig.Builder();
            style.setSuffixHour(":").setSuffixMinute(":");
            countdown.dynamicShow(style.build());

            // Uses the same formula as onViewAttachedToWindow. A non-positive result hides the
            // countdown; otherwise it starts from the remaining milliseconds.
            long left = item.getSaleTime() - (serverTime + System.currentTimeMillis() - localTimeBase);
            if (left <= 0) {
                countdown.setVisibility(View.GONE);
            } else {
                countdown.setVisibility(View.VISIBLE);
                countdown.start(left);
            }
            // When the countdown reaches zero it hides itself, and a later bind shows it again
            // only if time remains.
            countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    countdown.setVisibility(View.GONE);
                }
            });
        }
    }

}
