/* Stand-in for SmartRefreshLayout 1.0.x (not served): what headers and footers have in common. */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Callbacks a header or footer gets from {@link com.scwang.smartrefresh.layout.SmartRefreshLayout}.
 */
public interface RefreshInternal {

    /** The view the layout shows. */
    @NonNull
    View getView();

    /** Translate slides the view in with the content, Scale resizes it to the pulled distance. */
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once when the layout takes the view, with its height and the furthest drag. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** Called when the refresh or load-more starts. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Called when the refresh or load-more is finished. */
    void onFinish(RefreshLayout layout);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
