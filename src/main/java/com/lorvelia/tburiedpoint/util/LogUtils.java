/*
 * Checks the factory's debug flag on every call, so a change takes effect at once; a null message
 * is logged as "null".
 */
package com.lorvelia.tburiedpoint.util;

import android.util.Log;

import com.lorvelia.tburiedpoint.manager.TBuriedPointFactory;

/**
 * 日志：只在调试模式（TBuriedPointFactory.setDebug(true)）下输出。
 */
public class LogUtils {
    private static final String TAG = "TBuriedPoint";

    public static void log(String msg) {
        if (TBuriedPointFactory.getInstance().isDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
