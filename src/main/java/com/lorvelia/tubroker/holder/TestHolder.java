/*
 * Holder keeping its item view and one icon image view.
 */
package com.lorvelia.tubroker.holder;

import android.view.View;
import android.widget.ImageView;

import com.lorvelia.tubroker.R;

public class TestHolder extends TBaseHolder
{
    /**
     * Hides the inherited itemView field; the constructor points both at the same view.
     */
    public View itemView;
    public ImageView iv;
    public TestHolder(View itemView)
    {
        super(itemView);

        this.itemView = itemView;
        iv = (ImageView) itemView.findViewById(R.id.app_item_fragment_discover_store_info_icon);
    }
}
