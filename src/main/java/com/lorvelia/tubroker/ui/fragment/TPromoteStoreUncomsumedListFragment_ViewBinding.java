package com.lorvelia.tubroker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.view.TLoadMoreRecyclerView;

/**
 * Binds the unconsumed-list fragment's recyclerView field to the view with its id under the given
 * source view. A missing or mistyped view makes the lookup throw. unbind can run only once: after
 * target is cleared, another call throws IllegalStateException.
 */
public class TPromoteStoreUncomsumedListFragment_ViewBinding implements Unbinder {
  private TPromoteStoreUncomsumedListFragment target;

  @UiThread
  public TPromoteStoreUncomsumedListFragment_ViewBinding(TPromoteStoreUncomsumedListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.app_fragment_unconsumed_list_recyclerview, "field 'recyclerView'", TLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TPromoteStoreUncomsumedListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
