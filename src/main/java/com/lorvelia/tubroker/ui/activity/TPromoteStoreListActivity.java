/*
 * Shows a paged list of the stores the user has promoted, requesting pages of 20 through the
 * presenter and handling its result and error callbacks. refreshData and doLoadMore set the page
 * counter and call fetchPromoteStoreList, which marks an initial or load-more request as in flight
 * and sends the page request as JSON. getPromoteListView and getPromoteListError then read the
 * same page value to decide whether to replace the list, append to it or report a status to the
 * adapter. While either in-flight flag is set, further fetches send nothing. A shared view model
 * drives a progress dialog.
 */
package com.lorvelia.tubroker.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lorvelia.app.mvvm.TLifeView;
import com.lorvelia.app.mvvm.TLiveData;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.TPromoteStoreInfoBean;
import com.lorvelia.tubroker.adapter.TBaseAdapter;
import com.lorvelia.tubroker.adapter.TBaseLoadMoreAdapter;
import com.lorvelia.tubroker.adapter.TPromoteStoresAdapter;
import com.lorvelia.tubroker.bean.request.TRequestCollectionListBean;
import com.lorvelia.tubroker.model.ShareViewModel;
import com.lorvelia.tubroker.model.TPromoteListModel;
import com.lorvelia.tubroker.present.contract.TPromoteListContract;
import com.lorvelia.tubroker.present.impl.TPromoteListPresenter;
import com.lorvelia.tubroker.ui.activity.store.TStoreDetailActivity;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.view.TLoadMoreRecyclerView;

/**
 * 我推广的店铺首页
 *
 */

public class TPromoteStoreListActivity
        extends TRxBaseActivity<TPromoteListModel, TPromoteListPresenter>
        implements TPromoteListContract.PromoteListView, TLifeView {

    @BindView(R.id.app_activity_promote_store_recyclerview)
    TLoadMoreRecyclerView recyclerView;


    /**
     * Holds every page loaded so far. Click positions from the adapter index into its rows list,
     * so it must hold the same rows the adapter shows.
     */
    private TPromoteStoreInfoBean mPromoteStoreInfoBean;
    private TPromoteStoresAdapter adapter;

    //    标识 初始化加载数据 and  正在加载更多
    private boolean isInitingData, isLoadingMore;

    private final ShareViewModel shareViewModel = new ShareViewModel();
    private ProgressDialog progressDialog;


    @Override
    protected void onInitView() {
        initTitleBar(true, "我推广的店铺");
        initRecyclerView();
        //    进度条
        shareViewModel.attach(this);
        // The dialog is created on the first change and then reused, so repeated refresh signals
        // show and dismiss a single dialog.
        shareViewModel.setIsRefreshing(new TLiveData<Boolean>(this) {
            @Override
            public void onChange(Boolean isRefreshing) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(TPromoteStoreListActivity.this);
                    progressDialog.setCancelable(true);
                    progressDialog.setMessage("请稍后");
                }

                if (isRefreshing) {
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        });

        refreshData();
    }


    /**
     * Page of the most recent request, where 1 means the initial load. Both callbacks read it to
     * tell a first-page reply from a load-more reply.
     */
    private int page = 1;


    private void initRecyclerView() {
        adapter = new TPromoteStoresAdapter(null, new TBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // The position indexes the accumulated rows, which line up with the adapter's
                // items because the adapter is given this same rows list.
                TPromoteStoreInfoBean.TPromoteStoreInfoItemBean bean = mPromoteStoreInfoBean.getRows().get(position);
                Intent intent = new Intent(TPromoteStoreListActivity.this, TPromoteStoreDetailActivity.class);
                intent.putExtra("key_promote_store_detail_shop_id", bean.getShopId());
                intent.putExtra("key_promote_store_detail_shop_name", bean.getShopName());
                intent.putExtra("key_promote_store_detail_shop_logo_url", bean.getShopLogoImgUrl());
                startActivity(intent);
            }

            // Left empty because paging is driven by the load-more listener set just below.
            @Override
            public void onLoadMore() {
            }
        });
        adapter.setLoadMoreListener(new TBaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                doLoadMore();
            }
        });

