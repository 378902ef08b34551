/*
 * Builds a new GradientDrawable filled with one colour, with corners rounded by the given radius
 * in pixels.
 */
package com.lorvelia.tubroker.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawable 工具
 */
public class DrawableUtil {

    /**
     * 纯色圆角背景，radius 单位 px
     */
    public static Drawable getDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
