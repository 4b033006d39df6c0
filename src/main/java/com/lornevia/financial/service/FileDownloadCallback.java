package com.lornevia.financial.service;

import com.lornevia.financial.bus.RxBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a Retrofit response body to saveDir/fileName and forwards ProgressInfo events from RxBus
 * to onProgress until the file is saved or the download fails.
 */
public abstract class FileDownloadCallback implements Callback<ResponseBody> {
    private String saveDir;
    private String fileName;
    private rx.subscriptions.CompositeSubscription subscription = new rx.subscriptions.CompositeSubscription();

    public FileDownloadCallback(String saveDir, String fileName) {
        this.saveDir = saveDir;
        this.fileName = fileName;
        // Subscribing in the constructor means progress is heard from construction on, before the
        // call runs.
        subscribe();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            saveResponse(response);
        } catch (Exception e) {
            // A file that can't be saved is a failed download.
            onFailure(call, e);
        }
    }

    /**
     * Stops the progress forwarding. A subclass that overrides this to hear of a failed download
     * calls super.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        unsubscribe();
    }

    public File saveResponse(Response<ResponseBody> response) throws Exception {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        try {
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            is = response.body().byteStream();
            final File file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            // onFinished runs before unsubscribing and before the streams are closed in finally.
            onFinished(file);
            unsubscribe();
            return file;
        } finally {
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    private void subscribe() {
        // listen for download progress posted on the bus
        subscription.add(RxBus.getInstance().toObservable(ProgressInfo.class).onBackpressureBuffer().subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                reportProgress((ProgressInfo) o);
            }

            public void reportProgress(ProgressInfo progress) {
                onProgress(progress.getBytesRead(), progress.getTotal());
            }
        }));
    }

    private void unsubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Arguments come straight from ProgressInfo; total is -1 when the response length is unknown.
     */
    public abstract void onProgress(long bytesRead, long total);

    public abstract void onFinished(File file);

}
