/*
 * GridView that always measures its height against a very large AT_MOST limit, whatever the parent
 * asks, so it lays out every row at once.
 */
package com.lorvelia.tubroker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 发现页分类九宫格：放在可滚动的布局里，按全部内容的高度展开，自身不滚动
 */
public class TDiscoverGridView extends GridView {

    public TDiscoverGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
