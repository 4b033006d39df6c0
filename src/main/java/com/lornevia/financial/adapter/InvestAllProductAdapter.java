/*
 * Binds the invest page's flat product list, where each bean is a header (type 17), a product row
 * (type 19) or a footer (type 18) that expands or collapses finished products. Product rows show
 * the rate, minimum amount, period and sold percentage, plus a tag or a full-sale style. They also
 * show a countdown to sale start, estimated from serverTime and syncTime as set by setServerTime.
 * Countdowns start on bind and on reattach, and stop on detach. For a product row, the choice of
 * divider depends on the next item in mData, and largeDividerEnabled switches the gap before a
 * header to a large divider.
 */
package com.lornevia.financial.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.InvestProductEntity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.MoneyUtils;

import java.util.List;

public class InvestAllProductAdapter extends BaseMultiItemQuickAdapter {

    private long serverTime = System.currentTimeMillis();

    private long syncTime = serverTime;

    /**
     * When true, a product row followed by a header shows the large divider instead of the small
     * one. The flag is read on each bind, so a change appears only after rows are bound again.
     */
    private boolean largeDividerEnabled = false;

    public InvestAllProductAdapter(List data) {
        super(data);
        addItemType(17, R.layout.item_invest_all_header);
        addItemType(19, R.layout.item_invest_product);
        addItemType(18, R.layout.item_invest_all_footer);

    }

    /**
     * Countdowns estimate server time as serverTime plus the local time elapsed since this call.
     * Until it is made, local time stands in for server time.
     */
    public void setServerTime(long serverTime){
        this.serverTime = serverTime;
        syncTime = System.currentTimeMillis();
    }

    public void setLargeDividerEnabled(boolean largeDividerEnabled) {
        this.largeDividerEnabled = largeDividerEnabled;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reattached product rows restart the countdown from the current clock estimate, or stop
        // it once the sale has started. Here the adapter position is used directly as the data
        // index.
        if (holder.getItemViewType() == 19) {
            CountdownView cdv = holder.getView(R.id.countdownView);
            long left = ((InvestProductEntity.DataBean.LsProductTypeBean.LsProductBean) getData().get(holder.getAdapterPosition())).getSaleTime()
                    - (serverTime + (System.currentTimeMillis() - syncTime));
            if (left > 0) {
                cdv.start(left);
            } else {
                cdv.stop();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((BaseViewHolder) holder);
    }

    /**
     * Public so that callers can stop a holder's countdown directly; it also runs the base class's
     * detach handling.
     */
    public void detachHolder(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getItemViewType() == 19) {
            CountdownView cdv = holder.getView(R.id.countdownView);
            cdv.stop();
        }
    }


    @Override
    protected void convert(BaseViewHolder helper,Object obj) {

        InvestProductEntity.DataBean.LsProductTypeBean.LsProductBean product = (InvestProductEntity.DataBean.LsProductTypeBean.LsProductBean) obj;
        bindProduct(helper,product);

    }
    protected void bindProduct(BaseViewHolder holder, InvestProductEntity.DataBean.LsProductTypeBean.LsProductBean bean) {
        switch (holder.getItemViewType()) {
            case 17:
                holder.setText(R.id.tv_invest_header, bean.getHeaderText());
                break;
            case 18:
                // Registers the footer as a child click target, so the adapter's item-child click
                // listener receives taps on it. The expand state itself lives in the bean and is
                // read below.
                holder.addOnClickListener(R.id.ll_footer);

                // An expanded footer shows an up arrow and the collapse text, with no empty-list
                // tip. A collapsed footer shows a down arrow and, when isAllSaleOut() is true,
                // shows the tip and its divider in place of the top divider.
                if (bean.isFooterExpand()) {
                    holder.setImageResource(R.id.iv_arrow, R.drawable.ic_product_arrow_up);
                    holder.setText(R.id.tv_product_footer,mContext.getString(R.string.pack_up_the_finished_products));
                    holder.getView(R.id.tv_no_product_tips).setVisibility(View.GONE);
                    holder.getView(R.id.divider_no_product).setVisibility(View.GONE);
                    holder.getView(R.id.divider_top).setVisibility(View.VISIBLE);
                } else {
                    holder.setImageResource(R.id.iv_arrow, R.drawable.ic_product_arrow_down);
                    holder.setText(R.id.tv_product_footer,mContext.getString(R.string.view_the_finished_products));
                    if (bean.isAllSaleOut()){
                        holder.getView(R.id.tv_no_product_tips).setVisibility(View.VISIBLE);
                        holder.getView(R.id.divider_no_product).setVisibility(View.VISIBLE);
                        holder.getView(R.id.divider_top).setVisibility(View.GONE);
                    }else {
                        holder.getView(R.id.tv_no_product_tips).setVisibility(View.GONE);
                        holder.getView(R.id.divider_no_product).setVisibility(View.GONE);
                        holder.getView(R.id.divider_top).setVisibility(View.VISIBLE);
                    }
                }

                // Whether the footer block shows at all is a separate flag from its expand state.
                if (bean.isShowFooter())
                    holder.getView(R.id.ll_footer).setVisibility(View.VISIBLE);
                else
                    holder.getView(R.id.ll_footer).setVisibility(View.GONE);

                // The last item hides its bottom divider; since positions match data indexes here,
                // the last item is at mData.size() - 1.
                if (holder.getAdapterPosition() == mData.size()-1)
                    holder.getView(R.id.divider).setVisibility(View.GONE);
                else
                    holder.getView(R.id.divider).setVisibility(View.VISIBLE);
                break;
            case 19:
                final CountdownView cdv = holder.getView(R.id.countdownView);
                cn.iwgang.countdownview.DynamicConfig.Builder countdownDynamicConfig = new cn.iwgang.countdownview.DynamicConfig.Builder();
                countdownDynamicConfig.setSuffixHour(":").setSuffixMinute(":");
                cdv.dynamicShow(countdownDynamicConfig.build());

                // Time left until sale start is the sale time minus (serverTime plus local time
                // elapsed since syncTime). Example: serverTime 2,000,000 synced at local time
                // 10,000, with local time now 12,500, and a sale time of 2,030,000, gives 27,500
                // ms.
                long left = bean.getSaleTime() - (serverTime + (System.currentTimeMillis() - syncTime));
                if (left <= 0) {
                    cdv.setVisibility(View.GONE);
                } else {
                    cdv.setVisibility(View.VISIBLE);
                    cdv.start(left);
                }
                // Hides the countdown when it ends while visible; each bind replaces this
                // listener.
                cdv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        cdv.setVisibility(View.GONE);
                    }
                });

