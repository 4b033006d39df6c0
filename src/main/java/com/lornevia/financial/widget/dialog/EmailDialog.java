/*
 * Notice dialog that fills tv_email_content with the address from setEmail and closes when
 * tv_email_confirm is tapped. Outside touches never close it.
 */
package com.lornevia.financial.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lornevia.financial.R;

/**
 * Tells the user that a verification mail went to the given address. "我知道了" closes it.
 */
public class EmailDialog extends BaseDialog {

    private String email;

    public EmailDialog(@NonNull Context context) {
        super(context);
    }

    @Override public int getLayoutId() {
        return R.layout.dialog_email;
    }

    /**
     * email is read here when the view is built, so setEmail must come before the dialog builds
     * its view; a later call does not change the text unless initView runs again.
     */
    @Override public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_email_content))
                .setText("验证邮件已发送至 " + email + "，请登录邮箱点击链接完成验证。");
        view.findViewById(R.id.tv_email_confirm).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override public boolean isCanceledOnTouchOutside() {
        // False, so an outside touch never closes this dialog.
        return false;
    }

    @Override public int getWidth() {
        // 75% of the screen width, for example 810px on a 1080px screen.
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);
    }

    @Override public int getWindowAnimations() {
        return R.style.AlertDialog_AnimationStyle;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
