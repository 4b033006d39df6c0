package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.util.DensityUtil;

public class MineNoFinancialServiceDialog extends BaseDialog {
    private String hint;
    private boolean visible = true;
    private int iconRes = -1;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private boolean cancelOnTouchOutside;
    /**
     * When true the back key closes the dialog; when false the key is swallowed and the dialog
     * stays open.
     */
    private boolean dismissOnBack = true;
    @BindView(R.id.tv_i_know) TextView mTvKnow;
    private int textColor = -1;
    private int gravity = -1;
    private String content;
    private Context context;
    private String negativeText;
    private String positiveText;
    private AlertDialog.DismissListener dismissListener;

    public MineNoFinancialServiceDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override public int getLayoutId() {
        return R.layout.dialog_no_financial_service;
    }

    @Override public void initView(View contentView) {
        ButterKnife.bind(this, contentView);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is always reported as handled, so the dialog's default back
                // handling never runs; other keys are left to the default handling.
                boolean handler = false;

                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dismissOnBack) {
                        dismiss();
                    }
                    handler = true;
                }

                return handler;
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    @Override public int getWindowAnimations() {
        return R.style.AlertDialog_AnimationStyle;
    }

    @Override public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override public int getWidth() {
        // The cast needs an Activity context; a 720 px wide screen gives 540 px.
        return (int) (DensityUtil.getScreenWidth((Activity) context) * 0.75);
    }

    @OnClick(R.id.tv_i_know)
    void onClick(View view) {
        // This dismissal also reaches the dismiss listener installed in initView.
        dismiss();
    }

    public interface DismissListener {
        void onDismissed();
    }
}
