/*
 * Shows a full-screen, transparent-backed disclosure dialog whose title and body come from chained
 * setters. onCreate inflates the layout, makes the window fill the screen, binds the views and
 * then applies the stored values, so setters must be called before the dialog is first shown. Any
 * tap on the root layout closes it, and every dismissal is passed to an optional callback.
 */
package com.lornevia.financial.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.entity.BorrowerInfoEntity;

public class BorrowerInfoDisclosureDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    private String title;
    private String content;

    private DismissCallback dismissCallback;

    public BorrowerInfoDisclosureDialog setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    /**
     * Only checked for null in onCreate, where it chooses the body's line spacing.
     */
    private BorrowerInfoEntity.DataBean borrowerInfo;

    public BorrowerInfoDisclosureDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public BorrowerInfoDisclosureDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public BorrowerInfoDisclosureDialog setBorrowerInfo(BorrowerInfoEntity.DataBean borrowerInfo) {
        this.borrowerInfo = borrowerInfo;
        return this;
    }

    public BorrowerInfoDisclosureDialog(@NonNull Context context) {
        // The FullscreenDialog style is applied at construction because it must be in place before
        // the window is created.
        super(context, R.style.FullscreenDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fullscreen_alert, null);
        setContentView(view);
        // A transparent window background plus MATCH_PARENT sizing lets the layout itself draw the
        // full-screen look.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ButterKnife.bind(this, view);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss3();
                }
            }
        });

        // Falls back to a fixed Chinese heading when no title is given.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        } else {
            mTvTitle.setText("除《借款协议》已披露的借款人信息外，借款人在本借款项下的其他信息");
        }

        // With empty or null content the body keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }

        // Line spacing multiplier is 1.0 when borrower info was supplied and 1.2 otherwise, with
        // no extra fixed spacing in either case.
        if (borrowerInfo != null) {
            mTvContent.setLineSpacing(0, 1.0f);
        } else {
            mTvContent.setLineSpacing(0, 1.2f);
        }
    }

    /**
     * The whole root layout is the click target, so tapping anywhere, including on the text,
     * closes the dialog.
     */
    @OnClick({R.id.ll_root})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_root:
                dismiss();
            default:
                break;
        }
    }

    /**
     * Called from the dismiss listener installed in onCreate, once per dismissal.
     */
    public interface DismissCallback {
        void onDismiss3();
    }

}