//        重新推广
        adapter.setPromoteStoreClickedListener(new TPromoteStoresAdapter.OnPromoteStoreClickedListener() {
            @Override
            public void onRepromoteClicked(int position) {
                TPromoteStoreInfoBean.TPromoteStoreInfoItemBean bean = mPromoteStoreInfoBean.getRows().get(position);
                Intent intent = new Intent(TPromoteStoreListActivity.this, TStoreDetailActivity.class);
                intent.putExtra("key_shop_id", bean.getShopId());
                startActivity(intent);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The recycler view reads the load-more status from the adapter and passes its load-more
        // and status updates back to it.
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
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_promote_store;
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    @Override
    protected int getChildEmptyView() {
        return R.layout.app_activity_promote_store_empty;
    }

    /**
     * 加载更多
     */
    private void doLoadMore() {
        // page is advanced before the fetch so that the request asks for the next page.
        // getPromoteListError steps it back if that page fails while rows remain.
        page++;
        fetchPromoteStoreList();
    }

    /**
     * 刷新/初始化数据
     */
    private void refreshData() {
        // Resetting to page 1 makes the reply replace the stored list instead of appending to it.
        showInitLoadingView();
        page = 1;
        fetchPromoteStoreList();
    }

    /**
     * 获取列表
     */
    private void fetchPromoteStoreList() {
//        获取对应列表 --> 列表状态置成初始化加载/更多加载 --> Model获取数据
        if (!isInitingData && !isLoadingMore) {
            // For example, page 1 sets isInitingData and page 3 sets isLoadingMore. A call made
            // while either flag is set sends nothing.
            if (page == 1) {
                isInitingData = true;
            } else {
                isLoadingMore = true;
            }


            // Asks for the current page with a size of 20 and serializes it with Gson into the
            // JSON string the presenter takes.
            TRequestCollectionListBean bean = new TRequestCollectionListBean(page, 20);
            Gson gson = new Gson();

            mPresenter.getPromoteListPresenter(gson.toJson(bean));
        }


    }

    @Override
    protected void onReloadViewClicked() {
        refreshData();
    }

    @Override
    protected TPromoteListPresenter getPresenter() {
        return new TPromoteListPresenter();
    }

    @Override
    protected TPromoteListModel getModel() {
        return new TPromoteListModel();
    }

    @Override
    public void getPromoteListView(TPromoteStoreInfoBean promoteStoreInfoBean) {
        // A first-page reply replaces the stored data outright, even when it is null.
        // initPromoteStoreListView shows the empty view in that case.
        if (page == 1) {
            mPromoteStoreInfoBean = promoteStoreInfoBean;
            initPromoteStoreListView();
        } else {

            // A missing or empty later page goes to status 1, which the note below marks as no
            // more data. Otherwise the new rows are appended to the stored list and the whole list
            // is handed back to the adapter.
            if (promoteStoreInfoBean == null ||
                    promoteStoreInfoBean.getRows() == null ||
                    promoteStoreInfoBean.getRows().size() == 0) {
//                  没有更多数据
                adapter.updateStatus(1);
            } else {
                mPromoteStoreInfoBean.getRows().addAll(promoteStoreInfoBean.getRows());
                adapter.setData(mPromoteStoreInfoBean.getRows());
                adapter.notifyDataSetChanged();
                adapter.updateStatus(8);
            }
        }

        // Clears whichever in-flight flag matches page, which lets the next fetch through.
        updateLoadingStatus();
    }

    /**
     * 结束刷新
     */
    private void updateLoadingStatus() {
        if (page == 1) {
            isInitingData = false;
        } else {
            isLoadingMore = false;
        }
    }

    @Override
    public void getPromoteListError(String errorMsg) {
        // Cleared before page may step back below, while page still names the failed request.
        updateLoadingStatus();
        if (page == 1) {
            showLoadErrorView();
        } else {
            // Example: with a total of 45 and 40 rows loaded, rows remain, so page goes back by
            // one and the next load-more retries the same page. With all 45 loaded, the list gets
            // status 1 instead.
            if (mPromoteStoreInfoBean.getTotal() > mPromoteStoreInfoBean.getRows().size()) {
                page -- ;
                adapter.updateStatus(2);
            } else {
                adapter.updateStatus(1);
            }
        }
    }

    /**
     * 初始化我推广的店铺列表
     */
    private void initPromoteStoreListView() {
        // Emptiness is judged by the reported total, not by the size of the rows list. The adapter
        // also receives the total along with the rows.
        if (mPromoteStoreInfoBean == null ||
                mPromoteStoreInfoBean.getTotal() == 0) {
            showLoadEmptyView();
        } else {
            showContentsView();
            adapter.setData(mPromoteStoreInfoBean.getRows(), mPromoteStoreInfoBean.getTotal());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void recordShareInfo() {

    }

    @Override
    public void showErrorWithStatus(String errorMsg) {

    }
}
