/*
 * Shows store search results for one store name as four pager pages: a default page plus sales,
 * brokerage and comprehension orderings. A title bar holds the city and a search box, and a tab
 * row holds a district filter. Clicks and EventBus events update the shared state (cur_store_name,
 * cur_city_id, cur_district_id, lastSelectFilterTabIndex), then post refresh events for the pages.
 * District lists come from a preference cache or else from the presenter, whose reply arrives in
 * getDistrictView and is cached. onInitView registers with EventBus and onDestroy unregisters.
 */
package com.lorvelia.tubroker.ui.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.TCateSecondClassifyBean;
import com.lorvelia.tubroker.bean.TDistrictBean;
import com.lorvelia.tubroker.bean.TLocation;
import com.lorvelia.tubroker.event.TDistrictClickedSearchStoreResultEvent;
import com.lorvelia.tubroker.event.TSearchStoreEvent;
import com.lorvelia.tubroker.event.TSelectCitySuccessSearchStoreResultEvent;
import com.lorvelia.tubroker.event.search_store_result.TRefreshBrokerageSearchStoreResultEvent;
import com.lorvelia.tubroker.event.search_store_result.TRefreshComprehensionSearchStoreResultEvent;
import com.lorvelia.tubroker.event.search_store_result.TRefreshDefaultSearchStoreResultEvent;
import com.lorvelia.tubroker.event.search_store_result.TRefreshSalesSearchStoreResultEvent;
import com.lorvelia.tubroker.event.search_store_result.TSearchStoreNameChangedEvent;
import com.lorvelia.tubroker.map.TLocationManagerAMImp;
import com.lorvelia.tubroker.model.TCateDetailModel;
import com.lorvelia.tubroker.present.contract.TCateDetailActivityContract;
import com.lorvelia.tubroker.present.impl.TCateDetailPresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.fragment.search_store_result.TSearchStoreResultBrokerageFragment;
import com.lorvelia.tubroker.ui.fragment.search_store_result.TSearchStoreResultComprehensionFragment;
import com.lorvelia.tubroker.ui.fragment.search_store_result.TSearchStoreResultDefaultFragment;
import com.lorvelia.tubroker.ui.fragment.search_store_result.TSearchStoreResultSalesFragment;
import com.lorvelia.tubroker.utils.TConstant;
import com.lorvelia.tubroker.utils.TSpUtil;
import com.lorvelia.tubroker.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own location listener and presenter view; getViewImpl hands this instance to the
 * base class.
 */
public class TSearchStoreResultActivity extends TRxBaseActivity<TCateDetailModel, TCateDetailPresenter> implements TLocationManagerAMImp.OnLocationListener, TCateDetailActivityContract.CateDetailView {


    private static final String TAG = "TSearchStoreResultActivity";
    @BindView(R.id.app_activity_cate_detail_viewpager)
    ViewPager viewPager;


    @BindView(R.id.app_activity_cate_detail_app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.app_fragment_discover_area_filter)
    View area_filter;
    @BindView(R.id.app_fragment_discover_area_filter_layout_fbl)
    FlexboxLayout flexlayout_area;
    @BindView(R.id.app_item_fragment_discover_tab_district)
    TextView tv_tab_district;
    @BindView(R.id.app_item_fragment_discover_tab_sales)
    TextView tv_tab_sales;
    @BindView(R.id.app_item_fragment_discover_tab_brokerage)
    TextView tv_tab_brokerage;
    @BindView(R.id.app_item_fragment_discover_tab_comprehension)
    TextView tv_tab_comprehension;


    /**
     * Districts of cur_city_id, with entry 0 standing for all districts; null means the list must
     * be loaded before the filter can open, and a city change sets it back to null.
     */
    private List<TDistrictBean> mDistrictBeans;
    /**
     * Index of the highlighted tab: 0 for the default page, 1 to 3 for sales, brokerage and
     * comprehension, matching both the pager position and the selectFilterTab cases; -1 only until
     * initTabLayout runs.
     */
    private int lastSelectFilterTabIndex = -1;
    private String cur_city_id = "440300000000";
    private String cur_city_name = "深圳市";
    /**
     * Sent with every refresh event; onDistrictClicked sets it empty for all districts, while a
     * new search or a city change sets it to "0".
     */
    private String cur_district_id = "";
    @BindView(R.id.app_activity_cate_detail_title_bar_location)
    TextView tv_location;
    @BindView(R.id.app_activity_cate_detail_title_bar_store_name)
    EditText et_search_store_name;

