/*
 * Bottom sheet that lists agreements in a RecyclerView; picking one opens its HTML URL in
 * WebActivity and closes the dialog. The list comes from the two-argument constructor, and with
 * the one-argument constructor it stays empty. initView binds the views and then hands the list to
 * SelectAgreementAdapter. If AppUtils.isUrl rejects a URL, a toast is shown instead of a page.
 */
package com.lornevia.financial.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevia.financial.R;
import com.lornevia.financial.adapter.SelectAgreementAdapter;
import com.lornevia.financial.entity.AgreementDetailEntity;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectAgreementDialog extends BaseDialog {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Starts as an empty list, so the adapter has data even when the second constructor is not
     * used.
     */
    private List<AgreementDetailEntity> agreements = new ArrayList<>();
    /**
     * Kept to build the layout manager and to start WebActivity.
     */
    private Context context;

    public SelectAgreementDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public SelectAgreementDialog(@NonNull Context context, List<AgreementDetailEntity> agreements) {
        super(context);
        this.context = context;
        this.agreements = agreements;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_agreement;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        SelectAgreementAdapter adapter = new SelectAgreementAdapter(R.layout.item_select_agreement, agreements);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Takes the item at the clicked position from the adapter's data and casts it,
                // because the raw listener is untyped. The dialog closes whether or not the URL
                // proved valid.
                openAgreement(((AgreementDetailEntity) adapter.getData().get(i)).getHtmlUrl());
                cancel();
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

    @Override
    public float getDimAmount() {
        return 0.5f;
    }

    @OnClick(R.id.tv_cancel)
    void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
        }
    }

    /**
     * 查看协议
     */
    private void openAgreement(String url) {
        // A valid URL reaches WebActivity in the "url" extra; any other value, null or empty
        // included, shows the fixed toast.
        if (AppUtils.isUrl(url)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else {
            ToastUtil.show("请登录官网www.company.example查看投资协议。");
        }
    }
}
