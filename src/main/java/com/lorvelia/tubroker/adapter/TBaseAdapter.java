/*
 * Fixes the holder type for every list adapter and defines the row-click callback they share.
 */
package com.lorvelia.tubroker.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorvelia.tubroker.holder.TBaseHolder;

/**
 * Function: 列表adapter的基类，所有行都用 {@link TBaseHolder}
 */
public abstract class TBaseAdapter extends RecyclerView.Adapter<TBaseHolder> {

    /**
     * 行点击；onLoadMore 给点击"加载更多"类的行用
     */
    public interface OnItemClickListener<T> {
        /**
         * position is the adapter position of the clicked row.
         */
        void onItemClicked(int position);

        void onLoadMore();
    }
}
