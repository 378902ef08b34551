/*
 * Holder for an end-of-list row; it keeps no child views.
 */
package com.lorvelia.tubroker.holder;

import android.view.View;

/**
 * Function: 没有更多数据啦~
 */

public class TNoMoreDataHolder extends TBaseHolder
{

    public TNoMoreDataHolder(View itemView) {
        super(itemView);
    }
}
