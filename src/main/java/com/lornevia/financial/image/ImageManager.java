/*
 * Process-wide image entry point. The lazily created singleton forwards each ImageLoader call to a
 * replaceable ImageEngine, Glide by default, and picks a preset ImageOptions when the caller gives
 * none. Static helpers also use Glide directly to fetch a bitmap and write it to storage. One
 * saves the current account's avatar to a fixed folder, the other shows a save dialog and inserts
 * the image into the shared DCIM gallery through MediaStore. A static flag and a static loading
 * dialog are shared across those calls, so only one save dialog opens at a time and one spinner is
 * reused.
 */
package com.lornevia.financial.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.config.AppConstants;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.LoadingDialog;
import com.lornevia.financial.widget.dialog.SaveImgDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageManager implements ImageLoader {

    private ImageEngine imageEngine = new GlideImageEngine();
    /**
     * Used by the overloads without an options argument: memory cache on, and disk cache set to
     * ALL by the engine.
     */
    private ImageOptions defaultOptions = new ImageOptions.Builder()
            .setSkipMemoryCache(false)
            .setDiskCacheEnabled(true)
            .build();

    /**
     * Used when a caller passes null options: memory cache skipped and disk caching off, so
     * nothing from that load is cached.
     */
    private ImageOptions sourceCacheOptions = new ImageOptions.Builder()
            .setSkipMemoryCache(true)
            .setDiskCacheEnabled(false)
            .build();
    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private volatile static ImageManager instance = null;
    /**
     * Set when a save dialog opens. It is cleared on dismiss and again one second after
     * dismissLoading, and while set it blocks a second dialog.
     */
    private static boolean isDialogShowing;

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from each creating one.
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager();
                }
            }
        }
        return instance;
    }

    public void setImageEngine(ImageEngine engine) {
        // A null engine is ignored, so the current engine stays in place.
        if (engine != null)
            this.imageEngine = engine;
    }

    @Override
    public void loadImage(@NonNull View view, @NonNull String url) {
        imageEngine.loadImage(view, url, defaultOptions);
    }

    @Override
    public void loadImage(@NonNull View view, @NonNull String url, ImageOptions options) {
        // Null here picks the no-cache preset, unlike the two-argument overload, which uses the
        // cached default.
        if (options == null)
            imageEngine.loadImage(view, url, sourceCacheOptions);
        else
            imageEngine.loadImage(view, url, options);
    }

    @Override
    public void loadImage(@NonNull View view, @NonNull int resId, ImageOptions options) {
        if (options == null)
            imageEngine.loadImage(view, resId, sourceCacheOptions);
        else
            imageEngine.loadImage(view, resId, options);
    }

    @Override
    public void loadImage(@NonNull View view, @NonNull Integer resId) {
        // Unboxing throws NullPointerException for a null Integer.
        imageEngine.loadImage(view, resId.intValue(), defaultOptions);
    }

    @Override
    public void loadImage(@NonNull View view, @NonNull File file) {
        imageEngine.loadImage(view, file, defaultOptions);
    }

    @Override
    public void loadImage(@NonNull View view, @NonNull File file, ImageOptions options) {
        if (options == null)
            imageEngine.loadImage(view, file, sourceCacheOptions);
        else
            imageEngine.loadImage(view, file, options);
    }

    @Override
    public void loadImageWithSourceCache(@NonNull View view, @NonNull String url) {
        // Default options go in, and the engine then sets the SOURCE disk strategy itself.
        imageEngine.loadImageWithSourceCache(view, url, defaultOptions);
    }

    public static void downloadHeadImage(Context context, String imgUrl) {
        // Runs asynchronously: the bitmap is saved only when Glide delivers it, and a failed load
        // is not reported.
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        saveHeadImage(bitmap);
                    }
                });
    }

    private static void saveHeadImage(Bitmap bitmap) {
        // mkdir creates only the final directory, so its parent must already exist for the folder
        // to be created.
        File appDir = new File(AppConstants.HEAD_IMAGE_DIR);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is keyed by the current account's user id, so a later save for the same user
        // replaces the earlier file.
        String fileName = "head" + AppPrefs.getInstance().getCurrentAccount().getUserId() + ".jpeg";
        File file = new File(appDir, fileName);
        System.out.println(file.getPath() + "----");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. Errors are only printed, so the caller
            // never learns whether saving worked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存到本地
     *
     * @param context
     * @param imgPath
     */
    public synchronized static void showSaveImageDialog(final Context context, final String imgPath) {
        // A null or empty path shows a toast and opens no dialog.
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.show("\u56fe\u7247\u8def\u5f84\u4e22\u5931\u4e86");
            return;
        }
        // The flag is checked and set under the class lock of this synchronized method, so two
        // callers cannot both pass the check.
        if (!isDialogShowing) {
            isDialogShowing = true;
            SaveImgDialog dialog = new SaveImgDialog(context);
            dialog.setOnItemSelectListener(new SaveImgDialog.OnItemSelectListener() {
                @Override
                public void onItemSelected() {
                    // The spinner is shown before the download starts, and every exit path in both
                    // callbacks below calls dismissLoading.
                    showLoading(context);
                    Glide.with(context)
                            .load(imgPath)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    //创建保存本地图片的文件夹
                                    String picStorePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "crf" + File.separator;
                                    // Files go into a crf folder under the public DCIM directory;
                                    // mkdir again needs DCIM itself to exist.
                                    File picDir = new File(picStorePath);
                                    if (!picDir.exists()) {
                                        picDir.mkdir();
                                    }
                                    long currentTime = System.currentTimeMillis();
                                    // MediaStore DATE_TAKEN is in milliseconds while DATE_ADDED
                                    // and DATE_MODIFIED are in seconds, hence the division by
                                    // 1000.
                                    long dateTaken = currentTime / 1000;
                                    String userId = "";
                                    // The user id only goes into the name while an access token is
                                    // present; otherwise the name is built from the time alone.
                                    if (!TextUtils.isEmpty(AppPrefs.getInstance().getCurrentAccount().getAccessToken())) {
                                        userId = AppPrefs.getInstance().getCurrentAccount().getUserId();
                                    }
                                    // Example: user id 42 at time 1000 gives
                                    // crf_web_img_421000.jpeg; with no token it is
                                    // crf_web_img_1000.jpeg.
                                    String uniqueNum = userId + currentTime;
                                    String fileName = "crf_web_img_" + uniqueNum + ".jpeg";
                                    String fullFilePath = picStorePath + fileName;

                                    //判断文件是否存在
                                    File file = new File(fullFilePath);
                                    // A name clash is treated as already saved: the toast is shown
                                    // and nothing is written.
                                    if (file.exists()) {
                                        ToastUtil.show("\u56fe\u7247\u5df2\u4fdd\u5b58");
                                        dismissLoading(context);
                                        return;
                                    }

                                    int bitmapWidth = bitmap.getWidth();

                                    int bitmapHeight = bitmap.getHeight();

                                    ContentValues values = new ContentValues();

                                    ContentResolver resolver = context.getContentResolver();

                                    // DATA holds the absolute path, so the gallery row points at
                                    // the file in the crf folder.
                                    values.put(MediaStore.Images.ImageColumns.DATA, fullFilePath);

                                    values.put(MediaStore.Images.ImageColumns.TITLE, fileName);

                                    values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);

                                    values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, currentTime);

                                    values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateTaken);

                                    values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateTaken);

                                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

                                    values.put(MediaStore.Images.ImageColumns.WIDTH, bitmapWidth);

                                    values.put(MediaStore.Images.ImageColumns.HEIGHT, bitmapHeight);

                                    // The insert creates the gallery row first, and the returned
                                    // content URI is then opened to write the JPEG bytes.
                                    Uri url = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                    // A null URI means the insert failed; the spinner is hidden
                                    // and no message is shown.
                                    if (url == null) {
                                        dismissLoading(context);
                                        return;
                                    }
                                    OutputStream outputStream = null;
                                    try {
                                        // Any failure while opening, compressing or closing ends
                                        // the save here, and the SIZE update below is skipped.
                                        outputStream = resolver.openOutputStream(url);
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                        outputStream.flush();
                                        outputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        dismissLoading(context);
                                        return;
                                    }
                                    // The values are cleared so the update sets only SIZE, which
                                    // is read from the file after the stream has been closed.
                                    values.clear();
                                    values.put(MediaStore.Images.ImageColumns.SIZE, new File(fullFilePath).length());
                                    resolver.update(url, values, null, null);
                                    dismissLoading(context);
                                    ToastUtil.show("\u56fe\u7247\u4fdd\u5b58\u6210\u529f");
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    // A load failure only hides the spinner; no message is shown.
                                    super.onLoadFailed(e, errorDrawable);
                                    dismissLoading(context);
                                }
                            });
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Clearing the flag on dismiss lets the next call open a new dialog.
                    isDialogShowing = false;
                }
            });
            dialog.show();
        }
    }


    /**
     * Shared spinner: it is created on first show and dropped after dismissal.
     */
    private static LoadingDialog loadingDialog;

    static void showLoading(Context context) {
        if (context == null) return;
        // The spinner is reused while it exists, so it stays bound to the context it was first
        // built with until it is dismissed.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    static void dismissLoading(Context context) {
        // The flag reset is delayed one second and runs even when context is null. new Handler()
        // binds to the calling thread's looper, so the caller's thread must have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isDialogShowing = false;
            }
        }, 1000);
        if (context == null) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Nulling after dismiss makes the next showLoading build a fresh dialog for the
            // context it is given.
            loadingDialog = null;
        }
    }
}
