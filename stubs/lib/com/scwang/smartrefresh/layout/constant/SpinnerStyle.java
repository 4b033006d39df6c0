/* Stand-in for SmartRefreshLayout 1.0.x (not served): how a header or footer follows the drag. */
package com.scwang.smartrefresh.layout.constant;

/**
 * Translate: the view keeps its height and slides in with the content. Scale: the view is resized
 * to the pulled distance.
 */
public enum SpinnerStyle {
    /**
     * The library's enum also has FixedBehind, FixedFront and MatchLayout.
     */
    Translate,
    Scale
}
