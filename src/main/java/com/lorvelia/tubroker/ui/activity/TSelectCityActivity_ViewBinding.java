/*
 * Binds TSelectCityActivity's annotated view fields and its close and search click handlers
 * against a root view, and clears them again on unbind. The single-argument constructor uses the
 * activity's decor view as that root, and each lookup throws if the id is missing or the view has
 * the wrong type. Clicks pass through DebouncingOnClickListener before the activity's methods are
 * called.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.view.IndexView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TSelectCityActivity_ViewBinding implements Unbinder {
  private TSelectCityActivity target;

  /**
   * Kept only so that unbind can remove the listener from the close view; searchBinding plays the
   * same role for the search view.
   */
  private View closeBinding;

  private View searchBinding;

  @UiThread
  public TSelectCityActivity_ViewBinding(TSelectCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TSelectCityActivity_ViewBinding(final TSelectCityActivity target, View source) {
    this.target = target;

    View view;
    target.tv_search_city = Utils.findRequiredViewAsType(source, R.id.app_activity_select_city_tv_search_city, "field 'tv_search_city'", TextView.class);
    target.stickListView = Utils.findRequiredViewAsType(source, R.id.app_activity_select_city_listview, "field 'stickListView'", StickyListHeadersListView.class);
    target.indexView = Utils.findRequiredViewAsType(source, R.id.app_activity_select_city_index_view, "field 'indexView'", IndexView.class);
    target.indexTip_tv = Utils.findRequiredViewAsType(source, R.id.app_activity_select_city_index_tv, "field 'indexTip_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_activity_select_city_iv_close, "method 'onCloseClicked'");
    closeBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_activity_select_city_ll_search, "method 'onSearchClicked'");
    searchBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TSelectCityActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search_city = null;
    target.stickListView = null;
    target.indexView = null;
    target.indexTip_tv = null;

    // Removing the listeners means the views no longer hold the anonymous classes, which refer to
    // the activity.
    closeBinding.setOnClickListener(null);
    closeBinding = null;
    searchBinding.setOnClickListener(null);
    searchBinding = null;
  }
}
