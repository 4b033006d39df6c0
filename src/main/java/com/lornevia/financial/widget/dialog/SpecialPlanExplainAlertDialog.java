/*
 * Full-screen alert with a title, content text and a single next button, set up through chained
 * setters before it is shown. onCreate inflates the layout, binds the views and copies title and
 * content into them; empty values keep the layout's own text. Tapping next passes the view and the
 * dialog to the listener, and dismisses only if setDismissOnNext(true) was called.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;

public class SpecialPlanExplainAlertDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * Read only in onCreate, so setting them after the dialog was first created does not change
     * the shown text.
     */
    private String title;
    private String content;

    /**
     * False by default, so the listener or the caller is left to dismiss.
     */
    private boolean dismissOnNext = false;
    private OnNextClickListener nextClickListener;

    public SpecialPlanExplainAlertDialog(@NonNull Context context) {
        super(context, R.style.FullscreenDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_special_plan_explain_alert, null);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, view);

        // A null or empty string keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
    }

    @OnClick(R.id.tv_next)
    void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                if (nextClickListener != null) {
                    // The dialog is passed along so the listener can dismiss it itself while
                    // dismissOnNext is false.
                    nextClickListener.onNextClick(v, this);
                }
                break;
        }

        // Checked after the listener returns, so the listener always sees the dialog still
        // showing.
        if (dismissOnNext) {
            dismiss();
        }
    }

    /**
     * Overloads Dialog.setTitle(CharSequence); a String argument picks this version, which only
     * stores the text for onCreate and returns the dialog for chaining.
     */
    public SpecialPlanExplainAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SpecialPlanExplainAlertDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public SpecialPlanExplainAlertDialog setOnNextClickListener(OnNextClickListener nextClickListener) {
        this.nextClickListener = nextClickListener;
        return this;
    }

    public SpecialPlanExplainAlertDialog setDismissOnNext(boolean dismissOnNext) {
        this.dismissOnNext = dismissOnNext;
        return this;
    }

    public interface OnNextClickListener {
        void onNextClick(View view, SpecialPlanExplainAlertDialog dialog);
    }
}
