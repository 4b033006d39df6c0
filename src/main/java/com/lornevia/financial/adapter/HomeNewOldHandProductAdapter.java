/*
 * Supplies the pages of a pager, one page per product. instantiateItem inflates a page, fills in
 * the yield range, optional tag, minimum amount and lending days, and wires a click handler. The
 * click records an event and opens InvestmentDetailsActivity with the product's contractPrefix.
 * The page is then added to the container, and the view itself is returned as the page key.
 * isViewFromObject and destroyItem both rely on that key being the view. The list and context come
 * from the constructor and are kept as given.
 */
package com.lornevia.financial.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevia.financial.R;
import com.lornevia.financial.app.CrfApplication;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.module.invest.InvestmentDetailsActivity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.EventTracker;

import java.util.List;

public class HomeNewOldHandProductAdapter extends PagerAdapter {

    private List<HomeEntity.DataBean.HomeProductBean> mData;
    private Context context;
    /**
     * Overwritten on every instantiateItem call, so these two fields only ever hold the tag views
     * of the most recently created page.
     */
    private ImageView mHomeLimitedImage;
    private TextView mHomeLimitedText;

    public HomeNewOldHandProductAdapter(List<HomeEntity.DataBean.HomeProductBean> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflating with a null parent means the layout root's own layout attributes are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_new_hand, null);
        mHomeLimitedImage = (ImageView) view.findViewById(R.id.iv_home_limited);
        mHomeLimitedText = (TextView) view.findViewById(R.id.tv_home_limited);
        TextView tvYearRate = (TextView) view.findViewById(R.id.tv_year_rate);
        TextView tvLowestAmount = (TextView) view.findViewById(R.id.tv_lowest_amount);
        TextView tvFreezePeriod = (TextView) view.findViewById(R.id.tv_freeze_period);
        HomeEntity.DataBean.HomeProductBean product = mData.get(position);
        StringBuilder str = new StringBuilder();
        // Shows the range as min~max, e.g. minYield 8 and maxYield 10 give "8~10".
        str.append(product.getMinYield()).append("~").append(product.getMaxYield());
        tvYearRate.setText(str.toString());
        TextView mTvRatePercent = (TextView) view.findViewById(R.id.tv_rate_percent);

        // Both casts require the application object to be CrfApplication. The rate text and the
        // percent sign share its typeface.
        mTvRatePercent.setTypeface(((CrfApplication) context.getApplicationContext()).typeface);
        tvYearRate.setTypeface(((CrfApplication) context.getApplicationContext()).typeface);

        // The tag image and tag text are shown or hidden together, and only when tipsStart is
        // non-empty.
        if (!TextUtils.isEmpty(product.getTipsStart())) {
            mHomeLimitedText.setText(product.getTipsStart());
            mHomeLimitedImage.setVisibility(View.VISIBLE);
            mHomeLimitedText.setVisibility(View.VISIBLE);
        } else {
            mHomeLimitedImage.setVisibility(View.GONE);
            mHomeLimitedText.setVisibility(View.GONE);
        }
        // The parsed amount is cast to long before formatting, which drops any fraction, e.g.
        // "1000.9" becomes 1000.
        tvLowestAmount.setText("起投金额 " + AmountFormatUtils
                .formatLongWithSeparators((long) AppUtils
                        .parseDoubleSafe(product.getLowestAmount())) + "元");
        tvFreezePeriod.setText("出借天数 " + product.getRemainDays() + "天");
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The product is looked up again at click time using the captured position, so the
                // event and the intent use whatever the list holds at that moment.
                EventTracker.trackEvent(context,"HOME_NEWFIRE_PRODUCT_EVENT","新手专享理财 编号:"+mData.get(position).getContractPrefix());

                Intent intent = new Intent();
                intent.setClass(context, InvestmentDetailsActivity.class);
                intent.putExtra("contractPrefix", mData.get(position).getContractPrefix());
                context.startActivity(intent);
            }
        });
        // The page must be in the container before the pager uses the returned key; destroyItem
        // later removes this same object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
