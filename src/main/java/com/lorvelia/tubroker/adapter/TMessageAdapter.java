/*
 * Lists push messages with a time label relative to today, a circular shop logo, the message text
 * and a divider line, and passes a tapped row's jump URL to its own listener set by
 * setOnClickListener. updateData replaces the list and loadMore appends to it; both skip null or
 * empty input. doLoadMore only moves the base status to 6, and the status read during binding
 * decides whether the last row's divider turns white.
 */
package com.lorvelia.tubroker.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.message.TPushMessageBean;
import com.lorvelia.tubroker.holder.TBaseHolder;
import com.lorvelia.tubroker.ui.view.CirCleImageTransform;
import com.lorvelia.tubroker.utils.TFormatUtils;
import com.lorvelia.tubroker.utils.TListUtils;
import com.lorvelia.tubroker.utils.TStringUtils;

import java.util.Calendar;
import java.util.List;

public class TMessageAdapter extends TBaseLoadMoreAdapter<TPushMessageBean.RowsBRean> {

    private Context mContext;
    /**
     * Separate from the base class's item listener; it is null until setOnClickListener is called,
     * and until then taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    public TMessageAdapter(Context mContext, List<TPushMessageBean.RowsBRean> mData) {
        super(mData);
        this.mContext = mContext;
    }

    @Override
    public void doLoadMore() {
        // Leaves the status alone when it is already 6 or 1; any other status becomes 6.
        if ((mStatus == 6 || mStatus == 1) ) {
            return;
        }else{
            updateStatus(6);
        }
    }

    public void updateData(List<TPushMessageBean.RowsBRean> data) {
        if (TListUtils.isNotEmpty(data)) {
            // Clears the previously held list object, then holds the caller's list itself, so
            // later loadMore calls add to that caller-owned list.
            mData.clear();
            mData = data;
            notifyDataSetChanged();
        }

    }

    public void loadMore(List<TPushMessageBean.RowsBRean> data) {
        if (TListUtils.isNotEmpty(data)) {
            // Example: 10 rows plus 5 new ones notify an insert of 5 rows starting at position 10.
            mData.addAll(data);
            // The new rows take the positions the footer had, which moves below them.
            notifyItemRangeInserted(mData.size() - data.size(), data.size());
        }

    }

    @Override
    protected void onChildBindViewHolder(TBaseHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            // The spacer above the row is shown only for the first message.
            holder.interval.setVisibility(position==0?View.VISIBLE:View.GONE);
            final TPushMessageBean.RowsBRean rowsBean = mData.get(position);
            // The trigger time is multiplied by 1000 as a long, turning seconds into the
            // milliseconds that getTime takes, as in getcurrentTime, without int overflow.
            String day = TFormatUtils.getTime(rowsBean.getTriggerTime() * 1000L, "yyyy-MM-dd");
            // Stays empty when the formatted day is empty, so the time view is cleared for that
            // row.
            String time = "";
            if (TStringUtils.isNotEmpty(day)) {
                try {
                    // Compares whole dates. Today gives 0 and shows "HH:mm", yesterday (also across
                    // a month or year end) gives -1 and shows "昨天 HH:mm", and any other day, such
                    // as the same day-of-month in an earlier month, uses TIME_FORMAT_1.
                    int dateNum = day.equals(getcurrentTime(0)) ? 0 : day.equals(getcurrentTime(-1)) ? -1 : 1;
                    switch (dateNum) {
                        case 0:
                            time = TFormatUtils.getTime(rowsBean.getTriggerTime() * 1000L, "HH:mm");
                            break;
                        case -1:
                            time = TFormatUtils.getTime(rowsBean.getTriggerTime() * 1000L, "HH:mm");
                            time = "昨天 " + time;
                            break;
                        default:
                            time = TFormatUtils.getTime(rowsBean.getTriggerTime() * 1000L, TFormatUtils.TIME_FORMAT_1);

                    }
                } catch (NumberFormatException nfe) {

                }

            }

            holder.mTimeTv.setText(time);
            Glide.with(mContext).load(rowsBean.getShopLogImgUrl())
                    .transform(new CirCleImageTransform(mContext))
                    .placeholder(R.mipmap.default_circle_logo).into(holder.mLogoIv);

            holder.mContentTv.setText(rowsBean.getPushedMsg());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(rowsBean.getJumpUrl());
                    }
                }
            });
            Log.e("kangshifu","我的状态"+(mStatus==1)+"sta"+mStatus);
            //处理加载更多时,最后一个item的底部分割线的问题
            if(position>3&&position==mData.size()-1&&mStatus==1){
                holder.line.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.line.setBackgroundColor(mContext.getResources().getColor(R.color.line_color));
            }

        }
    }

    /**
     * The date dayOffset days from today as "yyyy-MM-dd", e.g. -1 gives yesterday's date.
     */
    private String getcurrentTime(int dayOffset) {
        // Uses the device's default time zone; adding to DAY_OF_MONTH carries over month and year
        // ends, so -1 on January 1 gives December 31 of the previous year.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        String day = TFormatUtils.getTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
        return day;
    }

    public void setOnClickListener(OnItemClickListener itemClick) {
        this.itemClickListener = itemClick;
    }

    @Override
    protected TBaseHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's Context; the parent supplies layout params without the
        // view being attached to it.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.message_index_rv_item, parent, false));
    }

    public interface OnItemClickListener {
        void itemClick(String jumpUrl);
    }

    /**
     * Looks up its five views once when the row is created, so binding only sets their content.
     */
    static class MyViewHolder extends TBaseHolder {

        private TextView mTimeTv;
        private ImageView mLogoIv;
        private TextView mContentTv;
        private View line;
        private View interval;

        public MyViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            interval = itemView.findViewById(R.id.interval);
            mTimeTv = (TextView) itemView.findViewById(R.id.tv_time);
            mLogoIv = (ImageView) itemView.findViewById(R.id.logoIv);
            mContentTv = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
