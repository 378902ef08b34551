/*
 * Classifies connectivity as Wi-Fi, mobile or none by querying the Wi-Fi network first and then
 * mobile, so when both are connected Wi-Fi is reported.
 */
package com.lorvelia.tubroker.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ToolUtil {
    /**
     * 判断网络状态：
     */
    public final static int NETWORK_WIFI = 1;
    public final static int NETWORK_MOBILE = 2;
    public final static int NO_NETWORK = 0;

    public static int checkNetwork(Context context) {
        if (context == null) {
            // A null context reports NETWORK_WIFI, not NO_NETWORK.
            return NETWORK_WIFI;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null && info.isConnected()) {
            return NETWORK_WIFI;
        }
        // Reached only when Wi-Fi is absent or not connected.
        info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null && info.isConnected()) {
            return NETWORK_MOBILE;
        }
        // Neither network type is connected.
        return NO_NETWORK;
    }
}
