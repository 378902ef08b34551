/*
 * Picks a directory path. It takes the app's external cache when external storage is mounted or
 * built in, the public Downloads folder if that gives nothing, and the internal cache otherwise.
 */
package com.lorvelia.tubroker.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.lorvelia.tubroker.TApplication;

public class TFileUtil {

    public static String getApkSavePath() {
        String path = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            try {
                // A null cache dir throws here; the catch leaves path empty, so the Downloads
                // fallback runs.
                path = TApplication.getAppContext().getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(path)) {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        } else {

            path = TApplication.getAppContext().getCacheDir().getAbsolutePath();
        }
        return path;
    }
}
