/*
 * Wires a TStickyDiscoverFragment to its layout with ButterKnife. The constructor finds each
 * required view in source, casts it where a type is given, stores it in the target's fields, and
 * sets debounced click listeners on three views that call onLocation, onSearchStoreClicked and
 * onFilerAreaMaskClicked. Those three views are also kept here so that unbind can remove their
 * listeners after it clears every target field. unbind may run only once: a second call throws
 * IllegalStateException.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.view.SmoothStickyRecyclerView;
import com.lorvelia.tubroker.ui.view.TDiscoverSwipeRefreshLayout;

public class TStickyDiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * cleared.
   */
  private TStickyDiscoverFragment target;

  /**
   * The clickable views are held separately from the target fields so unbind can detach their
   * listeners after those fields are cleared.
   */
  private View locationView;

  private View storeNameView;

  private View filterMaskView;

  @UiThread
  public TStickyDiscoverFragment_ViewBinding(final TStickyDiscoverFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // string names the field in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discover_sticky_fragment_swipe_refresh, "field 'swipeRefreshLayout'", TDiscoverSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.discover_sticky_fragment_recyclerview, "field 'recyclerView'", SmoothStickyRecyclerView.class);
    target.stickyHeaderView = Utils.findRequiredView(source, R.id.discover_sticky_fragment_sticky_header, "field 'stickyHeaderView'");
    target.areaFilterView = Utils.findRequiredView(source, R.id.discover_sticky_fragment_area_filter, "field 'areaFilterView'");
    target.flexlayout_area = Utils.findRequiredViewAsType(source, R.id.app_fragment_discover_area_filter_layout_fbl, "field 'flexlayout_area'", FlexboxLayout.class);
    // The description names both the field and the click method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.app_fragment_discover_action_bar_location, "field 'tv_location' and method 'onLocation'");
    target.tv_location = Utils.castView(view, R.id.app_fragment_discover_action_bar_location, "field 'tv_location'", TextView.class);
    locationView = view;
    // DebouncingOnClickListener drops clicks that come in too quickly after a previous one, so
    // onLocation is not fired repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_fragment_discover_action_bar_store_name, "field 'tv_search_store_name' and method 'onSearchStoreClicked'");
    target.tv_search_store_name = Utils.castView(view, R.id.app_fragment_discover_action_bar_store_name, "field 'tv_search_store_name'", TextView.class);
    storeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchStoreClicked();
      }
    });
    target.tv_sticky_header_district = Utils.findRequiredViewAsType(source, R.id.app_item_fragment_discover_tab_district, "field 'tv_sticky_header_district'", TextView.class);
    target.tv_sticky_header_sales = Utils.findRequiredViewAsType(source, R.id.app_item_fragment_discover_tab_sales, "field 'tv_sticky_header_sales'", TextView.class);
    target.tv_sticky_header_brokerage = Utils.findRequiredViewAsType(source, R.id.app_item_fragment_discover_tab_brokerage, "field 'tv_sticky_header_brokerage'", TextView.class);
    target.tv_sticky_header_comprehension = Utils.findRequiredViewAsType(source, R.id.app_item_fragment_discover_tab_comprehension, "field 'tv_sticky_header_comprehension'", TextView.class);
    // The mask view is only clicked, never stored in a target field, so only the local reference
    // keeps it.
    view = Utils.findRequiredView(source, R.id.app_fragment_discover_area_filter_layout_mask, "method 'onFilerAreaMaskClicked'");
    filterMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilerAreaMaskClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local variable and nulls the field first, so a repeated call meets
    // the null check and throws.
    TStickyDiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.stickyHeaderView = null;
    target.areaFilterView = null;
    target.flexlayout_area = null;
    target.tv_location = null;
    target.tv_search_store_name = null;
    target.tv_sticky_header_district = null;
    target.tv_sticky_header_sales = null;
    target.tv_sticky_header_brokerage = null;
    target.tv_sticky_header_comprehension = null;

    // Removing the listeners releases their anonymous classes, which capture target.
    locationView.setOnClickListener(null);
    locationView = null;
    storeNameView.setOnClickListener(null);
    storeNameView = null;
    filterMaskView.setOnClickListener(null);
    filterMaskView = null;
  }
}
