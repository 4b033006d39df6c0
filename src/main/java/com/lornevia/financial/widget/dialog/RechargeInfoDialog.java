/*
 * Shows a full-screen dialog with no title over a transparent window. Its only interaction is a
 * tap on the root layout, which dismisses it. onCreate inflates the layout, sizes the window and
 * then binds the click handler.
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
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;

/**
 * 用户绑定银行卡时如何充值及注意事项
 */

public class RechargeInfoDialog extends Dialog {
    /**
     * Uses the FullscreenDialog style, but onCreate still sets the window size and background
     * itself.
     */
    public RechargeInfoDialog(@NonNull Context context) {
        super(context, R.style.FullscreenDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects feature requests once
        // content has been added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recharge_info, null);
        setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding comes last so that the inflated views exist to be looked up by id.
        ButterKnife.bind(this, contentView);
    }

    @OnClick(R.id.ll_parent)
    void onClick(View v){
        switch (v.getId()){
            case R.id.ll_parent:
                dismiss();
                break;
            default:
                break;
        }
    }
}
