/*
 * A plain RecyclerView adapter that lists banks by name and logo. onCreateViewHolder inflates a
 * row, and BankViewHolder looks up its two views once. onBindViewHolder passes each position to
 * bindView, which fills the row from the item. The context must be an Activity, because bindView
 * casts it for the image load.
 */
package com.lornevia.financial.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevia.financial.R;
import com.lornevia.financial.image.GlideHelper;
import com.lornevia.financial.module.mine.account.TransferRechargeSupportBankListActivity;

import java.util.List;

public class TransferRechargeBankListAdapter extends RecyclerView.Adapter<TransferRechargeBankListAdapter.BankViewHolder> {
    private List<TransferRechargeSupportBankListActivity.BankItem> items;
    private Context context;

    public TransferRechargeBankListAdapter(List<TransferRechargeSupportBankListActivity.BankItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the row layout's root are
        // not applied.
        BankViewHolder holder = new BankViewHolder(LayoutInflater.from(context).inflate(R.layout.item_transfer_recharge_bank_list, null));
        return holder;
    }

    public void bindView(BankViewHolder holder, int position) {
        TransferRechargeSupportBankListActivity.BankItem item = items.get(position);
        // For a null item the row is left untouched, so a recycled holder keeps the previous
        // bank's name and logo.
        if (item != null) {
            holder.nameText.setText(item.getName());
            // Uses the default bank image both as the placeholder and as the image shown when
            // loading fails.
            GlideHelper.loadImage((Activity) context, item.getUrl(), R.drawable.ic_bank_default,
                    R.drawable.ic_bank_default, holder.logoView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(BankViewHolder holder, int position) {
        bindView(holder, position);
    }

    static class BankViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView logoView;

        BankViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            logoView = (ImageView) itemView.findViewById(R.id.iv_bank);
        }
    }
}
