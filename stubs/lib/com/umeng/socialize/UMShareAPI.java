/* Stand-in for Umeng share (com.umeng.socialize, not served; the share service is not rebuilt): the share entry point. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share entry point. With no share service behind it every target counts as installed
 * (ShareAction takes the share itself), and there is no result or state to pass on or free.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        // This is always true here; the real call checks whether the platform's app is on the
        // device.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
