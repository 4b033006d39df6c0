/*
 * Bottom sheet that offers to save an image or cancel. The overrides give BaseDialog its layout,
 * animation, bottom gravity and half dim, and initView binds the click handler through
 * ButterKnife. A tap on save calls the optional listener and then closes the dialog, so the caller
 * does the saving itself.
 */
package com.lornevia.financial.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;

public class SaveImgDialog extends BaseDialog {

    /**
     * Callback for the save entry; it carries no arguments because the dialog offers only one
     * action.
     */
    public interface OnItemSelectListener {
        void onItemSelected();
    }

    private OnItemSelectListener itemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public SaveImgDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_save_img;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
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

    @OnClick({R.id.tv_save_img, R.id.tv_cancel})
    void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_save_img:
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected();
                }
                cancel();
                break;
        }
    }
}
