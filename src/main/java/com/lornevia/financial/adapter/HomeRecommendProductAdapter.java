/*
 * Binds home-page recommended products into a single layout, applying the application's shared
 * typeface to the number views on every bind. convert casts each item to HomeProductBean and
 * passes it to bindProduct. bindProduct sets the rate text with an optional icon, the name and the
 * minimum amount. It then shows the tag, recommend badge and remaining days only for items of type
 * 18, and clears them for any other type.
 */
package com.lornevia.financial.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.app.CrfApplication;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.BitmapUtils;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.SpanUtil;

import java.util.List;

public class HomeRecommendProductAdapter extends BaseQuickAdapter {

    /**
     * Used only to reach the application object for its typeface; drawable loading uses the base
     * adapter's mContext.
     */
    private Context context;

    public HomeRecommendProductAdapter(List<HomeEntity.DataBean.HomeProductBean> data, Context context) {
        super(R.layout.item_home_special_scheme_list,data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper,Object item) {
        HomeEntity.DataBean.HomeProductBean homeProductBean = (HomeEntity.DataBean.HomeProductBean) item;
        bindProduct(helper,homeProductBean);

    }
    protected void bindProduct(BaseViewHolder holder, HomeEntity.DataBean.HomeProductBean bean) {
        ((TextView)holder.getView(R.id.tv_year_rate)).setTypeface(((CrfApplication)context.getApplicationContext()).typeface);
        ((TextView)holder.getView(R.id.tv_rate_percent)).setTypeface(((CrfApplication)context.getApplicationContext()).typeface);
        TextView tv_rate_percent = holder.getView(R.id.tv_rate_percent);
        // A getIsNewBie() of "4" shows min and max yield joined by "% + ", with a 14dp red-bag
        // icon. Any other value shows "min~max" and removes any icon a recycled row may still
        // hold.
        if(TextUtils.equals("4", bean.getIsNewBie())){
            holder.setText(R.id.tv_year_rate, new SpanUtil()
                    .append((CharSequence) bean.getMinYield())
                    .append((CharSequence) "% + ")
                    .setFontSize(14, true)
                    .append((CharSequence) bean.getMaxYield())
                    .setFontSize(14, true)
                    .create());
            Drawable drawable = BitmapUtils.getScaledDrawable(mContext,R.drawable.icon_red_bag, DensityUtil.dp2px(mContext,14), DensityUtil.dp2px(mContext,14));
            // Bounds must be set here because setCompoundDrawables uses them exactly as given.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv_rate_percent.setCompoundDrawables(null,null,drawable,null);

        }else {
            holder.setText(R.id.tv_year_rate, bean.getMinYield()+"~"+bean.getMaxYield());
            tv_rate_percent.setCompoundDrawables(null,null,null,null);
        }


        holder.setText(R.id.tv_product_name, bean.getProductName());
        // The parsed amount is cast to long before formatting, so any fraction is dropped: 500.5
        // is shown as 500.
        holder.setText(R.id.tv_lowest_amount, AmountFormatUtils.formatLongWithSeparators((long) AppUtils.parseDoubleSafe(bean.getLowestAmount())) + "元起投");
        String tipsText = bean.getTipsStart();
        TextView tv_product_tag = holder.getView(R.id.tv_product_tag);
        if (bean.getItemType() == 18){//新标
            if (!TextUtils.isEmpty(tipsText)){
                tv_product_tag.setVisibility(View.VISIBLE);
                tv_product_tag.setText(tipsText);
            }else{
                tv_product_tag.setVisibility(View.GONE);
            }
            TextView tv_recommend = holder.getView(R.id.tv_recommend);
            if (bean.isRecommend()){
                tv_recommend.setVisibility(View.VISIBLE);
            }else{
                tv_recommend.setVisibility(View.GONE);
            }

            TextView tv_freeze = holder.getView(R.id.tv_freeze);
            // Remaining days are shown as a bare number in the app typeface.
            tv_freeze.setText(bean.getRemainDays() +"");
            tv_freeze.setTypeface(((CrfApplication)context.getApplicationContext()).typeface);

        }else{
            // Items of any other type reset the tag, badge and days, since the holder may have
            // been bound to a type 18 item before.
            tv_product_tag.setVisibility(View.GONE);
            holder.getView(R.id.tv_recommend).setVisibility(View.GONE);
            holder.setText(R.id.tv_freeze, "");
        }
    }
}
