/*
 * Binds home-page product rows in two layouts, chosen by item type, and runs a countdown to sale
 * start on rows outside type 18. convert casts each item and hands it to bindProduct. bindProduct
 * fills the rate, name, minimum amount and period, then branches on item type. Type 18 rows fit
 * the name width around an optional tag and recommend badge. All other rows show a sold
 * percentage, a gray full-sale style and the countdown. Countdowns compare each bean's sale time
 * with a server clock estimated from serverTime and syncTime, which setServerTime updates and both
 * bindProduct and onViewAttachedToWindow read.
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

public class HomeOldProductAdapter extends BaseMultiItemQuickAdapter {
    private long serverTime = System.currentTimeMillis();

    private long syncTime = serverTime;

    public HomeOldProductAdapter(List data) {
        super(data);
        // Items reporting type 18 inflate the new layout and 17 the old one;
        // onViewAttachedToWindow handles the countdown only for type 17 rows.
        addItemType(18, R.layout.item_home_investment_list_new);
        addItemType(17, R.layout.item_home_investment_list_old);
    }

    /**
     * Pairs the server clock with the local clock at the moment of this call. Countdowns estimate
     * server time as serverTime plus the local time elapsed since then. Until this is called,
     * both hold the local time at construction.
     */
    public void setServerTime(long serverTime){
        this.serverTime = serverTime;
        syncTime = System.currentTimeMillis();
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        // Restarts the countdown each time a type 17 row comes back on screen, recomputing the
        // remainder from the current clock. Example: serverTime 1,000,000 synced at local time
        // 5,000, with local time now 8,000, gives an estimated server time of 1,003,000; a sale
        // time of 1,060,000 then leaves 57,000 ms.
        if (holder.getItemViewType() == 17){
            CountdownView cdv = holder.getView(R.id.countdownView);
            // The data index is the adapter position minus one. The divider check in bindProduct
            // uses the same offset, treating position mData.size() as the last item.
            long left = ((HomeEntity.DataBean.HomeProductBean)getData().get(holder.getAdapterPosition()-1)).getSaleTime() - (serverTime + (System.currentTimeMillis() - syncTime));
            if (left > 0) {
                cdv.start( left);
            } else {
                cdv.stop();
             }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper,Object obj) {

            // Every item is cast to HomeProductBean, so the list must hold only that type.
            HomeEntity.DataBean.HomeProductBean homeProductBean = (HomeEntity.DataBean.HomeProductBean) obj;
            bindProduct(helper,homeProductBean);

    }
    protected void bindProduct(BaseViewHolder holder, HomeEntity.DataBean.HomeProductBean bean) {
        // Width budget for the product name on type 18 rows: 190dp, less 50dp for a shown tag and
        // 20dp for a recommend badge, so 120dp when both show.
        int textmaxwidth = DensityUtil.dp2px(mContext,190);
        TextView tv_rate_percent = holder.getView(R.id.tv_rate_percent);
        // When getIsNewBie() is "4", the rate shows min yield and max yield joined by "% + ", with
        // a red-bag icon. Any other value shows a "min~max" range, such as "8~12".
        if(TextUtils.equals("4", bean.getIsNewBie())){
            holder.setText(R.id.tv_year_rate, new SpanUtil()
                    .append((CharSequence) bean.getMinYield())
                    .append((CharSequence) "% + ")
                    .setFontSize(14, true)
                    .append((CharSequence) bean.getMaxYield())
                    .setFontSize(14, true)
                    .create());
            Drawable drawable = BitmapUtils.getScaledDrawable(mContext,R.drawable.icon_red_bag, DensityUtil.dp2px(mContext,14), DensityUtil.dp2px(mContext,14));
            // setCompoundDrawables draws the drawable at whatever bounds it already has, so they
            // are set to its minimum size first; with empty bounds the icon would not appear.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv_rate_percent.setCompoundDrawables(null,null,drawable,null);

        }else {
            holder.setText(R.id.tv_year_rate, bean.getMinYield()+"~"+bean.getMaxYield());
            // Cleared explicitly because a recycled holder may still carry the icon from a
            // previous row.
            tv_rate_percent.setCompoundDrawables(null,null,null,null);
        }

        // The last item sits at position mData.size(), so only its divider is hidden; every other
        // row sets it visible again, because views are recycled.
        if (holder.getAdapterPosition() == mData.size()) holder.getView(R.id.item_divider).setVisibility(View.INVISIBLE);
         else holder.getView(R.id.item_divider).setVisibility(View.VISIBLE);

        holder.setText(R.id.tv_product_name, bean.getProductName());
        // The lowest amount goes through parseDoubleSafe and is cast to long, which drops any
        // fraction, so 1000.9 is shown as 1000.
        holder.setText(R.id.tv_lowest_amount, AmountFormatUtils.formatLongWithSeparators((long) AppUtils.parseDoubleSafe(bean.getLowestAmount())) + "元起投");
        String tipsText = bean.getTipsStart();
        TextView tv_product_tag = holder.getView(R.id.tv_product_tag);
        if (bean.getItemType() == 18){//新标
            if (!TextUtils.isEmpty(tipsText)){
                tv_product_tag.setVisibility(View.VISIBLE);
                tv_product_tag.setText(tipsText);

                textmaxwidth -= DensityUtil.dp2px(mContext,50);
            }else{
                tv_product_tag.setVisibility(View.GONE);
            }
            TextView tv_recommend = holder.getView(R.id.tv_recommend);
            if (bean.isRecommend()){
                textmaxwidth -= DensityUtil.dp2px(mContext,20);
                tv_recommend.setVisibility(View.VISIBLE);
            }else{
                tv_recommend.setVisibility(View.GONE);
            }

            holder.setText(R.id.tv_freeze_period,"出借天数" + bean.getRemainDays() + "天");
            if (textmaxwidth > 0){
                EllipsisTextView tv_product_name = holder.getView(R.id.tv_product_name);
                tv_product_name.setMaxWidthForEllipsis(textmaxwidth);
            }

        }else{//老标
            // Top margin of the rate line is 0 when a tag is shown and 14dp when it is hidden; the
            // left margin stays 15dp. The params object is changed in place and set again in the
            // branches below.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams ) holder.getView(R.id.tv_year_rate).getLayoutParams();
            if (!TextUtils.isEmpty(tipsText)){
                params.setMargins(DensityUtil.dp2px(mContext,15),DensityUtil.dp2px(mContext,0),0,0);
                tv_product_tag.setVisibility(View.VISIBLE);
                tv_product_tag.setText(tipsText);
            }else{
                tv_product_tag.setVisibility(View.GONE);
                params.setMargins(DensityUtil.dp2px(mContext,15),DensityUtil.dp2px(mContext,14),0,0);
            }

            holder.setText(R.id.tv_freeze_period,"出借期" + bean.getFreezePeriod() + "天");


            // Percent sold is finished over planned, via divide2 given 4, times 100. Example:
            // 4,500 of 5,000 gives 0.9, then 90, which is shown in red below because it is at
            // least 80.
            String amount = "" + MoneyUtils.multiply2(MoneyUtils.divide2(AppUtils.parseDoubleSafe(bean.getFinishAmount()), AppUtils.parseDoubleSafe(bean.getPlanAmount()), 4), 100);

                    amount = AmountFormatUtils.formatSmart(amount);
                if (AppUtils.parseDoubleSafe(amount) >= 80)
                    holder.setText(R.id.tv_invest_percent, new SpanUtil()
                            .append((CharSequence) "已投")
                            .append((CharSequence) amount)
                            .setForegroundColor(mContext.getResources().getColor(R.color.colorRed))
                            .append((CharSequence) "%")
                            .create());
                else
                    holder.setText(R.id.tv_invest_percent, "已投" + amount + "%");

                // A row counts as full when the flag is "1" or when finished equals planned
                // exactly as doubles. This overrides the tag and percentage set above with a gray
                // "满标" tag, "已投100%" and gray text.
                if (TextUtils.equals("1",bean.getIsFull()) || (AppUtils.parseDoubleSafe(bean.getFinishAmount()) == AppUtils.parseDoubleSafe(bean.getPlanAmount()))){
                    params.setMargins(DensityUtil.dp2px(mContext,15),DensityUtil.dp2px(mContext,0),0,0);
                    tv_product_tag.setVisibility(View.VISIBLE);
                    tv_product_tag.setText("满标");
                    holder.setText(R.id.tv_invest_percent, "已投100%");
                    tv_product_tag.setTextColor(ContextCompat.getColor(mContext,R.color.colorSubtitleLight));
                    tv_product_tag.setBackgroundResource(R.drawable.bg_product_tag_gray);
                    holder.setTextColor(R.id.tv_year_rate, ContextCompat.getColor(mContext,R.color.colorSubtitleLight));
                    holder.setTextColor(R.id.tv_rate_percent, ContextCompat.getColor(mContext,R.color.colorSubtitleLight));
                    holder.setTextColor(R.id.tv_product_name, ContextCompat.getColor(mContext,R.color.colorSubtitleLight));
                    holder.setTextColor(R.id.tv_invest_percent, ContextCompat.getColor(mContext,R.color.colorSubtitleLight));
                }else {
                    // Not full: the red rate and normal name colors are restored, since a recycled
                    // holder may still carry gray from a full row.
                    holder.setTextColor(R.id.tv_year_rate, ContextCompat.getColor(mContext,R.color.colorRed));
                    holder.setTextColor(R.id.tv_rate_percent, ContextCompat.getColor(mContext,R.color.colorRed));
                    holder.setTextColor(R.id.tv_product_name, ContextCompat.getColor(mContext,R.color.colorPrimaryTitle));
                    if (!TextUtils.isEmpty(tipsText)){
                        params.setMargins(DensityUtil.dp2px(mContext,15),DensityUtil.dp2px(mContext,0),0,0);
                        tv_product_tag.setVisibility(View.VISIBLE);
                        tv_product_tag.setBackgroundResource(R.drawable.bg_product_tag_yellow);
                        tv_product_tag.setTextColor(Color.parseColor("#FFA700"));
                        holder.setText(R.id.tv_product_tag, tipsText);
                    }else{
                        tv_product_tag.setVisibility(View.GONE);
                        params.setMargins(DensityUtil.dp2px(mContext,15),DensityUtil.dp2px(mContext,14),0,0);
                    }
                }

                // Only product type "3" shows the sold percentage and its divider.
                if (TextUtils.equals("3",bean.getProductType())){
                    holder.getView(R.id.small_divider_end).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_invest_percent).setVisibility(View.VISIBLE);
                }else{
                    holder.getView(R.id.small_divider_end).setVisibility(View.GONE);
                    holder.getView(R.id.tv_invest_percent).setVisibility(View.GONE);
                }

                final CountdownView cdv = holder.getView(R.id.countdownView);
                // Hours and minutes are each followed by ":", so the countdown reads like a clock.
                cn.iwgang.countdownview.DynamicConfig.Builder countdownDynamicConfig = new cn.iwgang.countdownview.DynamicConfig.Builder();
                countdownDynamicConfig.setSuffixHour(":").setSuffixMinute(":");
                cdv.dynamicShow(countdownDynamicConfig.build());

                // Uses the same server-time estimate as onViewAttachedToWindow. A sale that has
                // already started hides the countdown instead of showing zero.
                long left = bean.getSaleTime() - (serverTime + (System.currentTimeMillis() - syncTime));
                if(left <= 0){
                    cdv.setVisibility(View.GONE);
                } else {
                    cdv.setVisibility(View.VISIBLE);
                    cdv.start( left);
                }
                // Hides the view when the countdown ends while the row is on screen. Each bind
                // replaces the listener, which captures this holder's view.
                cdv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        cdv.setVisibility(View.GONE);
                    }
                });

            }

    }

}
