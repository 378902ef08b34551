/*
 * Shows stores for one first-level category chosen by the caller, split into four ViewPager pages
 * (default, sales, brokerage, comprehension) and narrowed by a second-level category row, a
 * district panel, a city and a store-name search. Startup reads the category id and the last saved
 * city, then asks the presenter for the second-level categories. Only a non-empty answer builds
 * the category row and the pager. Every user choice updates the shared selection fields (filter
 * tab index, category index, city and district ids) and moves the pager to the matching page. It
 * then posts EventBus events carrying the new selection, followed by a refresh request. District
 * lists come from TSpUtil's cache when its timestamp check passes, otherwise from the presenter,
 * and a fetched list is saved back to the cache.
 */
package com.lorvelia.tubroker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.TCateSecondClassifyBean;
import com.lorvelia.tubroker.bean.TDistrictBean;
import com.lorvelia.tubroker.bean.TLocation;
import com.lorvelia.tubroker.bean.TSecondClassifyClickedEvent;
import com.lorvelia.tubroker.event.TCateDetailSearchStoreEvent;
import com.lorvelia.tubroker.event.TDistrictClickedCateDetailEvent;
import com.lorvelia.tubroker.event.TSearchStoreEvent;
import com.lorvelia.tubroker.event.TSelectCitySuccessCateDetailEvent;
import com.lorvelia.tubroker.event.catedetail.TRefreshCateDetailBrokerageStoreListEvent;
import com.lorvelia.tubroker.event.catedetail.TRefreshCateDetailComprehensionStoreListEvent;
import com.lorvelia.tubroker.event.catedetail.TRefreshCateDetailDefaultStoreListEvent;
import com.lorvelia.tubroker.event.catedetail.TRefreshCateDetailSalesStoreListEvent;
import com.lorvelia.tubroker.model.TCateDetailModel;
import com.lorvelia.tubroker.present.contract.TCateDetailActivityContract;
import com.lorvelia.tubroker.present.impl.TCateDetailPresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.fragment.catedetail.TCateDetailBrokerageRecommendStoreListFragment;
import com.lorvelia.tubroker.ui.fragment.catedetail.TCateDetailComprehensionRecommendStoreListFragment;
import com.lorvelia.tubroker.ui.fragment.catedetail.TCateDetailDefaultRecommendStoreListFragment;
import com.lorvelia.tubroker.ui.fragment.catedetail.TCateDetailSalesRecommendStoreListFragment;
import com.lorvelia.tubroker.utils.TConstant;
import com.lorvelia.tubroker.utils.TSpUtil;
import com.lorvelia.tubroker.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:分类详情
 *
 */

public class TCateDetailActivity extends TRxBaseActivity<TCateDetailModel, TCateDetailPresenter> implements TCateDetailActivityContract.CateDetailView {
    /**
     * Holds four pages whose index matches lastSelectFilterTabIndex; it gets an adapter only after
     * the second-level categories load successfully.
     */
    @BindView(R.id.app_activity_cate_detail_viewpager)
    ViewPager viewPager;

    /**
     * Child 0 is treated as the "all" tab and child i+1 as second-level category i, so
     * lastSecondClassifyIndex is a child index in this layout.
     */
    @BindView(R.id.app_activity_cate_detail_flexbox)
    FlexboxLayout flexboxLayout_cate;

    @BindView(R.id.app_activity_cate_detail_title_bar_store_name)
    EditText et_search_store_name;

    @BindView(R.id.app_activity_cate_detail_title_bar_location)
    TextView tv_location;

    @BindView(R.id.app_item_activity_cate_detail_tab_second_classify_all)
    TextView tv_second_classify_all;

    @BindView(R.id.app_item_fragment_discover_tab_district)
    TextView tv_tab_district;

    @BindView(R.id.app_item_fragment_discover_tab_sales)
    TextView tv_tab_sales;

    @BindView(R.id.app_item_fragment_discover_tab_brokerage)
    TextView tv_tab_brokerage;

    @BindView(R.id.app_item_fragment_discover_tab_comprehension)
    TextView tv_tab_comprehension;

    @BindView(R.id.app_activity_cate_detail_app_bar)
    AppBarLayout appBarLayout;

