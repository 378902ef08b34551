/*
 * Adapter that shows at most the first three commodities of a shop in a RecyclerView. Each row
 * shows the goods image through Glide with a placeholder, the name, and the retail price. The
 * struck-through market price appears only when it is non-zero. Tapping a row opens the common web
 * activity with a goods detail URL built from the item's shop id and goods id. The list is handed
 * in at construction and can be swapped through updateData.
 */
package com.lorvelia.tubroker.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.TShopDetailBean;
import com.lorvelia.tubroker.ui.activity.TCommonWebActivity;
import com.lorvelia.tubroker.utils.TListUtils;

import java.util.List;

public class TStoreDetailAdapter extends RecyclerView.Adapter<TStoreDetailAdapter.MyViewHolder> {

    /**
     * May be the caller's own list object; updateData clears the previously held list in place,
     * which also empties it for anyone else holding it.
     */
    private List<TShopDetailBean.CommodityListBean> mList;
    private Context context;
    private LayoutInflater inflater;

    public TStoreDetailAdapter(Context context, List<TShopDetailBean.CommodityListBean> mList) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list is ignored and the current items stay. Otherwise the list held until
     * now, unless there is none or it is the new one itself, is emptied in place and then
     * replaced by the new one.
     */
    public void updateData(List<TShopDetailBean.CommodityListBean> mList) {
        if (TListUtils.isNotEmpty(mList)) {
            if (this.mList != null && this.mList != mList) {
                this.mList.clear();
            }
            this.mList = mList;
            notifyDataSetChanged();
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(inflater.inflate(R.layout.layout_explosion_commodity_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Positions here never exceed two, because getItemCount caps the count at three.
        final TShopDetailBean.CommodityListBean infoBean = mList.get(position);
        Glide.with(context).load(infoBean.getGoodsImgUrl())
                .error(R.mipmap.default_placeholder_img)
                .placeholder(R.mipmap.default_placeholder_img)
                .into(holder.ivTop);
        holder.tvDesc.setText(infoBean.getGoodsName());

        // A market price of exactly zero hides the original-price view. Otherwise it is shown with
        // the same money format as the retail price.
        if (infoBean.getMarketPrice() == 0) {
            holder.tvSalePrice.setVisibility(View.GONE);
        } else {
            holder.tvSalePrice.setVisibility(View.VISIBLE);
            holder.tvSalePrice.setText(context.getString(R.string.money, String.valueOf(infoBean.getMarketPrice())));
        }
        holder.tvRealPrice.setText(context.getString(R.string.money, String.valueOf(infoBean.getRetailPrice())));
        // The strike-through flag is OR-ed in on each bind, so rebinding a recycled row leaves it
        // set once. It is applied even when the view is hidden.
        holder.tvSalePrice.getPaint().setFlags(holder.tvSalePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TCommonWebActivity.class);
                Bundle bundle = new Bundle();
                // The detail page is chosen by query parameters only: shop id, goods id and a
                // fixed tubroker flag. The title passed to the web activity is empty.
                String url = "https://m.decor-shop.example/o2o/#/goods-detail" + "?shopId=" + infoBean.getShopId() + "&goodsId=" + infoBean.getId()+"&tubroker=1";
                bundle.putString("url", url);
                bundle.putString("title", "");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * For example, a list of five gives min(5, 3) = 3 rows, and a null or empty list gives 0.
     */
    int getCommodityCount(){
        int commCount = TListUtils.isNotEmpty(mList)?mList.size():0;
        return Math.min(commCount, 3);
    }

    @Override
    public int getItemCount() {
        return getCommodityCount();
    }

/**
 * Caches the four child views of a row so binding does not search the layout again.
 */
static class MyViewHolder extends RecyclerView.ViewHolder {
    private ImageView ivTop;
    private TextView tvDesc;
    private TextView tvRealPrice;//现价
    private TextView tvSalePrice;//原价


    public MyViewHolder(View view) {
        super(view);
        ivTop = (ImageView) view.findViewById(R.id.iv_top);
        tvDesc = (TextView) view.findViewById(R.id.tv_commodify_name);
        tvRealPrice = (TextView) view.findViewById(R.id.tv_now_price);
        tvSalePrice = (TextView) view.findViewById(R.id.tv_sale_price);
    }
}
}
