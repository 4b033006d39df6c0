/*
 * A transparent, undimmed loading indicator that plays the R.drawable.loading GIF in a
 * GifImageView. It sets up its own window instead of extending BaseDialog. The back key cancels it
 * but outside touches don't, and the dismiss override stops the animation before the dialog
 * closes.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;

import com.lornevia.financial.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoadingDialog extends Dialog {
    private Context context;
    private GifDrawable gifDrawable;
    private GifImageView loadingView;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setDimAmount(0);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        loadingView = (GifImageView) findViewById(R.id.iv_loading);

        // If decoding fails the stack trace is printed and the dialog shows without animation;
        // gifDrawable then stays null, which dismiss checks for.
        try {
            gifDrawable = new GifDrawable(context.getResources(), R.drawable.loading);
            gifDrawable.setLoopCount(65535);
            loadingView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog.cancel goes through dismiss, so a back-key cancel also stops the GIF.
     */
    @Override public void dismiss() {
        if (gifDrawable != null) {
            gifDrawable.stop();
        }

        super.dismiss();
    }
}
