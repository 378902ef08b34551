/*
 * Shows one tab of order commission rows, fetched 12 per page through the presenter and drawn by
 * TOrderDetailAllProjectAdapter. Requests start in three places: once in onInitView, from
 * pull-to-refresh (always page 1), and from scrolling onto the footer (page + 1 via doLoadMore and
 * fetchData). Results come back through getOrderDetail, showErrorWithStatus or
 * getOrderDetailError. The field page tells each callback whether the answer belongs to a first
 * page or a later one. The flags isInitingData and isLoadingMore stop a refresh and a load-more
 * from overlapping, and updateLoadingStatus clears whichever one the current page set. The
 * fragment also moves the adapter's footer status between loading (6), pull-to-load (4), no more
 * (1) and error (2) as responses arrive.
 */
package com.lorvelia.tubroker.ui.activity.income;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.TOrderDetailAllBean;
import com.lorvelia.tubroker.model.TOrderDetailActivityModel;
import com.lorvelia.tubroker.present.contract.TOrderActivityContract;
import com.lorvelia.tubroker.present.impl.TOrderDetailActivityPresenter;
import com.lorvelia.tubroker.ui.activity.TRxBaseFragment;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.utils.TListUtils;
import com.lorvelia.tubroker.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TOrderAllFragment extends TRxBaseFragment<TOrderDetailActivityModel, TOrderDetailActivityPresenter> implements TOrderActivityContract.TOrderView {

    @BindView(R.id.rv_order_detail)
    RecyclerView mRv;
    @BindView(R.id.order_ptr)
    SwipeRefreshLayout mPtrFrameLayout;
    private List<TOrderDetailAllBean.RowsBean> list;
    private TOrderDetailAllProjectAdapter allProjectAdapter;
    // 传过来的类型，0代表全部 1代表待到账 2代表已结算 3代表已失效
    int type;
    private int page; // 当前页数

    private Handler handler = new Handler();
    private int total; // 总条数
    private boolean isLoadingMore =false; // 标识是否正在加载更多
    private boolean isInitingData =false; // 进请求，避免在初始化接口返回之前，避免有人手动or自动刷新
    /**
     * Makes showContentsView run only once, on the first non-empty page-1 response; later
     * refreshes leave the view state alone, until a failed page 1 shows the error view.
     */
    private boolean bShowAlready;

    @Override
    protected TOrderDetailActivityModel getModel() {
        return new TOrderDetailActivityModel();
    }

    @Override
    protected TOrderDetailActivityPresenter getPresenter() {
        return new TOrderDetailActivityPresenter();
    }

    @Override
    protected void onInitView() {
        // 设置下拉控件颜色
        mPtrFrameLayout.setColorSchemeColors(getResources().getColor(R.color.app_item_fragment_discover_store_info_store_ticket_tv));
        // The "type" argument is the tab position that the activity's pager adapter stores before
        // the fragment is shown. A missing bundle or key here throws a NullPointerException.
        type = (int) getArguments().get("type");
        list = new ArrayList<>();
        // The loading view stays up until the first response swaps in the content, empty or error
        // view.
        showLoadingView();
        // 设置Rv
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        allProjectAdapter = new TOrderDetailAllProjectAdapter(getContext(), list);
        mRv.setAdapter(allProjectAdapter);

        mPtrFrameLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always goes back to page 1. It is dropped, and page keeps the
                // value of the request in flight, if another one is still running.
                if (isInitingData || isLoadingMore) {
                    // Stops the spinner that the gesture started, because no fetch will run to end
                    // it.
                    mPtrFrameLayout.setRefreshing(false);
                    return;
                }
                page = 1;
                fetchData();
            }


        });

        // 加载更多
        page = 1;
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Kept up to date on every onScrolled, then read when the scroll state changes.
            int lastCompletelyVisibleItemPosition;
            private int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动空闲或惯性滑动时，如果最后一条完全可见，则改成加载中状态并加载更多
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // The adapter counts the footer as a row. With 12 rows, getItemCount is
                        // 13, so the footer at position 12 being fully visible starts a load.
                        if (lastCompletelyVisibleItemPosition == allProjectAdapter.getItemCount() - 1) {
                            // The footer switches to loading unless it is already loading or at no
                            // more. The fragment's doLoadMore then decides on its own whether to
                            // send a request.
                            allProjectAdapter.doLoadMore();
                            doLoadMore();
                        }
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastCompletelyVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

                // A loading, no-more or error footer is not overwritten by scrolling. It changes
                // only when a response arrives or a new load starts.
                if (allProjectAdapter.getStatus() == 6 ||
                        allProjectAdapter.getStatus() == 1 ||
                        allProjectAdapter.getStatus() == 2)
                    return;
                // The second-last row fully visible sets pull-to-load (4). The footer itself fully
                // visible sets status 5.
                if (lastCompletelyVisibleItemPosition == allProjectAdapter.getItemCount() - 2) {
                    allProjectAdapter.updateStatus(4);
                } else if (lastCompletelyVisibleItemPosition == allProjectAdapter.getItemCount() - 1){
                    allProjectAdapter.updateStatus(5);
                }
            }
        });

        // 刚进来先加载数据
        mPresenter.getOrderDetailList(type, page, 12);
    }

    private void doLoadMore() {
        // 已没有更多(1)时不再请求下一页
        if (isInitingData || isLoadingMore || allProjectAdapter.getStatus() == 1) return;
        // page moves forward before the request. If that page fails, getOrderDetailError moves it
        // back: a failed page 3 returns page to 2, so the next scroll to the footer asks for 3
        // again.
        page += 1;
        fetchData();
    }

    private void fetchData() {
        // The flag set here is chosen by page. The same page value later picks which flag
        // updateLoadingStatus clears, so page has to keep its value until the answer arrives.
        if (isInitingData || isLoadingMore) return;

        if (page == 1) {
            isInitingData = true;
        } else {
            isLoadingMore = true;
        }
        // The page size of 12 matches the total <= 12 test in getOrderDetail.
        mPresenter.getOrderDetailList(type, page, 12);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.income_order_detail_rv_item;
    }

    @Override
    protected int getChildEmptyView() {
        return R.layout.app_fragment_order_all_empty;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    @Override
    public void onDestroyView() {
        // Drops any runnable or message still queued on the handler so none runs after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void loading() {

    }

    @Override
    public void showErrorWithStatus(String msg) {
        ToastUtil.showToast(msg);
        // Only a failed first page replaces the list with the error view. A failed later page
        // shows just the toast.
        if (page == 1) {
            showLoadErrorView();
        }
        // Clears the flag for this page so the next refresh or load-more is not blocked.
        updateLoadingStatus();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getOrderDetail(List<TOrderDetailAllBean.RowsBean> tOrderDetailAllBeanList, int total) {
        //结束刷新
        if (page == 1) {
            // Only a page-1 request comes from pull-to-refresh, so only it has a spinner to stop.
            mPtrFrameLayout.setRefreshing(false);
        }

        if (TListUtils.isNotEmpty(tOrderDetailAllBeanList)) {
            // total is updated only from non-empty pages. An empty page leaves the last known
            // count in place.
            this.total = total;
            if (page == 1 && !bShowAlready) {
                bShowAlready = true;
                showContentsView();
            }

            if (page == 1) {
                // 刷新操作
                allProjectAdapter.refreshData(tOrderDetailAllBeanList);
                // A total of 12 or less fits on page 1, so the footer goes straight to no more
                // (1); otherwise a refresh brings back pull-to-load (4).
                if (total <= 12) { // 第一页就直接加载全部
                    allProjectAdapter.updateStatus(1);
                } else {
                    allProjectAdapter.updateStatus(4);
                }

            } else {

                // Appends to the rows already shown. The adapter notifies only the inserted range.
                allProjectAdapter.loadMore(tOrderDetailAllBeanList);

                // All rows shown (the adapter counts a footer row too) means no more (1).
                if (allProjectAdapter.getItemCount() - 1 >= total) {
                    // Example: total 30 after pages 1 to 3 gives 30 rows plus the footer, so 31 -
                    // 1 >= 30 and the footer shows no more.
                    allProjectAdapter.updateStatus(1);
                }
            }
        } else {
            if (page == 1) {
                // An empty first page shows the layout from getChildEmptyView instead of the list.
                showLoadEmptyView();
            } else {
                // An empty later page means the list has ended.
                allProjectAdapter.updateStatus(1);
            }
        }
        updateLoadingStatus();
    }

    /**
     * Reads page as it is now. Callers run this before page is decremented on failure, so the flag
     * set by fetchData is the one cleared.
     */
    private void updateLoadingStatus() {
        if (page == 1) {
            isInitingData = false;
        } else {
            isLoadingMore = false;
        }
    }

    @Override
    public void getOrderDetailError(String msg) {
        if (page == 1) {
            // Resetting this flag lets the next good first page call showContentsView again and
            // leave the error view.
            bShowAlready = false;
            showLoadErrorView();
        } else {
            // The error footer blocks updates from onScrolled. A scroll that settles on the footer
            // still calls doLoadMore, which retries the same page.
            allProjectAdapter.updateStatus(2);
        }
        updateLoadingStatus();
        // 失败的页下次重新请求
        if (page > 1) page -= 1;
    }

    @Override
    protected void onReloadViewClicked() {
        // Reload from the error view always starts again from the first page.
        page = 1;
        mPresenter.getOrderDetailList(type, page, 12);
    }

}