    /**
     * Overlay whose visibility is the open or closed state of the district panel;
     * try2FetchDistrict and getDistrictView toggle on it.
     */
    @BindView(R.id.app_fragment_discover_area_filter)
    View area_filter;

    /**
     * Emptied on every close of the panel and refilled from mDistrictBeans on every open.
     */
    @BindView(R.id.app_fragment_discover_area_filter_layout_fbl)
    FlexboxLayout flexlayout_area;

    private static final String TAG = "TCateDetailActivity";

    /**
     * Ranges 0 to 3 and equals the shown ViewPager page: 0 default, 1 sales, 2 brokerage, 3
     * comprehension. Index 0 has no colour branch in selectFilterTab and no event in
     * onFragmentTabClicked.
     */
    private int lastSelectFilterTabIndex = 0;  //筛选tab当前索引
    private int lastSecondClassifyIndex = 0;   //二级分类当前索引

    //区域
    private List<TDistrictBean> mDistrictBeans;

    private String cur_store_name;                        //当前搜索的门店名称

    /**
     * Used as the key for district requests and the district cache; replaced by the saved city in
     * initLocation and by a different city in onTSelectCitySuccessCateDetailEvent.
     */
    private String cur_city_id = "440300000000";          //当前城市id,默认是深圳市
    private String cur_city_name = "深圳市";

    private String classifyId;                            //一级分类id
    /**
     * Starts as "", becomes "" again when the first district entry is picked, "0" after category,
     * search or city resets, and a district cid otherwise.
     */
    private String cur_district_id = "";                  //当前区域id

    /**
     * Null until getSecondClassifyView receives a non-empty list; generateTabAllSecondClassifyId
     * returns "[]" while it is null.
     */
    private List<TCateSecondClassifyBean> mSecondClassifyBeans;

    @Override
    protected int getChildTitleBar() {
        // Makes the title bar visible before handing the base class the custom title layout that
        // holds the back, location, search and store-name views bound in this class.
        setTitleBatVisible();
        return R.layout.app_activity_cate_detail_title_bar;
    }

    @OnClick(R.id.app_item_fragment_discover_tab_district)
    public void onTabDistrictClicked() {
        // Collapses the app bar, then either toggles the panel from a known district list or
        // fetches the list first.
        appBarLayout.setExpanded(false, true);
        try2FetchDistrict();
    }

    @OnClick(R.id.app_item_activity_cate_detail_tab_second_classify_all)
    public void onTabSecondClassifyAllClicked() {
        // Acts only when a specific category is selected; tapping "all" while it is already
        // selected does nothing. Otherwise it recolours child 0 and the old child, drops any
        // filter tab back to page 0, resets the district and posts index 0 ahead of a default-list
        // refresh.
        if (lastSecondClassifyIndex != 0) {
            //更新二级分类的样式
            updateTabView((TextView) flexboxLayout_cate.getChildAt(0), true);
            updateTabView((TextView) flexboxLayout_cate.getChildAt(lastSecondClassifyIndex), false);
            lastSecondClassifyIndex = 0;

            //更新底部筛选的样式
            selectFilterTab(lastSelectFilterTabIndex, false);
            lastSelectFilterTabIndex = 0;

            //更新ViewPager的图层
            viewPager.setCurrentItem(lastSecondClassifyIndex);
            //更新区域
            tv_tab_district.setText("区域");
            cur_district_id = "0";
            // The selection event goes out before the refresh request, the same order used by
            // every handler in this class.
            EventBus.getDefault().post(new TSecondClassifyClickedEvent(lastSecondClassifyIndex));
            EventBus.getDefault().post(new TRefreshCateDetailDefaultStoreListEvent());
        }

    }


    /**
     * 生成二级分类的id数组,供服务端筛选数据
     */
    private String generateTabAllSecondClassifyId() {
        List<Integer> tempList = new ArrayList<>();
        // With no categories loaded yet the answer is an empty JSON array.
        if (mSecondClassifyBeans == null) {
            return "[]";
        }

        // Each id is parsed as an Integer, so a non-numeric id throws NumberFormatException; ids
        // "12" and "15" give the string [12,15].
        for (TCateSecondClassifyBean bean : mSecondClassifyBeans) {
            tempList.add(Integer.valueOf(bean.getClassifyId()));
        }
        Gson gson = new Gson();
        return gson.toJson(tempList);
    }


