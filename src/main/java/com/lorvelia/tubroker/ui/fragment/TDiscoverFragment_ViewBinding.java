/*
 * Binds a TDiscoverFragment to its inflated layout. The constructor looks up each view by resource
 * id in source and stores it in the matching fragment field. For seven of those views it also
 * attaches a DebouncingOnClickListener that forwards taps to a fragment method. Those clickable
 * views are kept in this object's own fields, so unbind can detach their listeners after the
 * fragment fields are cleared. unbind must run at most once, after the constructor, and clears
 * both the fragment's references and this object's state.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.flexbox.FlexboxLayout;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.view.TDiscoverGridView;

public class TDiscoverFragment_ViewBinding implements Unbinder {
    /**
     * Holds a value from construction until unbind; unbind uses a null here to detect a second
     * call.
     */
    private TDiscoverFragment target;

    /**
     * Second references to the views that got click listeners, held only so unbind can set those
     * listeners back to null.
     */
    private View locationView,
            districtTabView,
            salesTabView,
            brokerageTabView,
            comprehensionTabView,
            filterMaskView,
            storeNameView;

    @UiThread
    public TDiscoverFragment_ViewBinding(final TDiscoverFragment target, View source) {
        this.target = target;

        // Every lookup is required: Utils reports a missing id or a wrong view type as an error,
        // and the quoted string names the field and handler in that message.
        target.banner = Utils.findRequiredViewAsType(source, R.id.app_fragment_discover_banner, "field 'banner'", BGABanner.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.app_fragment_discover_gridview, "field 'gridView'", TDiscoverGridView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.app_fragment_discover_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The assignment inside the call stores the raw view in locationView before castView
        // narrows it to TextView, so one lookup serves both the field and the click listener.
        target.tv_location = Utils.castView(locationView = Utils.findRequiredView(source, R.id.app_fragment_discover_action_bar_location, "field 'tv_location' and method 'onLocation'"), R.id.app_fragment_discover_action_bar_location, "field 'tv_location'", TextView.class);
        (locationView).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener drops taps that arrive in quick succession, so a double
            // tap does not run onLocation twice.
            @Override
            public void doClick(View p0) {
                target.onLocation();
            }
        });
        target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.app_fragment_discover_banner_indicator, "field 'll_indicator'", android.widget.LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.app_fragment_discover_viewpager, "field 'viewPager'", android.support.v4.view.ViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_fragment_discover_app_bar, "field 'appBarLayout'", AppBarLayout.class);
        // The four sort tabs follow the same pattern as the location view, each wired to its own
        // fragment handler.
        target.tv_tab_district = Utils.castView(districtTabView = Utils.findRequiredView(source, R.id.app_item_fragment_discover_tab_district, "field 'tv_tab_district' and method 'onTabDistrictClicked'"), R.id.app_item_fragment_discover_tab_district, "field 'tv_tab_district'", TextView.class);
        (districtTabView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabDistrictClicked();
            }
        });
        target.tv_tab_sales = Utils.castView(salesTabView = Utils.findRequiredView(source, R.id.app_item_fragment_discover_tab_sales, "field 'tv_tab_sales' and method 'onTabSalesClicked'"), R.id.app_item_fragment_discover_tab_sales, "field 'tv_tab_sales'", TextView.class);
        (salesTabView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabSalesClicked();
            }
        });
        target.tv_tab_brokerage = Utils.castView(brokerageTabView = Utils.findRequiredView(source, R.id.app_item_fragment_discover_tab_brokerage, "field 'tv_tab_brokerage' and method 'onTabBrokerageClicked'"), R.id.app_item_fragment_discover_tab_brokerage, "field 'tv_tab_brokerage'", TextView.class);
        (brokerageTabView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabBrokerageClicked();
            }
        });
        target.tv_tab_comprehension = Utils.castView(comprehensionTabView = Utils.findRequiredView(source, R.id.app_item_fragment_discover_tab_comprehension, "field 'tv_tab_comprehension' and method 'onTabComprehensionClicked'"), R.id.app_item_fragment_discover_tab_comprehension, "field 'tv_tab_comprehension'", TextView.class);
        (comprehensionTabView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabComprehensionClicked();
            }
        });
        // area_filter is kept as a plain View, so no type cast is applied.
        target.area_filter = Utils.findRequiredView(source, R.id.app_fragment_discover_area_filter, "field 'area_filter'");
        target.flexlayout_area = Utils.findRequiredViewAsType(source, R.id.app_fragment_discover_area_filter_layout_fbl, "field 'flexlayout_area'", FlexboxLayout.class);
        target.flexlayout_mask = Utils.findRequiredView(source, R.id.app_fragment_discover_area_filter_layout_mask, "field 'flexlayout_mask' and method 'onFilerAreaMaskClicked'");
        // The mask field is already a View, so it is stored without castView before it receives
        // its listener.
        filterMaskView = target.flexlayout_mask;
        (filterMaskView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilerAreaMaskClicked();
            }
        });
        target.tv_store_name = Utils.castView(storeNameView = Utils.findRequiredView(source, R.id.app_fragment_discover_action_bar_store_name, "field 'tv_store_name' and method 'onSearchStore'"), R.id.app_fragment_discover_action_bar_store_name, "field 'tv_store_name'", TextView.class);
        (storeNameView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchStore();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying target into a local lets the method clear the field first and still use the
        // reference for the nulling below.
        TDiscoverFragment target = this.target;
        // A second call finds target null and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment fields are cleared first. Then each clickable view has its listener set to null
        // before this object drops its reference, so the views no longer hold callbacks that reach
        // the fragment.
        target.banner = null;
        target.gridView = null;
        target.swipeRefreshLayout = null;
        target.tv_location = null;
        target.ll_indicator = null;
        target.viewPager = null;
        target.appBarLayout = null;
        target.tv_tab_district = null;
        target.tv_tab_sales = null;
        target.tv_tab_brokerage = null;
        target.tv_tab_comprehension = null;
        target.area_filter = null;
        target.flexlayout_area = null;
        target.flexlayout_mask = null;
        target.tv_store_name = null;

        (locationView).setOnClickListener(null);
        locationView = null;
        (districtTabView).setOnClickListener(null);
        districtTabView = null;
        (salesTabView).setOnClickListener(null);
        salesTabView = null;
        (brokerageTabView).setOnClickListener(null);
        brokerageTabView = null;
        (comprehensionTabView).setOnClickListener(null);
        comprehensionTabView = null;
        (filterMaskView).setOnClickListener(null);
        filterMaskView = null;
        (storeNameView).setOnClickListener(null);
        storeNameView = null;
    }
}
