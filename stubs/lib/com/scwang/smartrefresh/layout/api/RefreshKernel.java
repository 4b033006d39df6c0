/* Stand-in for SmartRefreshLayout 1.0.x (not served): the handle a header or footer gets at set-up. */
package com.scwang.smartrefresh.layout.api;

/**
 * Handed to a header or footer in {@link RefreshInternal#onInitialized}.
 */
public interface RefreshKernel {

    /**
     * This is the only method here; the library's kernel also lets a header or footer move the
     * spinner and set the state.
     */
    RefreshLayout getRefreshLayout();
}
