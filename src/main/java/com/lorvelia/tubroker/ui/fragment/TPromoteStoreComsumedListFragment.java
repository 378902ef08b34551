/*
 * Shows a paged list of one shop's promotion records, requested with status "1", with the pay
 * amount, estimated brokerage and a status label on each row. The shop id comes from the arguments
 * bundle. lazyFetchData calls refreshData, which resets to page 1 and sends a JSON request through
 * the presenter. The answer comes back through getPromoteStoreDetailView or
 * getPromoteStoreDetailError: page 1 replaces the held bean, and later pages append to its rows.
 * Reaching the list end calls try2FetchMoreData through the adapter's load-more listener, and two
 * in-flight flags allow only one request at a time.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.adapter.TBaseAdapter;
import com.lorvelia.tubroker.adapter.TBaseLoadMoreAdapter;
import com.lorvelia.tubroker.bean.me.TUserPromoteStoreDetailBean;
import com.lorvelia.tubroker.holder.TBaseHolder;
import com.lorvelia.tubroker.model.TPromoteDetailModel;
import com.lorvelia.tubroker.present.contract.TPromoteStoreDetailContract;
import com.lorvelia.tubroker.present.impl.TPromoteDetailPresenter;
import com.lorvelia.tubroker.ui.activity.TRxBaseFragment;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.view.TLoadMoreRecyclerView;
import com.lorvelia.tubroker.utils.TStringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc:二级页面推广详情
 */

