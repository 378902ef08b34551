/*
 * Common RecyclerView.ViewHolder base for the list holders; it only forwards the item view.
 */
package com.lorvelia.tubroker.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Function: 列表holder的基类
 */

public class TBaseHolder extends RecyclerView.ViewHolder {

    public TBaseHolder(View itemView) {
        super(itemView);
    }

}
