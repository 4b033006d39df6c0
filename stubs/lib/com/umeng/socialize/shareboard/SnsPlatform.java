/* Stand-in for Umeng share (com.umeng.socialize, not served; the share service is not rebuilt): one share-board entry. */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One entry of a share board: the target it shares to.
 */
public class SnsPlatform {

    public SHARE_MEDIA mPlatform;
}
