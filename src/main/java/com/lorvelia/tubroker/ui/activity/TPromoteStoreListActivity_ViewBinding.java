/*
 * Connects the promoted-store list activity's recycler view field to its view under the given
 * root, failing through Utils if that view is missing. unbind clears the field, and a second call
 * throws because the target has already been cleared.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.view.TLoadMoreRecyclerView;

public class TPromoteStoreListActivity_ViewBinding implements Unbinder {
  private TPromoteStoreListActivity target;

  @UiThread
  public TPromoteStoreListActivity_ViewBinding(TPromoteStoreListActivity target) {
    // Searching from the decor view requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TPromoteStoreListActivity_ViewBinding(TPromoteStoreListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.app_activity_promote_store_recyclerview, "field 'recyclerView'", TLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TPromoteStoreListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