    @OnClick(R.id.app_item_fragment_discover_tab_sales)
    public void onTabSalesClicked() {
        // Ignores a tap on the tab already selected. Otherwise the page, the colours of the old
        // and new tab, the index and the refresh event all move to 1 together, and the app bar
        // collapses.
        if (lastSelectFilterTabIndex != 1) {
            viewPager.setCurrentItem(1);
            selectFilterTab(lastSelectFilterTabIndex, false);
            selectFilterTab(1, true);
            lastSelectFilterTabIndex = 1;
            onFragmentTabClicked(lastSelectFilterTabIndex);
            appBarLayout.setExpanded(false, true);
        }
    }


    @OnClick(R.id.app_item_fragment_discover_tab_brokerage)
    public void onTabBrokerageClicked() {
        // Same steps as the sales tab, with index 2.
        if (lastSelectFilterTabIndex != 2) {
            viewPager.setCurrentItem(2);
            selectFilterTab(lastSelectFilterTabIndex, false);
            selectFilterTab(2, true);
            lastSelectFilterTabIndex = 2;
            onFragmentTabClicked(lastSelectFilterTabIndex);
            appBarLayout.setExpanded(false, true);
        }
    }

    @OnClick(R.id.app_item_fragment_discover_tab_comprehension)
    public void onTabComprehensionClicked() {
        // Same steps as the sales tab, with index 3.
        if (lastSelectFilterTabIndex != 3) {
            viewPager.setCurrentItem(3);
            selectFilterTab(lastSelectFilterTabIndex, false);
            selectFilterTab(3, true);
            lastSelectFilterTabIndex = 3;
            onFragmentTabClicked(lastSelectFilterTabIndex);
            appBarLayout.setExpanded(false, true);
        }
    }


    /**
     * 点击了区域筛选的遮罩层
     */
    @OnClick(R.id.app_fragment_discover_area_filter)
    public void onFilerAreaMaskClicked() {
        // Closing also removes every district item, so the next open rebuilds them.
        showAreaFilterView(area_filter, false);
    }


    /**
     * 返回
     */
    @OnClick(R.id.app_activity_cate_detail_title_bar_back)
    public void onBackClicked() {
        finish();
    }

    /**
     * 选择城市按钮点击
     */
    @OnClick(R.id.app_activity_cate_detail_title_bar_location)
    public void onLocationClicked() {
        Intent intent = new Intent(this, TSelectCityActivity.class);
        // The type extra marks this caller; this activity applies a chosen city in
        // onTSelectCitySuccessCateDetailEvent.
        intent.putExtra("select_city_type", TConstant.intent.SELECT_CITY_TYPE_CATE_DETAIL);
        startActivity(intent);
    }

    /**
     * 搜索
     */
    @OnClick(R.id.app_activity_cate_detail_title_bar_title_search)
    public void onSearchClicked() {
        Intent intent = new Intent(this, TSearchStoreActivity.class);
        intent.putExtra("finish_status", 1);
        startActivity(intent);
    }

    /**
     * Applies the store name carried by the event: shows it in the title bar, collapses the app
     * bar, resets the district to "0" and the filter to page 0, then posts the name followed by a
     * default-list refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTSearchStoreEvent(TSearchStoreEvent event) {
        appBarLayout.setExpanded(false, true);
        cur_store_name = event.getStoreName();
        et_search_store_name.setText(cur_store_name);
        cur_district_id = "0";
        viewPager.setCurrentItem(0);
        // The old tab is recoloured before the index is cleared, since selectFilterTab needs the
        // previous index to know which tab to reset.
        selectFilterTab(lastSelectFilterTabIndex, false);
        lastSelectFilterTabIndex = 0;
        EventBus.getDefault().post(new TCateDetailSearchStoreEvent(cur_store_name));
        EventBus.getDefault().post(new TRefreshCateDetailDefaultStoreListEvent());

    }

    @Override
    protected TCateDetailPresenter getPresenter() {
        return new TCateDetailPresenter();
    }

    @Override
    protected TCateDetailModel getModel() {
        return new TCateDetailModel();
    }

    @Override
    protected void onReloadViewClicked() {

    }

    @Override
    protected void onInitView() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
           // Without extras classifyId stays null and is still put into the request map.
           classifyId = extras.getString("cate_classify_id");
        }
        initLocation();
        requestSecondClassify();
    }

    /**
     * 获取二级分类的数据
     */
    private void requestSecondClassify(){
        // Sends the first-level id in a JSON object under the key firstClassify; the loading view
        // stays until getSecondClassifyView or getSecondClassifyError replaces it.
        Map<String,Object> map = new HashMap<>();
        map.put("firstClassify",classifyId);
        Gson gson = new Gson();
        showInitLoadingView();
        mPresenter.getSecondClassifyPresenter(gson.toJson(map));
    }

