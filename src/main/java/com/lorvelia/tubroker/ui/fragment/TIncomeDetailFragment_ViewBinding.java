/*
 * Looks up the four TextViews of TIncomeDetailFragment by id when constructed and nulls them in
 * unbind; calling unbind a second time throws.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;

public class TIncomeDetailFragment_ViewBinding implements Unbinder {
  private TIncomeDetailFragment target;

  @UiThread
  public TIncomeDetailFragment_ViewBinding(TIncomeDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and uses
    // the quoted field name in that error.
    target.mClickNum = Utils.findRequiredViewAsType(source, R.id.tv_click, "field 'mClickNum'", TextView.class);
    target.mCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'mCouponNum'", TextView.class);
    target.mPayTv = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mPayTv'", TextView.class);
    target.mPredictIncomeTv = Utils.findRequiredViewAsType(source, R.id.tv_predict_income, "field 'mPredictIncomeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TIncomeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the guard above.
    this.target = null;

    target.mClickNum = null;
    target.mCouponNum = null;
    target.mPayTv = null;
    target.mPredictIncomeTv = null;
  }
}
