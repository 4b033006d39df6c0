/*
 * Defines one node of the gesture grid: it supplies its view, creates fresh nodes of its kind, and
 * switches between the reset, selected, error and touched states.
 */
package com.lornevia.financial.widget.gesture;

import android.content.Context;
import android.view.View;

/**
 * One node of the gesture grid and the states GestureLockLayout puts it in.
 */
public interface LockStateView {

    View getView();

    /** A new node of the same kind. */
    View createView(Context context);

    void reset();

    void select();

    void markError();

    void markTouched();
}
