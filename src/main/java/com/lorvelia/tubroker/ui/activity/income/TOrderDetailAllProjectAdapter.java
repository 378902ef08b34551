/*
 * Shows order rows on top of TBaseLoadMoreAdapter, which holds the rows in mData and the footer
 * state in mStatus. refreshData swaps in a new first page, loadMore appends a later page, and
 * doLoadMore moves the footer to loading. These are the three calls the fragment uses to drive the
 * list. Each bound row shows the shop logo and name, an order number zero-padded to 10 characters,
 * the phone number, and the payment time, converted from seconds. It also shows pay and expected
 * amounts padded to two decimals, the rate string, and a colour-coded status. Its reason link
 * opens TOrderResonActivity with the row object.
 */
package com.lorvelia.tubroker.ui.activity.income;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.adapter.TBaseLoadMoreAdapter;
import com.lorvelia.tubroker.bean.TOrderDetailAllBean;
import com.lorvelia.tubroker.holder.TBaseHolder;
import com.lorvelia.tubroker.utils.TFormatUtils;
import com.lorvelia.tubroker.utils.TListUtils;
import com.lorvelia.tubroker.utils.TStringUtils;

import java.util.List;

public class TOrderDetailAllProjectAdapter extends TBaseLoadMoreAdapter<TOrderDetailAllBean.RowsBean> {
    private Context context;

    public TOrderDetailAllProjectAdapter(Context context, List<TOrderDetailAllBean.RowsBean> list) {
        super(list);
        this.context = context;
    }

    public void refreshData(List<TOrderDetailAllBean.RowsBean> list) {
        // A null or empty list is ignored and the old rows stay. The fragment handles an empty
        // first page by showing the empty view instead.
        if (TListUtils.isNotEmpty(list)) {
            // From here the adapter holds the caller's list, and later loadMore calls append into
            // that same list.
            mData = list;
            notifyDataSetChanged();
        }
    }

    public void loadMore(List<TOrderDetailAllBean.RowsBean> list) {
        if (TListUtils.isNotEmpty(list)) {
            mData.addAll(list);
            // Example: with 12 rows shown and 12 appended, the insert is reported from position 12
            // for 12 items.
            notifyItemRangeInserted(mData.size() - list.size(), list.size());
        }
    }


    @Override
    public void doLoadMore() {
        // 正在加载或没有更多时不再改成加载中
        if (mStatus == 6 || mStatus == 1) return;
        updateStatus(6);
    }

