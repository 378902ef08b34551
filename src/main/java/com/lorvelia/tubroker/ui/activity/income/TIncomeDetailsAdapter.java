/*
 * Feeds the grouped income list to a sticky-header grid. Each TIncomeDetailsBean is a section with
 * its title as the header, and each of its inner beans is one row. The section and item counts
 * come straight from the list, the holders inflate one header layout and one row layout, and
 * binding formats the amounts. The list is the one the activity passed in, so refreshData changes
 * the activity's list as well.
 */
package com.lorvelia.tubroker.ui.activity.income;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.TIncomeDetailsBean;
import com.lorvelia.tubroker.ui.view.StickyHeaderGridAdapter;
import com.lorvelia.tubroker.utils.TListUtils;
import com.lorvelia.tubroker.utils.TStringUtils;

import java.util.List;

public class TIncomeDetailsAdapter extends StickyHeaderGridAdapter {
    /**
     * Every bean needs non-null inner beans, because the counts and item binding read them without
     * a check; the activity sets them on each bean before adding it.
     */
    private List<TIncomeDetailsBean> list;
    private LayoutInflater inflater;
    private Context mContext;

    public TIncomeDetailsAdapter(Context context, List<TIncomeDetailsBean> list) {
        this.list = list;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * A list judged empty by TListUtils is ignored and the current sections stay; otherwise the
     * contents are replaced and all sections redrawn.
     */
    public void refreshData(List<TIncomeDetailsBean> model) {
        if (TListUtils.isNotEmpty(model)) {
            list.clear();
            list.addAll(model);
            notifyAllSectionsDataSetChanged();
        }
    }

    static class MyHeaderViewHolder extends HeaderViewHolder {
        private TextView mTitleTv;

        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.tv_header);
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = inflater.inflate(R.layout.income_details_rv_item_header, parent, false);
        return new MyHeaderViewHolder(view);
    }

    static class MyItemViewHolder extends ItemViewHolder {
        private TextView mTypeTv;
        private TextView mDateTv;
        private TextView mMoneyTv;
        private TextView mLeftMoneyTv;

        public MyItemViewHolder(View itemView) {
            super(itemView);
            mTypeTv = itemView.findViewById(R.id.tv_type);
            mDateTv = itemView.findViewById(R.id.tv_day);
            mMoneyTv = itemView.findViewById(R.id.tv_money);
            mLeftMoneyTv = itemView.findViewById(R.id.tv_left_money);
        }
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = inflater.inflate(R.layout.income_details_details_item_content_layout, parent, false);
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section) {
        MyHeaderViewHolder myHeaderViewHolder = (MyHeaderViewHolder) viewHolder;
        // section indexes the list directly, so it must stay below getSectionCount.
        myHeaderViewHolder.mTitleTv.setText(list.get(section).getYear());
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int position) {
        MyItemViewHolder myItemViewHolder = (MyItemViewHolder) viewHolder;
        TIncomeDetailsBean.InnerBean bean = list.get(section).getInnerBeans().get(position);
        // Pads the amount to two decimals: 12.5 has the decimal part ".5" of length 2 and becomes
        // 12.50, 12 gains ".00", and 12.345 stays as is. A string judged empty shows 0.00.
        String brokerStr = String.valueOf(bean.getBroker());
        StringBuilder stringBuilder = new StringBuilder();
        if (TStringUtils.isNotEmpty(brokerStr)) {
            stringBuilder.append(brokerStr);
            if (brokerStr.contains(".")) {
                String decimalPart = brokerStr.substring(brokerStr.indexOf("."), brokerStr.length());
                if (decimalPart.length() < 3) {
                    stringBuilder.append("0");
                }
            } else {
                stringBuilder.append(".00");
            }
        } else {
            stringBuilder.append("0.00");
        }
        // Type 1 is shown with a plus sign and type 2 with a minus sign; any other type leaves the
        // type and money views as they were.
        if (bean.getType() == 1) {
            myItemViewHolder.mTypeTv.setText("佣金");
            myItemViewHolder.mMoneyTv.setText("+" + stringBuilder.toString());
        } else if (bean.getType() == 2) {
            myItemViewHolder.mTypeTv.setText("提现");
            myItemViewHolder.mMoneyTv.setText("-" + stringBuilder.toString());
        }
        //剩余的金额
        String leftMoneyStr = String.valueOf(bean.getSurplus());
        // The remaining balance gets the same two-decimal padding as the amount above.
        StringBuilder leftMoneyBuilder = new StringBuilder();
        if (TStringUtils.isNotEmpty(leftMoneyStr)) {
            leftMoneyBuilder.append(leftMoneyStr);
            //假如含有小数点的话
            if (leftMoneyStr.contains(".")) {
                String decimalPart = leftMoneyStr.substring(leftMoneyStr.indexOf("."), leftMoneyStr.length());
                if (decimalPart.length() < 3) {
                    leftMoneyBuilder.append("0");
                }
            } else {
                leftMoneyBuilder.append(".00");
            }
        } else {
            leftMoneyBuilder.append("0.00");
        }
        myItemViewHolder.mLeftMoneyTv.setText(leftMoneyBuilder.toString());
        myItemViewHolder.mDateTv.setText(bean.getDate());
    }

    @Override
    public int getSectionItemCount(int section) {
        return list.get(section).getInnerBeans().size();
    }

    @Override
    public int getSectionCount() {
        // The section count is the number of groups, logged on each call.
        Log.e("devlog", "我的list" + list.size());
        return list.size();
    }
}
