/*
 * A ScrollView subclass that passes each change in scroll position on to one optional listener,
 * after the framework's own handling has run.
 */
package com.lorvelia.tubroker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TScrollView extends ScrollView {

    /**
     * This is a single listener slot. Setting a new listener replaces the old one, and null stops
     * the forwarding.
     */
    private OnScrollListener onScrollListener;

    public TScrollView(Context context) {
        super(context);
    }

    public TScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the base view finishes its own scroll handling before the
        // listener is told about it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * The listener receives the new left and top offsets and then the old ones. For example,
     * scrolling down 40 pixels from the top gives t=40 and oldt=0.
     */
    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
