/*
 * Butter Knife binding for TStoreListBaseFragment. The constructor finds the required list view in
 * the source view and stores it on the fragment. unbind clears that field and the held fragment.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.view.TLoadMoreRecyclerView;

/**
 * Binds TStoreListBaseFragment's store list. There are no click handlers.
 */
public class TStoreListBaseFragment_ViewBinding implements Unbinder {
  private TStoreListBaseFragment target;

  @UiThread
  public TStoreListBaseFragment_ViewBinding(TStoreListBaseFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.app_fragment_default_recommend_store_list_recyclerview, "field 'recyclerView'", TLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TStoreListBaseFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
