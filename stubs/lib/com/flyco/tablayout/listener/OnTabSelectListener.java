/* Stand-in for FlycoTabLayout (not served): tab click callback. */
package com.flyco.tablayout.listener;

/**
 * Called when a tab is clicked: onTabSelect when it was not the current tab, else onTabReselect.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
