/*
 * Runs as an IntentService that reads a download URL, a file path and a preferences key from the
 * intent, fetches the URL through the FinancialApi Retrofit interface, and writes the response
 * body to that path. Once the copy finishes, it stores the URL in AppPrefs under the given key. It
 * then extracts the file as a zip into the "icon" cache directory using the static unzip method.
 * The observable has no subscribeOn or observeOn, so setup and delivery are driven from
 * onHandleIntent.
 */
package com.lornevia.financial.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import rx.Observable;
import rx.Subscriber;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.FinancialApi;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class DownloadFileService extends IntentService {

    private static final String TAG = "DownloadFileService";

    /**
     * The name passed to super is the name of the worker thread on which IntentService runs
     * onHandleIntent.
     */
    public DownloadFileService() {
        super("DownloadFileService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        final String downloadUrl = intent.getStringExtra("downloadUrl");
        final String filePath = intent.getStringExtra("filePath");
        final String saveKey = intent.getStringExtra("saveKey");

        // TextUtils.isEmpty is true for null as well as for "", so a missing URL or path returns
        // before anything is fetched or written; saveKey is not checked.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(filePath))
            return;

        //更新下载文件
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/webp2p_interface_mysql/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        FinancialApi api = retrofit.create(FinancialApi.class);
        Observable<ResponseBody> observable = api.fetchUrl(downloadUrl);
        // Each body that reaches onNext is written by saveBody, and onCompleted does nothing.
        // onError only logs, so a failed request writes no file and stores no URL.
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
                saveBody(responseBody);
            }

            // The body is copied to filePath, replacing any file already there. The URL is stored
            // before the unzip starts, so it is saved even if extraction later logs an error. An
            // exception during the copy skips both the store and the unzip.
            public void saveBody(ResponseBody responseBody){
                File file = null;
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    file = new File(filePath);
                    is = responseBody.byteStream();
                    fos = new FileOutputStream(file);
                    // read returns -1 at end of stream, and len is the count actually read, so a
                    // short last chunk is written exactly; e.g. a 5000-byte body is written as
                    // 2048, 2048, then 904 bytes.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    // 下载成功后保存URL
                    AppPrefs.getInstance().setString(saveKey, downloadUrl);

                    //解压缩下载的文件
                    LogUtil.tag(TAG).e("\u4e0b\u8f7d\u6587\u4ef6\u6210\u529fzip\u8def\u5f84\uff1a"+file.getAbsolutePath());
                    // With an empty child name, fr has the same path as the "icon" cache directory
                    // returned by AppUtils.
                    File fr = new File(AppUtils.getCacheDirectory(DownloadFileService.this, "icon"),"");
                    final String filef = fr.getAbsolutePath();
                    LogUtil.tag(TAG).debug("\u89e3\u538b\u7f29\u51fa\u7684\u8def\u5f84:"+filef);
                    unzip(file.getAbsolutePath(), filef);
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

    /**
     * 实现解压zip文件
     * @param zipName  要解压的zip文件的全路径名字（包含路径）
     * @param outPath  要解压的文件存放的路径
     */
    public static void unzip(String zipName, String outPath){
        /*
        ZipFile：
            the class for reading ZIP files
         */
        try {
            // An IOException from opening the archive or from any entry jumps to the catch below,
            // so entries already extracted stay on disk and the rest are skipped.
            ZipFile zipFile = new ZipFile(zipName);

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            //遍历压缩文件中的所有文件
            while (entries.hasMoreElements()) {
                //要解压的项目
                ZipEntry entry = entries.nextElement();
                //获取项目的名称
                String entryName = entry.getName();

                //全路径：要解压到的路径+项目名称
                String fullPath = outPath + "/" + entryName;

                // 跳过会解压到目标目录之外的项目
                if (!new File(fullPath).getCanonicalPath()
                        .startsWith(new File(outPath).getCanonicalPath() + File.separator)) {
                    // The canonical outPath is compared with a separator appended, which rejects
                    // names such as ../x and also a sibling such as outPath-extra. An entry that
                    // resolves to outPath itself is skipped too.
                    continue;
                }

                //如果该项目是一个目录的话
                if (entry.isDirectory()) {
                    LogUtil.tag(TAG).debug("\u6b63\u5728\u521b\u5efa\u89e3\u538b\u76ee\u5f55 - " + entryName);
                    //创建此压缩文件//目录
                    File dir = new File(fullPath);
                    //创建该文件目录（创建多层目录）
                    if (!dir.exists())
                        dir.mkdirs();
                }
                //否则不是一个目录的话
                else {
                    LogUtil.tag(TAG).debug("\u6b63\u5728\u521b\u5efa\u89e3\u538b\u6587\u4ef6 - " + entryName);
                    //创建目录
                    String subDir = fullPath.substring(0, fullPath.lastIndexOf("/"));
                    // The parent directories are created even for a file entry, because an archive
                    // may list a file before its directory or without one. fullPath always
                    // contains the "/" added after outPath, so lastIndexOf never returns -1.
                    File dir = new File(subDir);
                    if (!dir.exists())
                        dir.mkdirs();
                    // The path is built the same way as fullPath, so the file written is the one
                    // that passed the check above.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outPath+"/"+entryName));
                    BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
                    int len = 0;
                    //缓冲区
                    byte[] buf = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1.
                    while ((len = bis.read(buf)) != -1)
                        bos.write(buf, 0, len);
                    //关闭流
                    bos.close();
                }
            }
            zipFile.close();
        } catch (IOException e) {
            // Errors are only logged, so saveBody cannot tell whether extraction completed.
            LogUtil.tag(TAG).debug(e);
        }
    }
}
