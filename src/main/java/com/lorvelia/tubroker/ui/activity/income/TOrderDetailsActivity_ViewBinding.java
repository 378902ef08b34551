package com.lorvelia.tubroker.ui.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds the two views of TOrderDetailsActivity to its fields by id and clears them on unbind. The
 * one-argument constructor searches from the window's decor view. findRequiredViewAsType throws if
 * a view is missing or has another type. unbind works once: it clears target first, so a second
 * call throws IllegalStateException.
 */
public class TOrderDetailsActivity_ViewBinding implements Unbinder {
  private TOrderDetailsActivity target;

  @UiThread
  public TOrderDetailsActivity_ViewBinding(TOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TOrderDetailsActivity_ViewBinding(TOrderDetailsActivity target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
  }
}
