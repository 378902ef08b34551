/*
 * ImageView that claims every touch it receives: dispatch follows the normal ImageView path, and
 * onTouchEvent then reports the event as handled.
 */
package com.lorvelia.tubroker.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ScrollableImageView extends ImageView {
    public ScrollableImageView(Context context) {
        super(context);
    }

    public ScrollableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returning true without calling super consumes the whole gesture but skips ImageView's own
     * touch handling, so touches do not trigger click or long-click listeners; an OnTouchListener
     * still sees each event first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
