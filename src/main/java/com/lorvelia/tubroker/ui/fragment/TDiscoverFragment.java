/*
 * Runs the discover screen: a city label, a banner carousel with its own indicator strip, a grid
 * of categories, a district panel and a four-page pager of store lists with three colour-marked
 * filter tabs. onInitView settles the current city from storage or the location permission, then
 * asks the presenter for banners and categories; the replies come back through the view callbacks
 * and fill the widgets. The tab clicks, the district picks and a city change all reset or move the
 * pager and post EventBus events. The city id, district id, selected tab index and pull-to-refresh
 * counter are shared by these paths. The fragment is registered on EventBus only between onAttach
 * and onDetach.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.lorvelia.tburiedpoint.manager.TBuriedPointFactory;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.TDistrictBean;
import com.lorvelia.tubroker.bean.TLocation;
import com.lorvelia.tubroker.bean.discover.TBannerBean;
import com.lorvelia.tubroker.bean.discover.TCateBean;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreListBean;
import com.lorvelia.tubroker.event.TDiscoverTabClickedEvent;
import com.lorvelia.tubroker.event.TDistrictClickedDiscoverFragmentEvent;
import com.lorvelia.tubroker.event.TSelectCitySuccessDiscoverFragmentEvent;
import com.lorvelia.tubroker.event.storelistfragment.TRefreshBrokerageStoreListEvent;
import com.lorvelia.tubroker.event.storelistfragment.TRefreshComprehensionStoreListEvent;
import com.lorvelia.tubroker.event.storelistfragment.TRefreshDefaultStoreListEvent;
import com.lorvelia.tubroker.event.storelistfragment.TRefreshSalesStoreListEvent;
import com.lorvelia.tubroker.map.TLocationManagerAMImp;
import com.lorvelia.tubroker.model.TDiscoverFragmentModel;
import com.lorvelia.tubroker.present.contract.TDiscoverFragmentContract;
import com.lorvelia.tubroker.present.impl.TDiscoverFragmentPresenter;
import com.lorvelia.tubroker.ui.activity.TRxBaseFragment;
import com.lorvelia.tubroker.ui.activity.TSearchStoreActivity;
import com.lorvelia.tubroker.ui.activity.TSelectCityActivity;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.fragment.storelist.TBrokerageRecommendStoreListFragment;
import com.lorvelia.tubroker.ui.fragment.storelist.TComprehensionRecommendStoreListFragment;
import com.lorvelia.tubroker.ui.fragment.storelist.TDefaultRecommendStoreListFragment;
import com.lorvelia.tubroker.ui.fragment.storelist.TSalesRecommendStoreListFragment;
import com.lorvelia.tubroker.ui.view.TDiscoverGridView;
import com.lorvelia.tubroker.utils.RoundedCornersTransformation;
import com.lorvelia.tubroker.utils.TConstant;
import com.lorvelia.tubroker.utils.TPTagUtils;
import com.lorvelia.tubroker.utils.TSpUtil;
import com.lorvelia.tubroker.utils.TUnitUtil;
import com.lorvelia.tubroker.utils.ToastUtil;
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
 * 发现页面
 */