    /**
     * Query shared by all pages; read from the launching intent and replaced when a
     * TSearchStoreEvent carries a different name.
     */
    private String cur_store_name;

    @OnClick(R.id.app_activity_cate_detail_title_bar_location)
    public void onLocationClicked() {
        // The type extra tells the city picker which screen opened it; this activity applies a
        // picked city in onTSelectCitySuccessSearchStoreResultEvent.
        Intent intent = new Intent(this, TSelectCityActivity.class);
        intent.putExtra("select_city_type", TConstant.intent.SELECT_CITY_TYPE_SEARCH_RESULT);
        startActivity(intent);
    }

    @OnClick(R.id.app_activity_cate_detail_title_bar_store_name)
    public void onSearchStoreClicked() {
        Intent intent = new Intent(this, TSearchStoreActivity.class);
        intent.putExtra("finish_status", 1);
        startActivity(intent);
    }

    @OnClick(R.id.app_activity_cate_detail_title_bar_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.app_fragment_discover_area_filter_layout_mask)
    public void onFilerAreaMaskClicked() {
        // Tapping the mask view closes the filter and discards its item views.
        showAreaFilterView(area_filter, false);
    }

    @OnClick(R.id.app_item_fragment_discover_tab_district)
    public void onTabDistrictClicked() {
        // Collapses the app bar, then opens or closes the district filter, loading the list first
        // if none is held.
        appBarLayout.setExpanded(false, true);
        try2FetchDistrict();
    }

    @OnClick(R.id.app_item_fragment_discover_tab_sales)
    public void onTabSalesClicked() {
        //销量排序
        if (lastSelectFilterTabIndex != 1) {
            // Reselecting the active tab does nothing, so no duplicate refresh is posted. Example:
            // with sales active (1) and brokerage clicked, the pager moves to page 2, sales goes
            // back to the normal color, brokerage is highlighted, the index becomes 2, and a
            // brokerage refresh is posted with the current city and district.
            viewPager.setCurrentItem(1);
            selectFilterTab(lastSelectFilterTabIndex, false);
            selectFilterTab(1, true);
            lastSelectFilterTabIndex = 1;
            onFragmentTabClicked(1);
            appBarLayout.setExpanded(false, true);
        }
    }

    @OnClick(R.id.app_item_fragment_discover_tab_brokerage)
    public void onTabBrokerageClicked() {
        //佣金排序
        if (lastSelectFilterTabIndex != 2) {
            // Same sequence as the sales tab, for page 2.
            viewPager.setCurrentItem(2);
            selectFilterTab(lastSelectFilterTabIndex, false);
            selectFilterTab(2, true);
            lastSelectFilterTabIndex = 2;
            onFragmentTabClicked(2);
            appBarLayout.setExpanded(false, true);
        }
    }