public class TPromoteStoreComsumedListFragment extends TRxBaseFragment<TPromoteDetailModel, TPromoteDetailPresenter>
        implements TPromoteStoreDetailContract.PromoteStoreDetailView {

    @BindView(R.id.app_fragment_consumed_list_recyclerview)
    TLoadMoreRecyclerView recyclerView;
    /**
     * Created in initRecyclerView with no rows. The recycler's status listener reads this field
     * only when one of its callbacks runs, so the field can be assigned after that listener is
     * installed.
     */
    private ConsumedListAdapter adapter;
    /**
     * Sent unchanged as the "status" request parameter on every page.
     */
    private String status = "1";   // 1已消费 0未消费
    /**
     * Page of the request in flight or last answered, starting at 1. It goes up before a load-more
     * request and back down after a failed one, so the retry asks for the same page again.
     */
    private int page = 1;
    /**
     * Holds the page-1 response. Later pages append into its row list, and the error path compares
     * its total with that list's size.
     */
    private TUserPromoteStoreDetailBean mPromoteStoreDetailBean;
    /**
     * Stays empty when the fragment has no arguments bundle.
     */
    private String shopId = "";
    /**
     * Set by fetchData for a page-1 request and cleared by updateLoadingStatus. Together with
     * isLoadingMore it blocks a second request while one is running.
     */
    private boolean isInitingData = false;
    private boolean isLoadingMore = false;


    /**
     * First load: shows the loading view, then refreshData resets state and requests page 1.
     */
    @Override
    protected void lazyFetchData() {
        showLoadingView();
        refreshData();
    }

    /**
     * Stores shopId under the key "shopId", the same key onInitView reads back.
     */
    public static TPromoteStoreComsumedListFragment newInstance(String shopId) {
        TPromoteStoreComsumedListFragment instance = new TPromoteStoreComsumedListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void onInitView() {
        // Without arguments, shopId keeps its empty default and is still sent as a request
        // parameter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            shopId = bundle.getString("shopId");
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Bridges the recycler's load-more status queries and updates to the adapter, which keeps
        // the status value.
        recyclerView.setListener(new TLoadMoreRecyclerView.IAdapterStatusListener() {
            @Override
            public int getAdapterStatus() {
                return adapter.getStatus();
            }

            @Override
            public void doLoadMore() {
                adapter.doLoadMore();
            }

            @Override
            public void updateAdapterStatus(int status) {
                adapter.updateStatus(status);
            }
        });
        // Starts with no data. initView hands over the page-1 rows and total.
        adapter = new ConsumedListAdapter(null);
        // The adapter's load-more callback moves to the next page and requests it.
        adapter.setLoadMoreListener(new TBaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try2FetchMoreData();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void getPromoteStoreDetailView(TUserPromoteStoreDetailBean bean) {
        // The page number at arrival decides the handling: page 1 replaces the held bean and
        // redraws, and a later page appends to it.
        if (page == 1) {
            mPromoteStoreDetailBean = bean;
            initView();
        } else {
            // For example, with 20 rows held, a second page of 20 rows gives 40 rows and adapter
            // status 8. A null bean or an empty page appends nothing and sets status 1.
            if (bean != null && bean.getRows().size() != 0) {
                mPromoteStoreDetailBean.getRows().addAll(bean.getRows());
                // The whole accumulated list is handed back, not just the new page.
                adapter.setData(mPromoteStoreDetailBean.getRows());
                adapter.notifyDataSetChanged();
                adapter.updateStatus(8);
            } else {
                adapter.updateStatus(1);
            }
        }

        // Clears the in-flight flag after the view has been updated, on both branches.
        updateLoadingStatus();

    }

    /**
     * Chooses which flag to clear with the same page test fetchData used to set it, so page must
     * be unchanged since that request was sent.
     */
    private void updateLoadingStatus() {
        if (page == 1) {
            isInitingData = false;
        } else {
            isLoadingMore = false;
        }
    }

    private void showEmptyView() {
        showLoadEmptyView();
    }

    private void initView() {
        // A null bean or a total of 0 shows the empty view. Otherwise the adapter gets both the
        // rows and the server total.
        if (mPromoteStoreDetailBean != null && mPromoteStoreDetailBean.getTotal() != 0) {
            showContentsView();
            adapter.setData(mPromoteStoreDetailBean.getRows(), mPromoteStoreDetailBean.getTotal());
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }

    }



    /**
     * As in the un-consumed list: page 1 shows the error view, a later page steps back for a retry
     * while rows remain.
     */
    @Override
    public void getPromoteStoreDetailError(String msg) {
        // Runs before page is decremented below, so it clears the same flag that fetchData set for
        // this page.
        updateLoadingStatus();
        if (page == 1) {
            showLoadErrorView();
        } else if (mPromoteStoreDetailBean.getTotal() > mPromoteStoreDetailBean.getRows().size()) {
            page--;
            adapter.updateStatus(2);
        } else {
            adapter.updateStatus(1);
        }
    }


    /**
     * page is incremented before fetchData so the request asks for the next page, e.g. 1 becomes
     * 2.
     */
    private void try2FetchMoreData() {
        page++;
        fetchData();
    }

    private void refreshData() {
        // Empties the old row list in place and drops the bean, so the new page-1 response starts
        // a fresh list.
        if (mPromoteStoreDetailBean != null) {
            List<TUserPromoteStoreDetailBean.TUserPromoteStoreDetailItemBean> rows = mPromoteStoreDetailBean.getRows();
            if (rows != null)
                rows.clear();
            mPromoteStoreDetailBean = null;
        }
        // Reset before fetchData so that the page-1 flag, isInitingData, is the one set.
        page = 1;
        showLoadingView();
        fetchData();
    }

    private void fetchData() {
        // Returns without sending anything while either request is still running.
        if (isInitingData || isLoadingMore)
            return;

        if (page == 1) {
            isInitingData = true;
        } else {
            isLoadingMore = true;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Page size is fixed at 20 rows.
        params.put("size", String.valueOf(20));
        params.put("shopId", String.valueOf(shopId));
        params.put("status", status);
        Gson gson = new Gson();
        // Gson writes the map as a JSON object of string values, e.g. page 2 becomes "page":"2",
        // and the presenter receives that text.
        mPresenter.getPromoteStoreDetailPresenter(gson.toJson(params));
    }

    /**
     * Binds each record to a ConsumedHolder row. Load-more status handling comes from
     * TBaseLoadMoreAdapter.
     */
    private static class ConsumedListAdapter extends TBaseLoadMoreAdapter<TUserPromoteStoreDetailBean.TUserPromoteStoreDetailItemBean> {

        public ConsumedListAdapter(List<TUserPromoteStoreDetailBean.TUserPromoteStoreDetailItemBean> data) {
            super(data);
        }

        public ConsumedListAdapter(List<TUserPromoteStoreDetailBean.TUserPromoteStoreDetailItemBean> data, TBaseAdapter.OnItemClickListener
                onItemClickListener) {
            super(data, onItemClickListener);
        }

        public ConsumedListAdapter(List<TUserPromoteStoreDetailBean.TUserPromoteStoreDetailItemBean> data, TBaseAdapter.OnItemClickListener
                onItemClickListener, TBaseLoadMoreAdapter.OnLoadMoreListener loadMoreListener) {
            super(data, onItemClickListener, loadMoreListener);
        }

        @Override
        protected void onChildBindViewHolder(TBaseHolder viewHolder, int position) {
            // Only ConsumedHolder rows are filled here; any other holder type is ignored.
            if (viewHolder instanceof ConsumedHolder) {
                // position indexes straight into mData, the list last given through setData.
                TUserPromoteStoreDetailBean.TUserPromoteStoreDetailItemBean bean = mData.get(position);
                ConsumedHolder consumedHolder = (ConsumedHolder) viewHolder;
                consumedHolder.tv_phone_num.setText(bean.getGetTicketPhoneNum());
                consumedHolder.tv_pay_amount.setText(bean.getPayMoney());
                consumedHolder.tv_estimate_brokerage.setText(bean.getEstimateBrokeMoney());
                {
                    // Pads the pay amount to two decimals: "12" becomes "12.00", "12.5" has ".5"
                    // after the point (length 2 < 3) and becomes "12.50", "12.25" stays as it is,
                    // and empty text becomes "0.00".
                    String s = String.valueOf(bean.getPayMoney());
                    StringBuilder stringBuilder = new StringBuilder();
                    if (TStringUtils.isNotEmpty(s)) {
                        stringBuilder.append(s);
                        if (s.contains(".")) {
                            if (s.substring(s.indexOf("."), s.length()).length() < 3) {
                                stringBuilder.append("0");
                            }
                        } else {
                            stringBuilder.append(".00");
                        }
                    } else {
                        stringBuilder.append("0.00");
                    }
                    // Replaces the raw pay text set above with the padded text.
                    consumedHolder.tv_pay_amount.setText(stringBuilder.toString());
                }

                {
                    // Same padding rule applied to the estimated brokerage.
                    String s = String.valueOf(bean.getEstimateBrokeMoney());
                    StringBuilder stringBuilder = new StringBuilder();
                    if (TStringUtils.isNotEmpty(s)) {
                        stringBuilder.append(s);
                        if (s.contains(".")) {
                            if (s.substring(s.indexOf("."), s.length()).length() < 3) {
                                stringBuilder.append("0");
                            }
                        } else {
                            stringBuilder.append(".00");
                        }
                    } else {
                        stringBuilder.append("0.00");
                    }
                    consumedHolder.tv_estimate_brokerage.setText(stringBuilder.toString());
                }

                // Status 1 and 2 get their labels in "#FF7D35", status 3 gets its label in
                // "#222222", and any other value sets nothing.
                int status = bean.getStatus();
                if (status == 1) {
                    consumedHolder.tv_status.setText("待到账");
                    consumedHolder.tv_status.setTextColor(Color.parseColor("#FF7D35"));
                } else if (status == 2) {
                    consumedHolder.tv_status.setText("已结算");
                    consumedHolder.tv_status.setTextColor(Color.parseColor("#FF7D35"));
                } else if (status == 3) {
                    consumedHolder.tv_status.setText("已失效");
                    consumedHolder.tv_status.setTextColor(Color.parseColor("#222222"));
                }

            }
        }

        @Override
        protected TBaseHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent so the row gets its layout params. attachToRoot is false
            // because the RecyclerView attaches the row itself.
            return new ConsumedHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_layout_consumed_holder, parent, false));
        }
    }

    /**
     * Looks up the four row TextViews once per inflated row, so binding does no view searches.
     */
    private static class ConsumedHolder extends TBaseHolder {


        TextView tv_phone_num;
        TextView tv_pay_amount;
        TextView tv_estimate_brokerage;
        TextView tv_status;

        public ConsumedHolder(View itemView) {
            super(itemView);
            tv_phone_num = (TextView) itemView.findViewById(R.id.app_layout_consumed_holder_phonenum);
            tv_pay_amount = (TextView) itemView.findViewById(R.id.app_layout_consumed_holder_pay_amount);
            tv_estimate_brokerage = (TextView) itemView.findViewById(R.id.app_layout_consumed_holder_estimate_brokerage_money);
            tv_status = (TextView) itemView.findViewById(R.id.app_layout_consumed_holder_status);
        }
    }

    /**
     * The next four methods are base-class hooks. getViewImpl returns this fragment, which
     * implements the detail view contract.
     */
    @Override
    protected TPromoteDetailModel getModel() {
        return new TPromoteDetailModel();
    }

    @Override
    protected TPromoteDetailPresenter getPresenter() {
        return new TPromoteDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_comsumed_list;
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

}
