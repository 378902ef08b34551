/*
 * Asks the platform whether the app holds the permission that a PermissionEnum wraps; the result
 * is true only for PERMISSION_GRANTED.
 */
package com.lorvelia.tubroker.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static boolean isGranted(Context context, PermissionEnum permission) {
        return ContextCompat.checkSelfPermission(context, permission.getPermission())
                == PackageManager.PERMISSION_GRANTED;
    }
}