    @OnClick(R.id.app_item_fragment_discover_tab_comprehension)
    public void onTabComprehensionClicked() {
        //综合排序
        if (lastSelectFilterTabIndex != 3) {
            // Same sequence as the sales tab, for page 3.
            viewPager.setCurrentItem(3);
            selectFilterTab(lastSelectFilterTabIndex, false);
            selectFilterTab(3, true);
            lastSelectFilterTabIndex = 3;
            onFragmentTabClicked(3);
            appBarLayout.setExpanded(false, true);
        }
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
    protected int getLayoutId() {
        return R.layout.app_activity_search_store_result;
    }

    @Override
    protected void onReloadViewClicked() {

    }

    @Override
    protected void onInitView() {
        // Paired with unregister in onDestroy; the subscriber methods receive nothing before this
        // call.
        EventBus.getDefault().register(this);
        cur_store_name = getIntent().getStringExtra("store_name");
        if (!TextUtils.isEmpty(cur_store_name)) {
            et_search_store_name.setText(cur_store_name);
        }
        // cur_store_name is read before initViewPager because the pages take the name when they
        // are created.
        initLocation();
        initViewPager();
        initTabLayout();
    }


    private void initLocation() {
        // A saved city, if any, replaces the default city id and sets the label; without one the
        // defaults declared above stay.
        TLocation latestSelectedCity = TSpUtil.getLatestSelectedCity();
        if (latestSelectedCity != null) {
            tv_location.setText(latestSelectedCity.getCity());
            cur_city_id = latestSelectedCity.getCityId();
        }
    }

    private void initTabLayout() {
        // Starts on the default page with no sort tab highlighted.
        lastSelectFilterTabIndex = 0;
    }

    /**
     * Case 0 posts nothing; the default page is refreshed by TRefreshDefaultSearchStoreResultEvent
     * posted from the handlers below.
     */
    private void onFragmentTabClicked(int index) {
        switch (index) {
            case 0:
                break;
            case 1:
                // Sort pages get only the current city and district; the store name is not part of
                // these events.
                EventBus.getDefault().post(new TRefreshSalesSearchStoreResultEvent(cur_city_id, cur_district_id));
                break;
            case 2:
                EventBus.getDefault().post(new TRefreshBrokerageSearchStoreResultEvent(cur_city_id, cur_district_id));
                break;
            case 3:
                EventBus.getDefault().post(new TRefreshComprehensionSearchStoreResultEvent(cur_city_id, cur_district_id));
                break;
        }
    }

    /**
     * Only indices 1 to 3 have a tab to recolor; 0 and -1 match no case and change nothing, so
     * callers can pass the previous index without checking it.
     */
    private void selectFilterTab(int index, boolean select) {
        switch (index) {
            case 1:
                if (select) {
                    tv_tab_sales.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
                } else {
                    tv_tab_sales.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
                }
                break;
            case 2:
                if (select) {
                    tv_tab_brokerage.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
                } else {
                    tv_tab_brokerage.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
                }
                break;
            case 3:
                if (select) {
                    tv_tab_comprehension.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
                } else {
                    tv_tab_comprehension.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTSearchStoreEvent(TSearchStoreEvent event) {
        // The app bar collapses even when the name is unchanged, and a repeated search ends here
        // without any refresh.
        appBarLayout.setExpanded(false, true);
        if (event.getStoreName().equals(cur_store_name)) {
            return;
        }
        cur_store_name = event.getStoreName();
        et_search_store_name.setText(cur_store_name);
        // A new name resets the district, returns to the default page and clears the sort
        // highlight; the name-changed event is posted ahead of the default refresh.
        cur_district_id = "0";
        viewPager.setCurrentItem(0);
        selectFilterTab(lastSelectFilterTabIndex, false);
        lastSelectFilterTabIndex = 0;

        EventBus.getDefault().post(new TSearchStoreNameChangedEvent(cur_store_name));
        EventBus.getDefault().post(new TRefreshDefaultSearchStoreResultEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTSelectCitySuccessSearchStoreResultEvent(TSelectCitySuccessSearchStoreResultEvent event) {
        // Picking the same city again changes nothing. Otherwise the district list is dropped so
        // the next district tap loads the new city's list, the district label and id are reset,
        // and the default page is shown and refreshed.
        if (!event.getCityId().equals(cur_city_id)) {
            cur_city_name = event.getCityName();
            tv_location.setText(cur_city_name);
            cur_city_id = event.getCityId();
            mDistrictBeans = null;
            selectFilterTab(lastSelectFilterTabIndex, false);
            lastSelectFilterTabIndex = 0;
            updateDistrictData();
            viewPager.setCurrentItem(0);
            EventBus.getDefault().post(new TDistrictClickedSearchStoreResultEvent(cur_city_id, cur_district_id));
            EventBus.getDefault().post(new TRefreshDefaultSearchStoreResultEvent());
        }
    }

    private void updateDistrictData() {
        // Puts the district tab back to its plain label.
        tv_tab_district.setText("区域");
        cur_district_id = "0";
    }


    @Override
    public void onLocationSuccess(AMapLocation aMapLocation) {
        // Updates only the label; cur_city_id keeps its value.
        tv_location.setText(aMapLocation.getCity());
    }

    @Override
    public void onLocationError(String err) {

    }


    private void showAreaFilterView(View filtrate_view, boolean show) {
        // Each show builds one TextView per district into the flex layout, and hiding removes them
        // all, so reopening never duplicates items. Each listener captures its loop index as
        // finalI, which onDistrictClicked uses to index mDistrictBeans. mDistrictBeans must be
        // non-null when show is true.
        if (show) {
            filtrate_view.setVisibility(View.VISIBLE);
            for (int i = 0; i < mDistrictBeans.size(); i++) {
                TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.app_item_fragment_discover_area_item, flexlayout_area, false);
                view.setText(mDistrictBeans.get(i).getDistrictName());
                flexlayout_area.addView(view);
                int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDistrictClicked(v, finalI);
                    }
                });
            }
        } else {
            filtrate_view.setVisibility(View.GONE);
            flexlayout_area.removeAllViews();
        }
    }

    private void onDistrictClicked(View v, int i) {
        if (v != null) {
            ((TextView) v).setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
        }
        showAreaFilterView(area_filter, false);
        // Index 0 is the all-districts entry, so it clears the district id and restores the tab
        // label; any other index takes that entry's name and cid. Example: tapping the third item
        // (i = 2) puts the name of mDistrictBeans.get(2) on the tab and its cid into
        // cur_district_id.
        if (i == 0) {
            cur_district_id = "";
            tv_tab_district.setText("区域");
        } else {
            tv_tab_district.setText(mDistrictBeans.get(i).getDistrictName());
            cur_district_id = mDistrictBeans.get(i).getCid();
        }
        appBarLayout.setExpanded(false, true);
        // Like a new search, a district choice clears the sort highlight and returns to page 0
        // before both events are posted.
        selectFilterTab(lastSelectFilterTabIndex, false);
        lastSelectFilterTabIndex = 0;
        viewPager.setCurrentItem(0);
        EventBus.getDefault().post(new TDistrictClickedSearchStoreResultEvent(cur_city_id, cur_district_id));
        EventBus.getDefault().post(new TRefreshDefaultSearchStoreResultEvent());
    }


    private void initViewPager() {
        // With four pages, a limit of 4 keeps every page alive beside the visible one, so each
        // stays in place to receive its refresh event.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        // Pages take cur_store_name at creation; later names are posted as
                        // TSearchStoreNameChangedEvent rather than rebuilding the pages.
                        return TSearchStoreResultDefaultFragment.newInstance(cur_store_name);
                    case 1:
                        return TSearchStoreResultSalesFragment.newInstance(cur_store_name);
                    case 2:
                        return TSearchStoreResultBrokerageFragment.newInstance(cur_store_name);
                    case 3:
                        return TSearchStoreResultComprehensionFragment.newInstance(cur_store_name);
                }
                // Positions outside 0 to 3 return null; getCount of 4 keeps them from being
                // requested.
                return null;
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    private void try2FetchDistrict() {
        // The cache is read only when TSpUtil.getDistrictInfoTimestamp accepts it for this city;
        // otherwise any list already held for this city is reused.
        if (TSpUtil.getDistrictInfoTimestamp(cur_city_id)) {
            mDistrictBeans = TSpUtil.getDistrictInfo(cur_city_id);
        }

        if (mDistrictBeans == null) {
            // With no list, the presenter is asked with a JSON body of the form {"pid":"<city
            // id>"}; the reply opens the filter in getDistrictView, so this click shows nothing
            // yet.
            Map<String, String> params = new HashMap<>();
            params.put("pid", cur_city_id);
            Gson gson = new Gson();
            mPresenter.getDistrictPresenter(gson.toJson(params));
        } else {
            // Toggles the filter: it opens when hidden and closes when shown.
            showAreaFilterView(area_filter, area_filter.getVisibility() != View.VISIBLE);

        }
    }

    @Override
    public void getSecondClassifyView(List<TCateSecondClassifyBean> mDatas) {

    }

    @Override
    public void getSecondClassifyError(String message) {
        ToastUtil.showToast("获取二级分类数据出错");
    }

    @Override
    public void getDistrictView(List<TDistrictBean> districtBeen) {
        // A null or empty list opens nothing. The first entry is renamed to the default label and
        // acts as "all districts".
        if (districtBeen == null || districtBeen.isEmpty()) {
            return;
        }
        districtBeen.get(0).setDistrictName(getResources().getString(R.string.fragment_discover_district_default));
        mDistrictBeans = districtBeen;
        // A fetched list opens the filter the same way a cached one does, then is stored with the
        // current time under cur_city_id so try2FetchDistrict can reuse it.
        showAreaFilterView(area_filter, area_filter.getVisibility() != View.VISIBLE);
        if (mDistrictBeans != null) {
            TSpUtil.saveDistrictInfoTimestamp(cur_city_id, String.valueOf(System.currentTimeMillis()));
            TSpUtil.saveDistrictInfo(cur_city_id, mDistrictBeans);
        }
    }

    @Override
    public void getDistrictError(String message) {
        ToastUtil.showToast("获取区域数据出错");
    }
}
