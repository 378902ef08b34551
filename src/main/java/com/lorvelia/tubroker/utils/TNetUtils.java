/*
 * Reports whether the device has an active network that is available, reading the connectivity
 * service through TApplication's context; a missing service or no active network gives false.
 */
package com.lorvelia.tubroker.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorvelia.tubroker.TApplication;

public class TNetUtils {

    /**
     * 判断网络连接状态
     */
    public static boolean bIsNetWorkConntected() {
        ConnectivityManager cm = (ConnectivityManager) TApplication.getAppContext().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.isAvailable())) {
            return true;
        }
        return false;
    }
}
