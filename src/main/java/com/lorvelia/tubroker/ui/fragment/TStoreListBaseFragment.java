/*
 * Base for paged store lists: a subclass builds the request object and decides whether refreshing
 * is allowed, and this class sends pages and merges the answers. refreshData resets to page 1,
 * raises refreshCount and sends a request through the presenter as JSON, tagged with the child tag
 * plus refreshCount. getStoreListView and getStoreListError act only on answers whose tag matches
 * the current pair. Page 1 replaces the list; each later page is appended. isInitingData and
 * isLoadingMore let only one request run at a time. A ShareViewModel shows or hides a progress
 * dialog while sharing runs.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lorvelia.app.mvvm.TLifeView;
import com.lorvelia.app.mvvm.TLiveData;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.adapter.TBaseAdapter;
import com.lorvelia.tubroker.adapter.TBaseLoadMoreAdapter;
import com.lorvelia.tubroker.adapter.TDefaultRecommendStoreListAdapter;
import com.lorvelia.tubroker.bean.TLocation;
import com.lorvelia.tubroker.bean.base.TBaseStoreInfoBean;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreItemBean;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreListBean;
import com.lorvelia.tubroker.holder.TBaseHolder;
import com.lorvelia.tubroker.model.ShareViewModel;
import com.lorvelia.tubroker.model.TGetStoreListModel;
import com.lorvelia.tubroker.present.contract.TGetStoreListContract;
import com.lorvelia.tubroker.present.impl.TGetStoreListPresenter;
import com.lorvelia.tubroker.ui.activity.TRxBaseFragment;
import com.lorvelia.tubroker.ui.activity.store.TStoreDetailActivity;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.view.TLoadMoreRecyclerView;
import com.lorvelia.tubroker.utils.TConstant;
import com.lorvelia.tubroker.utils.TSpUtil;
import com.lorvelia.tubroker.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter calls back into getStoreListView and getStoreListError with the tag of the request
 * being answered.
 */
public abstract class TStoreListBaseFragment extends TRxBaseFragment<TGetStoreListModel, TGetStoreListPresenter> implements TGetStoreListContract.GetStoreListView, TLifeView {

  /**
   * Taken from the runtime class, so log lines name the concrete subclass.
   */
  private final String TAG = getClass().getCanonicalName();

  // 默认请求使用的tag
  protected static final String DEFAULT_REQUEST_TAG = "tag";

  @BindView(R.id.app_fragment_default_recommend_store_list_recyclerview) TLoadMoreRecyclerView recyclerView;

  // 深圳市ID
  protected String cur_city_id = TConstant.DEFAULT_LOCATION_CITY_CID;
  // 定位的位置，默认深圳市
  protected String cur_city_name = TConstant.DEFAULT_LOCATION_CITY;
  /**
   * Rows asked for per page; each later page is appended to the rows loaded so far.
   */
  protected int DEFAULT_REQUEST_SIZE = 20;
  // 选中的区ID
  protected String cur_district_id = "";
  // 筛选类型，默认0
  protected int cur_filter_type = 0;
  // 二级和三级分类ID
  protected List<Integer> treeIdAll = new ArrayList<>();

  // 纯二级分类ID
  protected List<Integer> treeIdOne = new ArrayList<>();
  // 二级分类和三级分类公用 treeId，最终传这个参数
  protected List<Integer> treeId = new ArrayList<>();
  // 当前选择的为一级还是二级， -1二级，其他：treeIdAll的下标位置
  protected int treeIdPosition = -1;
  // 店铺名称
  protected String cur_store_name = "";
  private TDefaultRecommendStoreListAdapter adapter;
  private TBaseStoreInfoBean.EarnBrokerUrl mCurearnBrokerUrl;
  // 分享相关
  private ProgressDialog progressDialog;
  /**
   * Holds every row loaded since the last refresh. Later pages are added to its row list, and item
   * clicks index into it.
   */
  private TRecommendStoreListBean mRecommendStoreListBean;