    private void initLocation() {
        TLocation location = TSpUtil.getLatestSelectedCity();  //最近选中的城市
        // With no saved city the default id and name in the fields stay. Only the label and id are
        // taken from a saved city; cur_city_name keeps its default value.
        if (location != null) {
            tv_location.setText(location.getCity());
            cur_city_id = location.getCityId();
        }
    }


    /**
     * Posts the refresh event for pages 1 to 3. Index 0 has no case and posts nothing; the callers
     * that reset to 0 post the default-list refresh themselves.
     */
    private void onFragmentTabClicked(int index) {
        switch (index) {
            case 1:
                EventBus.getDefault().post(new TRefreshCateDetailSalesStoreListEvent());
                break;
            case 2:
                EventBus.getDefault().post(new TRefreshCateDetailBrokerageStoreListEvent());
                break;
            case 3:
                EventBus.getDefault().post(new TRefreshCateDetailComprehensionStoreListEvent());
                break;


        }
    }


    /**
     * Recolours one filter tab; index 0 or any other value falls through with no change, so the
     * default page has no tab to style.
     */
    private void selectFilterTab(int index, boolean isSelected) {
        switch (index) {

            case 1:
                if (isSelected) {
                    tv_tab_sales.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
                } else {
                    tv_tab_sales.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
                }
                break;
            case 2:
                if (isSelected) {
                    tv_tab_brokerage.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
                } else {
                    tv_tab_brokerage.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
                }
                break;
            case 3:
                if (isSelected) {
                    tv_tab_comprehension.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
                } else {
                    tv_tab_comprehension.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
                }
                break;

        }
    }


    /**
     * 选择不同的城市
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTSelectCitySuccessCateDetailEvent(TSelectCitySuccessCateDetailEvent event) {
        // Only a different city id resets anything; choosing the current city again is ignored.
        // getCityId must not return null, since equals is called on it.
        if (!event.getCityId().equals(cur_city_id)) {
            Log.i(TAG,"当前城市:"+cur_city_name);
            Log.i(TAG,"选中城市:"+event.getCityName());
            cur_city_name = event.getCityName();
            tv_location.setText(cur_city_name);
            cur_city_id = event.getCityId();
            // Clearing the list makes try2FetchDistrict read the cache or fetch districts for the
            // new city on the next district tap.
            mDistrictBeans = null;
            selectFilterTab(lastSelectFilterTabIndex, false);
            lastSelectFilterTabIndex = 0;
            updateDistrictData();
            viewPager.setCurrentItem(0);
            // Posts the new city with the district "0" set by updateDistrictData just above.
            EventBus.getDefault().post(new TDistrictClickedCateDetailEvent(cur_city_id, cur_district_id));
            EventBus.getDefault().post(new TRefreshCateDetailDefaultStoreListEvent());
        }

    }


    /**
     * Resets only the label and district id; the in-memory and cached district lists are left
     * alone.
     */
    private void updateDistrictData() {
        //更新区域
        tv_tab_district.setText("区域");
        cur_district_id = "0";
    }


