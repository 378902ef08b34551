/*
 * Drives a discover screen: once the view is ready it settles on a current city, then asks the
 * presenter for banners, categories and page one of a recommended store list, and each presenter
 * callback pushes its result into one shared adapter. A row of sort tabs exists twice: once as a
 * row drawn by the adapter inside the list, and once as an overlay view shown while the list
 * reports its sticky position. Both write the shared fields cur_filter_type,
 * lastSelectFilterTabIndex, cur_district_id and page, then reload the list from page one. A
 * district panel is filled per city from a preferences cache or from a presenter request. City
 * changes arrive as an EventBus event, which this fragment also posts after locating; the event
 * resets the filters and reloads everything.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.lorvelia.tburiedpoint.manager.TBuriedPointFactory;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.adapter.TBaseLoadMoreAdapter;
import com.lorvelia.tubroker.adapter.TDiscoverFragmentAdapter;
import com.lorvelia.tubroker.bean.TDistrictBean;
import com.lorvelia.tubroker.bean.TLocation;
import com.lorvelia.tubroker.bean.discover.TBannerBean;
import com.lorvelia.tubroker.bean.discover.TCateBean;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreListBean;
import com.lorvelia.tubroker.bean.request.TRequestDiscoverStoreListBean;
import com.lorvelia.tubroker.event.TSelectCitySuccessDiscoverFragmentEvent;
import com.lorvelia.tubroker.map.TLocationManagerAMImp;
import com.lorvelia.tubroker.model.TDiscoverFragmentModel;
import com.lorvelia.tubroker.present.contract.TDiscoverFragmentContract;
import com.lorvelia.tubroker.present.impl.TDiscoverFragmentPresenter;
import com.lorvelia.tubroker.ui.activity.TRxBaseFragment;
import com.lorvelia.tubroker.ui.activity.TSearchStoreActivity;
import com.lorvelia.tubroker.ui.activity.TSelectCityActivity;
import com.lorvelia.tubroker.ui.activity.store.TStoreDetailActivity;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.view.SmoothStickyRecyclerView;
import com.lorvelia.tubroker.ui.view.TDiscoverSwipeRefreshLayout;
import com.lorvelia.tubroker.ui.view.TLoadMoreRecyclerView;
import com.lorvelia.tubroker.utils.TConstant;
import com.lorvelia.tubroker.utils.TNetUtils;
import com.lorvelia.tubroker.utils.TSpUtil;
import com.lorvelia.tubroker.utils.permission.AskAgainCallback;
import com.lorvelia.tubroker.utils.permission.PermissionEnum;
import com.lorvelia.tubroker.utils.permission.PermissionManager;
import com.lorvelia.tubroker.utils.permission.PermissionUtils;
import com.lorvelia.tubroker.utils.permission.SmartCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view through DiscoverFragmentView and as the locator's listener through
 * OnLocationListener, so network results and location results both come back into this class.
 */
