/*
 * Turns recommended-shop beans into store-info rows of a load-more list. Creating a row inflates
 * one layout. Binding fills the shop name, address, commission text, ticket sum, logo, up to three
 * main-business types and up to three welfare tabs, and sends taps on the row or its share icon to
 * the item listener with the bound position. Each bind also swaps in an attach listener, kept in
 * the row view's tag, that reports a "show" custom event for the bound shop whenever the row is
 * attached to a window.
 */
package com.lorvelia.tubroker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvelia.tburiedpoint.manager.TBuriedPointFactory;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreItemBean;
import com.lorvelia.tubroker.holder.TBaseHolder;
import com.lorvelia.tubroker.holder.TBaseStoreInfoHolder;
import com.lorvelia.tubroker.holder.TLoadMoreErrorHolder;
import com.lorvelia.tubroker.utils.TUnitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TDefaultRecommendStoreListAdapter extends TBaseLoadMoreAdapter<TRecommendStoreItemBean> {


    /**
     * Used for logo loads, welfare-tab inflation and the show event, so it must be set before the
     * first bind reaches them.
     */
    private Context mContext;
    private TLoadMoreErrorHolder loadMoreErrorHolder;

    public TDefaultRecommendStoreListAdapter(Context context, List<TRecommendStoreItemBean> data) {
        // Passes a null click listener, so the null checks in both tap handlers skip the callback.
        this(context, data, null);
    }

    public TDefaultRecommendStoreListAdapter(Context context, List<TRecommendStoreItemBean> data, OnItemClickListener onItemClickListener) {
        super(data, onItemClickListener);
        this.mContext = context;
    }

    public TDefaultRecommendStoreListAdapter(List<TRecommendStoreItemBean> data, OnItemClickListener onItemClickListener, OnLoadMoreListener loadMoreListener) {
        super(data, onItemClickListener, loadMoreListener);
    }


    @Override
    protected TBaseHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {

        // The constructor with a load-more listener takes no context; rows then use the list's.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        TBaseStoreInfoHolder holder = new TBaseStoreInfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_fragment_discover_store_info, parent, false));
        return holder;

    }

    @Override
    protected void onChildBindViewHolder(TBaseHolder viewHolder, final int position) {
        if (viewHolder instanceof TBaseStoreInfoHolder) {
            TBaseStoreInfoHolder holder = (TBaseStoreInfoHolder) viewHolder;
            final TRecommendStoreItemBean itemBean = mData.get(position);
            holder.getTv_store_name().setText(itemBean.getShopName());
            holder.getTv_store_address().setText(itemBean.getShopAddress());
            holder.getTv_store_brokerage().setText("佣金:" + itemBean.getBrokerageRateStr());
            String ticketSum = itemBean.getTicketSum();
            // Drops a trailing ".0" by cutting at the first dot: "30.0" becomes "30", while "30.5"
            // and "30.05" stay as they are.
            if (!TextUtils.isEmpty(ticketSum) && ticketSum.endsWith(".0"))
                ticketSum = ticketSum.substring(0, ticketSum.indexOf('.'));
            holder.getTv_store_ticket().setText("¥ " + ticketSum);

            Glide.with(mContext).load(itemBean.getShopLogoImgUrl())
                    .placeholder(R.mipmap.default_placeholder_img).into(holder.getIv_icon());

            // Returns null for a null or empty type list, which clears what a recycled row showed.
            String shopMainBusiness = getShopMainBusiness(itemBean.getShopType());
            holder.getTv_store_main_business().setText(shopMainBusiness);
            // The position is the one captured at bind time; the row and the share icon both
            // report it to the same onItemClicked callback.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClicked(position);
                    }
                }
            });

            holder.getIv_share_store().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClicked(position);
                    }
                }
            });

            List<String> moduleList = itemBean.getShopTabList();
            // The welfare row is always cleared, so a recycled row never keeps the previous
            // shop's tabs, and refilled only when the tab list has at least one entry.
            holder.getLl_store_welfare().removeAllViews();
            if (moduleList != null && moduleList.size() > 0) {
                inflateShopWelfareList(moduleList, holder.getLl_store_welfare());
            }
            //曝光上报数据
            // A recycled row drops the listener of the shop it showed before (kept in the view's
            // tag), so an attach reports only the shop bound now.
            holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag());
            View.OnAttachStateChangeListener showListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                    // Builds the payload {"rsc": [{"rtt": shop name, "rid": shop id, "rty":
                    // "cmp"}]}; it runs on every attach, so a row scrolled out and back in reports
                    // again.
                    Map map = new HashMap();
                    ArrayList<Map> arrayList = new ArrayList<>();
                    Map rscDict = new HashMap();
                    rscDict.put("rtt", itemBean.getShopName());
                    rscDict.put("rid", itemBean.getShopId());
                    rscDict.put("rty", "cmp");
                    arrayList.add(rscDict);
                    map.put("rsc", arrayList);
                    TBuriedPointFactory.getInstance().onCustomEvent(mContext, "show", null, map);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            };
            // The next bind of this view reads the tag to remove this listener before adding its
            // own, so the tag must be set together with the add.
            holder.itemView.setTag(showListener);
            holder.itemView.addOnAttachStateChangeListener(showListener);
        }
    }

    private void inflateShopWelfareList(List<String> moduleList, LinearLayout llStoreWelfare) {
        // Shows at most three tabs: a list of five yields three TextViews. The first keeps the
        // default params from addView, and each later one gets an 8 dp left margin converted to
        // pixels, which gives the gaps between tabs.
        int number = Math.min(moduleList.size(), 3);
        for (int i = 0; i < number; i++) {
            // Inflated without a parent, so the layout's own root layout params are not applied.
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tv_store_item_welfare, null);
            if (i > 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = TUnitUtil.dp2Px(8);
                tv.setLayoutParams(lp);
            }
            tv.setText(moduleList.get(i));
            llStoreWelfare.addView(tv);
        }
    }

    private String getShopMainBusiness(List<String> shopTypeList) {
        if (shopTypeList == null || shopTypeList.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("主营:");
        // Prefixes "主营:" and appends up to three types, each followed by a space: ["A", "B"] gives
        // "主营:A B " with the trailing space kept.
        int number = Math.min(shopTypeList.size(), 3);
        for (int i = 0; i < number; i++) {
            sb.append(shopTypeList.get(i) + " ");
        }
        return sb.toString();
    }


}
