/*
 * Measures and empties the app's internal cache directory, plus the external cache directory when
 * external storage is mounted. getFolderSize sums file lengths recursively, and formatFileSize
 * turns the byte count into a B/KB/MB/GB/TB label. deleteDir removes the tree depth-first.
 */
package com.lornevia.financial.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    /**
     * 获取缓存大小
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external directory is counted under the same MEDIA_MOUNTED test that clearAllCache
        // uses, so the reported size covers what a clear would remove.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatFileSize(cacheSize);
    }

    // 清除缓存
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Children are deleted before the directory itself, because File.delete fails on a non-empty
     * directory. The first failed child stops the walk with false and leaves the remaining entries
     * in place. A null directory also returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            // Reached for a plain file, or for a directory whose children have all been removed.
            return dir.delete();
        }

        return false;
    }

    /**
     * 获取文件夹大小
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        // Any exception is printed and the total gathered so far is returned. This includes
        // listFiles giving null for a non-directory or an unreadable path.
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatFileSize(double size) {
        double kiloByte = size / 1024;
        // Each step divides by 1024, and the first unit where the value is under 1 of the next
        // unit is chosen. Under 1024 bytes the raw double is printed, so 512 gives "512.0B".
        if (kiloByte < 1) {
            if (kiloByte == 0) {
                return "0B";
            } else {
                return size + "B";
            }
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps the printed decimal, which is then rounded
            // half-up to two places: 1536 bytes is 1.5, giving "1.50KB".
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }

        // Reached at 1024 GB and above: 2^41 bytes gives "2.00TB".
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }
}
