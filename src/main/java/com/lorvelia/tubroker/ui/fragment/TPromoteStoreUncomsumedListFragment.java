/*
 * Shows a paged list of one shop's promotion records requested with status "0", each row showing a
 * phone number and a ticket date. lazyFetchData calls refreshData, which resets to page 1 and
 * posts a JSON request through the presenter. Results come back through getPromoteStoreDetailView
 * or getPromoteStoreDetailError: page 1 replaces the held bean, and later pages append to its
 * rows. The adapter's load-more callback calls try2FetchMoreData, and the isInitingData and
 * isLoadingMore flags allow only one request in flight.
 */
package com.lorvelia.tubroker.ui.fragment;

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
import com.lorvelia.tubroker.utils.TFormatUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc:推广未消费
 */

public class TPromoteStoreUncomsumedListFragment extends TRxBaseFragment<TPromoteDetailModel, TPromoteDetailPresenter> implements TPromoteStoreDetailContract.PromoteStoreDetailView {

    /**
     * Tag string; nothing in this class reads it.
     */
    private static final String TAG = "TPromoteStoreUncomsumedListFragment";
    @BindView(R.id.app_fragment_unconsumed_list_recyclerview)
    TLoadMoreRecyclerView recyclerView;
    /**
     * Sent unchanged as the "status" request parameter.
     */
    private String status = "0";    // 1已消费 0未消费
    /**
     * Page of the current request, from 1. It is incremented before a load-more request and
     * decremented after a failed one so a retry repeats the page.
     */
    private int page = 1;
    private UnConsumedListAdapter adapter;
    /**
     * Page-1 response; later pages append into its row list.
     */
    private TUserPromoteStoreDetailBean mPromoteStoreDetailBean;
    private String shopId = "";
    /**
     * These two flags are set by fetchData according to page and cleared by updateLoadingStatus
     * with the same test.
     */
    private boolean isInitingData = false;
    private boolean isLoadingMore = false;

