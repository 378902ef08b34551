/*
 * Shows a paged list of push messages, twelve per request, fed by TMessageFragmentPresenter, which
 * answers through the TShopMessageView callbacks. The page field tells which page the current
 * answer belongs to: 1 means a fresh load that replaces the list, and higher values append to it.
 * isInitingData and isLoadingMore block a second request while one is in flight, and
 * updateLoadingStatus clears the matching flag when an answer or error arrives. Refresh, reload, a
 * tab-1 click and load-more all go through fetchData, while the first lazy load calls the
 * presenter directly.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.adapter.TBaseLoadMoreAdapter;
import com.lorvelia.tubroker.adapter.TMessageAdapter;
import com.lorvelia.tubroker.bean.message.TPushMessageBean;
import com.lorvelia.tubroker.event.TMainTabClickEvent;
import com.lorvelia.tubroker.event.TunreadMsgEvent;
import com.lorvelia.tubroker.model.TMessageFragmentModel;
import com.lorvelia.tubroker.present.contract.TMessageContract;
import com.lorvelia.tubroker.present.impl.TMessageFragmentPresenter;
import com.lorvelia.tubroker.ui.activity.TRxBaseFragment;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.view.TLoadMoreRecyclerView;
import com.lorvelia.tubroker.utils.TListUtils;
import com.lorvelia.tubroker.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TMessageFragment extends TRxBaseFragment<TMessageFragmentModel, TMessageFragmentPresenter> implements TMessageContract.TShopMessageView {


    @BindView(R.id.shop_ptr)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.shop_rv)
    TLoadMoreRecyclerView mShopRv;
    private static final String TAG = "TMessageFragment";
    /**
     * This is the backing list handed to TMessageAdapter; new rows reach the adapter through
     * updateData and loadMore.
     */
    private List<TPushMessageBean.RowsBRean> messageBeanList = new ArrayList<>();
    private TMessageAdapter adapter;
    /**
     * page starts at 0 and becomes 1 on the first lazy load. total holds the server's total count
     * from the last non-empty answer.
     */
    private int page , total;
    private boolean isLoadingMore = false;
    private boolean isInitingData = false;

    @Override
    protected void lazyFetchData() {
        // The first load requests page 1 with 12 rows without setting isInitingData; its answer
        // still runs updateLoadingStatus, which clears that flag.
        showLoadingView();
        page = 1;
        mPresenter.getPushMsg(page,12) ;
    }

    @Override
    protected void onInitView() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_item_fragment_discover_store_info_store_ticket_tv));
        initTitleBar(true, "消息");
        // The fragment registers here and unregisters in onDetach.
        EventBus.getDefault().register(this);
        initRecyclerView();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh resets to the first page; while a request is in flight it is
                // dropped before page changes, so that answer is still read as its own page.
                if (isInitingData || isLoadingMore) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                page = 1;
                fetchData();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new TMessageAdapter(getContext(), messageBeanList);
        mShopRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mShopRv.setAdapter(adapter);
        // The recycler view reads and updates the adapter's footer status and triggers load-more
        // through the adapter. The adapter's OnLoadMoreListener then calls doLoadMore here, which
        // sends the request.
        mShopRv.setListener(new TLoadMoreRecyclerView.IAdapterStatusListener() {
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
        adapter.setOnClickListener(new TMessageAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String messageUrl) {
                jump2SomeWhere(messageUrl);
            }
        });
        adapter.setLoadMoreListener(new TBaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                doLoadMore();
            }
        });
    }

    /**
     * The flag to clear is chosen by page, so page must still be the requested page when this
     * runs. For example, a page-1 answer clears isInitingData and a page-3 answer clears
     * isLoadingMore.
     */
    private void updateLoadingStatus() {
        if(page == 1) {
            isInitingData = false;
        }else {
            isLoadingMore = false;
        }
    }

    @Override
    protected TMessageFragmentModel getModel() {
        return new TMessageFragmentModel();
    }

    @Override
    protected TMessageFragmentPresenter getPresenter() {
        return new TMessageFragmentPresenter();
    }

    @Override
    protected void onReloadViewClicked() {
        super.onReloadViewClicked();
        page = 1;
        fetchData();
    }

    @Override
    public void showErrorWithStatus(String msg) {
        ToastUtil.showToast(msg);
        // A failed first page replaces the list with the error view. A failed later page keeps the
        // list and sets the adapter footer status to 2.
        if(page == 1) {
            showLoadErrorView();
        }else {
            adapter.updateStatus(2);
        }
        // This must run before page is decremented. For a failed page 2, decrementing first would
        // make page 1 and clear isInitingData, leaving isLoadingMore set and blocking every later
        // fetch.
        updateLoadingStatus();
        // 失败的页下次重新请求
        if (page > 1) page -= 1;
    }

    @Override
    protected int getChildEmptyView() {
        return R.layout.app_fragment_message_empty;
    }

    @Override
    protected int getChildTitleBar() {
        return R.layout.app_fragment_store_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_message;
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    @Subscribe
    public void getMainTabClickEvent(TMainTabClickEvent event) {
        // A click on tab 1 reloads from the first page. Before the first lazy load, page is 0 and
        // the click is ignored, as it is while a request is in flight.
        if (event != null && event.getTab() == 1) {
            if (page == 0 || isInitingData || isLoadingMore) {
                return;
            }
            page = 1;
            fetchData();
        }
    }

    @Override
    public void getMessageNumber(int number) {
        mRefreshLayout.setRefreshing(false);
    }

    private void doLoadMore() {
        // page is advanced before fetchData, so the request counts as a load-more; not while a
        // request is in flight, whose answer would then be read as this page.
        if (isInitingData || isLoadingMore) return;
        page ++ ;
        fetchData();
    }

    /**
     * The request is marked as a fresh load or a load-more by page before the presenter is called.
     * No request starts while either flag is set, so at most one request from here is in flight.
     */
    private void fetchData() {
        if(isInitingData || isLoadingMore) {
            return;
        }
        if(page == 1) {
            isInitingData = true;
        }else {
            isLoadingMore = true;
        }
        mPresenter.getPushMsg(page,12);
    }

    @Override
    public void msgPushRecord(TPushMessageBean bean) {
        if(page == 1) {
            mRefreshLayout.setRefreshing(false);
        }
        if(bean != null) {
            List<TPushMessageBean.RowsBRean> rows = bean.getRows();
            if (TListUtils.isNotEmpty(rows)) {
                // A non-empty answer triggers presenter.read(), whose success arrives at
                // readSucess and posts TunreadMsgEvent.
                mPresenter.read();
                total = bean.getTotal();
                if(page == 1) {
                    showContentsView();
                    adapter.updateData(rows);
                    // A new first page can load more again, whatever the footer showed before.
                    adapter.updateStatus(4);
                }else {
                    adapter.loadMore(rows);
                    adapter.updateStatus(8);
                }
                // The footer status is forced to 1 when total or this page has fewer than 12 rows.
                // For example, with total 30, a page 3 of 6 rows gives status 1, while a page 2 of
                // 12 rows keeps status 8 and allows another load-more. total < 12 compares the
                // overall count, not this page.
                if (total < 12 || rows.size() < 12) {
                    adapter.updateStatus(1);
                }
            } else {
                updateNoMoreDataStatus();
            }
        }else {
            updateNoMoreDataStatus();
        }
        updateLoadingStatus();
    }

    /**
     * An empty or null answer shows the empty view for page 1, or sets footer status 1 for a later
     * page, and leaves the list as it was.
     */
    private void updateNoMoreDataStatus() {
        if(page == 1) {
            showLoadEmptyView();
        }else {
            adapter.updateStatus(1);
        }
    }

    /**
     * The full error view is shown whatever page was requested, then updateLoadingStatus clears
     * the in-flight flag chosen by page.
     */
    @Override
    public void getPushMsgError(String desc) {
        ToastUtil.showToast(desc);
        showLoadErrorView();
        updateLoadingStatus();
    }

    @Override
    public void readSucess() {
        EventBus.getDefault().post(new TunreadMsgEvent());
    }

    /**
     * The refresh spinner stops when the presenter reports that the request has finished.
     */
    @Override
    public void getPushMsgEnd() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

}
