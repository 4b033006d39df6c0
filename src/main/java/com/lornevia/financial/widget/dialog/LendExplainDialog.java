/*
 * Shows a full-screen Q&A explanation dialog on a transparent window that closes when its root
 * layout is tapped.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;

public class LendExplainDialog extends Dialog {
    @BindView(R.id.explain_lend_title) TextView mTvTitle;

    public LendExplainDialog(@NonNull Context context) {
        // The FullscreenDialog style is given to the Dialog constructor, so it applies from the
        // moment the dialog is created.
        super(context, R.style.FullscreenDialog);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because requesting a
        // window feature after content has been added throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_explain_lend, null);
        setContentView(view);
        // A transparent window background leaves the layout's own background as the only one
        // shown, and MATCH_PARENT on both axes stretches the window over the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Binding comes after setContentView because the views must exist before they can be
        // found.
        ButterKnife.bind(this, view);
        // The text set here replaces any title text the layout defines.
        mTvTitle.setText("Q&A");
    }

    /**
     * ll_root is the only id handled, so a tap that reaches the root layout closes the dialog.
     */
    @OnClick(R.id.ll_root) void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_root:
                dismiss();
                break;
            default:
                break;
        }
    }
}
