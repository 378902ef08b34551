/*
 * Connects TIncomeFragment's view fields and click methods to views in its layout. The constructor
 * looks up each view by id, casts it into the fragment's field, and for clickable views keeps the
 * view and attaches a listener that calls the matching fragment method. unbind undoes all of this:
 * it nulls the fragment's fields, removes the listeners, and allows only one call.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.view.TNoScrollViewPager;

public class TIncomeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and serves as the flag that the bindings are cleared.
   */
  private TIncomeFragment target;

  /**
   * These click views are kept only so that unbind can detach their listeners.
   */
  private View incomeOrderView;

  private View todayView;

  private View sevenDaysView;

  private View incomeDetailsView;

  private View thirtyDaysView;

  private View withdrawView;

  private View yesterdayView;

  @UiThread
  public TIncomeFragment_ViewBinding(final TIncomeFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing from the layout. The same view both
    // fills mTodayTv and carries the today click.
    view = Utils.findRequiredView(source, R.id.tv_today_title, "field 'mTodayTv' and method 'today'");
    target.mTodayTv = Utils.castView(view, R.id.tv_today_title, "field 'mTodayTv'", TextView.class);
    todayView = view;
    // The debouncing listener drops a rapid repeat click before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.today();
      }
    });
    // Views with no click method are found and cast in one call and kept only in the fragment.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.income_ptr, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.income_vp, "field 'mViewPager'", TNoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_yesterday_title, "field 'mYesTv' and method 'yes'");
    target.mYesTv = Utils.castView(view, R.id.tv_yesterday_title, "field 'mYesTv'", TextView.class);
    yesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yes();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recent_seven_day_title, "field 'mSevenTv' and method 'seven'");
    target.mSevenTv = Utils.castView(view, R.id.tv_recent_seven_day_title, "field 'mSevenTv'", TextView.class);
    sevenDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seven();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recent_thirty_days_title, "field 'mThirtyTv' and method 'thirty'");
    target.mThirtyTv = Utils.castView(view, R.id.tv_recent_thirty_days_title, "field 'mThirtyTv'", TextView.class);
    thirtyDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thirty();
      }
    });
    target.mCanWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mCanWithdrawMoney'", TextView.class);
    target.mCommissionMoney = Utils.findRequiredViewAsType(source, R.id.tv_commission_money, "field 'mCommissionMoney'", TextView.class);
    target.mHistroyMoney = Utils.findRequiredViewAsType(source, R.id.tv_histroy_total_money, "field 'mHistroyMoney'", TextView.class);
    // The withdraw, details and order views have no field on the fragment; only their listeners
    // are bound.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'withDrawMoney'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withDrawMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.income_details_rel, "method 'incomeDetals'");
    incomeDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeDetals();
      }
    });
    view = Utils.findRequiredView(source, R.id.income_order_rel, "method 'incomeOrder'");
    incomeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TIncomeFragment target = this.target;
    // A second unbind fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to the layout views so they can be collected once the
    // view is gone.
    target.mTodayTv = null;
    target.mRefreshLayout = null;
    target.mViewPager = null;
    target.mYesTv = null;
    target.mSevenTv = null;
    target.mThirtyTv = null;
    target.mCanWithdrawMoney = null;
    target.mCommissionMoney = null;
    target.mHistroyMoney = null;

    // Removing each listener drops its reference to the fragment, and the saved view reference is
    // cleared after it.
    todayView.setOnClickListener(null);
    todayView = null;
    yesterdayView.setOnClickListener(null);
    yesterdayView = null;
    sevenDaysView.setOnClickListener(null);
    sevenDaysView = null;
    thirtyDaysView.setOnClickListener(null);
    thirtyDaysView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    incomeDetailsView.setOnClickListener(null);
    incomeDetailsView = null;
    incomeOrderView.setOnClickListener(null);
    incomeOrderView = null;
  }
}