    public static TPromoteStoreUncomsumedListFragment newInstance(String shopId) {
        TPromoteStoreUncomsumedListFragment fragment = new TPromoteStoreUncomsumedListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void lazyFetchData() {
        showLoadingView();
        // refreshData resets page and state, then requests page 1.
        refreshData();
    }


    private void refreshData() {
        // Empties the old rows in place and drops the bean, so the next page-1 answer starts a
        // fresh list.
        if (mPromoteStoreDetailBean != null) {
            List<TUserPromoteStoreDetailBean.TUserPromoteStoreDetailItemBean> rows = mPromoteStoreDetailBean.getRows();
            if (rows != null)
                rows.clear();
            mPromoteStoreDetailBean = null;
        }
        // page must be 1 before fetchData so the page-1 flag is the one set.
        page = 1;
        showLoadingView();
        fetchData();
    }

    private void fetchData() {
        // Drops the call while any request is running.
        if (isInitingData || isLoadingMore)
            return;

        if (page == 1) {
            isInitingData = true;
        } else {
            isLoadingMore = true;
        }

        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Always 20 rows per page. Gson then serialises the map into a JSON object of string
        // values.
        params.put("size", String.valueOf(20));
        params.put("shopId", String.valueOf(shopId));
        params.put("status", status);
        Gson gson = new Gson();
        mPresenter.getPromoteStoreDetailPresenter(gson.toJson(params));
    }

    @Override
    protected void onInitView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, shopId stays empty.
            shopId = bundle.getString("shopId");
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no rows, and initView supplies them later. The status listener below reads
        // this field only when called.
        adapter = new UnConsumedListAdapter(null);
        adapter.setLoadMoreListener(new TBaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try2FetchMoreData();
            }
        });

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
        recyclerView.setAdapter(adapter);
    }

    private void try2FetchMoreData() {
        // Advances page before fetchData so the request asks for the next page.
        page++;
        fetchData();
    }

    @Override
    public void getPromoteStoreDetailView(TUserPromoteStoreDetailBean tUserPromoteStoreDetailBean) {
        // Page 1 replaces the bean and redraws. Later pages append: 20 held rows plus 20 new give
        // 40 and status 8, while a null or empty page sets status 1.
        if (page == 1) {
            mPromoteStoreDetailBean = tUserPromoteStoreDetailBean;
            initView();
        } else {
            if (tUserPromoteStoreDetailBean != null && tUserPromoteStoreDetailBean.getRows().size() != 0) {
                mPromoteStoreDetailBean.getRows().addAll(tUserPromoteStoreDetailBean.getRows());
                adapter.setData(mPromoteStoreDetailBean.getRows());
                adapter.notifyDataSetChanged();
                adapter.updateStatus(8);
            } else {
                adapter.updateStatus(1);
            }
        }
        // Clears the flag set for this page, after the view has been updated.
        updateLoadingStatus();

    }

    private void updateLoadingStatus() {
        if (page == 1) {
            isInitingData = false;
        } else {
            isLoadingMore = false;
        }
    }

    private void initView() {
        // A null bean or total 0 shows the empty view. Otherwise rows and total go to the adapter.
        if (mPromoteStoreDetailBean != null && mPromoteStoreDetailBean.getTotal() != 0) {
            showContentsView();
            adapter.setData(mPromoteStoreDetailBean.getRows(), mPromoteStoreDetailBean.getTotal());
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }

    }

    private void showEmptyView() {
        showLoadEmptyView();
    }

    /**
     * A page-1 failure shows the error view. A later page compares the total with the rows already
     * held: total 45 with 40 rows steps page back for a retry and sets status 2, and 40 of 40 sets
     * 1. This needs the page-1 bean non-null. The in-flight flag is cleared either way, first.
     */
    @Override
    public void getPromoteStoreDetailError(String msg) {
        updateLoadingStatus();
        if (page == 1) {
            showLoadErrorView();
        } else {
            if (mPromoteStoreDetailBean.getTotal() > mPromoteStoreDetailBean.getRows().size()) {
                page--;
                adapter.updateStatus(2);
            } else {
                adapter.updateStatus(1);
            }
        }
    }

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
        return R.layout.app_fragment_uncomsumed_list;
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    private static class UnConsumedListAdapter extends TBaseLoadMoreAdapter<TUserPromoteStoreDetailBean.TUserPromoteStoreDetailItemBean> {

        public UnConsumedListAdapter(List<TUserPromoteStoreDetailBean.TUserPromoteStoreDetailItemBean> data) {
            super(data);
        }

        public UnConsumedListAdapter(List<TUserPromoteStoreDetailBean.TUserPromoteStoreDetailItemBean> data, TBaseAdapter.OnItemClickListener onItemClickListener) {
            super(data, onItemClickListener);
        }

        public UnConsumedListAdapter(List<TUserPromoteStoreDetailBean.TUserPromoteStoreDetailItemBean> data, TBaseAdapter.OnItemClickListener onItemClickListener, TBaseLoadMoreAdapter.OnLoadMoreListener loadMoreListener) {
            super(data, onItemClickListener, loadMoreListener);
        }

        @Override
        protected void onChildBindViewHolder(TBaseHolder viewHolder, int position) {
            if (viewHolder instanceof UnConsumedHolder) {

                // position indexes mData, the list last given through setData.
                TUserPromoteStoreDetailBean.TUserPromoteStoreDetailItemBean bean = mData.get(position);
                UnConsumedHolder unConsumedHolder = (UnConsumedHolder) viewHolder;
                unConsumedHolder.tv_phone_num.setText(bean.getGetTicketPhoneNum());
                // The long literal keeps the multiply in long arithmetic, turning the ticket time
                // into milliseconds for TFormatUtils, which formats it as a "yyyy-MM-dd" date.
                unConsumedHolder.tv_getticket_time.setText(TFormatUtils.getTime(bean.getGetTicketTime() * 1000L, "yyyy-MM-dd"));

            }
        }

        @Override
        protected TBaseHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent for layout params but leaves attaching to the
            // RecyclerView.
            return new UnConsumedHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_layout_unconsumed_holder, parent, false));
        }

    }

    /**
     * Looks up the row's two TextViews once per inflated row.
     */
    private static class UnConsumedHolder extends TBaseHolder {

        TextView tv_phone_num;
        TextView tv_getticket_time;

        public UnConsumedHolder(View itemView) {
            super(itemView);
            tv_phone_num = (TextView) itemView.findViewById(R.id.app_layout_unconsumed_holder_phone_num);
            tv_getticket_time = (TextView) itemView.findViewById(R.id.app_layout_unconsumed_holder_get_ticket_time);
        }
    }
}
