/*
 * Connects the three clickable views of SetAvatarDialog's layout (picture, camera and cancel) to
 * its single onClick, which tells them apart by view id. The one-argument constructor looks them
 * up in the dialog window's decor view, while the two-argument form takes any root that holds all
 * three. unbind clears the listeners and references once and throws on a second call.
 */
package com.lornevia.financial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class SetAvatarDialog_ViewBinding implements Unbinder {
    /**
     * Null marks the binding as released; unbind checks it before touching the view fields.
     */
    private SetAvatarDialog target;
    private View pictureView;
    private View cameraView;
    private View cancelView;

    @UiThread
    public SetAvatarDialog_ViewBinding(SetAvatarDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetAvatarDialog_ViewBinding(final SetAvatarDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id, so all three views must exist before any listener is
        // set.
        view = Utils.findRequiredView(source, R.id.tv_picture, "method 'onClick'");
        this.pictureView = view;
        // Debounced, so a double tap does not report the same source twice to the dialog's
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClick'");
        this.cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each listener is removed before its reference is dropped, so the views no longer keep
        // the dialog alive through the inner classes.
        this.pictureView.setOnClickListener(null);
        this.pictureView = null;
        this.cameraView.setOnClickListener(null);
        this.cameraView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}
