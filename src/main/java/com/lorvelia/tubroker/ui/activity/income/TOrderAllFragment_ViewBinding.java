/*
 * Binds the fragment's swipe layout and list by view id when constructed, and sets both fields
 * back to null on unbind.
 */
package com.lorvelia.tubroker.ui.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;

public class TOrderAllFragment_ViewBinding implements Unbinder {
  private TOrderAllFragment target;

  @UiThread
  public TOrderAllFragment_ViewBinding(TOrderAllFragment target, View source) {
    this.target = target;

    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.order_ptr, "field 'mPtrFrameLayout'", SwipeRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_order_detail, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TOrderAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException instead of nulling
    // the fields twice.
    this.target = null;

    target.mPtrFrameLayout = null;
    target.mRv = null;
  }
}