public class TStickyDiscoverFragment extends TRxBaseFragment<TDiscoverFragmentModel,TDiscoverFragmentPresenter>
        implements TLocationManagerAMImp.OnLocationListener, TDiscoverFragmentContract.DiscoverFragmentView {

    private static final String TAG = "TStickyDiscoverFragment";
    /**
     * Number of responses resetRefreshStatus counts down before it ends a refresh; the banner
     * handler and the category handler each call it once, which makes two.
     */
    private static final int DEFAULT_REFRESH_REQUEST_COUNT = 2 ;
    private TDiscoverFragmentAdapter adapter;
    private List<TDistrictBean> mDistrictBeans;
    private TRecommendStoreListBean mRecommendStoreListBean;
    /**
     * resetRefreshStatus does nothing while this is false, and the banner and category handlers
     * only show their empty-data paths while it is false.
     */
    private boolean isRefreshStatus = false ;
    private List<TBannerBean> mBannerList = new ArrayList<>();
    private List<TCateBean> mCateList = new ArrayList<>();
    /**
     * Countdown used while isRefreshStatus is true; it returns to DEFAULT_REFRESH_REQUEST_COUNT
     * once it reaches zero.
     */
    private int refreshRequestCount = DEFAULT_REFRESH_REQUEST_COUNT;
    /**
     * Sort mode sent with each store-list request: 1, 2 and 3 match the sales, brokerage and
     * comprehension tabs, and 0 means no sort tab is chosen.
     */
    private int cur_filter_type = 0  ;
    /**
     * Set only inside showAreaFilterView. handleAreaFilterView can make the panel visible before
     * this turns true, because the panel is shown first and filled with districts later.
     */
    private boolean isAreaFilterViewVisible = false;
    private String cur_city_id = TConstant.DEFAULT_LOCATION_CITY_CID;
    private String cur_city_name = TConstant.DEFAULT_LOCATION_CITY;
    /**
     * District sent with store requests. A city change resets it to "0", and picking the first
     * district entry sets it to an empty string.
     */
    private String cur_district_id = "0" ;
    private AlertDialog loadingStorelistDialog ;
    /**
     * Set when a store request is sent and cleared by either store-list callback; the overlay tabs
     * ignore clicks while it is set.
     */
    private boolean isFetchingStorelist =false ;
    /**
     * Read by the layout manager's canScrollVertically, so the list freezes during a
     * pull-to-refresh until the first response arrives.
     */
    private boolean canRecyclerViewScroll = true ;
    /**
     * One-based page of the store list. Load-more raises it before the request, and a failed page
     * above 1 lowers it again.
     */
    private int page = 1 ;

    /**
     * Tab whose text is currently painted as selected, 0 for none; the color-swap code reads the
     * old value before writing the new one.
     */
    private int lastSelectFilterTabIndex;

    @BindView(R.id.discover_sticky_fragment_recyclerview)
    SmoothStickyRecyclerView recyclerView ;

    @BindView(R.id.discover_sticky_fragment_swipe_refresh)
    TDiscoverSwipeRefreshLayout swipeRefreshLayout ;

    @BindView(R.id.discover_sticky_fragment_area_filter)
    View areaFilterView ;

    @BindView(R.id.discover_sticky_fragment_sticky_header)
    View stickyHeaderView ;

    @BindView(R.id.app_item_fragment_discover_tab_district)
    TextView tv_sticky_header_district ;

    @BindView(R.id.app_item_fragment_discover_tab_sales)
    TextView tv_sticky_header_sales ;

    @BindView(R.id.app_item_fragment_discover_tab_brokerage)
    TextView tv_sticky_header_brokerage ;

    @BindView(R.id.app_item_fragment_discover_tab_comprehension)
    TextView tv_sticky_header_comprehension ;

    @BindView(R.id.app_fragment_discover_area_filter_layout_fbl)
    FlexboxLayout flexlayout_area ;

    @BindView(R.id.app_fragment_discover_action_bar_location)
    TextView tv_location ;

    @BindView(R.id.app_fragment_discover_action_bar_store_name)
    TextView tv_search_store_name ;


    @OnClick(R.id.app_fragment_discover_action_bar_store_name)
    public void onSearchStoreClicked(){
        Intent intent = new Intent(getContext(), TSearchStoreActivity.class);
        // Passes the finish_status extra, with the value 2, to the search screen.
        intent.putExtra("finish_status",2);
        startActivity(intent);
    }

    @OnClick(R.id.discover_sticky_fragment_area_filter_mask)
    public void onFilerAreaMaskClicked(){
        // Called while the panel flag still reads visible, so handleStickyHeader hides the overlay
        // header unless the list sits in its sticky position; the panel is closed after that.
        handleStickyHeader();
        showAreaFilterView(areaFilterView,false);
    }

    @OnClick(R.id.app_fragment_discover_action_bar_location)
    public void onLocation(){
        Intent intent = new Intent(getContext(), TSelectCityActivity.class);
        intent.putExtra("select_city_type",TConstant.intent.SELECT_CITY_TYPE_DISCOVER);
        startActivity(intent);
    }

    @Override
    protected TDiscoverFragmentModel getModel() {
        return new TDiscoverFragmentModel()  ;
    }

    @Override
    protected TDiscoverFragmentPresenter getPresenter() {
        return new TDiscoverFragmentPresenter();
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_sticky_fragment;
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    @Override
    protected void onInitView() {
        // initLocation must run first because it may load the saved city into cur_city_id, and
        // every request below sends that id. initRecyclerView must run before the requests because
        // the responses write into the adapter it creates.
        initLocation();

        initSwipeLayout();

        initRecyclerView();

        requestBannerData();

        requestCateData();

        requestStoreListData();
    }


    @Override
    public void onLocationSuccess(AMapLocation location) {
        // Uses the city that was saved in preferences, not the location object passed in. Posting
        // the event feeds back into onTSelectCitySuccessDiscoverFragmentEvent on this fragment,
        // which reloads only if the city id differs.
        TLocation latestLocatedCity = TSpUtil.getLatestLocatedCity();
        if(latestLocatedCity != null){
            tv_location.setText(latestLocatedCity.getCity());
            EventBus.getDefault().post(new TSelectCitySuccessDiscoverFragmentEvent(latestLocatedCity.getCity(),latestLocatedCity.getCityId()) );
        }
    }

    @Override
    public void onLocationError(String errInfo) {
        Log.i(TAG,"onLocationError:"+errInfo);
    }

    @Override
    public void getBannerView(List<TBannerBean> beans) {
        Log.i(TAG,"---getBannerView---");
        // Every response handler calls this, so the first response to arrive stops the spinner and
        // unfreezes scrolling, even while the other requests are still pending.
        finishSwipeRefreshing();

        if(beans == null || beans.size() ==0 ){
            if(!isRefreshStatus){
                showBannerEmptyView();
            }
        }else{
            // Empties the old list object, then the field takes the incoming list itself; later
            // banner responses will clear that list too.
            if(mBannerList != null && mBannerList.size() !=0) {
                mBannerList.clear();
            }
            mBannerList = beans ;
            showBannerContentView();
        }

        resetRefreshStatus();
    }

    private void showBannerContentView() {
        adapter.setBannerData(mBannerList);
    }


    private void showBannerEmptyView() {

    }

    private void resetRefreshStatus() {
        if(!isRefreshStatus) return ;
        refreshRequestCount -- ;
        if(refreshRequestCount ==0){
            if(swipeRefreshLayout != null){
                swipeRefreshLayout.setRefreshing(false);
                isRefreshStatus = false ;
                //reset
                refreshRequestCount = DEFAULT_REFRESH_REQUEST_COUNT ;
            }
        }
    }

    @Override
    public void getBannerError(String errInfo) {
        finishSwipeRefreshing();
    }

    @Override
    public void getCateListView(List<TCateBean> beans) {
        Log.i(TAG,"---getCateListView---");
        finishSwipeRefreshing();
        if(beans == null || beans.size() ==0 ){
            // An empty result passes the current category list to the adapter again. The list is
            // cleared and refilled in place below, so the adapter keeps receiving the same list
            // object.
            if(!isRefreshStatus){
                showCateContentView();
            }
        }else{
            if(mCateList != null && mCateList.size() !=0) {
                mCateList.clear();
            }
            mCateList.addAll(beans);
            showCateContentView();
        }

        resetRefreshStatus();
    }

    private void showCateContentView() {
        adapter.setCateData(mCateList);
    }

    @Override
    public void getCateError(String errInfo) {
        finishSwipeRefreshing();
    }


    @Override
    public void getRecommendStoreListView(TRecommendStoreListBean mRecommendStoreListBean) {
        finishSwipeRefreshing();
        dismissLoadingStoreListTip();
        isFetchingStorelist = false ;
        // Turns pull-to-refresh back on, since try2doLoadMore turns it off for the length of a
        // load-more.
        swipeRefreshLayout.setEnabled(true);
        // Page 1 replaces the stored result. A later page appends its rows to the stored rows, so
        // it depends on an earlier page-1 response having been kept.
        if(page == 1){
            this.mRecommendStoreListBean = mRecommendStoreListBean;
        }else{
            this.mRecommendStoreListBean.getRows().addAll(mRecommendStoreListBean.getRows())  ;
        }

        adapter.setStoreListData(this.mRecommendStoreListBean);
    }

    @Override
    public void getRecommendStoreListError(String errInfo) {
        finishSwipeRefreshing();
        dismissLoadingStoreListTip();
        isFetchingStorelist = false ;
        // Lowers page again so the next load-more asks for the same page. Example: a failure on
        // page 3 sets page to 2, and the next try2doLoadMore raises it back to 3. A failure on
        // page 1 only ends the loading states.
        if(page > 1) {
            page -- ;
            adapter.updateFooterStatus(TDiscoverFragmentAdapter.LOAD_MORE_ERROR);
        }
    }

    @Override
    public void getDistrictView(List<TDistrictBean> beans) {
        // A null or empty list opens nothing. The first district entry is relabelled with the
        // default text. onDistrictClicked treats position 0 as clearing the district filter.
        if (beans == null || beans.isEmpty()) {
            return;
        }
        beans.get(0).setDistrictName(getResources().getString(R.string.fragment_discover_district_default));
        this.mDistrictBeans = beans ;
        showAreaFilterView(areaFilterView,true);

        if(mDistrictBeans != null ) {
            // The district list is cached per city together with the current time;
            // try2FetchDistrict checks that timestamp before it trusts the cached copy.
            TSpUtil.saveDistrictInfoTimestamp(cur_city_id,String.valueOf(System.currentTimeMillis()));
            TSpUtil.saveDistrictInfo(cur_city_id, mDistrictBeans);
        }
    }

    @Override
    public void getDistrictError(String errInfo) {
        // Only ends the swipe spinner; the area panel that handleAreaFilterView already made
        // visible stays as it is.
        finishSwipeRefreshing();
    }

    private void initSwipeLayout() {

        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        // A refresh reloads banners, categories and store page 1, and freezes list scrolling until
        // finishSwipeRefreshing runs for the first response.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                requestBannerData();

                requestCateData();

                initStoreListData();

                canRecyclerViewScroll = false ;
            }
        });
    }

    private void initStoreListData() {
        // Every filter change and every reload returns to page 1 here, so
        // getRecommendStoreListView replaces the rows instead of appending.
        page = 1 ;

        try2FetchStoreList();
    }

    private void requestStoreListData() {
        isFetchingStorelist = true ;

        // Requests pages of 20 with the current city, district and sort mode, sent to the
        // presenter as one JSON string.
        TRequestDiscoverStoreListBean requestStoreListBean = new TRequestDiscoverStoreListBean(page, 20, new TRequestDiscoverStoreListBean.TRequestStoreListShopSearchBean(cur_city_id, cur_district_id, cur_filter_type));
        Gson gson = new Gson();
        mPresenter.getRecommendStoreListModelPresenter(gson.toJson(requestStoreListBean));
    }

    private void initRecyclerView() {
        // Scroll permission is read again on every scroll check, so changing canRecyclerViewScroll
        // takes effect at once without setting a new layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return canRecyclerViewScroll ;
            }
        });

        adapter = new TDiscoverFragmentAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Links the list's load-more detection to the adapter's footer state. The adapter's own
        // load-more listener, set below, is what finally calls try2doLoadMore to raise the page.
        recyclerView.setListener(new TLoadMoreRecyclerView.IAdapterStatusListener() {
            @Override
            public int getAdapterStatus() {
                return adapter.getStatus()   ;
            }

            @Override
            public void doLoadMore() {
                adapter.try2doLoadMore();
            }

            @Override
            public void updateAdapterStatus(int status) {
                adapter.updateFooterStatus(status);
            }
        });

        recyclerView.setStickyHeaderHandlerListener(new SmoothStickyRecyclerView.IStickyHeaderHandlerListener(){
            @Override
            public void onStickyHeaderVisible() {
                showStickyHeader();
            }

            @Override
            public void onStickyHeaderGone() {
                hideStickyHeader();
            }
        });

        adapter.setLoadMoreListener(new TBaseLoadMoreAdapter.OnLoadMoreListener(){
            @Override
            public void onLoadMore() {
                try2doLoadMore();
            }
        });

        // Banner and category taps with an empty target are ignored; other targets go to
        // jump2SomeWhere.
        adapter.setItemBannerListener(new TDiscoverFragmentAdapter.IOnBannerClickedListener(){

            @Override
            public void onBannerClicked(String targetUrl) {
                if(!TextUtils.isEmpty(targetUrl)){
                    jump2SomeWhere(targetUrl);
                }
            }
        });

        adapter.setItemCateListener(new TDiscoverFragmentAdapter.IOnCateClickedListener(){
            @Override
            public void onCateClicked(String targetUrl) {
                if(!TextUtils.isEmpty(targetUrl)){
                    jump2SomeWhere(targetUrl);
                }
            }
        });

        adapter.setItemClickedListener(new TDiscoverFragmentAdapter.IOnItemClickedListener(){

            @Override
            public void onItemClicked(int pos) {
                Intent intent = new Intent(getContext(), TStoreDetailActivity.class);
                // The clicked position is used directly as an index into the stored rows, so it
                // has to count rows only.
                intent.putExtra("key_shop_id",mRecommendStoreListBean.getRows().get(pos).getShopId());
                startActivity(intent);
            }
        });

        // Handlers for the tab row drawn inside the list. Each sort handler sets cur_filter_type
        // before calling updateStickyHeaderView, while lastSelectFilterTabIndex still holds the
        // old tab, so the old tab is painted normal and the new one selected. Example: from sales
        // (1) to brokerage, cur becomes 2, sales is reset, brokerage is painted, then the index
        // becomes 2.
        adapter.setStickyHeaderClickedListener(new TDiscoverFragmentAdapter.IOnStickyHeaderClickedListener(){
            @Override
            public void onFilterAreaClicked() {
                handleStickyHeader();
                handleAreaFilterView();
            }

            @Override
            public void onFilterSalesClicked() {
                // Tapping the tab that is already active does nothing, so no request goes out
                // again.
                if(cur_filter_type == 1) return ;
                cur_filter_type = 1 ;
                updateStickyHeaderView();
                lastSelectFilterTabIndex = 1 ;
                page = 1 ;
                showLoadingStoreListTip();
                try2FetchStoreList();
            }

            @Override
            public void onFilterBrokerageClicked() {
                if(cur_filter_type == 2) return ;
                cur_filter_type = 2 ;
                updateStickyHeaderView();
                lastSelectFilterTabIndex = 2 ;
                page = 1 ;
                showLoadingStoreListTip();
                try2FetchStoreList();
            }

            @Override
            public void onFilterComprehensionClicked() {
                if(cur_filter_type == 3) return ;
                cur_filter_type = 3 ;
                updateStickyHeaderView();
                lastSelectFilterTabIndex = 3 ;
                page = 1 ;
                showLoadingStoreListTip();
                try2FetchStoreList();
            }
        });
    }

    private void showLoadingStoreListTip() {
        // Built once and then reused. Because it cannot be cancelled, it stays up until a
        // store-list success or error calls dismissLoadingStoreListTip.
        if(loadingStorelistDialog ==null){
            loadingStorelistDialog = new AlertDialog.Builder(getContext())
                    .setMessage("正在加载...")
                    .setCancelable(false)
                    .show();
        }else{
            loadingStorelistDialog.show();
        }

    }

    private void dismissLoadingStoreListTip() {
        if(loadingStorelistDialog !=null){
            loadingStorelistDialog.dismiss();
        }
    }

    private void handleAreaFilterView() {
        // Opening only makes the panel visible; the district chips, and the
        // isAreaFilterViewVisible flag, follow from showAreaFilterView once districts come from
        // the cache or from the presenter.
        if(areaFilterView.getVisibility() == View.GONE) {
            areaFilterView.setVisibility(View.VISIBLE);
            try2FetchDistrict();
        }else{
            showAreaFilterView(areaFilterView,false);
        }
    }

    private void try2doLoadMore() {
        // With no network the footer is put into its error state and page stays the same, so a
        // later attempt asks for the same page.
        if(!TNetUtils.bIsNetWorkConntected()) {
            adapter.updateFooterStatus(TDiscoverFragmentAdapter.LOAD_MORE_ERROR);
            return ;
        }
        //禁止刷新
        swipeRefreshLayout.setEnabled(false);
        // Raised before the request; getRecommendStoreListError lowers it again if this page
        // fails.
        page ++ ;
        try2FetchStoreList();

    }

    private void try2FetchStoreList() {
        requestStoreListData();
    }

    private void hideStickyHeader() {
        stickyHeaderView.setVisibility(View.GONE);
    }

    private void updateFakeStickyHeaderView(int status) {
        adapter.updateFakeStickyHeaderView(status);
    }

    private void showStickyHeader() {
        stickyHeaderView.setVisibility(View.VISIBLE);
        // Repaints the tab colors and sets the click handlers again each time the overlay appears;
        // setOnClickListener replaces the handlers set before.
        updateStickyHeaderView();
        setStickyHeaderListener();
    }

    private void setStickyHeaderListener() {
        tv_sticky_header_district.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                handleStickyHeader();
                handleAreaFilterView();

                // Keeps the tab row inside the list in step with the overlay row, with 0 meaning
                // no sort tab is selected.
                updateFakeStickyHeaderView(0);
            }
        });

        tv_sticky_header_sales.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //请求数据的时候不让点击 tab
                if(isFetchingStorelist) return ;
                //点击相同的 tab 不让点
                if(lastSelectFilterTabIndex == 1) return ;

                // Scrolls the list so its own header sits at the sticky position before the list
                // is reloaded underneath.
                recyclerView.smoothScrollToStickyHeader();
                //还原当前已选的
                selectFilterTab(lastSelectFilterTabIndex,false);

                //选中 销量
                selectFilterTab(1,true);
                //记录
                lastSelectFilterTabIndex = 1 ;

                cur_filter_type = 1 ;
                //更新 fake view status
                updateFakeStickyHeaderView(1);

                //handle 规则的样式
                handleStickyHeader();
                //hide 区域筛选
                showAreaFilterView(areaFilterView,false);
                //刷新列表
                showLoadingStoreListTip();
                initStoreListData();
            }
        });

        tv_sticky_header_brokerage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //请求数据的时候不让点击 tab
                if(isFetchingStorelist) return ;
                //点击相同的 tab 不让点
                if(lastSelectFilterTabIndex == 2) return ;

                recyclerView.smoothScrollToStickyHeader();
                //还原当前已选的
                selectFilterTab(lastSelectFilterTabIndex,false);
                //选中 佣金比例
                selectFilterTab(2,true);
                //记录
                lastSelectFilterTabIndex = 2 ;

                cur_filter_type = 2 ;
                //更新 fake view status
                updateFakeStickyHeaderView(2);

                //handle 规则的样式
                handleStickyHeader();
                //hide 区域筛选
                showAreaFilterView(areaFilterView,false);
                //刷新列表
                showLoadingStoreListTip();
                initStoreListData();
            }
        });

        tv_sticky_header_comprehension.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //请求数据的时候不让点击 tab
                if(isFetchingStorelist) return ;
                //点击相同的 tab 不让点
                if(lastSelectFilterTabIndex == 3) return ;

                recyclerView.smoothScrollToStickyHeader();
                //还原当前已选的
                selectFilterTab(lastSelectFilterTabIndex,false);
                //选中 综合
                selectFilterTab(3,true);
                //记录
                lastSelectFilterTabIndex = 3 ;

                cur_filter_type = 3 ;

                //更新 fake view status
                updateFakeStickyHeaderView(3);

                //handle 规则的样式
                handleStickyHeader();
                //hide 区域筛选
                showAreaFilterView(areaFilterView,false);
                //刷新列表
                showLoadingStoreListTip();
                initStoreListData();
            }
        });
    }


    private void handleStickyHeader() {
        // The overlay header is hidden only when the district panel is open and the list is not in
        // its sticky position; otherwise it is shown. Callers run this before they change the
        // panel, so it judges the panel state from before the change.
        if(isAreaFilterViewVisible && !recyclerView.isStickyStatus()){
            hideStickyHeader();
        }else{
            showStickyHeader();
        }
    }

    private void updateStickyHeaderView() {
        // Skips the repaint when the overlay tab views are not bound.
        if(tv_sticky_header_sales ==null || tv_sticky_header_brokerage == null || tv_sticky_header_comprehension ==null) return  ;
        // First paints the last recorded tab normal, then paints the tab for cur_filter_type as
        // selected. If both values are equal, the same tab ends up selected; if both are 0,
        // nothing changes.
        if(lastSelectFilterTabIndex ==1){
            tv_sticky_header_sales.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
        }else if(lastSelectFilterTabIndex ==2){
            tv_sticky_header_brokerage.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
        }else if(lastSelectFilterTabIndex ==3){
            tv_sticky_header_comprehension.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
        }

        if(cur_filter_type ==1){
            tv_sticky_header_sales.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
        }else if(cur_filter_type ==2){
            tv_sticky_header_brokerage.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
        }else if(cur_filter_type ==3){
            tv_sticky_header_comprehension.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
        }

    }


    private void requestCateData() {
        mPresenter.getCatePresenter(cur_city_id);
    }

    private void requestBannerData() {
        mPresenter.getBannerPresenter(cur_city_id);
    }

    private void finishSwipeRefreshing() {
        // Acts only while the spinner is running, so later responses in the same refresh do
        // nothing here.
        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            canRecyclerViewScroll = true ;

        }
    }


    private void initLocation(){
        //初始化默认选择城市为深圳
        if(TSpUtil.getLatestSelectedCity() ==null){
            saveLatestSelectedLocation(cur_city_name,cur_city_id);
        }

        // Asks for location when the coarse-location permission is missing or no located city has
        // been saved yet; that path leaves cur_city_id at the field defaults until a city event
        // arrives. Otherwise the saved selected city becomes current.
        if(!PermissionUtils.isGranted(getContext(), PermissionEnum.ACCESS_COARSE_LOCATION) || TSpUtil.getLatestLocatedCity() ==null){
            requestLocationPermission();
        }else {
            TLocation latestSelectedCity = TSpUtil.getLatestSelectedCity();
            if(latestSelectedCity != null) {
                cur_city_id = latestSelectedCity.getCityId();
                cur_city_name = latestSelectedCity.getCity();

                //埋点
                TBuriedPointFactory.getInstance().setUserSite(cur_city_name);
            }

        }

        tv_location.setText(cur_city_name);
    }

    private void requestLocationPermission() {

        // askAgain is turned on with an empty ask-again callback. Only a full grant starts
        // locating; a denial just logs.
        PermissionManager.Builder()
                .permission(PermissionEnum.ACCESS_COARSE_LOCATION)
                .askAgain(true)
                .askAgainCallback(new AskAgainCallback(){
                    @Override
                    public void showRequestPermission(AskAgainCallback.UserResponse response) {

                    }
                })
                .callback(new SmartCallback() {
                    @Override
                    public void result(boolean allPermissionsGranted, boolean somePermissionsDeniedForever) {
                        if(allPermissionsGranted) {
                            Log.i(TAG, "---allPermissionsGranted---");
                            try2Locating();
                        }else{
                            Log.i(TAG, "---Not---");
                        }
                    }
                })
                .ask(getActivity());
    }

    private void try2Locating() {
        Log.i(TAG, "---try2Locating---");

        // Shows a temporary locating label until onLocationSuccess writes the located city name.
        tv_location.setText("定位中...");
        TLocationManagerAMImp mLocationManagerAMImp = TLocationManagerAMImp.getInstance(getContext());
        // Registers this fragment as the listener before starting, so the result is delivered to
        // onLocationSuccess or onLocationError.
        mLocationManagerAMImp.setOnLocationListener(this);
        mLocationManagerAMImp.start();
    }

    /**
     * Runs on the main thread because it changes views. A city id equal to the current one is
     * ignored, so the event posted after locating does nothing when the city has not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTSelectCitySuccessDiscoverFragmentEvent(TSelectCitySuccessDiscoverFragmentEvent event) {
        String saveCityId = event.getCityId();
        Log.i(TAG,"onTSelectCitySuccessDiscoverFragmentEvent:"+event.getCityName());
        Log.i(TAG,"onTSelectCitySuccessDiscoverFragmentEvent cityId:"+saveCityId+" cur_city_id:"+cur_city_id);

        if(!saveCityId.equals(cur_city_id)) {
            cur_city_name = event.getCityName();
            tv_location.setText(cur_city_name);
            cur_city_id = event.getCityId();

            saveLatestSelectedLocation(cur_city_name, cur_city_id);
            //清除掉地区筛选的数据
            mDistrictBeans = null ;
            //切换地理位置的时候重置筛选 tab
            selectFilterTab(lastSelectFilterTabIndex,false);
            lastSelectFilterTabIndex = 0 ;
            cur_filter_type = 0 ;
            updateFakeStickyHeaderView(0);

            //更新地区的 UI
            updateDistrictData();
            //刷新 Banner、分类和列表
            requestBannerData();
            requestCateData();
            // The banner, category and store-list requests all read the cur_city_id that was set
            // above, so they must come after it changes.
            initStoreListData();

            //埋点
            TBuriedPointFactory.getInstance().setUserSite(event.getCityName());
        }
    }

    private void saveLatestSelectedLocation(String cur_city_name, String cur_city_id) {
        TLocation selectLocationModel = new TLocation();
        selectLocationModel.setCity(cur_city_name);
        selectLocationModel.setCityId(cur_city_id);
        // Saved as JSON in preferences; initLocation reads it back as the current city on later
        // starts.
        TSpUtil.saveLatestSelectedCity(new Gson().toJson(selectLocationModel));
    }

    private void selectFilterTab(int index,boolean isSelected) {
        // Index 0 (and 4) paints nothing, so resetting while no tab is selected is harmless.
        switch (index){
            case 0:
            case 4:
                break;
            case 1:
                if(isSelected) {
                    tv_sticky_header_sales.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
                }else {
                    tv_sticky_header_sales.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
                }
                break;
            case 2:
                if(isSelected) {
                    tv_sticky_header_brokerage.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
                }else {
                    tv_sticky_header_brokerage.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
                }
                break;
            case 3:
                if(isSelected) {
                    tv_sticky_header_comprehension.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
                }else {
                    tv_sticky_header_comprehension.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
                }
                break;
        }
    }

    private void updateDistrictData() {
        tv_sticky_header_district.setText("区域");

        // District "0" is the value sent after a city change; it differs from the empty string
        // that onDistrictClicked sets for the first entry.
        cur_district_id = "0" ;
    }

    private void showAreaFilterView(View view,boolean isShow) {
        // Showing needs mDistrictBeans to be set. One TextView chip is inflated per district, and
        // each chip keeps its own index for onDistrictClicked.
        if(isShow){
            //不显示数据的时候 flexlayout 内部需要移除掉所有 view ，重新添加 view
            view.setVisibility(View.VISIBLE);
            isAreaFilterViewVisible = true ;

            for(int i=0;i<mDistrictBeans.size();i++){
                TextView areaItemView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.app_item_fragment_discover_area_item, flexlayout_area, false);
                areaItemView.setText(mDistrictBeans.get(i).getDistrictName());
                flexlayout_area.addView(areaItemView);

                int finalPos = i ;
                areaItemView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        onDistrictClicked(view,finalPos);
                    }
                });
            }
        }else{
            view.setVisibility(View.GONE);
            isAreaFilterViewVisible = false ;

            // Hiding removes every chip, so the next show fills an empty layout instead of adding
            // a second set.
            flexlayout_area.removeAllViews();
        }
    }

    private void onDistrictClicked(View v,int pos) {
        if(v != null){
            TextView view = (TextView)v;
            view.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
        }

        // Position 0 is the entry that getDistrictView relabels, and choosing it clears the
        // district filter with an empty id. Any other position sends that district's cid.
        if(pos ==0){
            cur_district_id = "" ;

            tv_sticky_header_district.setText("区域");
            updateAdapterAreaName("区域");
        }else{
            tv_sticky_header_district.setText(mDistrictBeans.get(pos).getDistrictName());
            updateAdapterAreaName(mDistrictBeans.get(pos).getDistrictName());

            cur_district_id = mDistrictBeans.get(pos).getCid() ;
        }

        updateFakeStickyHeaderView(0);

        //reset filter tab
        selectFilterTab(lastSelectFilterTabIndex,false);
        lastSelectFilterTabIndex = 0 ;
        //reset filter type
        cur_filter_type = 0 ;

        handleStickyHeader();
        showAreaFilterView(areaFilterView,false);

        recyclerView.smoothScrollToStickyHeader();

        //刷新列表
        showLoadingStoreListTip();
        initStoreListData();
    }

    private void updateAdapterAreaName(String name) {
        adapter.updateAreaName(name);
    }

    private void try2FetchDistrict() {
        // The boolean from the timestamp check decides whether the cached list for this city may
        // be used. If it passes but nothing is cached, or if it fails, districts are requested
        // with the city id sent as pid.
        if(TSpUtil.getDistrictInfoTimestamp(cur_city_id)){
            //显示
            mDistrictBeans = TSpUtil.getDistrictInfo(cur_city_id);
            if(mDistrictBeans == null ){
                Map<String,String> params = new HashMap<>();
                params.put("pid",cur_city_id);
                Gson gson = new Gson();
                mPresenter.getDistrictPresenter(gson.toJson(params));
            }else{
                showAreaFilterView(areaFilterView,true);
            }
        }else{
            Map<String,String> params = new HashMap<>();
            params.put("pid",cur_city_id);
            Gson gson = new Gson();
            mPresenter.getDistrictPresenter(gson.toJson(params));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes permission results to PermissionManager, the same helper that made the request in
        // requestLocationPermission.
        PermissionManager.handleResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Subscription follows attach and detach; EventBus throws if the same subscriber is
        // registered twice, so these calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

}
