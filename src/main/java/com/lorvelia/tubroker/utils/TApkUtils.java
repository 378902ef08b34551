/*
 * Reads this app's versionName from the PackageManager through the application context. A missing
 * package or a null name becomes an empty string.
 */
package com.lorvelia.tubroker.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorvelia.tubroker.TApplication;

/**
 * 安装包信息
 */
public class TApkUtils {

    /** 当前版本名, 读不到时为空串 */
    public static String getVerName() {
        Context context = TApplication.getAppContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
