/*
 * Shows a bottom-anchored sheet listing strings in a RecyclerView with a cancel button underneath.
 * Items and cancel text are stored first and applied when initView builds the adapter, so they
 * must be set before the view is created. Tapping a row reports its position to the listener
 * without closing the sheet, while the cancel button cancels it.
 */
package com.lornevia.financial.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.adapter.BottomListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog extends BaseDialog {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    private Context context;

    /**
     * Defaults to an empty list so the adapter always gets a non-null list when the
     * single-argument constructor is used.
     */
    private List<String> items = new ArrayList<>();
    private String cancelText;
    private SelectListener selectListener;

    public BottomListDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public BottomListDialog(@NonNull Context context, List<String> items) {
        super(context);
        this.context = context;
        // Keeps the caller's list reference, which is then handed straight to the adapter.
        this.items = items;
    }

    public void setOnListSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_agreement;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Empty or null cancel text keeps the layout's own label.
        if (!TextUtils.isEmpty(cancelText)) {
            mTvCancel.setText(cancelText);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        BottomListAdapter adapter = new BottomListAdapter(R.layout.item_select_agreement, items);
        mRecyclerView.setAdapter(adapter);
        // Row taps only report the position, e.g. the second row gives 1; the dialog stays open,
        // so the listener must dismiss it if needed.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectListener != null) {
                    selectListener.onSelect(position);
                }
            }
        });
    }

    @Override
    public int getWindowAnimations() {
        return R.style.BottomDialog_AnimationStyle;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Dims the content behind the sheet by half.
     */
    @Override
    public float getDimAmount() {
        return 0.5f;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    @OnClick({R.id.tv_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Uses cancel rather than dismiss, so any cancel listener fires before the dialog
                // closes.
                cancel();
                break;
        }
    }

    public interface SelectListener {
        public void onSelect(int position);
    }
}
