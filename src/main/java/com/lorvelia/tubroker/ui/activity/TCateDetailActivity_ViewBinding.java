/*
 * Binds TCateDetailActivity's views and click handlers. The constructor finds each view under
 * source by id, stores it in the activity's field, and gives each clickable view a listener that
 * calls the matching activity method. unbind later clears those fields and listeners. Lookups use
 * findRequiredView, so a missing id fails at construction with an error that names the field or
 * method from the description string. The mask and back views bind only a method, so this binding
 * keeps them in its own fields just so unbind can detach their listeners.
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

public class TCateDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private TCateDetailActivity target;

  /**
   * Each of these fields keeps a view that got a click listener so unbind can remove it; all are
   * non-null from construction until unbind.
   */
  private View locationBinding;

  private View storeNameBinding;

  private View districtBinding;

  private View secondClassifyAllBinding;

  private View salesBinding;

  private View brokerageBinding;

  private View comprehensionBinding;

  private View areaFilterMaskBinding;

  private View backBinding;

  @UiThread
  public TCateDetailActivity_ViewBinding(TCateDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole window; the
    // layout must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TCateDetailActivity_ViewBinding(final TCateDetailActivity target, View source) {
    this.target = target;

    View view;
    target.flexboxLayout_cate = Utils.findRequiredViewAsType(source, R.id.app_activity_cate_detail_flexbox, "field 'flexboxLayout_cate'", FlexboxLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.app_activity_cate_detail_viewpager, "field 'viewPager'", ViewPager.class);
    // The description names both the field and the method because this one view serves both;
    // castView then checks that it is a TextView and fails with the same kind of error if not.
    view = Utils.findRequiredView(source, R.id.app_activity_cate_detail_title_bar_location, "field 'tv_location' and method 'onLocationClicked'");
    target.tv_location = Utils.castView(view, R.id.app_activity_cate_detail_title_bar_location, "field 'tv_location'", TextView.class);
    locationBinding = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a quick double tap calls onLocationClicked once; every listener below behaves the same
    // way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_activity_cate_detail_title_bar_store_name, "field 'et_search_store_name' and method 'onSearchClicked'");
    // Although this is an EditText, tapping it calls onSearchClicked through the listener below.
    target.et_search_store_name = Utils.castView(view, R.id.app_activity_cate_detail_title_bar_store_name, "field 'et_search_store_name'", EditText.class);
    storeNameBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_activity_cate_detail_app_bar, "field 'appBarLayout'", AppBarLayout.class);
    // Kept as a plain View with no cast, so any view type with this id is accepted.
    target.area_filter = Utils.findRequiredView(source, R.id.app_fragment_discover_area_filter, "field 'area_filter'");
    target.flexlayout_area = Utils.findRequiredViewAsType(source, R.id.app_fragment_discover_area_filter_layout_fbl, "field 'flexlayout_area'", FlexboxLayout.class);
    // These tab ids come from the discover layouts, but they must still exist under source, since
    // a missing one throws.
    view = Utils.findRequiredView(source, R.id.app_item_fragment_discover_tab_district, "field 'tv_tab_district' and method 'onTabDistrictClicked'");
    target.tv_tab_district = Utils.castView(view, R.id.app_item_fragment_discover_tab_district, "field 'tv_tab_district'", TextView.class);
    districtBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabDistrictClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_item_activity_cate_detail_tab_second_classify_all, "field 'tv_second_classify_all' and method 'onTabSecondClassifyAllClicked'");
    target.tv_second_classify_all = Utils.castView(view, R.id.app_item_activity_cate_detail_tab_second_classify_all, "field 'tv_second_classify_all'", TextView.class);
    secondClassifyAllBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabSecondClassifyAllClicked();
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
    // No field receives this view; only the method is bound, so the description names just the
    // method.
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
    TCateDetailActivity target = this.target;
    // Nulling target right after this check makes a repeat call fail fast instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flexboxLayout_cate = null;
    target.viewPager = null;
    target.tv_location = null;
    target.et_search_store_name = null;
    target.appBarLayout = null;
    target.area_filter = null;
    target.flexlayout_area = null;
    target.tv_tab_district = null;
    target.tv_second_classify_all = null;
    target.tv_tab_sales = null;
    target.tv_tab_brokerage = null;
    target.tv_tab_comprehension = null;

    // Each anonymous listener captured target, so removing the listeners stops a later click from
    // reaching the activity after unbind.
    locationBinding.setOnClickListener(null);
    locationBinding = null;
    storeNameBinding.setOnClickListener(null);
    storeNameBinding = null;
    districtBinding.setOnClickListener(null);
    districtBinding = null;
    secondClassifyAllBinding.setOnClickListener(null);
    secondClassifyAllBinding = null;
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