    @Override
    protected TBaseHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params, but not attached. The RecyclerView adds
        // the view itself.
        return new AllProjectViewHolder(LayoutInflater.from(context).inflate(R.layout.income_order_detail_all_rv_item, parent, false));
    }

    @Override
    protected void onChildBindViewHolder(TBaseHolder holder, int position) {
        if (holder instanceof AllProjectViewHolder) {
            AllProjectViewHolder viewHolder = (AllProjectViewHolder) holder;

            final TOrderDetailAllBean.RowsBean bean = mData.get(position);
            Glide.with(context).load(bean.getShopLogoImgUrl()).error(R.mipmap.default_placeholder_img).placeholder(R.mipmap.default_placeholder_img).into(viewHolder.mComppanyLogoIv);
            String orderNo = String.valueOf(bean.getOrderNo());

            if (TStringUtils.isNotEmpty(orderNo)) {
                // Example: "12345" has 5 characters, so 5 zeros are added, giving "0000012345".
                // Values of 10 or more characters are left as they are.
                if (orderNo.length() < 10) {
                    int needAddZero = 10 - orderNo.length();
                    StringBuilder fillZeroStr = new StringBuilder();
                    for (int i = 0; i < needAddZero; i++) {
                        fillZeroStr.append("0");
                    }

                    fillZeroStr.append(orderNo);
                    orderNo = fillZeroStr.toString();

                }

                orderNo.replaceAll(".", "");
            }

            viewHolder.mOrderNumberTv.setText("订单编号:" + orderNo);
            viewHolder.mPhoneNumberTv.setText(context.getString(R.string.phone_num, bean.getCustomerTelephone()));
            viewHolder.mCompanyNameTv.setText(bean.getShopName());

            // The seconds value is multiplied by 1000L, which makes the product a long before it
            // is turned into milliseconds.
            viewHolder.mPayTimeTv.setText(context.getString(R.string.pay_time, TFormatUtils.convert2String(bean.getOrderPayTime() * 1000L, "yyyy-MM-dd HH:mm:ss")));


            String payMoney = String.valueOf(bean.getPayAmount());
            StringBuilder payMoneyStr = new StringBuilder();
            if (TStringUtils.isNotEmpty(payMoney)) {
                payMoneyStr.append(payMoney);
                // Only the digits after the point are checked. Example: "12.5" gives ".5", whose
                // length of 2 is under 3, so one "0" makes "12.50". "12.34" stays as it is.
                if (payMoney.contains(".")) {
                    int pointPostion = payMoney.indexOf(".");
                    int length = payMoney.length();
                    String substring = payMoney.substring(pointPostion, length);
                    int length2 = substring.length();
                    if (length2 < 3) {
                        payMoneyStr.append("0");
                    }
                } else {
                    // A whole number such as "12" becomes "12.00".
                    payMoneyStr.append(".00");

                }
            } else {
                // An empty string is shown as "0.00".
                payMoneyStr.append("0.00");
            }
            viewHolder.mPayMoneyTv.setText(payMoneyStr.toString());

            String payrate = bean.getBrokerageRateStr();
            viewHolder.mPayRateTv.setText(payrate);

            // Same two-decimal padding as the pay amount: "3.5" becomes "3.50" and "3" becomes
            // "3.00".
            String preditGet = String.valueOf(bean.getExpectedBrokerage());
            StringBuilder predictGetStr = new StringBuilder();
            if (TStringUtils.isNotEmpty(preditGet)) {
                predictGetStr.append(preditGet);
                if (preditGet.contains(".")) {
                    int pointPostion = preditGet.indexOf(".");
                    int length = preditGet.length();
                    String substring = preditGet.substring(pointPostion, length);
                    int length2 = substring.length();
                    if (length2 < 3) {
                        predictGetStr.append("0");
                    }

                } else {
                    predictGetStr.append(".00");

                }
            } else {
                predictGetStr.append("0.00");
            }
            viewHolder.mPredictPayMoneyTv.setText(predictGetStr.toString());
            // The listener is set on every bind, so it always holds the row now in this holder.
            // That whole row travels as the "reason" extra.
            viewHolder.mResonTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TOrderResonActivity.class);
                    intent.putExtra("reason", bean);
                    context.startActivity(intent);
                }
            });

            // Statuses 1 and 2 hide the reason link. Status 3 shows it only when a failed-reason
            // text exists. Any other value changes none of these views, so they keep whatever the
            // previous row bound into this recycled holder.
            switch (bean.getBrokerageStatus()) {
                case 1:
                    viewHolder.mResonTv.setVisibility(View.GONE);
                    viewHolder.mPayStutsTv.setText("未结算");
                    viewHolder.mPayStutsTv.setTextColor(context.getResources().getColor(R.color.not_pay));
                    break;
                case 2:
                    viewHolder.mResonTv.setVisibility(View.GONE);
                    viewHolder.mPayStutsTv.setText("已结算");
                    viewHolder.mPayStutsTv.setTextColor(context.getResources().getColor(R.color.not_pay));
                    break;

                case 3:
                    if (TStringUtils.isNotEmpty(bean.getFailedReasonInfo())) {
                        viewHolder.mResonTv.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mResonTv.setVisibility(View.GONE);
                    }
                    viewHolder.mPayStutsTv.setText("已失效");
                    viewHolder.mPayStutsTv.setTextColor(context.getResources().getColor(R.color.invalid));
                    break;
            }


        }
    }


    /**
     * Looks up the row's child views once per inflated item, so binding does not repeat
     * findViewById.
     */
    static class AllProjectViewHolder extends TBaseHolder {


        private TextView mPhoneNumberTv;
        private TextView mPayStutsTv;
        private TextView mResonTv;
        private TextView mOrderNumberTv;
        private TextView mPayMoneyTv;
        private ImageView mComppanyLogoIv;
        private TextView mCompanyNameTv;
        private TextView mPayTimeTv;
        private TextView mPayRateTv;
        private TextView mPredictPayMoneyTv;

        public AllProjectViewHolder(View itemView) {
            super(itemView);
            mPhoneNumberTv = (TextView) itemView.findViewById(R.id.tel_number_tv);
            mPayStutsTv = (TextView) itemView.findViewById(R.id.pay_status_tv);
            mResonTv = (TextView) itemView.findViewById(R.id.look_reason_tv);
            mOrderNumberTv = (TextView) itemView.findViewById(R.id.order_number_tv);
            mPayMoneyTv = (TextView) itemView.findViewById(R.id.tel_number_tv);
            mComppanyLogoIv = (ImageView) itemView.findViewById(R.id.shop_logo_iv);
            mCompanyNameTv = (TextView) itemView.findViewById(R.id.tv_shop_name);
            mPayStutsTv = (TextView) itemView.findViewById(R.id.pay_status_tv);
            mPayTimeTv = (TextView) itemView.findViewById(R.id.pay_time_tv);
            mPayMoneyTv = (TextView) itemView.findViewById(R.id.pay_money_tv);
            mPayRateTv = (TextView) itemView.findViewById(R.id.commission_money_tv);
            mPredictPayMoneyTv = (TextView) itemView.findViewById(R.id.predict_commision_money_tv);
        }
    }
}
