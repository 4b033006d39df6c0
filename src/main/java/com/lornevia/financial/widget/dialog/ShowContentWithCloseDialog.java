/*
 * Full-screen dialog that shows any layout given by resource id and closes through its iv_close
 * view. onCreate inflates the layout, makes the window background transparent and stretches the
 * window over the whole screen. The layout must contain iv_close, or binding throws.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;

public class ShowContentWithCloseDialog extends Dialog {

    private int layoutId;

    public ShowContentWithCloseDialog(@NonNull Context context, int layoutId) {
        super(context, R.style.FullscreenDialog);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(view);
        // A transparent window background leaves only the layout's own drawing visible over the
        // full-screen window.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.iv_close)
    void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
