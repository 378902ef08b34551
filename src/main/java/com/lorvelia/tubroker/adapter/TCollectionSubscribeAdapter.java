/*
 * Fills each row from a TCollectionListItemBean, loads the logo with Glide, and sends taps on both
 * the row and the share icon to the same position callback. Load-more behaviour comes from the
 * base class. This constructor passes no load-more listener, so one must be set with
 * setLoadMoreListener.
 */
package com.lorvelia.tubroker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.collection.TCollectionListItemBean;
import com.lorvelia.tubroker.holder.TBaseHolder;
import com.lorvelia.tubroker.holder.TBaseStoreInfoHolder;

import java.util.List;

/**
 * 我的订阅&收藏列表, 每行为一家店铺; 点击行(或分享图标)交给 onItemClicked
 */
public class TCollectionSubscribeAdapter extends TBaseLoadMoreAdapter<TCollectionListItemBean> {

    public TCollectionSubscribeAdapter(List<TCollectionListItemBean> data, OnItemClickListener onItemClickListener) {
        super(data, onItemClickListener);
    }

    @Override
    protected TBaseHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because the base class reports every data row as type 0.
        return new TBaseStoreInfoHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_fragment_discover_store_info, parent, false));
    }

    @Override
    protected void onChildBindViewHolder(TBaseHolder viewHolder, final int position) {
        if (viewHolder instanceof TBaseStoreInfoHolder) {
            TBaseStoreInfoHolder holder = (TBaseStoreInfoHolder) viewHolder;
            TCollectionListItemBean bean = mData.get(position);
            holder.getTv_store_name().setText(bean.getShopName());
            holder.getTv_store_address().setText(bean.getShopAddress());
            holder.getTv_store_brokerage().setText("佣金:" + bean.getBrokerageRateStr());
            holder.getTv_store_ticket().setText("¥ " + bean.getTicketSum());
            // The placeholder shows while Glide loads the logo.
            Glide.with(holder.itemView.getContext()).load(bean.getShopLogoImgUrl())
                    .placeholder(R.mipmap.default_placeholder_img).into(holder.getIv_icon());
            // One listener serves both views, so a share tap cannot be told apart from a row tap.
            // The position reported is the one captured at bind time.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClicked(position);
                    }
                }
            };
            holder.itemView.setOnClickListener(clickListener);
            holder.getIv_share_store().setOnClickListener(clickListener);
        }
    }
}
