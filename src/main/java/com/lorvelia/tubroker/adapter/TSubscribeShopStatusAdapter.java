/*
 * Load-more list adapter for subscribed-shop status rows. The base adapter asks it to create and
 * bind item holders, and binding wires each row's jump text to open the store detail screen. The
 * stored context both inflates rows and starts that screen.
 */
package com.lorvelia.tubroker.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.TSubscribeShopStatusBean;
import com.lorvelia.tubroker.holder.TBaseHolder;
import com.lorvelia.tubroker.ui.activity.store.TStoreDetailActivity;

import java.util.List;

public class TSubscribeShopStatusAdapter extends
TBaseLoadMoreAdapter<TSubscribeShopStatusBean> {

	private Context mContext;
	public TSubscribeShopStatusAdapter(Context context,List<TSubscribeShopStatusBean> datas) {
		super(datas);
		mContext = context;
	}

	@Override
	protected TBaseHolder onChildCreateViewHolder(ViewGroup parent,
			int viewType) {
		 // With attachToRoot false, the recycler view adds the row itself.
		 return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.message_subscribe_rv_item_layout,parent,false));
	}
	
	@Override
	protected void onChildBindViewHolder(TBaseHolder holder, int position) {
		if (holder instanceof ViewHolder) {
			((ViewHolder) holder).tvJump2Detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mContext.startActivity(new Intent(mContext, TStoreDetailActivity.class));
				}
			});
		}
	}
	
	static class ViewHolder extends TBaseHolder{
		private TextView tvJump2Detail;
		public ViewHolder(View itemView) {
			super(itemView);
			tvJump2Detail = (TextView) itemView.findViewById(R.id.jump_detail_tv);
		}
		
	}

}
