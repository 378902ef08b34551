/*
 * RecyclerView that tracks whether the first visible item is a sticky-header type and tells a
 * listener when that state flips. The constructor installs a scroll listener, which does nothing
 * until setStickyHeaderView has recorded the header's top after its first layout. On each scroll,
 * the adapter's view type at the first visible position is compared with
 * TDiscoverFragmentAdapter.TYPE_STICKY_HEADER, and updateStatus notifies only when the state
 * changes. The layout manager must be a LinearLayoutManager, since it is cast to one.
 */
package com.lorvelia.tubroker.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorvelia.tubroker.adapter.TDiscoverFragmentAdapter;

public class SmoothStickyRecyclerView extends TLoadMoreRecyclerView {
    private static final String TAG = "SmoothStickyRecyclerView";

    private static final int STATUS_STICKY = 1;
    private static final int STATUS_NORMAL = 2;

    private int mStatus = STATUS_NORMAL;
    private View mStickyHeaderView;
    private IStickyHeaderHandlerListener mStickyHeaderHandlerListener;

    /**
     * Header's top offset within its parent, captured once after layout; -1 means not yet measured
     * and disables status tracking.
     */
    private int mStickyHeaderDistance = -1;

    public SmoothStickyRecyclerView(Context context) {
        this(context, null);
    }

    public SmoothStickyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothStickyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public boolean isStickyStatus() {
        return mStatus == STATUS_STICKY;
    }

    /**
     * Estimates the scroll offset by assuming every item above has the first visible item's
     * height: position 3, height 200 and top -50 give 600+50=650. Callers need at least one
     * visible item; otherwise no view is found at that position.
     */
    public int getScrollYDistance() {
        int position = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        View firstVisiableChildView = ((LinearLayoutManager) getLayoutManager()).findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        int yDistance = itemHeight * position - firstVisiableChildView.getTop();
        Log.i(TAG, "yDis:" + yDistance);

        return yDistance;
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Until the header has been measured, scrolling leaves the status unchanged.
                if (mStickyHeaderDistance == -1) {
                    return;
                }
                int itemType = 0;
                int firstVisibleItem = ((LinearLayoutManager) getLayoutManager())
                        .findFirstVisibleItemPosition();
               itemType = getAdapter().getItemViewType(firstVisibleItem);
               // 第一个可见项的类型不小于4时进入吸顶状态
               if (itemType >= TDiscoverFragmentAdapter.TYPE_STICKY_HEADER) {
                    updateStatus(STATUS_STICKY);
                } else {
                    updateStatus(STATUS_NORMAL);
                }

            }
        });
    }

    private void updateStatus(int status) {
        // Repeated scrolls within one state send no duplicate callbacks.
        if (mStatus == status) {
            return;
        }
        mStatus = status;
        if (mStatus == STATUS_STICKY) {
            if (mStickyHeaderHandlerListener != null) {
                mStickyHeaderHandlerListener.onStickyHeaderVisible();
            }
        } else if (mStatus == STATUS_NORMAL) {
            if (mStickyHeaderHandlerListener != null) {
                mStickyHeaderHandlerListener.onStickyHeaderGone();
            }
        }
    }

    public void setStickyHeaderView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("stickyHeaderView must not be null");
        }
        mStickyHeaderView = view;
        // The top is only valid after layout, so it is read in the first global layout pass; the
        // listener then removes itself, so later layouts keep that first value.
        mStickyHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mStickyHeaderView != null) {
                    mStickyHeaderDistance = mStickyHeaderView.getTop();
                    Log.i(TAG, "mHeaderDistance:" + mStickyHeaderDistance);
                    mStickyHeaderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public void smoothScrollToStickyHeader() {
        if (mStickyHeaderView == null) return;

        Log.i(TAG, "mStickyHeaderDistance:" + mStickyHeaderDistance);
        Log.i(TAG, "getScrollYDistance:" + getScrollYDistance());
        // Jumps to the first item without animation after logging both distances.
        scrollToPosition(0);
    }

    public void setStickyHeaderHandlerListener(IStickyHeaderHandlerListener listener) {
        mStickyHeaderHandlerListener = listener;
    }

    public interface IStickyHeaderHandlerListener {
        void onStickyHeaderVisible();
        void onStickyHeaderGone();
    }
}
