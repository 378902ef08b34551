/*
 * Appends one footer row after the data rows and drives it from a single status code. doLoadMore
 * and the footer's clicks move the status to 6, which shows the spinner and calls the load-more
 * listener; the caller then reports the outcome through updateStatus. The footer holder is
 * remembered both when it is created and when it is bound, so status changes reach the footer
 * currently shown.
 */
package com.lorvelia.tubroker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.holder.TBaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 带"加载更多"底部行的列表adapter。有数据时在最后加一行底部行，按 mStatus 显示：
 * 1 到底了，2 加载失败(点击重试)，4 上拉加载，5 释放加载，6 正在加载(此时回调 OnLoadMoreListener)，
 * 7 点击加载更多，8 加载完成。
 */
public abstract class TBaseLoadMoreAdapter<T> extends TBaseAdapter {

    /**
     * Integer.MAX_VALUE keeps the footer type apart from the 0 returned for every data row.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    protected List<T> mData;
    /**
     * Starts at 4, pull to load, before any data arrives.
     */
    protected int mStatus = 4;
    protected OnItemClickListener onItemClickListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Null until a footer is created. Until then updateStatus only records the status, and the
     * next bind shows it.
     */
    private TFooterHolder footerHolder;

    public TBaseLoadMoreAdapter(List<T> data) {
        this(data, null, null);
    }

    public TBaseLoadMoreAdapter(List<T> data, OnItemClickListener onItemClickListener) {
        this(data, onItemClickListener, null);
    }

    public TBaseLoadMoreAdapter(List<T> data, OnItemClickListener onItemClickListener, OnLoadMoreListener loadMoreListener) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.onItemClickListener = onItemClickListener;
        this.loadMoreListener = loadMoreListener;
    }

    protected abstract TBaseHolder onChildCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onChildBindViewHolder(TBaseHolder holder, int position);

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setData(List<T> data) {
        // Does not notify the RecyclerView; callers must trigger the refresh themselves.
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * 第一页：已有全部 total 条时为"到底了"，否则"上拉加载"
     */
    public void setData(List<T> data, int total) {
        setData(data);
        // For example, 20 rows with total 20 give 1, and with total 35 give 4; an empty first page
        // with total 0 also gives 1.
        updateStatus(mData.size() >= total ? 1 : 4);
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * 正在加载或没有更多时不再加载
     */
    public void doLoadMore() {
        // Status 2 is let through, which is how the error row's retry restarts loading.
        if (mStatus == 6 || mStatus == 1) {
            return;
        }
        updateStatus(6);
    }

    public void updateStatus(int status) {
        mStatus = status;
        if (footerHolder != null) {
            footerHolder.show(status);
        }
        // Any call with status 6 fires the listener, including direct calls that skip doLoadMore's
        // guard.
        if (status == 6 && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 data rows, position 10 is the footer and positions 0 to 9 are data.
        return position == mData.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public TBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            footerHolder = new TFooterHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_custom_load_more_footer, parent, false), this);
            return footerHolder;
        }
        return onChildCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TBaseHolder holder, int position) {
        if (holder instanceof TFooterHolder) {
            footerHolder = (TFooterHolder) holder;
            footerHolder.show(mStatus);
        } else {
            onChildBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no footer at all, so the footer cannot start a load while the list
        // is empty.
        return mData.isEmpty() ? 0 : mData.size() + 1;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static class TFooterHolder extends TBaseHolder {
        View loadMore, loadError, noMoreData, loading;
        TextView tip;

        TFooterHolder(View view, final TBaseLoadMoreAdapter<?> adapter) {
            super(view);
            loadMore = view.findViewById(R.id.item_custom_load_more_footer_loadmore);
            loadError = view.findViewById(R.id.item_custom_load_more_footer_error);
            noMoreData = view.findViewById(R.id.item_custom_load_more_footer_nomoredata);
            loading = view.findViewById(R.id.item_common_load_more_loading);
            tip = (TextView) view.findViewById(R.id.item_common_load_more_tip);
            view.findViewById(R.id.item_common_load_error_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.doLoadMore();
                }
            });
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tip acts as a button only in status 7; taps in any other state are
                    // ignored.
                    if (adapter.mStatus == 7) adapter.doLoadMore();
                }
            });
        }

        void show(int status) {
            // For example, status 2 hides loadMore, noMoreData and loading and shows loadError,
            // while status 6 shows loading and hides tip. Statuses other than 5, 7 and 8 show the
            // pull-to-load text.
            loadMore.setVisibility(status == 1 || status == 2 ? View.GONE : View.VISIBLE);
            loadError.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
            noMoreData.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            loading.setVisibility(status == 6 ? View.VISIBLE : View.GONE);
            tip.setVisibility(status == 6 ? View.GONE : View.VISIBLE);
            tip.setText(status == 5 ? "释放加载" : status == 7 ? "点击加载更多" : status == 8 ? "加载完成" : "上拉加载");
        }
    }
}
