/*
 * Binds each debt-transfer record to one list row. It shows the transfer number, the remaining
 * principal and the purchase amount as formatted money, the discount rate as a whole percent, and
 * a status badge chosen from the record's status checks. convert receives untyped items and casts
 * each one to MyZqEntity.DebtEntity, so the list must hold only that type.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.MyZqEntity;
import com.lornevia.financial.util.MoneyUtils;

import java.util.List;

public class MyQzXAdapter extends BaseQuickAdapter {

    private String tag;

    public MyQzXAdapter(@LayoutRes int layoutResId, @Nullable List<MyZqEntity.DebtEntity> data, String tag) {
        super(layoutResId, data);
        // Turns on the adapter library's item entry animation for rows as they appear.
        openLoadAnimation();
        this.tag=tag;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A list element of any other type fails here with ClassCastException.
        bindDebtItem(helper,(MyZqEntity.DebtEntity)item);
    }

    protected void bindDebtItem(BaseViewHolder helper,MyZqEntity.DebtEntity item){
        //项目名称
        helper.setText(R.id.tv_product_name,"转让待收金额"+item.getTransferNo());
        // Amounts are stored as longs in hundredths and divided by 100d before formatting, e.g.
        // 123456 becomes "1234.56" before MoneyUtils formats it.
        helper.setText(R.id.tv_dsje, MoneyUtils.formatMoney(String.valueOf(item.getSurplusPrincipalBalance()/100d)));
        helper.setText(R.id.tv_zrjg,MoneyUtils.formatMoney(String.valueOf(item.getPurchaseAmount()/100d)));
        // discountRate is a fraction: 0.875 times 100 is 87.5, and the int cast truncates it, so
        // the row shows "87%".
        helper.setText(R.id.tv_zrbl,(int)(item.getDiscountRate()*100d)+"%");
        ImageView imageView=helper.getView(R.id.lend_mark);
        // Each check compares the one status string with a different value, so at most one branch
        // can match; the first true check picks the badge.
        if (item.isApply()){
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_lend_mark6));
            imageView.setVisibility(View.VISIBLE);
        }else if(item.isDoing()){
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_lend_mark5));
            imageView.setVisibility(View.VISIBLE);
        }else if(item.isSuccess()){
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_debt_transfer_completion));
            imageView.setVisibility(View.VISIBLE);
        }else {
            // Rows are reused by the RecyclerView, so a row that matches no status must hide the
            // badge explicitly, or it would keep the badge of a record bound to it earlier.
            imageView.setVisibility(View.GONE);
        }
    }
}
