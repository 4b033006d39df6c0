/* Stand-in for Umeng share (com.umeng.socialize, not served; the share service is not rebuilt): the share targets. */
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * The share targets the app names.
 */
public enum SHARE_MEDIA {
    /**
     * This stub lists only the targets the app names, while Umeng's own SHARE_MEDIA has more, such
     * as SINA and QZONE.
     */
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SMS,
    EMAIL,
    FLICKR,
    FOURSQUARE,
    TUMBLR,
    POCKET,
    PINTEREST,
    INSTAGRAM,
    GOOGLEPLUS,
    YNOTE,
    EVERNOTE,
    MORE;

    /** An entry for a share board offering this target. */
    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mPlatform = this;
        return platform;
    }
}
