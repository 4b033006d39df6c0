/*
 * Bottom sheet for choosing where an avatar comes from: pictures, camera, or cancel. Each source
 * choice goes to the optional listener as one of the TYPE_ constants. Unlike cancel, choosing a
 * source leaves the dialog open, so the listener has to close it when needed.
 */
package com.lornevia.financial.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;

public class SetAvatarDialog extends BaseDialog {

    /**
     * Codes passed to onAvatarTypeSelected; onClick only ever sends TYPE_PICTURE and TYPE_CAMERA,
     * never TYPE_CANCEL.
     */
    public static final int TYPE_PICTURE = 0x11;
    public static final int TYPE_CAMERA = 0x12;
    public static final int TYPE_CANCEL = 0x13;


    public interface OnAvatarSelectListener {
        void onAvatarTypeSelected(int type);
    }

    private OnAvatarSelectListener itemSelectListener;

    public void setOnItemSelectListener(OnAvatarSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public SetAvatarDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_set_avatar;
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

    @OnClick({R.id.tv_picture, R.id.tv_camera, R.id.tv_cancel})
    void onClick(android.view.View v) {
        // Picture and camera only notify the listener, and with no listener they do nothing at
        // all; only the cancel entry calls cancel().
        switch (v.getId()) {
            case R.id.tv_picture:
                if (itemSelectListener != null) {
                    itemSelectListener.onAvatarTypeSelected(TYPE_PICTURE);
                }
                break;
            case R.id.tv_camera:
                if (itemSelectListener != null) {
                    itemSelectListener.onAvatarTypeSelected(TYPE_CAMERA);
                }
                break;
            case R.id.tv_cancel:
                cancel();
                break;
        }
    }
}
