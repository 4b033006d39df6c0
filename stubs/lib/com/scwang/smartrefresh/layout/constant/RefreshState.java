/* Stand-in for SmartRefreshLayout 1.0.x (not served): the states of the layout. */
package com.scwang.smartrefresh.layout.constant;

/**
 * States a {@link com.scwang.smartrefresh.layout.SmartRefreshLayout} passes through.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullToUpLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
