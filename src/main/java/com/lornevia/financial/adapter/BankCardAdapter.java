/*
 * Binds bank card rows: the card number, a logo image loaded through ImageManager, and a review
 * tag. The status given to the constructor applies to the whole list, and each card's own cardFlag
 * decides which row shows the tag.
 */
package com.lornevia.financial.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevia.financial.R;
import com.lornevia.financial.entity.ChangeBankCardEntity;
import com.lornevia.financial.image.ImageManager;

import java.util.List;

/**
 * 我的银行卡 Adapter. While a card change waits for review (status "1") the new card (cardFlag
 * "1") is marked "审核中".
 */
public class BankCardAdapter extends BaseQuickAdapter<ChangeBankCardEntity.DataBean.BankCardDataBean, BaseViewHolder> {

    /**
     * Fixed at construction with no setter, so showing a different status requires a new adapter.
     */
    private String status;

    public BankCardAdapter(@LayoutRes int layoutResId, @Nullable List<ChangeBankCardEntity.DataBean.BankCardDataBean> data, String status) {
        super(layoutResId, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangeBankCardEntity.DataBean.BankCardDataBean item) {
        helper.setText(R.id.tv_bank_card_no, item.getOpenBankCardNo());
        ImageManager.getInstance().loadImage(helper.getView(R.id.bank_card_logo), item.getBankPicUrl());
        // Both values must be "1". With status "1" and cardFlag "0" the tag stays hidden, and a
        // null on either side gives false.
        boolean reviewing = TextUtils.equals("1", status) && TextUtils.equals("1", item.getCardFlag());
        // The text is the same on every row and only the visibility changes, so a recycled row
        // never keeps a stale tag.
        helper.setText(R.id.tv_card_tips, "审核中");
        helper.getView(R.id.tv_card_tips).setVisibility(reviewing ? View.VISIBLE : View.GONE);
    }
}
