/*
 * Connects TSearchStoreResultActivity to its layout. The constructor looks up each bound view by
 * id and stores it in the activity's field. Each clickable view gets a listener that calls the
 * matching activity method and is also kept in a private field here. unbind clears the activity's
 * view fields and these references and may run only once. After that, the activity's view fields
 * are null.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lorvelia.tubroker.R;

/**
 * Holds the activity until unbind; a null target marks the bindings as cleared.
 */
public class TSearchStoreResultActivity_ViewBinding implements Unbinder {
  private TSearchStoreResultActivity target;

  /**
   * These fields keep each clicked view only so unbind can remove its listener.
   */
  private View backBinding;

  private View areaFilterMaskBinding;

  private View locationBinding;

  private View districtBinding;

  private View storeNameBinding;

  private View salesBinding;

  private View brokerageBinding;

  private View comprehensionBinding;

  @UiThread
  public TSearchStoreResultActivity_ViewBinding(TSearchStoreResultActivity target) {
    // Binding from an activity uses its window decor view as the root for lookups, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TSearchStoreResultActivity_ViewBinding(final TSearchStoreResultActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the description string when an id is missing
    // from the layout, so binding stops at the first absent view.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.app_activity_cate_detail_viewpager, "field 'viewPager'", ViewPager.class);
    // The location view is both a field and a click target, so its description names both;
    // castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.app_activity_cate_detail_title_bar_location, "field 'tv_location' and method 'onLocationClicked'");
    target.tv_location = Utils.castView(view, R.id.app_activity_cate_detail_title_bar_location, "field 'tv_location'", TextView.class);
    locationBinding = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClicked();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_activity_cate_detail_app_bar, "field 'appBarLayout'", AppBarLayout.class);
    // area_filter is used only for its visibility, so it is stored as a plain View without a cast.
    target.area_filter = Utils.findRequiredView(source, R.id.app_fragment_discover_area_filter, "field 'area_filter'");
    target.flexlayout_area = Utils.findRequiredViewAsType(source, R.id.app_fragment_discover_area_filter_layout_fbl, "field 'flexlayout_area'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.app_item_fragment_discover_tab_district, "field 'tv_tab_district' and method 'onTabDistrictClicked'");
    target.tv_tab_district = Utils.castView(view, R.id.app_item_fragment_discover_tab_district, "field 'tv_tab_district'", TextView.class);
    districtBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabDistrictClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_activity_cate_detail_title_bar_store_name, "field 'et_search_store_name' and method 'onSearchStoreClicked'");
    target.et_search_store_name = Utils.castView(view, R.id.app_activity_cate_detail_title_bar_store_name, "field 'et_search_store_name'", EditText.class);
    storeNameBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchStoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_item_fragment_discover_tab_sales, "field 'tv_tab_sales' and method 'onTabSalesClicked'");
    target.tv_tab_sales = Utils.castView(view, R.id.app_item_fragment_discover_tab_sales, "field 'tv_tab_sales'", TextView.class);
    salesBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabSalesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_item_fragment_discover_tab_brokerage, "field 'tv_tab_brokerage' and method 'onTabBrokerageClicked'");
    target.tv_tab_brokerage = Utils.castView(view, R.id.app_item_fragment_discover_tab_brokerage, "field 'tv_tab_brokerage'", TextView.class);
    brokerageBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBrokerageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_item_fragment_discover_tab_comprehension, "field 'tv_tab_comprehension' and method 'onTabComprehensionClicked'");
    target.tv_tab_comprehension = Utils.castView(view, R.id.app_item_fragment_discover_tab_comprehension, "field 'tv_tab_comprehension'", TextView.class);
    comprehensionBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabComprehensionClicked();
      }
    });
    // The mask and back views have no field in the activity; only their listeners are bound, and
    // the views are kept here.
    view = Utils.findRequiredView(source, R.id.app_fragment_discover_area_filter_layout_mask, "method 'onFilerAreaMaskClicked'");
    areaFilterMaskBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilerAreaMaskClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_activity_cate_detail_title_bar_back, "method 'onBackClicked'");
    backBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TSearchStoreResultActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.viewPager = null;
    target.tv_location = null;
    target.appBarLayout = null;
    target.area_filter = null;
    target.flexlayout_area = null;
    target.tv_tab_district = null;
    target.et_search_store_name = null;
    target.tv_tab_sales = null;
    target.tv_tab_brokerage = null;
    target.tv_tab_comprehension = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls into the activity.
    locationBinding.setOnClickListener(null);
    locationBinding = null;
    districtBinding.setOnClickListener(null);
    districtBinding = null;
    storeNameBinding.setOnClickListener(null);
    storeNameBinding = null;
    salesBinding.setOnClickListener(null);
    salesBinding = null;
    brokerageBinding.setOnClickListener(null);
    brokerageBinding = null;
    comprehensionBinding.setOnClickListener(null);
    comprehensionBinding = null;
    areaFilterMaskBinding.setOnClickListener(null);
    areaFilterMaskBinding = null;
    backBinding.setOnClickListener(null);
    backBinding = null;
  }
}
