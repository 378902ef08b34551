/*
 * SwipeRefreshLayout subclass that only adds the constructor used for XML inflation and changes no
 * behaviour.
 */
package com.lorvelia.tubroker.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 发现页(吸顶版)的下拉刷新布局
 */
public class TDiscoverSwipeRefreshLayout extends SwipeRefreshLayout {

    public TDiscoverSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
