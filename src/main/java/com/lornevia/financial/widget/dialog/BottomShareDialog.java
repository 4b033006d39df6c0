/*
 * Supplies BottomShareDialog's layout, window animation style, Gravity.BOTTOM placement and a 0.5
 * dim amount through the hooks that BaseDialog overrides here. initView is empty, so the dialog
 * adds no view setup or click handling of its own.
 */
package com.lornevia.financial.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.lornevia.financial.R;

/**
 * [底部分享的Dialog] 
 */
public class BottomShareDialog extends BaseDialog {

    public BottomShareDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void initView(View contentView) {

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


}
