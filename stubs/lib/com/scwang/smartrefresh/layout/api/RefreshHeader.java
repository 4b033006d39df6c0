/* Stand-in for SmartRefreshLayout 1.0.x (not served): the pull-down header. */
package com.scwang.smartrefresh.layout.api;

/**
 * A header shown above the content while it is pulled down or refreshing.
 */
public interface RefreshHeader extends RefreshInternal {

    /**
     * Called while the finger pulls. percent is offset / height (1 at the refresh threshold).
     */
    void onPullingDown(float percent, int offset, int height, int maxDragHeight);

    /** Called while the header springs back after the finger left. */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);
}
