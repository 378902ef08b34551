/*
 * Binds the store-detail activity's tab strip, pager, store icon and store name fields to views
 * found under a root view, and wires the promote button to the activity's promoteStore method.
 * Construction looks up every view at once and fails through Utils if any is absent. unbind
 * reverses this by nulling the fields and removing the click listener, and may run only once per
 * binding.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lorvelia.tubroker.R;

public class TPromoteStoreDetailActivity_ViewBinding implements Unbinder {
  private TPromoteStoreDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was attached to.
   */
  private View promoteStoreBinding;

  @UiThread
  public TPromoteStoreDetailActivity_ViewBinding(TPromoteStoreDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TPromoteStoreDetailActivity_ViewBinding(final TPromoteStoreDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.app_activity_promote_store_detail_stl, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.app_activity_promote_store_detail_viewpager, "field 'viewPager'", ViewPager.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.app_item_promote_store_store_icon, "field 'iv_icon'", ImageView.class);
    target.tv_store_name = Utils.findRequiredViewAsType(source, R.id.app_item_promote_store_tv_store_name, "field 'tv_store_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_item_promote_store_tv_promote_store, "method 'promoteStore'");
    promoteStoreBinding = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of clicks calls promoteStore
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.promoteStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TPromoteStoreDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
    target.iv_icon = null;
    target.tv_store_name = null;

    promoteStoreBinding.setOnClickListener(null);
    promoteStoreBinding = null;
  }
}