public class TDiscoverFragment extends TRxBaseFragment<TDiscoverFragmentModel, TDiscoverFragmentPresenter>
        implements TLocationManagerAMImp.OnLocationListener, TDiscoverFragmentContract.DiscoverFragmentView {

	public static final String TAG = "TDiscoverFragment";

	/**
	 * The expand/collapse offset of this bar decides whether pull-to-refresh is enabled, and the
	 * tab and district clicks collapse it.
	 */
	@BindView(R.id.app_fragment_discover_app_bar)
	AppBarLayout appBarLayout;

	//筛选Tab
	@BindView(R.id.app_item_fragment_discover_tab_sales)  TextView tv_tab_sales;
	/**
	 * Tabs 1 to 3 match pager pages 1 to 3; the district tab has no page of its own and drives
	 * page 0 through a district pick.
	 */
	@BindView(R.id.app_item_fragment_discover_tab_brokerage)  TextView tv_tab_brokerage;
	@BindView(R.id.app_item_fragment_discover_tab_district)  TextView tv_tab_district;
	@BindView(R.id.app_item_fragment_discover_tab_comprehension)  TextView tv_tab_comprehension;
	@BindView(R.id.app_fragment_discover_viewpager) ViewPager viewPager;

	//Banner相关的控件
	@BindView(R.id.app_fragment_discover_banner) BGABanner banner;
	@BindView(R.id.app_fragment_discover_banner_indicator) LinearLayout ll_indicator;
	@BindView(R.id.app_fragment_discover_area_filter) View area_filter;
	@BindView(R.id.app_fragment_discover_area_filter_layout_mask) View flexlayout_mask;
	@BindView(R.id.app_fragment_discover_area_filter_layout_fbl)  FlexboxLayout flexlayout_area;
	@BindView(R.id.app_fragment_discover_action_bar_location) TextView tv_location;
	@BindView(R.id.app_fragment_discover_action_bar_store_name) TextView tv_store_name;
	@BindView(R.id.app_fragment_discover_swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;

	//九格
	@BindView(R.id.app_fragment_discover_gridview) TDiscoverGridView gridView;
	/**
	 * Created the first time a non-empty category list arrives; later lists only notify it, since
	 * it reads mCateList directly.
	 */
	GridAdapter gridAdapter;

	/**
	 * Replaced by reference in getBannerView, and read by position when a banner is clicked, so
	 * its order must match the banner pages.
	 */
	private List<TBannerBean> mBannerList = new ArrayList<>();

	/**
	 * Index 0 is the default page 0 and has no tab colour in selectFilterTab; 1 to 3 are sales,
	 * brokerage and comprehension.
	 */
	private int lastSelectFilterTabIndex = -1; //上一次选中过的Tab


	/**
	 * Holds one ImageView per banner, in the same order as the children of ll_indicator, so one
	 * index addresses both.
	 */
	private List<ImageView> indicatorViews = new ArrayList<>();
	/**
	 * Stays -1 until initBannerView runs with a non-empty list, and is used as the modulus that
	 * maps pager positions to indicator indexes.
	 */
	private int bannerCount = -1;
	/**
	 * Starts at 0, the first page, so the first page change un-highlights indicator 0.
	 */
	private int lastPosition = 0;
	/**
	 * The selected indicator is 12dp wide and the others are 6dp, so the current page shows as a
	 * wider bar.
	 */
	private int indicatorSelectedWidth  = TUnitUtil.dp2Px(12);
	private int indicatorUnSelectedWidth = TUnitUtil.dp2Px(6);
	private int indicatorHeight = TUnitUtil.dp2Px(2);
	private int indicatorLeftMargin = TUnitUtil.dp2Px(4);

	//默认选择的城市是深圳市
	private String cur_city_id = TConstant.DEFAULT_LOCATION_CITY_CID;
	/**
	 * Replaced together with cur_city_id, either from the stored selected city in initLocation or
	 * from a city-selection event.
	 */
	private String cur_city_name = TConstant.DEFAULT_LOCATION_CITY;
	/**
	 * onDistrictClicked stores "" for the first entry, while updateDistrictData stores "0" after a
	 * city change; both values are sent in TDistrictClickedDiscoverFragmentEvent.
	 */
	private String cur_district_id = "";// 若为空，表示选中的是默认全部

	/**
	 * Counts the replies still awaited during a pull-to-refresh; it starts at two, one banner
	 * reply and one category reply.
	 */
	private int refreshRequestCount = DEFAULT_REFRESH_REQUEST_COUNT;

	/**
	 * True only from onRefresh until both replies arrive; while it is set, empty or failed replies
	 * keep the old banner and grid and show a toast instead of hiding them.
	 */
	private boolean isRefreshStatus = false;

	@Override
	protected int getLayoutId() {
		return R.layout.app_fragment_discover;
	}

	@Override
	protected TBaseView getViewImpl() {
		return this;
	}

	/**
	 * Left empty, since banner and category data are requested from onInitView.
	 */
	@Override
	protected void lazyFetchData() {

	}

	@Override
	protected TDiscoverFragmentPresenter getPresenter() {
		return new TDiscoverFragmentPresenter();
	}

	@Override
	protected TDiscoverFragmentModel getModel() {
		return new TDiscoverFragmentModel();
	}

	/**
	 * Only shows the loading view; it issues no new request.
	 */
	@Override
	protected void onReloadViewClicked() {
		showLoadingView();
	}

	/**
	 * initLocation runs first so that cur_city_id holds the stored city before the banner and
	 * category requests use it.
	 */
	@Override
	protected void onInitView() {
		initLocation();
		requestBannerData();
		requestCateData();

		//初始化下拉刷新
		initPtr();
		initViewPager();
		initTabLayout();
	}

	private void initPtr() {
		swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
		//设置刷新进度条的起始偏移位置
		swipeRefreshLayout.setProgressViewOffset(true, 0, TUnitUtil.dp2Px(50));

		// The flag is set before both requests so that resetRefreshStatus counts their two replies
		// and only then stops the spinner.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefreshStatus = true;
				mPresenter.getBannerPresenter(cur_city_id);
				mPresenter.getCatePresenter(cur_city_id);
			}
		});

		// verticalOffset is 0 when the bar is fully expanded and negative as it collapses, so a
		// swipe starts a refresh only at the top.
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				if (verticalOffset >= 0) {
					//AppBarLayout完全展开时才允许下拉刷新
					swipeRefreshLayout.setEnabled(true);
				} else {
					swipeRefreshLayout.setEnabled(false);
				}
			}
		});
	}

	/**
	 * The reply arrives in getCateListView or getCateError.
	 */
	private void requestCateData() {
		mPresenter.getCatePresenter(cur_city_id);
	}

	/**
	 * The reply arrives in getBannerView or getBannerError; showBannerLoadingView has an empty
	 * body.
	 */
	private void requestBannerData() {
		mPresenter.getBannerPresenter(cur_city_id);
		showBannerLoadingView();
	}

	/**
	 * Marks the default page as selected at start, so the first tab click has an index to
	 * un-colour.
	 */
	private void initTabLayout() {
		lastSelectFilterTabIndex = 0;
	}

	/** 第2-4个Fragment选项卡按钮的选中状态 */
	@OnClick(R.id.app_item_fragment_discover_tab_sales)
	public void onTabSalesClicked() {
        // A click on the tab already selected returns here, so it neither re-posts a refresh event
        // nor collapses the bar again.
        if (lastSelectFilterTabIndex == 1){
            return;
        }
		// The page switches first, then the old tab is un-coloured, the new one coloured and the
		// index recorded before the refresh event and the collapse.
		viewPager.setCurrentItem(1);
		selectFilterTab(lastSelectFilterTabIndex,false);
		selectFilterTab(1, true);
		lastSelectFilterTabIndex = 1;
		onFragmentTabClicked(1);
		appBarLayout.setExpanded(false, true);
	}

	/**
	 * Works the same way as the sales tab, for page 2.
	 */
	@OnClick(R.id.app_item_fragment_discover_tab_brokerage)
	public void onTabBrokerageClicked() {
        if (lastSelectFilterTabIndex == 2){
            return;
        }
		viewPager.setCurrentItem(2);
		selectFilterTab(lastSelectFilterTabIndex,false);
		selectFilterTab(2, true);
		lastSelectFilterTabIndex = 2;
		onFragmentTabClicked(2);
		appBarLayout.setExpanded(false, true);
	}

	/**
	 * Works the same way as the sales tab, for page 3.
	 */
	@OnClick(R.id.app_item_fragment_discover_tab_comprehension)
	public void onTabComprehensionClicked() {
        if (lastSelectFilterTabIndex == 3){
            return;
        }
		viewPager.setCurrentItem(3);
		selectFilterTab(lastSelectFilterTabIndex,false);
		selectFilterTab(3, true);
		lastSelectFilterTabIndex = 3;
		onFragmentTabClicked(3);
		appBarLayout.setExpanded(false, true);
	}


	/**
	 * Toggles the district panel: when it is hidden, try2FetchDistrict opens it once data is at
	 * hand, from cache or after the server reply; otherwise it closes.
	 */
	@OnClick(R.id.app_item_fragment_discover_tab_district)
	public void onTabDistrictClicked() {
		appBarLayout.setExpanded(false, true);
		if (area_filter.getVisibility() == View.GONE){
			try2FetchDistrict();
		}else {
			showAreaFilterView(area_filter,false);
		}

	}

    /** Fragment选项卡点击后需要进行的事件汇总。 */
    private void onFragmentTabClicked(int which){
        // Only indexes 1 to 3 post an event; page 0 is refreshed from onDistrictClicked and the
        // city change instead.
        switch (which){
            case 1:
                //上部分Tab点击后
                EventBus.getDefault().post(new TRefreshSalesStoreListEvent());
                break;
            case 2:
                EventBus.getDefault().post(new TRefreshBrokerageStoreListEvent());
                break;
            case 3:
                EventBus.getDefault().post(new TRefreshComprehensionStoreListEvent());
                break;

        }
    }


	/** 设置筛选Tab的选中状态 */
	private void selectFilterTab(int currTabindex,boolean select){
		// Indexes 0 and -1 match no case and change nothing.
		switch (currTabindex){
			case 1:
				if(select){
					tv_tab_sales.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
				}else {
					tv_tab_sales.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
				}
				break;
			case 2:
				if(select){
					tv_tab_brokerage.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
				}else {
					tv_tab_brokerage.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
				}
				break;
			case 3:
				if(select){
					tv_tab_comprehension.setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
				}else {
					tv_tab_comprehension.setTextColor(getResources().getColor(R.color.discover_tab_filter_normal));
				}
				break;
		}
	}


	/**
	 * Showing inflates one TextView per entry of mDistrictBeans, so the list must be non-null by
	 * then; hiding removes every item, so each opening rebuilds the panel from the current list
	 * without duplicates.
	 */
	private void showAreaFilterView(View areaView, boolean areaViewVisibility) {
		if (areaViewVisibility) {
			areaView.setVisibility(View.VISIBLE);
			for (int i = 0; i < mDistrictBeans.size(); i++) {
				TextView areaTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.app_item_fragment_discover_area_item, flexlayout_area, false);
				areaTv.setText(mDistrictBeans.get(i).getDistrictName());
				flexlayout_area.addView(areaTv);
				// A final copy of the loop index lets each click listener report its own entry.
				final int districtIndex = i;
				areaTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//此处传入districtIndex是为了配置区域筛选的位置
						onDistrictClicked(v,districtIndex);
					}
				});
			}
		} else {
			areaView.setVisibility(View.GONE);
			flexlayout_area.removeAllViews();
		}
	}

	/** 区域点击后需要进行的事件 */
	private void onDistrictClicked(View v,int position){

		// The clicked text is recoloured before the panel is hidden and its views are removed by
		// showAreaFilterView.
		if (v != null){
			((TextView)v).setTextColor(getResources().getColor(R.color.discover_tab_filter_selected));
		}
		showAreaFilterView(area_filter,false);

		// Entry 0 is the "all" item that getDistrictView relabels, so it clears the district id
		// and restores the tab text; any other entry supplies its name and cid.
		if (position == 0){
			cur_district_id = "";
			tv_tab_district.setText("区域");
		}else {
			tv_tab_district.setText(mDistrictBeans.get(position).getDistrictName());
			cur_district_id = mDistrictBeans.get(position).getCid();
		}

		// A district pick always returns to page 0 and un-colours the tab that was selected,
		// because the filtered list is the default one.
		appBarLayout.setExpanded(false, true);
		viewPager.setCurrentItem(0);
		selectFilterTab(lastSelectFilterTabIndex,false);
		lastSelectFilterTabIndex = 0;

		// The district event carries the city and district ids, and is posted before the default
		// list refresh event.
		EventBus.getDefault().post(new TDistrictClickedDiscoverFragmentEvent(cur_city_id, cur_district_id));
		EventBus.getDefault().post(new TRefreshDefaultStoreListEvent());

	}


	/**
	 * The cached list is used only when TSpUtil reports a valid timestamp for this city id and
	 * returns a non-null list; otherwise a request is sent with the JSON body {"pid":
	 * cur_city_id}, answered in getDistrictView or getDistrictError.
	 */
	private void try2FetchDistrict() {
		Gson districtRequestGson;
		if (TSpUtil.getDistrictInfoTimestamp(cur_city_id)) {
			mDistrictBeans = TSpUtil.getDistrictInfo(cur_city_id);
			Log.i(TAG, "缓存时间有效:" + cur_city_name);
			if (mDistrictBeans == null) {
				Log.i(TAG, "缓存数据无效:" + cur_city_name);
				Map<String, String> districtParams = new HashMap<>();
				districtParams.put("pid", cur_city_id);
				districtRequestGson = new Gson();
				mPresenter.getDistrictPresenter(districtRequestGson.toJson(districtParams));
			} else {
				Log.i(TAG, "缓存数据有效:" + cur_city_name);
				// The panel's visibility is inverted, so a call made while it is hidden, as from
				// onTabDistrictClicked, opens it.
				showAreaFilterView(area_filter, area_filter.getVisibility() != View.VISIBLE);
			}
		} else {
			Log.i(TAG, "没有缓存，从服务器抓取数据:" + cur_city_name);
			Map<String, String> districtParams = new HashMap<>();
			districtParams.put("pid", cur_city_id);
			districtRequestGson = new Gson();
			mPresenter.getDistrictPresenter(districtRequestGson.toJson(districtParams));
		}
	}

	/** ViewPager初始化*/
	private void initViewPager() {
		//预加载所有Fragment
		viewPager.setOffscreenPageLimit(4);
		// Page positions 0 to 3 give the default, sales, brokerage and comprehension lists, and
		// tab indexes use the same numbers; an offscreen limit of 4 keeps all four pages alive.
		viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()
		) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
					case 0:
						return new TDefaultRecommendStoreListFragment();
					case 1:
						return new TSalesRecommendStoreListFragment();
					case 2:
						return new TBrokerageRecommendStoreListFragment();
					case 3:
						return new TComprehensionRecommendStoreListFragment();
				}
				// Reached only for positions outside 0 to 3, which getCount never produces.
				return null;
			}

			@Override
			public int getCount() {
				return 4;
			}
		});
	}


	/**
	 * The position comes from the banner delegate and indexes mBannerList directly; with no
	 * banners the click does nothing.
	 */
	private void configurateBannerJumping(final int position) {
		if (mBannerList == null || mBannerList.size() == 0) {
			return;
		}
		jump2SomeWhere(mBannerList.get(position).getJumpUrl());
	}

	private void initLocation() {
		TLocation latestSelectedCity;
		// With no located city stored, the current city, still the default at this point, is saved
		// as the latest selected city.
		if (TSpUtil.getLatestLocatedCity() == null) {
			saveLatestSelectedLocation(cur_city_name, cur_city_id);
			// 若用户定位没有获取到，使用默认城市
		}

		// Only with the coarse location permission is the stored selected city adopted; without it
		// a permission request starts and the default city stays.
		if (PermissionUtils.isGranted(getContext(), PermissionEnum.ACCESS_COARSE_LOCATION)) {
			Log.i(TAG, "---已获得定位权限---");
			latestSelectedCity = TSpUtil.getLatestSelectedCity();
			if (latestSelectedCity != null) {
				cur_city_id = latestSelectedCity.getCityId();
				cur_city_name = latestSelectedCity.getCity();
			}
		} else {
			requestLocationPermission();
		}

		tv_location.setText(cur_city_name);
	}

	//选中城市后的事件，城市与当前城市不一致时刷新发现页数据
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTSelectCitySuccessDiscoverFragmentEvent(TSelectCitySuccessDiscoverFragmentEvent event) {
		// A city id equal to the current one returns early, so reselecting the same city reloads
		// nothing; the event's city id must not be null.
		if (event.getCityId().equals(cur_city_id)) {
            //城市未变化时不刷新数据
			return;
		}
		Log.i(TAG, "当前城市:" + cur_city_name );
		Log.i(TAG, "选中城市:" + event.getCityName());
		// The label, the id and the stored selected city are updated before the refresh steps
		// below, which read cur_city_id.
		cur_city_name = event.getCityName();
		tv_location.setText(cur_city_name);
		cur_city_id = event.getCityId();
		saveLatestSelectedLocation(cur_city_name, cur_city_id);
		// Clearing the list drops the old city's districts; the next panel opening loads them
		// again for the new city id.
		mDistrictBeans = null;
		selectFilterTab(lastSelectFilterTabIndex,false);
		lastSelectFilterTabIndex = 0;

        //切换到新城市后，以下这几个操作都要进行。
        //1.把发现页上边区域筛选Tab的文本重置
        updateDistrictData();

        //2.把ViewPager切回第一个Fragment
        viewPager.setCurrentItem(0);

		//3.重新刷新自己(发现页)
		EventBus.getDefault().post(new TDistrictClickedDiscoverFragmentEvent(cur_city_id, cur_district_id));

		EventBus.getDefault().post(new TRefreshDefaultStoreListEvent());

		//4.刷新Banner
		mPresenter.getBannerPresenter(cur_city_id);

		//5.刷新分类
		mPresenter.getCatePresenter(cur_city_id);
	}

	/**
	 * Also restores the tab text, so no district from the old city stays shown.
	 */
	private void updateDistrictData() {
		tv_tab_district.setText("区域");
		cur_district_id = "0";//代表选中的是默认的全部
    }

    /**存储最近点击的城市。*/
	private void saveLatestSelectedLocation(String name, String cityId) {
		TLocation tLocation = new TLocation();
		tLocation.setCity(name);
		tLocation.setCityId(cityId);
		Gson tLocationGson = new Gson();
		TSpUtil.saveLatestSelectedCity(tLocationGson.toJson(tLocation));
	}

	/* 点击底部导航栏发现页选项卡的时候，展开AppBar */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTDiscoverTabClickedEvent(TDiscoverTabClickedEvent event) {
		// Expands the bar with animation whenever the bottom navigation posts this event.
		appBarLayout.setExpanded(true, true);
	}

	/**
	 * The ask-again callback does nothing; location starts only when every requested permission is
	 * granted, and a refusal leaves the default city.
	 */
	private void requestLocationPermission() {
		PermissionManager.Builder()
				.permission(PermissionEnum.ACCESS_COARSE_LOCATION)
				.askAgain(true)
				.askAgainCallback(new AskAgainCallback() {
					@Override
					public void showRequestPermission(AskAgainCallback.UserResponse response) {

					}
				})
				.callback(new SmartCallback() {
					@Override
					public void result(boolean allPermissionsGranted, boolean somePermissionsDeclined) {
						// somePermissionsDeclined is ignored.
						if (allPermissionsGranted) {
							try2Locating();
						}
					}
				}).ask(this);
	}

	/**
	 * Forwards the results to PermissionManager so that the SmartCallback passed in
	 * requestLocationPermission fires.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionManager.handleResult(this, requestCode, permissions, grantResults);
	}


	/**
	 * The label changes to a "locating" text before the check, and the location manager is a
	 * shared instance obtained with getInstance.
	 */
	private void try2Locating() {
		tv_location.setText("定位中...");
		TLocationManagerAMImp mLocationManager = TLocationManagerAMImp.getInstance(getContext());
		//已有定位结果时不再重复定位
		if (mLocationManager.getLocation() != null) {
			// Returns when the manager already holds a location, so no second locating run is
			// started.
			return;
		}
		// The listener is set before start so that the result reaches onLocationSuccess or
		// onLocationError.
		mLocationManager.setOnLocationListener(this);
		mLocationManager.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the banner's auto-play when the fragment stops.
		banner.stopAutoPlay();
	}

	/**
	 * The location passed in goes unused; the city is read back from the latest located city in
	 * TSpUtil.
	 */
	@Override
	public void onLocationSuccess(AMapLocation location) {
		Log.i(TAG, "---onLocationSuccess---");
		TLocation latestLocatedCity = TSpUtil.getLatestLocatedCity();
		// The located city becomes the selected one and is posted as a selection event, which this
		// fragment receives too, and it reloads the screen only if the id differs from
		// cur_city_id.
		if (latestLocatedCity != null) {
			tv_location.setText(latestLocatedCity.getCity());
			//将定位到的城市记为最近选中的城市
			saveLatestSelectedLocation(latestLocatedCity.getCity(), latestLocatedCity.getCityId());
			EventBus.getDefault().post(new TSelectCitySuccessDiscoverFragmentEvent(latestLocatedCity.getCity(), latestLocatedCity.getCityId()));
		}
	}

	/**
	 * Restores the label from the "locating" text to the current city and shows the error message.
	 */
	@Override
	public void onLocationError(String errorMessage) {
		tv_location.setText(cur_city_name);
		ToastUtil.showToast(errorMessage);
		Log.i(TAG, "---onLocationError:---" + errorMessage);
	}

	/**
	 * Indicators are rebuilt before bannerCount is set, and auto-play is on only when there is
	 * more than one banner.
	 */
	private void initBannerView() {
		initBannerIndicator(mBannerList.size());
		bannerCount = mBannerList.size();
		if (bannerCount > 1) {
			banner.setAutoPlayAble(true);
		} else {
			banner.setAutoPlayAble(false);
		}
		// The models are the image URLs from getBannerUrls, and fillBannerItem casts each one back
		// to a String for Glide.
		banner.setData(R.layout.app_fragment_discover_banner, getBannerUrls(), null);
		// Each image is centre-cropped, then rounded, with a placeholder shown while it loads.
		banner.setAdapter(new BGABanner.Adapter() {
			@Override
			public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
				ImageView ivBanner = (ImageView) itemView.findViewById(R.id.app_fragment_discover_banner_iv);
				Glide.with(getContext())
						.load((String) model)
						.transform(new CenterCrop(getContext()),
								new RoundedCornersTransformation(getContext(), 4))
						.placeholder(R.mipmap.default_placeholder_img)
						.into(ivBanner);
			}
		});
		// A tap forwards the banner position to configurateBannerJumping.
		banner.setDelegate(new BGABanner.Delegate() {
			@Override
			public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
				configurateBannerJumping(position);
			}
		});

		//自定义Banner指示器
		banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// Works only once bannerCount is positive, which initBannerView guarantees; with 3
			// banners, lastPosition 2 and position 3, indicator 2 shrinks and indicator 0 widens.
			@Override
			public void onPageSelected(int position) {
				//两个Index和position都从0开始。
				int thisIndex = lastPosition % bannerCount;
				// The modulus maps any pager position onto an indicator index in the range 0 to
				// bannerCount - 1.
				int nextIndex = position % bannerCount;
				indicatorViews.get(thisIndex).setImageResource(R.drawable.bg_banner_indicator_unselected);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorUnSelectedWidth, indicatorHeight);
				lp.leftMargin = indicatorLeftMargin;
				LinearLayout.LayoutParams nextlp = new LinearLayout.LayoutParams(indicatorSelectedWidth, indicatorHeight);
				nextlp.leftMargin = indicatorLeftMargin;
				// The widths are swapped through new layout params, while the drawables give the
				// two colours.
				ll_indicator.getChildAt(thisIndex).setLayoutParams(lp);
				ll_indicator.getChildAt(nextIndex).setLayoutParams(nextlp);
				indicatorViews.get(nextIndex).setImageResource(R.drawable.bg_banner_indicator_selected);
				// Storing the raw position lets the next call compute which indicator to shrink.
				lastPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Returns a new list with the image URLs in mBannerList order, so page positions match list
	 * indexes.
	 */
	private List<String> getBannerUrls() {
		List<String> mBannerUrlList = new ArrayList<>();
		for (TBannerBean bb : mBannerList) {
			mBannerUrlList.add(bb.getImageUrl());
		}
		return mBannerUrlList;
	}

	/**
	 * Clearing both the list and the layout keeps a banner reload from doubling the indicators;
	 * every indicator starts in the unselected size.
	 */
	private void initBannerIndicator(int appBannerCount) {
		indicatorViews.clear();
		ll_indicator.removeAllViews();
		for (int i = 0; i < appBannerCount; i++) {
			ImageView mView = new ImageView(getContext());
			mView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorUnSelectedWidth, indicatorHeight);
			lp.leftMargin = indicatorLeftMargin;
			mView.setImageResource(R.drawable.bg_banner_indicator_unselected);
			indicatorViews.add(mView);
			ll_indicator.addView(mView, lp);
		}
	}

	/**
	 * Has an empty body.
	 */
	private void showBannerLoadingView(){
	}

	/**
	 * Hides the whole carousel, used for empty or failed replies outside a refresh.
	 */
	private void showBannerEmptyView() {
		if (banner.getVisibility() == View.VISIBLE) {
			banner.setVisibility(View.GONE);
		}
	}

	@Override
	public void showErrorWithStatus(String msg) {
		ToastUtil.showToast(msg);
	}

	/**
	 * Makes the carousel visible again before new banners are filled.
	 */
	private void showBannerContentView() {
		if (banner.getVisibility() == View.GONE) {
			banner.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stays null until district data is loaded from cache or server, and is cleared again when the
	 * city changes.
	 */
	private List<TDistrictBean> mDistrictBeans;

	@Override
	public void getDistrictView(List<TDistrictBean> districtBeans) {
		// A null or empty list opens nothing. Entry 0 is relabelled as the default "all" option,
		// which onDistrictClicked treats as no district filter.
		if (districtBeans == null || districtBeans.isEmpty()) {
			return;
		}
		// The relabelled entry 0 is the one saved to the cache below, so cached lists carry the
		// same label.
		districtBeans.get(0).setDistrictName(getResources().getString(R.string.fragment_discover_district_default));
		mDistrictBeans = districtBeans;
		showAreaFilterView(area_filter, area_filter.getVisibility() != View.VISIBLE);
		// The list and a timestamp in milliseconds are stored under the current city id, and
		// try2FetchDistrict checks them later before asking the server.
		if (mDistrictBeans != null) {
			TSpUtil.saveDistrictInfoTimestamp(cur_city_id, String.valueOf(System.currentTimeMillis()));
			TSpUtil.saveDistrictInfo(cur_city_id, mDistrictBeans);
		}
	}

	@Override
	public void getDistrictError(String msg) {
		ToastUtil.showToast("获取区域数据出错");
	}

	/**
	 * Non-empty data is shown and rebuilt; an empty reply hides the carousel only outside a
	 * refresh. Each path ends in resetRefreshStatus.
	 */
	@Override
	public void getBannerView(List<TBannerBean> mBannerBeans) {
		Log.i(TAG, "---getBannerView---");
		if (mBannerBeans == null || mBannerBeans.size() == 0) {
			if (!isRefreshStatus) {
				showBannerEmptyView();
			}
		} else {
			// The old list is cleared, then the field is pointed at the reply list itself rather
			// than a copy.
			mBannerList.clear();
			mBannerList = mBannerBeans;
			showBannerContentView();
			initBannerView();
		}

		resetRefreshStatus();
	}

	/**
	 * Outside a refresh the carousel is hidden; during a refresh the old banners stay and a toast
	 * shows the message.
	 */
	@Override
	public void getBannerError(String msg) {
		Log.i(TAG, "---getBannerError:---" + msg);
		if (!isRefreshStatus) {
			showBannerEmptyView();
		} else {
			ToastUtil.showToast(msg);
		}
		resetRefreshStatus();
	}

	/**
	 * The grid adapter and the click listener read categories from this list by position.
	 */
	private List<TCateBean> mCateList = new ArrayList<>();

	/**
	 * An empty reply keeps the grid visible outside a refresh; non-empty data is copied into
	 * mCateList before the grid updates. resetRefreshStatus ends each path.
	 */
	@Override
	public void getCateListView(List<TCateBean> mCateBeans) {
		Log.i(TAG, "---getCateListView---");
		if (mCateBeans == null || mCateBeans.size() == 0) {
			if (!isRefreshStatus) {
				showCateContentView();//就算API返回空也显示列表空白，不显示占位图
			}
		} else {
			mCateList.clear();
			mCateList.addAll(mCateBeans);
			showCateContentView();
			initCateView();
		}
		resetRefreshStatus();
	}

	/**
	 * Hides the grid outside a refresh; during a refresh the old grid stays and a toast shows the
	 * message.
	 */
	@Override
	public void getCateError(String msg) {
		Log.i(TAG, "---getCateError:---" + msg);
		if (!isRefreshStatus) {
			showCateEmptyView();
		} else {
			ToastUtil.showToast(msg);
		}
		resetRefreshStatus();
	}

	/**
	 * The click listener is attached once, together with the adapter, and later updates only
	 * notify the adapter.
	 */
	private void initCateView() {
		if (gridAdapter == null) {
			gridAdapter = new GridAdapter();
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					TCateBean cb = mCateList.get(position);
					configureBuryPoint(cb);
					jump2SomeWhere(cb.getJumpUrl());
				}
			});
		} else {
			gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds a map whose "rsc" entry is a list with one map of name, id and type "cmp"; the "pg"
	 * entry is the category name when the id is empty, otherwise TPTagUtils.getPTag of the id. It
	 * is sent as a "show" custom event.
	 */
	private void configureBuryPoint(TCateBean cb) {
		Map<String, Object> map = new HashMap<>();

		List<Map<String, String>> list = new ArrayList<>();

		Map<String, String> rscDict = new HashMap<>();
		rscDict.put("res", cb.getClassifyName());
		rscDict.put("rid", cb.getClassifyId());
		rscDict.put("rty", "cmp");
		list.add(rscDict);
		map.put("rsc", list);

		if (TextUtils.isEmpty(cb.getClassifyId())) {
			map.put("pg", cb.getClassifyName());
		} else {
			map.put("pg", TPTagUtils.getPTag(cb.getClassifyId()));
		}
		TBuriedPointFactory.getInstance().onCustomEvent(getContext(), "show", null, map);
	}

	/**
	 * Outside a refresh it returns at once. During a refresh the count goes 2, 1, 0 over the
	 * banner and category replies, and at 0 the spinner stops and the flag and count are reset for
	 * the next pull.
	 */
	private void resetRefreshStatus() {
		if (!isRefreshStatus) {
			return;
		}
		refreshRequestCount--;
		if (refreshRequestCount == 0) {
			if (swipeRefreshLayout != null) {
				swipeRefreshLayout.setRefreshing(false);
				isRefreshStatus = false;
				refreshRequestCount = DEFAULT_REFRESH_REQUEST_COUNT;
			}
		}
	}

	/**
	 * Hides the category grid, used for failed category replies outside a refresh.
	 */
	private void showCateEmptyView() {
		if (gridView.getVisibility() == View.VISIBLE) {
			gridView.setVisibility(View.GONE);
		}
	}


	/**
	 * Shows the grid again; empty replies also call it, so the grid stays blank rather than
	 * hidden.
	 */
	private void showCateContentView() {
		if (gridView.getVisibility() == View.GONE) {
			gridView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only logs; this fragment renders no store list.
	 */
	@Override
	public void getRecommendStoreListView(TRecommendStoreListBean mRecommendStoreListBeans) {
		Log.i(TAG, "---getRecommendStoreListView---");
	}

	/**
	 * Only logs the failure.
	 */
	@Override
	public void getRecommendStoreListError(String msg) {
		Log.i(TAG, "---getRecommendStoreListError---");
	}

	/**
	 * A tap on the mask behind the district panel closes the panel.
	 */
	@OnClick(R.id.app_fragment_discover_area_filter_layout_mask)
	public void onFilerAreaMaskClicked() {
		showAreaFilterView(area_filter,false);
	}

	/** 按下切换城市的按钮 */
	@OnClick(R.id.app_fragment_discover_action_bar_location)
	public void onLocation() {
		// The extra marks the city picker as opened from the discover screen.
		Intent intent = new Intent(getContext(), TSelectCityActivity.class);
		intent.putExtra("select_city_type", TConstant.intent.SELECT_CITY_TYPE_DISCOVER);
		startActivity(intent);
	}

	/** 右边搜索按钮 */
	@OnClick(R.id.app_fragment_discover_action_bar_iv)
	public void onSearchStore() {
		// Opens store search with the extra finish_status set to 2.
		Intent intent = new Intent(getContext(), TSearchStoreActivity.class);
		intent.putExtra("finish_status", 2);
		startActivity(intent);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		EventBus.getDefault().register(this);
	}

	/**
	 * Unregisters when detached, matching the registration in onAttach.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Reads mCateList live, so it must be notified after the list changes; getItem returns the
	 * position rather than the bean.
	 */
	private class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCateList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TCateBean currentCb = mCateList.get(position);
			// A recycled row is reused; only a missing one is inflated, and the text and image are
			// reset on every call.
			if (convertView == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(getContext());
				convertView = layoutInflater.inflate(R.layout.app_item_fragment_discover_cate, parent, false);
			}
			TextView tvCate = (TextView) convertView.findViewById(R.id.app_item_fragment_discover_cate_tv);
			ImageView ivCate = (ImageView) convertView.findViewById(R.id.app_item_fragment_discover_cate_iv);
			tvCate.setText(currentCb.getClassifyName());
			Glide.with(getContext()).load(currentCb.getLogUrl()).placeholder(R.mipmap.default_placeholder_img).into(ivCate);
			return convertView;
		}
	}

	/**
	 * Equals the two requests issued in onRefresh; each success or error callback for banners and
	 * categories calls resetRefreshStatus once.
	 */
	private static final int DEFAULT_REFRESH_REQUEST_COUNT = 2;
}
