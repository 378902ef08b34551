/*
 * Shows one promoted-store statistics row per bean: name, ticket and consumer counts, consumed
 * money, estimated brokerage, promotion counts and a logo. Taps on "check detail" go to the base
 * item listener, and taps on the promote button go to a separately set listener; both receive the
 * position captured at bind time. Both money strings are padded to at least two decimal places
 * before display.
 */
package com.lorvelia.tubroker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.TPromoteStoreInfoBean;
import com.lorvelia.tubroker.holder.TBaseHolder;
import com.lorvelia.tubroker.utils.TStringUtils;

import java.util.List;

public class TPromoteStoresAdapter extends TBaseLoadMoreAdapter<TPromoteStoreInfoBean.TPromoteStoreInfoItemBean> {


    /**
     * Null until setPromoteStoreClickedListener is called; while it is null, promote taps are
     * ignored.
     */
    private OnPromoteStoreClickedListener promoteStoreClickedListener;

    public TPromoteStoresAdapter(List<TPromoteStoreInfoBean.TPromoteStoreInfoItemBean> data) {
        // Builds the adapter with data only; the other constructors also pass the item listener,
        // and then a load-more listener, up to the base class.
        super(data);
    }

    public TPromoteStoresAdapter(List<TPromoteStoreInfoBean.TPromoteStoreInfoItemBean> data, OnItemClickListener onItemClickListener) {
        super(data, onItemClickListener);
    }

    public TPromoteStoresAdapter(List<TPromoteStoreInfoBean.TPromoteStoreInfoItemBean> data, OnItemClickListener onItemClickListener, OnLoadMoreListener loadMoreListener) {
        super(data, onItemClickListener, loadMoreListener);
    }

    @Override
    protected TBaseHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        TPromoteStoreHolder holder = new TPromoteStoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_promote_store_item, parent, false));
        return holder;
    }

    @Override
    protected void onChildBindViewHolder(TBaseHolder viewHolder, final int position) {
        if (viewHolder instanceof TPromoteStoreHolder) {
            TPromoteStoreHolder holder = (TPromoteStoreHolder) viewHolder;
            TPromoteStoreInfoBean.TPromoteStoreInfoItemBean dataBean = mData.get(position);
            // Both listeners are replaced on every bind, so a recycled row reports the position of
            // the bean it now shows.
            holder.tv_check_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClicked(position);
                }
            });

            holder.tv_store_promote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (promoteStoreClickedListener != null)
                        promoteStoreClickedListener.onRepromoteClicked(position);
                }
            });

            holder.tv_store_name.setText(dataBean.getShopName());
            holder.tv_get_ticket_people_num.setText(dataBean.getGetTicketsNum());
            holder.tv_consume_people_num.setText(dataBean.getConsumeNum());
            String consumeMoney = dataBean.getConsumeMoney();
            StringBuilder sb_consumeMoney = new StringBuilder();
            // Pads to two decimals by looking at the text from the first dot on: "12" becomes
            // "12.00", "12.5" (".5", length 2) becomes "12.50", "12.55" and "12.345" stay
            // unchanged since nothing is rounded, and null or empty shows "0.00".
            if (TStringUtils.isNotEmpty(consumeMoney)) {
                sb_consumeMoney.append(consumeMoney);
                if (consumeMoney.contains(".")) {
                    // Appends a single zero, which covers exactly one digit after the dot.
                    if ((consumeMoney.substring(consumeMoney.indexOf("."), consumeMoney.length()).length()) < 3) {
                        sb_consumeMoney.append("0");
                    }
                } else {
                    sb_consumeMoney.append(".00");
                }
            } else {
                sb_consumeMoney.append("0.00");
            }
            holder.tv_consume_money_num.setText(sb_consumeMoney.toString());

            // Uses the same padding rule as the consumed money, so "8" becomes "8.00" and "8.1"
            // becomes "8.10".
            String estimateBrokeMoney = dataBean.getEstimateBrokeMoney();
            StringBuilder sb = new StringBuilder();
            if (TStringUtils.isNotEmpty(estimateBrokeMoney)) {
                sb.append(estimateBrokeMoney);
                if (estimateBrokeMoney.contains(".")) {
                    if ((estimateBrokeMoney.substring(estimateBrokeMoney.indexOf("."), estimateBrokeMoney.length()).length()) < 3) {
                        sb.append("0");
                    }
                } else {
                    sb.append(".00");
                }

            } else {
                sb.append("0.00");
            }
            holder.tv_estimated_brokerage.setText(sb.toString());

            holder.tv_promote_num.setText(dataBean.getSpreadNum());
            holder.tv_single_get_ticket_people_num.setText(dataBean.getGetTicketNumPreSpread());
            // Loads with the row view's Context, since the adapter keeps none.
            Glide.with(holder.itemView.getContext()).load(dataBean.getShopLogoImgUrl()).placeholder(R.mipmap.default_placeholder_img).into(holder.iv_store_icon);
        }

    }


    /**
     * The field is read at tap time, so a listener set later also applies to rows that were bound
     * earlier.
     */
    public void setPromoteStoreClickedListener(OnPromoteStoreClickedListener promoteStoreClickedListener) {
        this.promoteStoreClickedListener = promoteStoreClickedListener;
    }

    public interface OnPromoteStoreClickedListener {
        void onRepromoteClicked(int position);
    }


    /**
     * Inner holder that resolves its ten views by id once, when the row is created, so binding
     * only fills them.
     */
    private class TPromoteStoreHolder extends TBaseHolder {

        ImageView iv_store_icon ;
        TextView tv_check_detail ;
        TextView tv_store_promote ;
        TextView tv_store_name ;
        TextView tv_get_ticket_people_num ;
        TextView tv_consume_people_num ;
        TextView tv_consume_money_num ;
        TextView tv_estimated_brokerage ;
        TextView tv_promote_num ;
        TextView tv_single_get_ticket_people_num ;


        public TPromoteStoreHolder(View itemView) {
            super(itemView);
            tv_check_detail = (TextView) itemView.findViewById(R.id.app_item_promote_store_store_check_detail_tv);
            iv_store_icon = (ImageView) itemView.findViewById(R.id.app_item_promote_store_iv_store_icon);
            tv_store_promote = (TextView) itemView.findViewById(R.id.app_item_promote_store_tv_promote);
            tv_store_name = (TextView) itemView.findViewById(R.id.app_item_promote_store_tv_store_name);
            tv_get_ticket_people_num = (TextView) itemView.findViewById(R.id.app_item_promote_store_tv_get_ticket_num);
            tv_consume_people_num = (TextView) itemView.findViewById(R.id.app_item_promote_store_tv_consumed_people_num);
            tv_consume_money_num = (TextView) itemView.findViewById(R.id.app_item_promote_store_tv_consumed_money_num);
            tv_estimated_brokerage = (TextView) itemView.findViewById(R.id.app_item_promote_store_tv_estimated_brokerage);
            tv_promote_num = (TextView) itemView.findViewById(R.id.app_item_promote_store_tv_promote_num);
            tv_single_get_ticket_people_num = (TextView) itemView.findViewById(R.id.app_item_promote_store_tv_single_get_ticket_people_num);
        }
    }

}
