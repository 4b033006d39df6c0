/*
 * Chooses the uri form used to share a file with another app, based on the platform version.
 */
package com.lornevia.financial.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Uris of the app's files for other apps (camera, cropper, player). From Android 7 a file://
 * uri may not leave the app, so the app's FileProvider ("&lt;package&gt;.fileprovider") gives a
 * content:// uri instead.
 */
public class FileProviderUtils {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the one the provider declares in the manifest, and the file
            // must lie under a path the provider's configuration allows. Otherwise getUriForFile
            // throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
