/*
 * Item decoration that gives every RecyclerView item the same four margins. The margins are given
 * in dp and converted to pixels once, in the constructor.
 */
package com.lorvelia.tubroker.ui.activity.store;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvelia.tubroker.utils.TUnitUtil;

/**
 * 列表项间距, 四个参数依次为左、上、右、下(dp)
 */
public class TReItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public TReItemDecoration(int left, int top, int right, int bottom) {
        // Converting here avoids repeating the conversion on every layout pass.
        this.left = TUnitUtil.dp2Px(left);
        this.top = TUnitUtil.dp2Px(top);
        this.right = TUnitUtil.dp2Px(right);
        this.bottom = TUnitUtil.dp2Px(bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets identical offsets, so in a vertical list two neighbours are separated by
        // bottom plus top.
        outRect.set(left, top, right, bottom);
    }
}
