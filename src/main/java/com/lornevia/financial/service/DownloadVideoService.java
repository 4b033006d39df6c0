/*
 * Runs as an IntentService that fetches the URL from the "url" extra through FinancialApi and
 * writes the response body to welcome.mp4 in the cache directory given by AppUtils. After a full
 * copy it stores that URL in AppPrefs under "videoUrl". No extra sets the destination, so each
 * download replaces the same file.
 */
package com.lornevia.financial.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import rx.Observable;
import rx.Subscriber;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.FinancialApi;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class DownloadVideoService extends IntentService {

    private static final String TAG = "DownloadVideoService";

    /**
     * The name passed to super is the name of the IntentService worker thread.
     */
    public DownloadVideoService() {
        super("DownloadVideoService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // Only the url extra is read; it goes to fetchUrl as given.
        final String url = intent.getStringExtra("url");

        //更新下载文件
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/webp2p_interface_mysql/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        FinancialApi api = retrofit.create(FinancialApi.class);
        Observable<ResponseBody> observable = api.fetchUrl(url);
        // onError only logs the message, so a failed request leaves both welcome.mp4 and the
        // stored videoUrl as they were.
        observable.subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.tag(TAG).e(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                saveVideo(responseBody);
            }

            // The URL is stored only if the copy loop ends without an exception.
            public void saveVideo(ResponseBody responseBody){
                File file = null;
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                // null is passed to AppUtils.getCacheDirectory as the subdirectory argument.
                file = new File(AppUtils.getCacheDirectory(DownloadVideoService.this, null),"welcome.mp4");
                try {
                    is = responseBody.byteStream();
                    fos = new FileOutputStream(file);
                    // Each pass writes only the len bytes read; e.g. a 3000-byte body is written
                    // as 2048 then 952 bytes.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    // 下载成功后保存URL
                    AppPrefs.getInstance().setString("videoUrl", url);
                    LogUtil.tag(TAG).e("\u4e0b\u8f7d\u89c6\u9891\u6210\u529f"+file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        is.close();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
