/*
 * Assigns VersionNotesActivity's toolbar and recycler view fields by id, failing if either is
 * missing or of another type. unbind nulls both fields and throws if it is called a second time.
 */
package com.lornevia.financial.module.mine.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class VersionNotesActivity_ViewBinding implements Unbinder {
    private VersionNotesActivity target;

    @UiThread
    public VersionNotesActivity_ViewBinding(VersionNotesActivity target) {
        // Searches from the window decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VersionNotesActivity_ViewBinding(VersionNotesActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VersionNotesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
