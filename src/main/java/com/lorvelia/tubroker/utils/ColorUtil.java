/*
 * Colour helper with a weighted brightness test.
 */
package com.lorvelia.tubroker.utils;

import android.graphics.Color;

/**
 * 颜色工具
 */
public class ColorUtil {

    /**
     * 背景色较亮时返回 true，即其上的文字应使用深色
     */
    public static boolean isTextColorDark(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // White scores 1.0 and returns true; pure red scores about 0.299 and returns false.
        return luminance > 0.5;
    }
}