                // The sold percentage is finished over planned, via divide2 given 4, times 100,
                // then passed to formatSmart. For example, 800 of 1,000 gives 80 before
                // formatting.
                holder.setText(R.id.tv_year_rate, AppUtils.formatAmount(bean.getYInterestRate()) )
                        .setText(R.id.tv_product_name, bean.getProductName() )
                        .setText(R.id.tv_lowest_amount, AmountFormatUtils.formatMoney(bean.getLowestAmount()))
                        .setText(R.id.tv_freeze_period,bean.getFreezePeriod() + "" )
                        .setText(R.id.tv_invest_percent, AmountFormatUtils.formatSmart(MoneyUtils.multiply2(MoneyUtils.divide2(bean.getFinishAmount(), bean.getPlanAmount(), 4), 100) + "") + '%');
                // Only product type "3" at 80 or more colors the percentage red, and the value is
                // recomputed here rather than parsed from the text. A result of 79.99 stays gray.
                if (TextUtils.equals("3",bean.getProductType()) &&MoneyUtils.multiply2(MoneyUtils.divide2(bean.getFinishAmount(),bean.getPlanAmount(),4),100)>=80)
                    holder.setTextColor(R.id.tv_invest_percent,ContextCompat.getColor(mContext,R.color.colorRed));
                else
                    holder.setTextColor(R.id.tv_invest_percent,ContextCompat.getColor(mContext,R.color.colorSubtitleLight));
                String tipsText = bean.getTipsStart();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams ) holder.getView(R.id.ll_product_content).getLayoutParams();
                TextView tv_product_tag = holder.getView(R.id.tv_product_tag);
                // Only type "3" shows the percentage block. A null product type throws
                // NullPointerException in this string switch, and any other value leaves the block
                // as a previous bind left it.
                switch (bean.getProductType()) {
                    case "1":
                        holder.setVisible(R.id.ll_invest_percent, false);
                        break;
                    case "2":
                        holder.setVisible(R.id.ll_invest_percent, false);
                        break;
                    case "3":
                        holder.setVisible(R.id.ll_invest_percent, true);
                        break;
                }

                // isFull is an int here, and 1 means full. Full rows get a gray "满标" tag, a "100%"
                // percentage and gray text, with an 18dp bottom margin and no top margin.
                if (bean.getIsFull() == 1) {
                    params.setMargins(0,0,0,DensityUtil.dp2px(mContext,18));
                    tv_product_tag.setVisibility(View.VISIBLE);
                    tv_product_tag.setText("满标");
                    holder.setText(R.id.tv_invest_percent, "100%");
                    tv_product_tag.setTextColor(ContextCompat.getColor(mContext,R.color.colorSubtitleLight));
                    tv_product_tag.setBackgroundResource(R.drawable.bg_product_tag_gray);
                    holder.setTextColor(R.id.tv_year_rate, ContextCompat.getColor(mContext,R.color.colorSubtitleLight));
                    holder.setTextColor(R.id.tv_rate_percent, ContextCompat.getColor(mContext,R.color.colorSubtitleLight));
                    holder.setTextColor(R.id.tv_product_name, ContextCompat.getColor(mContext,R.color.colorSubtitleLight));
                    holder.setTextColor(R.id.tv_invest_percent, ContextCompat.getColor(mContext,R.color.colorSubtitleLight));

                } else {
                    // Not full: the red rate and default name color are restored in case a full
                    // row left gray on this recycled holder. The percentage color set above is
                    // kept.
                    holder.setTextColor(R.id.tv_year_rate, ContextCompat.getColor(mContext,R.color.colorRed));
                    holder.setTextColor(R.id.tv_rate_percent, ContextCompat.getColor(mContext,R.color.colorRed));
                    holder.setTextColor(R.id.tv_product_name, ContextCompat.getColor(mContext,R.color.colorPrimaryTitle));
                    if (!TextUtils.isEmpty(tipsText)){
                        params.setMargins(0,0,0,DensityUtil.dp2px(mContext,18));
                        tv_product_tag.setVisibility(View.VISIBLE);
                        // Tag colors depend on product type: orange for "1", purple for "2" and
                        // yellow for "3". Any other type keeps the previous background and text
                        // color.
                        switch (bean.getProductType()) {
                            case "1":
                                tv_product_tag.setBackgroundResource(R.drawable.bg_product_tag_orange);
                                tv_product_tag.setTextColor(Color.parseColor("#FA844A"));
                                break;
                            case "2":
                                tv_product_tag.setBackgroundResource(R.drawable.bg_product_tag_purple);
                                tv_product_tag.setTextColor(Color.parseColor("#A88AE5"));
                                break;
                            case "3":
                                tv_product_tag.setBackgroundResource(R.drawable.bg_product_tag_yellow);
                                tv_product_tag.setTextColor(Color.parseColor("#FFA700"));
                                break;
                        }
                        holder.setText(R.id.tv_product_tag, tipsText);
                    }else{
                        tv_product_tag.setVisibility(View.GONE);
                        // Without a tag, the content block gets a 12dp top margin in addition to
                        // the 18dp bottom margin.
                        params.setMargins(0,DensityUtil.dp2px(mContext,12),0,DensityUtil.dp2px(mContext,18));
                    }
                }

                // The small divider is hidden when the next item is a footer; the bounds check
                // stops the last row from reading past the end of the list.
                if (holder.getAdapterPosition()+1 < mData.size() && ((InvestProductEntity.DataBean.LsProductTypeBean.LsProductBean) mData.get(holder.getAdapterPosition()+1)).isFooter()){
                    holder.getView(R.id.divider).setVisibility(View.GONE);
                }else
                    holder.getView(R.id.divider).setVisibility(View.VISIBLE);

                // When enabled, this block decides the small divider by itself: a row followed by
                // a header gets only the large divider, and every other row gets the small
                // divider, including a row before a footer.
                if (largeDividerEnabled) {
                    if (holder.getAdapterPosition() + 1 < mData.size() && ((InvestProductEntity.DataBean.LsProductTypeBean.LsProductBean) mData.get(holder.getAdapterPosition() + 1)).isHeader()) {
                        holder.getView(R.id.large_divider).setVisibility(View.VISIBLE);
                        holder.getView(R.id.divider).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.large_divider).setVisibility(View.GONE);
                        holder.getView(R.id.divider).setVisibility(View.VISIBLE);
                    }
                } else
                    holder.getView(R.id.large_divider).setVisibility(View.GONE);
                break;
        }
}
    }
