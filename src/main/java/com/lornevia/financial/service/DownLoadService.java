/*
 * Runs one APK update per started intent. It reads the download address from the intent, streams
 * the response body into a fixed cache file, then hands that file to the system package installer.
 * The IntentService worker thread runs the whole download synchronously. Every request overwrites
 * the same update.apk. Request or write failures are only logged, and nothing is installed.
 */
package com.lornevia.financial.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import rx.Subscriber;

import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.FileProviderUtils;
import com.lornevia.financial.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Downloads the new APK from the "url" extra into the "apk" cache directory and opens the
 * system installer on it.
 */
public class DownLoadService extends IntentService {

    private static final String TAG = "DownLoadService";

    public DownLoadService() {
        super("DownLoadService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent, or a missing or empty url, ends the work without making any request.
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) return;

        // The download runs on this worker thread: the observable has no scheduler.
        RetrofitHelper.getInstance().downloadRaw(url, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.tag(TAG).e(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The file name is fixed, so each download replaces the previous one.
                File apk = new File(AppUtils.getCacheDirectory(DownLoadService.this, "apk"), "update.apk");
                try {
                    save(responseBody.byteStream(), apk);
                    // install runs only after save returns normally, so an IOException during
                    // writing skips the installer entirely.
                    install(apk);
                } catch (IOException e) {
                    LogUtil.tag(TAG).e(e.getMessage());
                }
            }
        });
    }

    /**
     * Copies in 2048-byte chunks until read returns -1. The finally block closes both streams even
     * when a read or write throws.
     */
    private static void save(InputStream is, File file) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buf = new byte[2048];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        } finally {
            is.close();
            fos.close();
        }
    }

    private void install(File apk) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(FileProviderUtils.getUriForFile(this, apk), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
