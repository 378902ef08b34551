/*
 * Shows the user's subscribed and collected stores as a list paged 20 rows at a time; tapping a
 * row starts TStoreDetailActivity with that row's shop id. refreshData starts from page 1 and
 * try2fetchMoreData asks for the next page, and both go through fetchCollectionList, which sends a
 * JSON body to the presenter. The reply comes back in getCollectionListView or
 * getCollectionListError. The two loading flags allow only one pending request, page names the
 * request in flight, and mCollectionList accumulates rows across pages. A refresh that arrives
 * during a later-page load is replayed by refreshIfAsked once that reply is handled.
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
import com.lorvelia.tubroker.adapter.TBaseAdapter;
import com.lorvelia.tubroker.adapter.TBaseLoadMoreAdapter;
import com.lorvelia.tubroker.adapter.TCollectionSubscribeAdapter;
import com.lorvelia.tubroker.bean.base.TBaseStoreInfoBean;
import com.lorvelia.tubroker.bean.collection.TCollectionListBean;
import com.lorvelia.tubroker.bean.collection.TCollectionListItemBean;
import com.lorvelia.tubroker.bean.request.TRequestCollectionListBean;
import com.lorvelia.tubroker.event.TCancelSubscribtionEvent;
import com.lorvelia.tubroker.model.ShareViewModel;
import com.lorvelia.tubroker.model.TCollectionListModel;
import com.lorvelia.tubroker.present.contract.TCollectionListContract;
import com.lorvelia.tubroker.present.impl.TCollectionListPresenter;
import com.lorvelia.tubroker.ui.activity.store.TStoreDetailActivity;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.view.TLoadMoreRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订阅 & 收藏
 */
