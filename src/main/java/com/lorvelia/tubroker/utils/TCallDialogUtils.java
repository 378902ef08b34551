/*
 * Shows a confirmation dialog for a phone number. When the user taps the dial button, the call is
 * placed at once if the call permission is already held. Otherwise the code only asks the system
 * for that permission, under the caller's request code, and places no call after a grant.
 */
package com.lorvelia.tubroker.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

/**
 * 拨打电话确认框: 确认后有拨号权限就直接拨打, 否则申请权限,
 * 结果回到 activity 的 onRequestPermissionsResult(requestCode)
 */
public class TCallDialogUtils {

    public static void showCallDialog(final Activity activity, final String phoneNumber, final int requestCode) {
        new AlertDialog.Builder(activity)
                .setMessage("拨打电话 " + phoneNumber + " ?")
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    // Silences lint's missing-permission warning for ACTION_CALL, because the
                    // permission is checked at run time just below.
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The check runs when the button is tapped, not when the dialog opens, so
                        // a grant made in between is seen.
                        if (PermissionUtils.isGrantedPermission(activity, Manifest.permission.CALL_PHONE)) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                            activity.startActivity(intent);
                        } else {
                            // The request code is passed through so that the activity's result
                            // handler can tell this request apart from its others.
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, requestCode);
                        }
                    }
                })
                .show();
    }
}
