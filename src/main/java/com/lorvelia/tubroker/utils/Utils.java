/*
 * Debounces clicks with one static timestamp shared by all callers.
 */
package com.lorvelia.tubroker.utils;

public class Utils {
    private static long lastClickTime;

    public static boolean bFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Calls less than 800 ms after the last accepted call return true without moving the
        // timestamp.
        if ( time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
