/*
 * RecyclerView that feeds a load-more listener from scroll events. Both callbacks need an adapter
 * and a LinearLayoutManager, and do nothing otherwise. onScrolled updates the status as the end
 * nears. onScrollStateChanged triggers the load once scrolling is no longer a drag.
 */
package com.lorvelia.tubroker.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Function: 滑到底部时加载更多的RecyclerView（需 LinearLayoutManager）。
 * 倒数第二行完全可见时状态4(上拉加载)，最后一行完全可见时5(释放加载)，
 * 停止滑动时最后一行完全可见则 doLoadMore；正在加载(6)、到底(1)、失败(2)时不改状态。
 */
public class TLoadMoreRecyclerView extends RecyclerView {

    private IAdapterStatusListener mListener;

    public TLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public TLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging is skipped, so a load starts only after the finger lifts. doLoadMore is
                // called whatever the listener's status is.
                if (mListener == null || getAdapter() == null || newState == SCROLL_STATE_DRAGGING
                        || !(getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int count = getAdapter().getItemCount();
                int last = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // The count > 0 check guards an empty list, where the last visible position is -1
                // and count - 1 is also -1.
                if (count > 0 && last == count - 1) {
                    mListener.doLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
                    return;
                }
                int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) getLayoutManager())
                        .findLastCompletelyVisibleItemPosition();
                if (mListener == null) {
                    return;
                }
                int status = mListener.getAdapterStatus();
                if (status == 6 || status == 1 || status == 2) {
                    return;
                }
                int count = getAdapter().getItemCount();
                // With 20 items, position 18 fully visible gives status 4 and position 19 gives 5.
                // Any other position leaves the status unchanged.
                if (lastCompletelyVisibleItemPosition == count - 2) {
                    mListener.updateAdapterStatus(4);
                } else if (lastCompletelyVisibleItemPosition == count - 1) {
                    mListener.updateAdapterStatus(5);
                }
            }
        });
    }

    /**
     * The listener can be replaced or set to null at any time, because both callbacks check it on
     * each event.
     */
    public void setListener(IAdapterStatusListener listener) {
        mListener = listener;
    }

    public interface IAdapterStatusListener {
        int getAdapterStatus();

        void doLoadMore();

        void updateAdapterStatus(int status);
    }
}
