/*
 * Serves a test list with three row kinds chosen by view type: 1 is a no-more-data footer, 2 is a
 * load-more-error footer that retries on tap, and any other type is a test row; binding does
 * nothing. The error footer holder is kept in a field so that the retry tap and the two public
 * result methods can switch it between its loading and error views.
 */
package com.lorvelia.tubroker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.holder.TBaseHolder;
import com.lorvelia.tubroker.holder.TLoadMoreErrorHolder;
import com.lorvelia.tubroker.holder.TNoMoreDataHolder;
import com.lorvelia.tubroker.holder.TestHolder;

import java.util.List;

public class TDiscoverTestAdapter extends TBaseLoadMoreAdapter {

    private TLoadMoreErrorHolder loadMoreErrorHolder;

    public TDiscoverTestAdapter(List data, OnItemClickListener onItemClickListener) {
        super(data, onItemClickListener, null);
    }

    @Override
    protected TBaseHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1)
            return new TNoMoreDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_discover_item_no_more_data, parent, false));
        else if (viewType == 2) {
            // Overwritten each time a type-2 row is created, so only the newest footer holder is
            // switched by the methods below.
            loadMoreErrorHolder = new TLoadMoreErrorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_discover_item_load_more_error, parent, false));
            loadMoreErrorHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading view is shown and the footer made unclickable before onLoadMore
                    // runs, so further taps do nothing until an error state re-enables it.
                    if (onItemClickListener != null) {
                        showLoadingMore();
                        onItemClickListener.onLoadMore();
                    }
                }
            });
            return loadMoreErrorHolder;
        } else {
            return new TestHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_discover_test_item, parent, false));
        }
    }

    @Override
    protected void onChildBindViewHolder(TBaseHolder holder, int position) {

    }

    public void onLoadMoreFailed() {
        showLoadMoreError();
    }


    public void onLoadMoreSucceed() {
        // Sets the base status to -1, then puts the footer back into its clickable error state,
        // the same as after a failure.
        updateStatus(-1);
        showLoadMoreError();
    }

    private void showLoadingMore() {
        if (loadMoreErrorHolder != null) {
            loadMoreErrorHolder.loadingView.setVisibility(View.VISIBLE);
            loadMoreErrorHolder.loadErrorView.setVisibility(View.GONE);
            loadMoreErrorHolder.itemView.setClickable(false);
        }
    }

    private void showLoadMoreError() {
        if (loadMoreErrorHolder != null) {
            loadMoreErrorHolder.loadingView.setVisibility(View.GONE);
            loadMoreErrorHolder.loadErrorView.setVisibility(View.VISIBLE);
            loadMoreErrorHolder.itemView.setClickable(true);
        }
    }
}
