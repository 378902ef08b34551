package com.lorvelia.tubroker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.view.TLoadMoreRecyclerView;

/**
 * Binds the consumed-list fragment's recyclerView field to its view by id within the given root.
 * The lookup throws if the view is missing or of another type. unbind clears target before nulling
 * the field, so a second call throws IllegalStateException instead of running twice.
 */
public class TPromoteStoreComsumedListFragment_ViewBinding implements Unbinder {
  private TPromoteStoreComsumedListFragment target;

  @UiThread
  public TPromoteStoreComsumedListFragment_ViewBinding(TPromoteStoreComsumedListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.app_fragment_consumed_list_recyclerview, "field 'recyclerView'", TLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TPromoteStoreComsumedListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
