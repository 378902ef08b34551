/*
 * Reads and writes longs in one private preferences file. putLong uses apply, so the new value can
 * be read at once while the disk write finishes in the background.
 */
package com.lorvelia.tburiedpoint.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 自己的 SharedPreferences
 */
public class TSPUtil {
    private static final String NAME = "tburiedpoint";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }
}
