/*
 * Wires the user guide activity's pager, indicator and finish button to its fields, and routes
 * finish button clicks to onBtnFinishedClicked. unbind undoes every binding. The one-argument
 * constructor binds against the window's decor view, so the activity's content view must already
 * be set. unbind clears the target before anything else, so a second call throws instead of
 * repeating the work.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;

public class TUserGuideActivity_ViewBinding implements Unbinder {
  private TUserGuideActivity target;

  /**
   * Keeps the clicked view so unbind can still detach its listener after the target's field has
   * been set to null.
   */
  private View finishBinding;

  @UiThread
  public TUserGuideActivity_ViewBinding(TUserGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TUserGuideActivity_ViewBinding(final TUserGuideActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.app_activity_user_guidance_viewpager, "field 'viewPager'", ViewPager.class);
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.app_activity_user_guidance_indicator, "field 'll_indicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.app_activity_user_guidance_btn_finish, "field 'btn_finish' and method 'onBtnFinishedClicked'");
    target.btn_finish = Utils.castView(view, R.id.app_activity_user_guidance_btn_finish, "field 'btn_finish'", Button.class);
    finishBinding = view;
    // DebouncingOnClickListener guards against rapid repeated clicks, so a quick double tap does
    // not run onBtnFinishedClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFinishedClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TUserGuideActivity target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ll_indicator = null;
    target.btn_finish = null;

    finishBinding.setOnClickListener(null);
    finishBinding = null;
  }
}
