/*
 * Footer holder keeping two child views for a load-more row: a loading indicator and an error
 * message.
 */
package com.lorvelia.tubroker.holder;

import android.view.View;

import com.lorvelia.tubroker.R;

/**
 * Function: 加载更多错误提示~
 */

public class TLoadMoreErrorHolder extends TBaseHolder {

    /**
     * Both are public and looked up once in the constructor.
     */
    public View loadingView; // 正在加载中的ui
    public View loadErrorView; // 加载失败的ui

    public TLoadMoreErrorHolder(View itemView) {
        super(itemView);

        loadingView = itemView.findViewById(R.id.app_discover_item_load_more_error_loading_wrapper);
        loadErrorView = itemView.findViewById(R.id.app_discover_item_load_more_error_tv);
    }
}
