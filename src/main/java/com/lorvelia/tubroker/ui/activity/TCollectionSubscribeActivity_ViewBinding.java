/*
 * Binds TCollectionSubscribeActivity's recycler view to its field and clears that field on unbind;
 * the lookup throws if the id is absent or the view is not a TLoadMoreRecyclerView.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.view.TLoadMoreRecyclerView;

public class TCollectionSubscribeActivity_ViewBinding implements Unbinder {
  private TCollectionSubscribeActivity target;

  @UiThread
  public TCollectionSubscribeActivity_ViewBinding(TCollectionSubscribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TCollectionSubscribeActivity_ViewBinding(TCollectionSubscribeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.app_activity_collection_subscribe_recyclerview, "field 'recyclerView'", TLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TCollectionSubscribeActivity target = this.target;
    // Nulling target after this check makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
