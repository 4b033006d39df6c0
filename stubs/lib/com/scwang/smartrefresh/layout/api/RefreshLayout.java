/* Stand-in for SmartRefreshLayout 1.0.x (not served): the refresh layout as its listeners and headers see it. */
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as handed to listeners, headers and footers.
 */
public interface RefreshLayout {

    /** Ends a running refresh at once. */
    RefreshLayout finishRefresh();

    /** Ends a running refresh after {@code delayed} ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends a running load-more after {@code delayed} ms. */
    RefreshLayout finishLoadmore(int delayed);

    /** Shows the header and starts a refresh as if the user had pulled. */
    boolean autoRefresh();

    boolean isRefreshing();
}
