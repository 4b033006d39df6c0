/*
 * Builds one marquee row per investment record: the base factory calls createView for each item,
 * and this override inflates a notice layout, masks the phone number and fills in the product
 * name, the formatted lend amount and the formatted creation time.
 */
package com.lornevia.financial.widget.marqueeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.InvestRecordEntity;
import com.lornevia.financial.util.AmountFormatUtils;
import com.lornevia.financial.util.DateUtil;

public class InvestMarqueeFactory extends MarqueeFactory<LinearLayout,InvestRecordEntity.DataBean.LsirrBean> {
    private static final String TAG = "InvestMarqueeFactory";
    private Context viewContext;

    public InvestMarqueeFactory(Context context) {
        super(context);
        viewContext = context;
    }

    @Override
    public LinearLayout createView(InvestRecordEntity.DataBean.LsirrBean data) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(viewContext).inflate(R.layout.layout_invest_notice, null);
        TextView tv_phone = (TextView) linearLayout.findViewById(R.id.tv_phone);
        TextView tv_product_name = (TextView) linearLayout.findViewById(R.id.tv_product_name);
        TextView tv_invest_amount = (TextView) linearLayout.findViewById(R.id.tv_invest_amount);
        TextView tv_time = (TextView) linearLayout.findViewById(R.id.tv_time);

        String mobilePhone = data.getMobilePhone();
        // The first three and last two characters are kept with six asterisks between them, so
        // "12345678901" becomes "123******01"; the number must have at least three characters or
        // substring throws.
        String start = mobilePhone.substring(0,3);
        String end = mobilePhone.substring(mobilePhone.length() - 2,mobilePhone.length());
        tv_phone.setText(start+"******" + end);
        tv_product_name.setText(data.getProductName());
        // The amount is turned into a string, formatted by AmountFormatUtils.formatSmart and
        // wrapped in fixed prefix and suffix text.
        tv_invest_amount.setText("出借"+ AmountFormatUtils.formatSmart(String.valueOf(data.getLendAmount()))+"元");
        tv_time.setText(DateUtil.formatDate(data.getCreateTime()));
        return linearLayout;
    }
}
