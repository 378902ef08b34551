/*
 * Holds the views of one store-info list item so an adapter can fill them without repeated
 * lookups. The constructor finds each child view by id once inside the given item view, and the
 * getters hand back those same references. The fields are package-private, so classes in this
 * package can reach them directly as well.
 */
package com.lorvelia.tubroker.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.tubroker.R;

public class TBaseStoreInfoHolder extends TBaseHolder
{

    /**
     * Each field stays null if the inflated layout lacks its id, since findViewById returns null
     * when nothing matches.
     */
    ImageView iv_icon;
    TextView tv_store_name;
    LinearLayout ll_store_welfare;
    TextView tv_store_main_business;
    TextView tv_store_address;
    TextView tv_store_ticket;
    TextView tv_store_brokerage;
    ImageView iv_share_store;

    public ImageView getIv_icon()
    {
        return iv_icon;
    }

    public TextView getTv_store_name()
    {
        return tv_store_name;
    }

    public LinearLayout getLl_store_welfare()
    {
        return ll_store_welfare;
    }

    public TextView getTv_store_main_business()
    {
        return tv_store_main_business;
    }

    public TextView getTv_store_address()
    {
        return tv_store_address;
    }

    public TextView getTv_store_ticket()
    {
        return tv_store_ticket;
    }

    public TextView getTv_store_brokerage()
    {
        return tv_store_brokerage;
    }

    public ImageView getIv_share_store()
    {
        return iv_share_store;
    }

    /**
     * The item view must come from a layout containing every store-info id used below; reuse with
     * another layout needs those same ids.
     */
    public TBaseStoreInfoHolder(View itemView)
    {
        super(itemView);

        // Each cast assumes the id names a view of that type; a mismatched layout throws
        // ClassCastException here.
        iv_icon = (ImageView) itemView.findViewById(R.id.app_item_fragment_discover_store_info_icon);
        tv_store_name = (TextView) itemView.findViewById(R.id.app_item_fragment_discover_store_info_name);
        ll_store_welfare = (LinearLayout) itemView.findViewById(R.id.app_item_fragment_discover_store_info_store_welfare);
        tv_store_main_business = (TextView) itemView.findViewById(R.id.app_item_fragment_discover_store_info_main_business);
        tv_store_address = (TextView) itemView.findViewById(R.id.app_item_fragment_discover_store_info_address);
        tv_store_ticket = (TextView) itemView.findViewById(R.id.app_item_fragment_discover_store_info_ticket);
        tv_store_brokerage = (TextView) itemView.findViewById(R.id.app_item_fragment_discover_store_info_brokerage_rate);
        iv_share_store = (ImageView) itemView.findViewById(R.id.app_item_fragment_discover_store_info_share_store);

    }
}
