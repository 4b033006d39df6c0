/* Stand-in for SmartRefreshLayout 1.0.x (not served): the pull-up footer. */
package com.scwang.smartrefresh.layout.api;

/**
 * A footer shown below the content while it is pulled up or loading more.
 */
public interface RefreshFooter extends RefreshInternal {

    /** Called while the finger pulls up. percent is offset / height. */
    void onPullingUp(float percent, int offset, int height, int maxDragHeight);

    /** Called while the footer springs back after the finger left. */
    void onPullReleasing(float percent, int offset, int height, int maxDragHeight);
}
