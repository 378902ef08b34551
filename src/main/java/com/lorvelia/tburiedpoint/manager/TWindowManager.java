/*
 * Shows the draggable picker overlay over a resumed activity and removes it on pause. It only adds
 * one while isSelected is set, and never on TSelectOneActivity or TSelectTwoActivity. The static
 * param object is shared with FloatView, which moves it while dragging; showView never resets x
 * and y, so a new overlay reappears where the last one was left.
 */
package com.lorvelia.tburiedpoint.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvelia.tburiedpoint.R;
import com.lorvelia.tburiedpoint.custom.FloatView;

/**
 * Description: 悬浮窗管理
 */
public class TWindowManager {
    /**
     * Picking-mode flag, set through the factory's setSelected and checked there before forwarding
     * events.
     */
    public boolean isSelected;
    private FloatView floatView;
    private WindowManager mWindowManager;
    public static WindowManager.LayoutParams param = new WindowManager.LayoutParams();

    public TWindowManager() {
        isSelected = false;
    }

    public void showView(Context context) {
        if (!isSelected) {
            return;
        }
        if (context.getClass().getSimpleName() != null) {
            if (context.getClass().getSimpleName().equals("TSelectOneActivity") || context.getClass().getSimpleName().equals("TSelectTwoActivity")) {
                return;
            }
        }
        // A new overlay bound to this activity, so its hit-test searches this activity's views.
        floatView = new FloatView(context);
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // 设置LayoutParams(全局变量）相关参数
        // An application window over the activity, added through the activity's own window
        // manager, which fills in its token as for a dialog; toast windows are refused from 8.0.
        param.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        param.token = null;
        param.format = PixelFormat.RGBA_8888;
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        param.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        param.format = PixelFormat.TRANSPARENT;
        param.alpha = 1.0f;
        param.gravity = Gravity.CENTER;
        // FloatView reads these back when limiting how far the overlay can be dragged.
        param.width = 100;
        param.height = 100;

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.shape_circle);
        floatView.addView(imageView);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(floatView, param);
    }

    /**
     * Pausing a picking screen removes nothing, matching showView, which never adds an overlay for
     * one.
     */
    public void removeView(Context context) {
        if (context.getClass().getSimpleName() != null) {
            if (context.getClass().getSimpleName().equals("TSelectOneActivity") || context.getClass().getSimpleName().equals("TSelectTwoActivity")) {
                return;
            }
        }
        if (mWindowManager != null && floatView != null) {
            // Removed whatever the selection mode is now, and forgotten, so a later pause does
            // not remove it again.
            if (floatView.getVisibility() == View.VISIBLE) {
                mWindowManager.removeView(floatView);
                floatView = null;
            }
        }
    }
}
