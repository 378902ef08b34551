/*
 * Switches the status-bar icons between dark and light using vendor window flags reached by
 * reflection, with a standard fallback. init tries the MIUI route first, then the Flyme route.
 * Only if both fail and the device runs API 23 or later does it set a white status bar with
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons whatever isDarkWord is. Each vendor
 * method returns true when all of its reflective steps succeed and false on any exception.
 */
package com.lorvelia.sdk.base.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p/>
 * StatusBarUtil
 *
 */

public class TStatusBarUtil {

    private static final int Flyme = 2; // Meizu Flyme
    private static final int MI = 1; // Xiaomi MIUI
    private static final int M = 3; // Android 6.0


    public static void init(Activity activity, boolean isDarkWord) {

        // Flyme is only tried when MIUI fails
        if (!setStatusBarDarkModeMIUI(isDarkWord, activity) && !setStatusBarDarkModeFlyme(isDarkWord, activity)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    /**
     * Looks up MIUI's extra-flag constant and the window's setExtraFlags(int, int) method. Passing
     * the flag as both value and mask sets it; passing 0 with that mask clears it. A missing
     * class, field or method returns false, so other devices fall through to the next route.
     */
    public static boolean setStatusBarDarkModeMIUI(boolean darkmode, Activity activity) {

        boolean result = true;
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class
                    .forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams
                    .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags",
                    int.class, int.class);

            if (darkmode) {
                setExtraFlags.invoke(activity.getWindow(), darkModeFlag,
                        darkModeFlag);
            } else {
                setExtraFlags.invoke(activity.getWindow(), 0, darkModeFlag);
            }


        } catch (Exception e) {
            result = false;
        }
        return result;
    }


    /**
     * The dark-icon bit lives in a meizuFlags field of WindowManager.LayoutParams that is not
     * public API. The bit is ORed in or masked out there, then the changed params are applied to
     * the window. A missing field returns false.
     */
    public static boolean setStatusBarDarkModeFlyme(boolean darkmode, Activity activity) {

        boolean result = true;
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();

        try {

            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is a static field, so getInt takes null instead of an instance.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkmode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The flag was changed directly on the params object; setAttributes applies the params
            // to the window.
            activity.getWindow().setAttributes(lp);


        } catch (Exception e) {
            result = false;
        }
        return result;
    }

}