public class TCollectionSubscribeActivity
    extends TRxBaseActivity<TCollectionListModel, TCollectionListPresenter>
    implements TCollectionListContract.CollectionListView, TLifeView {

  private static final int DEFAULT_REQUEST_SIZE = 20;
  private static final String TAG = TCollectionSubscribeActivity.class.getSimpleName();

  @BindView(R.id.app_activity_collection_subscribe_recyclerview)
  TLoadMoreRecyclerView recyclerView;

  private TCollectionSubscribeAdapter adapter;
  /**
   * One-based, and page 1 selects the first-page path in every callback.
   */
  private int page = 1;
  /**
   * At most one of these two is true: fetchCollectionList sets one by page and sends nothing while
   * either is set, and updateLoadingStatus clears the one that matches page.
   */
  private boolean isInitingData = false;
  private boolean isLoadingMore = false;
  /**
   * Set when a refresh comes while a later page is pending; the refresh runs once that reply is in.
   */
  private boolean refreshAfterLoadMore = false;
  /**
   * Null until the first page answers and again after a refresh; later pages append into its row
   * list.
   */
  private TCollectionListBean mCollectionList;
  private TBaseStoreInfoBean.EarnBrokerUrl mCurearnBrokerUrl;
  private final ShareViewModel shareViewModel = new ShareViewModel();
  private ProgressDialog progressDialog;

  @Override
  protected void onInitView() {
    // Paired with the unregister in onDestroy; while registered, onTCancelSubscribtionEvent
    // refreshes the list.
    EventBus.getDefault().register(this);
    initTitleBar(true, "我的订阅&收藏");
    initRecyclerView();
    refreshData();

    shareViewModel.attach(this);
    // The dialog is built on the first change and reused after that; true shows it, false
    // dismisses it, and because it is cancelable the user can close it early.
    shareViewModel.setIsRefreshing(new TLiveData<Boolean>(this) {
      @Override public void onChange(Boolean state) {
        if (progressDialog == null) {
          progressDialog = new ProgressDialog(TCollectionSubscribeActivity.this);

          progressDialog.setCancelable(true);
          progressDialog.setMessage("请稍后");
        }
        if (state) {
          progressDialog.show();
        } else {
          progressDialog.dismiss();
        }
      }
    });
  }

  /**
   * Starts over from page 1. The old rows are cleared in place, so any holder of that same list
   * object also sees it empty. While a later page is pending, it waits for that reply.
   */
  private void refreshData() {
    if (isLoadingMore) {
      refreshAfterLoadMore = true;
      return;
    }
    if (mCollectionList != null) {
      List<TCollectionListItemBean> rows = mCollectionList.getRows();
      if (rows != null) {
        rows.clear();
      }

      mCollectionList = null;
    }

    showInitLoadingView();
    page = 1;
    // If a first-page request is still pending, this sends nothing, and that pending reply fills
    // mCollectionList instead.
    fetchCollectionList();
  }

  private void initRecyclerView() {
    adapter = new TCollectionSubscribeAdapter(null,
        new TBaseAdapter.OnItemClickListener<TCollectionListItemBean>() {
          @Override public void onItemClicked(int position) {
            Intent intent = new Intent(TCollectionSubscribeActivity.this, TStoreDetailActivity.class);
            // The row is read from mCollectionList, not the adapter, so a tap relies on
            // mCollectionList being set and its rows matching the shown positions.
            intent.putExtra("key_shop_id", mCollectionList.getRows().get(position).getShopId());
            startActivity(intent);
          }
          @Override public void onLoadMore() {}
        });

    // This callback is what drives paging; the item listener's onLoadMore above does nothing.
    adapter.setLoadMoreListener(new TBaseLoadMoreAdapter.OnLoadMoreListener() {
      @Override public void onLoadMore() {
        try2fetchMoreData();
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    // The recycler view reads and changes paging status only through this bridge to the adapter.
    recyclerView.setListener(new TLoadMoreRecyclerView.IAdapterStatusListener() {
      @Override public int getAdapterStatus() {
        return adapter.getStatus();
      }

      @Override public void doLoadMore() {
        adapter.doLoadMore();
      }

      @Override public void updateAdapterStatus(int status) {
        adapter.updateStatus(status);
      }
    });
  }

  private void fetchCollectionList() {
    // Refusing while a request is pending keeps two replies from both appending rows.
    if (isInitingData || isLoadingMore) return;
    if (page == 1) {
      isInitingData = true;
    } else {
      isLoadingMore = true;
    }

    // Example: after two pages have loaded, the body carries page 3 and size 20.
    TRequestCollectionListBean requestGetCollectionList = new TRequestCollectionListBean(page, DEFAULT_REQUEST_SIZE);
    Gson gson = new Gson();
    String requestBody = gson.toJson(requestGetCollectionList);
    mPresenter.getCollectionListPresenter(requestBody);
  }

  private void try2fetchMoreData() {
    // The page is raised before the request is sent. On failure getCollectionListError lowers it
    // again if rows remain, so the retry asks for the same page. Nothing is raised while a request
    // is pending.
    if (isInitingData || isLoadingMore) return;
    page++;
    fetchCollectionList();
  }

  @Override protected int getChildEmptyView() {
    return R.layout.layout_subscription_empty_view;
  }

  @Override protected void onReloadViewClicked() {
    refreshData();
  }

  @Override protected int getLayoutId() {
    return R.layout.app_activity_collection_subscribe;
  }

  @Override protected TCollectionListPresenter getPresenter() {
    return new TCollectionListPresenter();
  }

  @Override protected TBaseView getViewImpl() {
    return this;
  }

  @Override protected TCollectionListModel getModel() {
    return new TCollectionListModel();
  }

  /**
   * 获取收藏&订阅列表成功
   *
   * @param model {@link TCollectionListBean}
   */
  @Override public void getCollectionListView(TCollectionListBean model) {
    // The first page replaces the list outright, even with a null model, which
    // initCollectionListView then shows as empty.
    if (page == 1) {
      mCollectionList = model;
      initCollectionListView();
    } else {
      // An empty or missing later page sets status 1 and leaves page raised; otherwise the rows
      // are appended and handed back to the adapter, and status 8 is set.
      if (model == null || model.getRows() == null || model.getRows().size() == 0) {
        adapter.updateStatus(1);
      } else {
        mCollectionList.getRows().addAll(model.getRows());
        adapter.setData(mCollectionList.getRows());
        adapter.notifyDataSetChanged();
        adapter.updateStatus(8);
      }
    }

    // updateLoadingStatus must run while page still names this reply and before refreshIfAsked,
    // because refreshData checks isLoadingMore and resets page to 1.
    updateLoadingStatus();
    refreshIfAsked();
  }

  private void refreshIfAsked() {
    if (refreshAfterLoadMore) {
      refreshAfterLoadMore = false;
      refreshData();
    }
  }

  private void initCollectionListView() {
    // Emptiness is judged by total, not by row count: total 0 shows the empty view even if rows
    // came back.
    if (mCollectionList == null || mCollectionList.getTotal() == 0) {
      showEmptyView();
    } else {
      adapter.setData(mCollectionList.getRows(), mCollectionList.getTotal());
      adapter.notifyDataSetChanged();
      showContentsView();
    }
  }

  private void showEmptyView() {
    showLoadEmptyView();
  }

  /**
   * 获取收藏&订阅列表失败
   *
   * @param message 错误信息
   */
  @Override public void getCollectionListError(String message) {
    // Cleared before page may step back below, while page still names the failed request.
    updateLoadingStatus();
    if (page == 1) {
      showLoadErrorView();
    } else {
      // Example: total 45, 40 rows loaded, and page 3 fails. Since 45 > 40, page goes back to 2
      // and status 2 is set. With total 40, status 1 is set and page stays at 3.
      if (mCollectionList.getTotal() > mCollectionList.getRows().size()) {
        page--;
        adapter.updateStatus(2);
      } else {
        adapter.updateStatus(1);
      }
    }
    refreshIfAsked();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTCancelSubscribtionEvent(TCancelSubscribtionEvent event) {
    refreshData();
  }

  @Override public void recordShareInfo() {
    // Shares nothing until mCurearnBrokerUrl is set; the last two arguments are passed as empty
    // strings.
    if (mCurearnBrokerUrl != null) {
      shareViewModel.shareWxProgram(
          mCurearnBrokerUrl.getXcxInfo().getXcxWebPageUrl(),
          mCurearnBrokerUrl.getXcxInfo().getXcxOriginId(),
          mCurearnBrokerUrl.getXcxInfo().getXcxPath(),
          mCurearnBrokerUrl.getTitle(),
          "", "");
    }
  }

  @Override public void showErrorWithStatus(String message) {

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  private void updateLoadingStatus() {
    // Picks the flag by page, so it must run before page changes for the reply being handled.
    if (page == 1) {
      isInitingData = false;
    } else {
      isLoadingMore = false;
    }
  }
}