  /**
   * One-based number of the page last requested. It also picks which busy flag a request sets and
   * clears.
   */
  private int page = 1;
  private final ShareViewModel shareViewModel = new ShareViewModel();
  /**
   * Set when a later page is requested and cleared by updateLoadingStatus or a refresh.
   * isInitingData does the same for page 1.
   */
  private boolean isLoadingMore = false;
  private boolean isInitingData = false;
  /**
   * Raised by every refresh and sent with each request's tag, so the answer to a request sent
   * before the latest refresh (e.g. a load-more still running) is dropped.
   */
  private int refreshCount = 0;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    EventBus.getDefault().register(this);
  }

  @Override public void onDetach() {
    super.onDetach();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Puts a one-row list showing the common empty item into the empty layout. The row has no data,
   * so binding does nothing.
   */
  @Override protected void handleEmptyView(FrameLayout emptyView) {
    Log.i(TAG, "handleEmptyView");
    if (emptyView != null) {
      RecyclerView rv = (RecyclerView) emptyView.findViewById(R.id.app_fragment_store_list_default_empty_view);
      if (rv != null) {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(new RecyclerView.Adapter() {

          @NonNull @Override
          public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TBaseHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_item_common_loadempty, parent, false));
          }

          @Override public void onBindViewHolder(
                  @NonNull RecyclerView.ViewHolder holder, int position) {
          }

          @Override public int getItemCount() {
            return 1;
          }
        });
      }
    }
  }

  /**
   * Same one-row list for the error layout; tapping the row's text starts refreshData, which
   * begins again from page 1.
   */
  @Override protected void handleErrorView(FrameLayout errorView) {
    if (errorView != null) {
      RecyclerView rv = (RecyclerView) errorView.findViewById(R.id.app_fragment_store_list_default_error_view);
      if (rv != null) {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(new RecyclerView.Adapter() {

          @NonNull @Override
          public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View load_error_view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_item_common_loaderror, parent, false);
            load_error_view.findViewById(R.id.app_item_common_loaderror_tv)
                    .setOnClickListener(new View.OnClickListener() {
                      @Override public void onClick(View v) {
                        refreshData();
                      }
                    });
            return new TBaseHolder(load_error_view);
          }

          @Override public void onBindViewHolder(
                  @NonNull RecyclerView.ViewHolder holder, int position) {
          }

          @Override public int getItemCount() {
            return 1;
          }
        });
      }
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.app_fragment_default_recommend_store_list;
  }

  @Override protected int getChildEmptyView() {
    return R.layout.app_fragment_store_list_empty_view;
  }

  @Override protected int getChildErrorView() {
    return R.layout.app_fragment_store_list_error_view;
  }

  @Override protected TGetStoreListModel getModel() {
    return new TGetStoreListModel();
  }

  @Override protected TGetStoreListPresenter getPresenter() {
    return new TGetStoreListPresenter();
  }

  @Override protected TBaseView getViewImpl() {
    return this;
  }

  @Override
  protected void lazyFetchData() {
    // The first load goes through refreshData, so it gets the same page reset and refreshCount
    // bump as a manual refresh.
    refreshData();
  }

  /**
   * Has no busy check, unlike try2FetchStoreList; its only caller clears both flags first.
   */
  private void try2FetchStoreListWithTag(String tag) {
    if (page == 1) {
      isInitingData = true;
    } else {
      isLoadingMore = true;
    }
    fetchStoreListWithTag(tag);
  }

  /**
   * Drops the call while any request is running, so one page is never asked for twice at once.
   */
  private void try2FetchStoreList() {
    if (isInitingData || isLoadingMore) {
      return;
    }
    if (page == 1) {
      isInitingData = true;
    } else {
      isLoadingMore = true;
    }
    fetchStoreList();
  }

  private void fetchStoreList() {
    Object requestBean = getRequestBean(page, DEFAULT_REQUEST_SIZE, cur_city_id, cur_district_id,
            treeId, cur_filter_type, cur_store_name);
    Gson gson = new Gson();
    // getStoreListView applies a response only when its tag equals getChildTag() and refreshCount.
    mPresenter.getStoreListPresenter(gson.toJson(requestBean), getChildTag() + refreshCount);
  }

  protected String getChildTag() {
    return DEFAULT_REQUEST_TAG;
  }

  private void fetchStoreListWithTag(String tag) {
    Object requestBean = getRequestBean(page, DEFAULT_REQUEST_SIZE, cur_city_id, cur_district_id,
            treeId, cur_filter_type, cur_store_name);
    Gson gson = new Gson();
    // The tag given here is sent as is, but getStoreListView applies an answer only when its tag
    // equals getChildTag() plus refreshCount.
    mPresenter.getStoreListPresenter(gson.toJson(requestBean), tag + refreshCount);
  }

  /**
   * Builds the request from the current page and filters; the result is turned into JSON with Gson
   * before it is sent.
   */
  protected abstract Object getRequestBean(int page, int size, String cityId, String cur_district_id,
          List<Integer> treeId, int filterType, String storeName);

  /**
   * When false, refreshData and refreshDataWithTag do nothing, reloads included.
   */
  protected abstract boolean getChildRefreshData();

  @Override
  protected void onInitView() {
    initLocation();
    initRecyclerView();
    showLoadingView();
    shareViewModel.attach(getActivity());
    shareViewModel.setIsRefreshing(new TLiveData<Boolean>(this) {
      @Override
      public void onChange(Boolean bool) {
        // The dialog is made on the first change and reused after that; true shows it and false
        // dismisses it.
        if (progressDialog == null) {
          progressDialog = new ProgressDialog(getContext());
          progressDialog.setCancelable(true);
          progressDialog.setMessage("请稍后");
        }
        if(bool){
          progressDialog.show();
        }else{
          progressDialog.dismiss();
        }
      }
    });
  }

  /**
   * Replaces the default city with the last one saved, if any; otherwise the defaults stay.
   */
  private void initLocation() {
    TLocation latestSelectedCity = TSpUtil.getLatestSelectedCity();
    if (latestSelectedCity != null) {
      cur_city_name = latestSelectedCity.getCity();
      cur_city_id = latestSelectedCity.getCityId();
    }
  }

  private void initRecyclerView() {
    // Starts with no data; the first page's rows are set in initView.
    adapter = new TDefaultRecommendStoreListAdapter(getContext(), null,
            new TBaseAdapter.OnItemClickListener() {
              @Override
              public void onLoadMore() {
                adapter.doLoadMore();
                doLoadMore();
              }

              @Override
              public void onItemClicked(int position) {
                Intent intent
                        = new Intent(getContext(), TStoreDetailActivity.class);
                // The position indexes the accumulated row list, the same list the adapter was
                // given.
                intent.putExtra("key_shop_id", mRecommendStoreListBean.getRows().get(position).getShopId());
                startActivity(intent);
              }
            });

    adapter.setLoadMoreListener(new TBaseLoadMoreAdapter.OnLoadMoreListener() {

      @Override public void onLoadMore() {
        doLoadMore();
      }
    });

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Lets the list view read and set the adapter's status and start a load in it.
    recyclerView.setListener(new TLoadMoreRecyclerView.IAdapterStatusListener() {
      @Override public int getAdapterStatus() {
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

  private void doLoadMore() {
    // Advances first; if the request fails, getStoreListError steps page back so the same page is
    // asked for again. Not while a request is in flight, as try2FetchStoreList would drop it.
    if (isInitingData || isLoadingMore) {
      return;
    }
    // Example: with page 2 loaded and nothing running, page becomes 3 and page 3 is requested.
    page++;
    try2FetchStoreList();
  }

  @Override
  public void getStoreListView(TRecommendStoreListBean bean, String tag) {
    String child_tag = getChildTag();
    Log.i(TAG, "getStoreListView page:" + page + "    tag:" + child_tag);
    // Responses carrying another fragment's tag, or sent before the latest refresh, are dropped
    // here.
    if(!tag.equals(child_tag + refreshCount)){
      return;
    }
    // Page 1 replaces the bean, even with null; initView then chooses the empty or the content
    // view.
    if (page == 1) {// 第一页
      mRecommendStoreListBean = bean;
      initView();
    } else if (bean == null || bean.getRows().size() == 0) {// 数据为空
      // An empty later page sets status 1, the same value getStoreListError sets when every row is
      // already loaded.
      adapter.updateStatus(1);
    } else {
      // Rows are appended to the accumulated list, and the adapter is given that whole list again.
      mRecommendStoreListBean.getRows().addAll(bean.getRows());
      adapter.setData(mRecommendStoreListBean.getRows());
      adapter.notifyDataSetChanged();
      adapter.updateStatus(8);
    }
    // Clears the flag of the page just answered, so doLoadMore can go on.
    updateLoadingStatus();
  }

  private void initView() {
    // A null bean or a total of 0 shows the empty view, so an empty first page never shows an
    // empty list.
    if (mRecommendStoreListBean == null || mRecommendStoreListBean.getTotal() == 0) {
      showEmptyView();
    } else {
      showContentsView();
      adapter.setData(mRecommendStoreListBean.getRows(), mRecommendStoreListBean.getTotal());
      adapter.notifyDataSetChanged();
    }
  }

  private void showEmptyView() {
    showLoadEmptyView();
  }

  @Override
  public void getStoreListError(String error, String tag) {
    if (!tag.equals(getChildTag() + refreshCount)) {
      return;
    }
    // Must run before page is stepped back. Otherwise a failed page 2 would become page 1 first,
    // clear isInitingData instead, and leave isLoadingMore set so no later load could start.
    updateLoadingStatus();
    if (page == 1) {// 第一次加载就出现错误
      // The error view's retry goes through refreshData.
      showLoadErrorView();
    } else {
      // Example: page 3 fails, so page goes back to 2, and the next doLoadMore asks for page 3
      // again.
      page--;
      // Example: a total of 45 with 40 rows loaded gives status 2, since more rows remain; 40 of
      // 40 gives status 1.
      if (mRecommendStoreListBean.getTotal() > mRecommendStoreListBean.getRows()
              .size()) {// 滑动加载中出错
        adapter.updateStatus(2);
      } else {
        adapter.updateStatus(1);
      }
    }
  }

  @Override
  public boolean isFinishing() {
    return false;
  }

  @Override
  public void recordShareInfo() {
    // Shares the mini-program details when mCurearnBrokerUrl is set; otherwise shows a toast.
    if (mCurearnBrokerUrl != null) {
      shareViewModel.shareWxProgram(mCurearnBrokerUrl.getXcxInfo().getXcxWebPageUrl(),
              mCurearnBrokerUrl.getXcxInfo().getXcxOriginId(),
              mCurearnBrokerUrl.getXcxInfo().getXcxPath(),
              mCurearnBrokerUrl.getTitle(),
              "", "");
    } else {
      ToastUtil.showToast("暂时无法分享");
    }
  }

  @Override protected void onReloadViewClicked() {
    // Goes through refreshData, so nothing happens when the subclass refuses refreshing.
    refreshData();
  }

  protected void refreshData() {
    // Runs only when the subclass allows it; old rows are dropped and page reset to 1 before
    // fetching, so the response replaces the list. Requests still in flight are given up.
    if (getChildRefreshData()) {
      if (mRecommendStoreListBean != null) {
        List<TRecommendStoreItemBean> rows = mRecommendStoreListBean.getRows();
        if (rows != null) {
          rows.clear();
        }
        mRecommendStoreListBean = null;
      }
      // Makes the tags of requests still running stale. Example: a load-more sent as "tag2"
      // answers after refreshCount becomes 3, so getStoreListView drops it.
      refreshCount++;
      // Both flags are cleared so the abandoned request does not block the new page-1 request.
      isInitingData = false;
      isLoadingMore = false;
      page = 1;
      showLoadingView();
      try2FetchStoreList();
    }
  }

  /**
   * Works like refreshData, but the request is sent with the given tag instead of getChildTag().
   */
  protected void refreshDataWithTag(String tag) {
    if (getChildRefreshData()) {
      if (mRecommendStoreListBean != null) {
        List<TRecommendStoreItemBean> rows = mRecommendStoreListBean.getRows();
        if (rows != null) {
          rows.clear();
        }
        mRecommendStoreListBean = null;
      }
      refreshCount++;
      isInitingData = false;
      isLoadingMore = false;
      page = 1;
      showLoadingView();
      try2FetchStoreListWithTag(tag);
    }
  }


  @Override
  public void recordShareFailed(String error) {
    ToastUtil.showToast(error);
  }

  private void updateLoadingStatus() {
    // Uses the same page test as the try2 methods, so it clears the flag that the current request
    // set.
    if(page == 1){
      isInitingData = false;
    }else {
      isLoadingMore = false;
    }
  }

}
