/*
 * Grid layout manager that gives each section header a full row and draws a copy of the current
 * header over the top of the list. On attach it records the RecyclerView and adds an item
 * decoration. The span lookup and the decoration reach the adapter only through that reference, so
 * before attach or after detach they find no sticky adapter.
 */
package com.lorvelia.tubroker.ui.view;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 配合 StickyHeaderGridAdapter 的网格布局：头部占满一行，当前组的头部吸在顶部，被下一组头部顶上去
 */
public class StickyHeaderGridLayoutManager extends GridLayoutManager {

    private RecyclerView mRecyclerView;
    private StickyHeaderGridAdapter.HeaderViewHolder mStickyHolder;

    public StickyHeaderGridLayoutManager(int spanCount) {
        super(null, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                StickyHeaderGridAdapter adapter = getStickyAdapter();
                // Headers span the whole row. Items take one span, and so does every position when
                // no sticky adapter is found.
                return adapter != null && adapter.getItemSectionOffset(position) < 0 ? getSpanCount() : 1;
            }
        });
    }

    private StickyHeaderGridAdapter getStickyAdapter() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof StickyHeaderGridAdapter) {
            return (StickyHeaderGridAdapter) mRecyclerView.getAdapter();
        }
        return null;
    }

    private final RecyclerView.ItemDecoration mStickyDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            StickyHeaderGridAdapter adapter = getStickyAdapter();
            if (adapter == null || parent.getChildCount() == 0) {
                return;
            }
            // The section comes from the first child on screen, whether that child is a header or
            // an item.
            int section = adapter.getAdapterPositionSection(parent.getChildAdapterPosition(parent.getChildAt(0)));
            if (section < 0) {
                return;
            }
            // One header holder is created lazily and rebound to the current section on every
            // draw.
            if (mStickyHolder == null) {
                mStickyHolder = adapter.onCreateHeaderViewHolder(parent, 0);
            }
            adapter.onBindHeaderViewHolder(mStickyHolder, section);
            View header = mStickyHolder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            // A fixed positive layout height is used exactly; otherwise the header measures at the
            // height it wants.
            int heightSpec = lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            // The sticky header is not a child of the RecyclerView, so it has to be measured and
            // laid out by hand before it can draw.
            header.layout(0, 0, width, header.getMeasuredHeight());
            // 下一组的头部到达时把当前头部顶上去
            int offset = 0;
            for (int i = 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position >= 0 && adapter.getItemSectionOffset(position) < 0
                        && adapter.getAdapterPositionSection(position) > section) {
                    // The offset is the next header's top minus the sticky header's height, capped
                    // at 0. A 60px header with the next header at top 40 is drawn 20px higher.
                    offset = Math.min(0, child.getTop() - header.getMeasuredHeight());
                    break;
                }
            }
            c.save();
            c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
            header.draw(c);
            c.restore();
        }
    };

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        view.addItemDecoration(mStickyDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(mStickyDecoration);
        mRecyclerView = null;
    }
}
