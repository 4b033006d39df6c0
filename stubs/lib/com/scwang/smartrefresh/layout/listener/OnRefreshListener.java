/* Stand-in for SmartRefreshLayout 1.0.x (not served): pull-to-refresh callback. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when a refresh starts, by pull or by {@link RefreshLayout#autoRefresh()}.
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
