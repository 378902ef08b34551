/*
 * Runtime permission helper. It checks each permission through ContextCompat and asks only for
 * those not yet granted. Every request uses code 1000, so results reach the activity's
 * onRequestPermissionsResult under that code.
 */
package com.lorvelia.tubroker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具类
 */
public class PermissionUtils {

    public static final int REQUEST_CODE = 1000;

    public static boolean isGrantedPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请尚未授予的权限; 有需要申请的返回 true, 都已授予返回 false
     */
    public static boolean requestPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGrantedPermission(activity, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return false;
        }
        // Only the missing permissions are requested. A false return means nothing was asked, so
        // no result callback follows.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        return true;
    }
}
