/*
 * Connects the bank-card image screen's layout views to fields on its activity, and sends clicks
 * on the tappable image and the submit text to the activity's single onClick handler. The
 * constructor looks up each view by id and throws if one is missing or has the wrong class. It
 * keeps the two clickable views so that unbind can detach their listeners. unbind may run only
 * once after binding, and a second call throws.
 */
package com.lornevia.financial.module.mine.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ReplaceBankCardImgActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields get filled. unbind sets it to null, which is how it detects a repeated
     * call.
     */
    private ReplaceBankCardImgActivity target;

    /**
     * Held after binding only so that unbind can remove this view's click listener.
     */
    private View imgClickView;

    private View submitView;

    @UiThread
    public ReplaceBankCardImgActivity_ViewBinding(ReplaceBankCardImgActivity target) {
        // Searches the window's decor view, so the ids are found anywhere in the activity's layout
        // once its content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplaceBankCardImgActivity_ViewBinding(ReplaceBankCardImgActivity target, View source) {
        this.target = target;


        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.replace_bank_card_toolbar, "field 'mToolbar'", Toolbar.class);

        target.img = Utils.findRequiredViewAsType(source, R.id.replace_bank_card_img, "field 'img'", ImageView.class);

        View view;
        // The view is looked up once and used both as the field value and as the click source, so
        // the field and the clicked view are the same object.
        view = Utils.findRequiredView(source, R.id.replace_bank_card_img_click, "field 'img_click' and method 'onClick'");
        target.img_click = Utils.castView(view, R.id.replace_bank_card_img_click, "field 'img_click'", ImageView.class);
        imgClickView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.replace_bank_card_submit, "field 'submit' and method 'onClick'");
        target.submit = Utils.castView(view, R.id.replace_bank_card_submit, "field 'submit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.title_tv = Utils.findRequiredViewAsType(source, R.id.replace_bank_card_img_title_tv, "field 'title_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplaceBankCardImgActivity target = this.target;
        // Fails immediately on a second call instead of later with null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.img = null;
        target.img_click = null;
        target.submit = null;
        target.title_tv = null;

        // Listeners are detached before the references are dropped, because each anonymous
        // listener captures target.
        imgClickView.setOnClickListener(null);
        imgClickView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
