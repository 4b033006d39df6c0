/*
 * Wires SettingsActivity's annotated fields and its click handler to the views of the activity's
 * layout. The constructor looks up each view by id and fails if one is absent. Typed fields are
 * cast, and every clickable view gets a DebouncingOnClickListener that forwards to target.onClick.
 * Each clickable view is also kept in a field of its own so unbind can detach its listener. unbind
 * then nulls the activity's fields and may run only once.
 */
package com.lornevia.financial.module.mine.settings;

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

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value marks the bindings as already
     * cleared.
     */
    private SettingsActivity target;

    /**
     * These view fields are kept only so unbind can remove their listeners.
     */
    private View viewSwitchPush;
    private View viewSwitchGesture;

    private View viewModifyPassword;

    private View viewDeviceManagement;

    private View viewFingerprint;

    private View viewFeedback;

    private View viewAboutUs;

    private View viewClearCache;

    private View viewLogout;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Uses the window decor view as the search root, so the activity's content must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is of another type; the
        // quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
        // The push switch is both a field and a click target: it is found once as a View, cast for
        // the field, and the same object gets the listener.
        view = Utils.findRequiredView(source, R.id.cb_switch_push, "field 'mSwitchPush' and method 'onClick'");
        target.mSwitchPush = Utils.castView(view, R.id.cb_switch_push, "field 'mSwitchPush'", ImageView.class);
        viewSwitchPush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_switch_gesture, "field 'mSwitchGesture' and method 'onClick'");
        target.mSwitchGesture = Utils.castView(view, R.id.cb_switch_gesture, "field 'mSwitchGesture'", ImageView.class);
        viewSwitchGesture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views are click targets only and are not assigned to any activity
        // field.
        view = Utils.findRequiredView(source, R.id.ll_modify_password, "method 'onClick'");
        viewModifyPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_device_management, "method 'onClick'");
        viewDeviceManagement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fingerprint, "method 'onClick'");
        viewFingerprint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onClick'");
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The modify-gesture row is wired last. Its field is declared after the constructor, which
        // makes no difference to a member field.
        view = Utils.findRequiredView(source, R.id.cb_modify_gesture_l, "method 'onClick'");
        viewModifyGesture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    private View viewModifyGesture;

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.mTvCache = null;
        target.mSwitchPush = null;
        target.mSwitchGesture = null;
        // Clearing each listener stops the view from holding a listener that references the
        // activity.
        viewSwitchPush.setOnClickListener(null);
        viewSwitchPush = null;

        viewSwitchGesture.setOnClickListener(null);
        viewSwitchGesture = null;

        viewModifyPassword.setOnClickListener(null);
        viewModifyPassword = null;
        viewDeviceManagement.setOnClickListener(null);
        viewDeviceManagement = null;
        viewFingerprint.setOnClickListener(null);
        viewFingerprint = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewModifyGesture.setOnClickListener(null);
        viewModifyGesture = null;
    }
}
