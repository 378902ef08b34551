/*
 * Renders a list of TCouponBean as coupon cards in a RecyclerView. The adapter keeps a reference
 * to the caller's list, and updataData replaces that list wholesale. onCreateViewHolder inflates a
 * row, and CouponHolder looks up its five text views once. onBindViewHolder then fills those views
 * from the bean at each position.
 */
package com.lorvelia.tubroker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.detail.TCouponBean;

import java.util.List;

/**
 * 店铺详情"更多优惠券"列表, 每行与详情页的两张优惠券卡片相同
 */
public class TCouponAdapter extends RecyclerView.Adapter<TCouponAdapter.CouponHolder> {

    private final Context mContext;
    /**
     * Not final because updataData swaps it. It may be null, which getItemCount turns into an
     * empty list.
     */
    private List<TCouponBean> mData;

    public TCouponAdapter(Context context, List<TCouponBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void updataData(List<TCouponBean> data) {
        this.mData = data;
        // No diff is computed, so every visible row is rebound from the new list.
        notifyDataSetChanged();
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        return new CouponHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_coupon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        TCouponBean bean = mData.get(position);
        // 10.0 显示为 10, 12.5 不变
        String price = String.valueOf(bean.getTemplateAwardValue());
        if (price.endsWith(".0")) {
            price = price.substring(0, price.length() - 2);
        }
        holder.tvPrice.setText(price);
        holder.tvTips.setText(bean.getFaceValueDescription());
        holder.tvName.setText(bean.getTitle());
        holder.tvTime.setText(bean.getEndDayStr());
        // The fetched-ticket count is formatted into the already_fetch_ticket string resource as
        // its argument.
        holder.tvAmount.setText(mContext.getString(R.string.already_fetch_ticket, bean.getGetTicketNum()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with a null mData.
        return mData == null ? 0 : mData.size();
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        TextView tvPrice;
        TextView tvTips;
        TextView tvName;
        TextView tvTime;
        TextView tvAmount;

        CouponHolder(View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTips = itemView.findViewById(R.id.tv_coupon_avalible_tips);
            tvName = itemView.findViewById(R.id.coupon_name);
            tvTime = itemView.findViewById(R.id.tv_avalible_time);
            tvAmount = itemView.findViewById(R.id.tv_coupon_amounts);
        }
    }
}
