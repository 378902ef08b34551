/*
 * Binds TMessageFragment's refresh layout and load-more recycler view from the inflated layout by
 * id, checking that each has the expected type. unbind sets both fields back to null and may run
 * only once.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.view.TLoadMoreRecyclerView;

public class TMessageFragment_ViewBinding implements Unbinder {
  private TMessageFragment target;

  @UiThread
  public TMessageFragment_ViewBinding(TMessageFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shop_ptr, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mShopRv = Utils.findRequiredViewAsType(source, R.id.shop_rv, "field 'mShopRv'", TLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TMessageFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mShopRv = null;
  }
}
