/*
 * Binds the income screen's list and its pull-to-refresh container to their fields by id, and
 * clears both on unbind.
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

public class TIncomeDetailsActivity_ViewBinding implements Unbinder {
  private TIncomeDetailsActivity target;

  /**
   * Searches from the window's decor view, so the whole activity layout must already be in place.
   */
  @UiThread
  public TIncomeDetailsActivity_ViewBinding(TIncomeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TIncomeDetailsActivity_ViewBinding(TIncomeDetailsActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.income_details_rv, "field 'mRv'", RecyclerView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.income_ptr, "field 'mPtr'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TIncomeDetailsActivity target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mPtr = null;
  }
}
