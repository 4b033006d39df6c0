/* Stand-in for FlycoTabLayout (not served): one tab of a CommonTabLayout. */
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

/**
 * Title and icons of one tab; an icon of 0 means none.
 */
public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
