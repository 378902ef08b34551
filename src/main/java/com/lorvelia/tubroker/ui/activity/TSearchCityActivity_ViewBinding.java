/*
 * Looks up four views of TSearchCityActivity's layout by resource id, stores them in its fields,
 * and clears those fields again. Create it only after the activity's content view is set. Call
 * unbind only once, because a second call finds target already null and throws.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.view.TSearchBar;

public class TSearchCityActivity_ViewBinding implements Unbinder {
  private TSearchCityActivity target;

  @UiThread
  public TSearchCityActivity_ViewBinding(TSearchCityActivity target) {
    // With no explicit root, the lookups search the whole window's decor view, so the layout must
    // already be inflated there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TSearchCityActivity_ViewBinding(TSearchCityActivity target, View source) {
    this.target = target;

    target.searchBar = Utils.findRequiredViewAsType(source, R.id.app_activity_search_city_search_bar, "field 'searchBar'", TSearchBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.app_activity_search_city_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // emptyView is kept as a plain View, while emptyView_tv is looked up by its own id in the same
    // source root.
    target.emptyView = Utils.findRequiredView(source, R.id.app_activity_search_city_empty_view, "field 'emptyView'");
    target.emptyView_tv = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyView_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TSearchCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.emptyView_tv = null;
  }
}