    /**
     * Opening needs mDistrictBeans to be non-null. Each district gets a freshly inflated item
     * whose click passes its list index to onDistrictClicked. Closing hides the overlay and
     * removes every item.
     */
    private void showAreaFilterView(View parentView, boolean isShow) {
        if (isShow) {
            parentView.setVisibility(View.VISIBLE);

            for (int i = 0; i < mDistrictBeans.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.app_item_fragment_discover_area_item, flexlayout_area, false);
                textView.setText(mDistrictBeans.get(i).getDistrictName());
                flexlayout_area.addView(textView);
                // Copied into a final local so that each listener keeps its own index.
                final int position = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDistrictClicked(v, position);
                    }
                });
            }
        } else {
            parentView.setVisibility(View.GONE);
            flexlayout_area.removeAllViews();
        }

    }


    /**
     * Index 0 is the catch-all entry renamed in getDistrictView, so it clears the district id to
     * "" and restores the default label. Any other index uses that district's name and cid. The
     * panel closes before the selection is applied. Then the filter goes back to page 0, and the
     * city and district are posted ahead of a default-list refresh.
     */
    private void onDistrictClicked(View clickedView, int index) {
        if (clickedView != null) {
            ((TextView) clickedView).setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));  //选中的区域高亮显示
        }
        showAreaFilterView(area_filter, false); //区域筛选View消失

        if (index == 0) {
            cur_district_id = "";
            tv_tab_district.setText("区域");
        } else {
            tv_tab_district.setText(mDistrictBeans.get(index).getDistrictName());
            cur_district_id = mDistrictBeans.get(index).getCid();
        }

        appBarLayout.setExpanded(false, true);
        viewPager.setCurrentItem(0);
        selectFilterTab(lastSelectFilterTabIndex, false);
        lastSelectFilterTabIndex = 0;
        EventBus.getDefault().post(new TDistrictClickedCateDetailEvent(cur_city_id, cur_district_id));
        EventBus.getDefault().post(new TRefreshCateDetailDefaultStoreListEvent());
    }


    private void initViewPager() {
        // A limit of 4 covers every other page of the four, so once created none is destroyed when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        // Every page gets the JSON id array of all second-level categories as it
                        // stands when the page is created, for example [12,15].
                        return TCateDetailDefaultRecommendStoreListFragment.newInstance(generateTabAllSecondClassifyId());
                    case 1:
                        return TCateDetailSalesRecommendStoreListFragment.newInstance(generateTabAllSecondClassifyId());
                    case 2:
                        return TCateDetailBrokerageRecommendStoreListFragment.newInstance(generateTabAllSecondClassifyId());
                    case 3:
                        return TCateDetailComprehensionRecommendStoreListFragment.newInstance(generateTabAllSecondClassifyId());
                    default:
                        return null;

                }
            }

            @Override
            public int getCount() {
                return 4;
            }


        });
    }


    /**
     * 更新二级分类tab的样式
     *
     * @param tabTextView 二级分类中每一个tab的view
     * @param isSelected  是否被选中
     */
    private void updateTabView(TextView tabTextView, boolean isSelected) {
        if (isSelected) {
            tabTextView.setTextColor(getResources().getColor(R.color.app_activity_cate_detail_item_tv_selected));
        } else {
            tabTextView.setTextColor(getResources().getColor(R.color.app_activity_cate_detail_item_tv_normal));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onInitView so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void try2FetchDistrict() {
        // A true result from the timestamp check replaces the list with the cached one; otherwise
        // any list already in memory is kept.
        if (TSpUtil.getDistrictInfoTimestamp(cur_city_id)) {
            mDistrictBeans = TSpUtil.getDistrictInfo(cur_city_id);
            Log.i(TAG,"获得缓存");
        }

        // Still null means no usable cache and nothing loaded earlier, so districts are requested
        // by city id under the key pid, and getDistrictView opens the panel when they arrive. For
        // example, the first tap after a city change fetches, and later taps toggle from memory.
        if (mDistrictBeans == null) {
            Log.i(TAG,"缓存无效");
            Map<String, Object> map = new HashMap<>();
            map.put("pid", cur_city_id);
            Gson gson = new Gson();
            mPresenter.getDistrictPresenter(gson.toJson(map));
        } else {
            // Toggles the panel: an open panel closes and a closed one opens.
            showAreaFilterView(area_filter, area_filter.getVisibility() == View.VISIBLE ? false : true);
        }
    }


    @Override
    public void getDistrictView(List<TDistrictBean> districtBeans) {
        // A null or empty list opens nothing. Otherwise the first entry is the catch-all district;
        // it is renamed to the default label and treated as "no district" in onDistrictClicked.
        if (districtBeans == null || districtBeans.isEmpty()) {
            return;
        }
        districtBeans.get(0).setDistrictName(getResources().getString(R.string.fragment_discover_district_default));
        mDistrictBeans = districtBeans;
        showAreaFilterView(area_filter, area_filter.getVisibility() == View.VISIBLE ? false : true);  //区域筛选View显示隐藏

        if (mDistrictBeans != null) {
            // Saves the fetch time in milliseconds as text together with the list, both keyed by
            // city id, for the timestamp check in try2FetchDistrict.
            TSpUtil.saveDistrictInfoTimestamp(cur_city_id, String.valueOf(System.currentTimeMillis()));
            TSpUtil.saveDistrictInfo(cur_city_id, mDistrictBeans);
        }
    }

    @Override
    public void getDistrictError(String error) {
        // The panel and mDistrictBeans are left unchanged, so while the list is still null the
        // next district tap requests it again.
        ToastUtil.showToast(error);
        Log.i(TAG,"---getDistrictError---:"+error);
    }

    @Override
    public void getSecondClassifyView(List<TCateSecondClassifyBean> cateClassifyBeans) {
        // A null or empty answer shows the empty view and never builds the category row or the
        // pager adapter.
        if(cateClassifyBeans!=null&&cateClassifyBeans.size()>0){
            showContentsView();
            mSecondClassifyBeans = cateClassifyBeans;
            // mSecondClassifyBeans is already set here, which both the row and initViewPager read
            // when building their items.
            initFlexLayout();
            tv_second_classify_all.setVisibility(View.VISIBLE);
            initViewPager();
        }else {
            showLoadEmptyView();
        }
    }

    @Override
    public void getSecondClassifyError(String error) {
        ToastUtil.showToast("获取二级分类数据出错");
        Log.i(TAG,"---getSecondClassifyError---");
        // Switches to the error view; the category row and pager stay unbuilt.
        showLoadErrorView();
    }

    private void initFlexLayout() {
        // Starts with the "all" tab, child 0, as the selection.
        lastSecondClassifyIndex = 0;
        for (int i = 0; i < mSecondClassifyBeans.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.app_item_activity_cate_detail_tab, flexboxLayout_cate, false);
            textView.setText(mSecondClassifyBeans.get(i).getClassifyName());
            flexboxLayout_cate.addView(textView);
            // Stored as i+1 because child 0 is the "all" tab. A tap on a new category recolours it
            // and the old one, resets the filter to page 0 and the district to "0", then posts the
            // tapped position ahead of a default-list refresh.
            final int position = i + 1;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != lastSecondClassifyIndex) {

                        //更新二级分类的样式
                        updateTabView((TextView) flexboxLayout_cate.getChildAt(position), true);
                        updateTabView((TextView) flexboxLayout_cate.getChildAt(lastSecondClassifyIndex), false);
                        lastSecondClassifyIndex = position;


                        //更新底部筛选的样式
                        Log.i(TAG,"SecondClassifyClicked:"+lastSelectFilterTabIndex);
                        selectFilterTab(lastSelectFilterTabIndex, false);
                        lastSelectFilterTabIndex = 0;

                        //更新ViewPager的图层
                        viewPager.setCurrentItem(lastSelectFilterTabIndex);
                        //更新区域
                        tv_tab_district.setText("区域");
                        cur_district_id = "0";
                        EventBus.getDefault().post(new TSecondClassifyClickedEvent(position));
                        EventBus.getDefault().post(new TRefreshCateDetailDefaultStoreListEvent());


                    }

                }
            });
        }
        updateTabView((TextView) flexboxLayout_cate.getChildAt(0), true);  //初始化全部按钮为选中状态
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_cate_detail;
    }

    @Override
    protected TBaseView getViewImpl() {
        // The activity itself is the view the presenter reports to through the CateDetailView
        // callbacks above.
        return this;
    }
}
