/*
 * Plain Dialog with the FullscreenDialog theme. onCreate inflates dialog_fullscreen_alert and
 * fills its title and text from values the chainable setters stored earlier. A click on ll_root
 * closes it, and the OnDismissListener set in onCreate forwards every dismissal to
 * DismissCallback.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lornevia.financial.R;

/**
 * Full-screen explanation with a title and a text. A tap anywhere closes it; the dismiss callback
 * then runs.
 */
public class FullScreenAlertDialog extends Dialog {

    private String title;
    private CharSequence content;
    private DismissCallback dismissCallback;

    public FullScreenAlertDialog(@NonNull Context context) {
        super(context, R.style.FullscreenDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fullscreen_alert, null);
        setContentView(view);
        // A transparent window background and a MATCH_PARENT window let the layout's own
        // background cover the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Null keeps the layout's text. Dialog.onCreate runs only once, so setTitle and setContent
        // take effect only if called before the first show.
        if (title != null) ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        if (content != null) ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        view.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                }
            }
        });
    }

    /**
     * A String argument selects this overload over Dialog's setTitle(CharSequence), and the text
     * goes to tv_title instead of the window title.
     */
    public FullScreenAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Taken as a CharSequence, so styled text such as a Spannable keeps its spans.
     */
    public FullScreenAlertDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public FullScreenAlertDialog setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
