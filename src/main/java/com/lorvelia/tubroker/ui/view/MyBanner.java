/*
 * Banner subclass that passes clicks and touch dispatch unchanged to Banner, so it behaves like
 * the library view wherever it is declared.
 */
package com.lorvelia.tubroker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youth.banner.Banner;

public class MyBanner extends Banner {
    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getRawX();
        ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }
}
