/*
 * Finds the refresh layout and RecyclerView by id for TSubscribeShopStatusAcitvity and assigns
 * them to its fields, failing if either is missing or of the wrong type. unbind sets both fields
 * to null and throws if it is called a second time.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;

public class TSubscribeShopStatusAcitvity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind so the activity is no longer held; a null value marks the bindings as
   * already cleared.
   */
  private TSubscribeShopStatusAcitvity target;

  @UiThread
  public TSubscribeShopStatusAcitvity_ViewBinding(TSubscribeShopStatusAcitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TSubscribeShopStatusAcitvity_ViewBinding(TSubscribeShopStatusAcitvity target, View source) {
    this.target = target;

    target.mPtr = Utils.findRequiredViewAsType(source, R.id.subcribe_shop_ptr, "field 'mPtr'", SwipeRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.subscribe_rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TSubscribeShopStatusAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtr = null;
    target.mRv = null;
  }
}
