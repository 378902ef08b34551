/*
 * A Butter Knife binding for the bank card screen. It finds each required view in the source,
 * fills the activity fields, and attaches debounced click listeners that call showSupportBankList
 * and onBtnNextClicked. The two clickable views are kept so that unbind can remove their listeners
 * after it nulls the fields.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;

public class TBindBankcardActivity_ViewBinding implements Unbinder {
  private TBindBankcardActivity target;

  /**
   * These are kept only so unbind can take the click listeners off these views.
   */
  private View bankcardListViewBinding;
  private View nextButtonViewBinding;

  @UiThread
  public TBindBankcardActivity_ViewBinding(TBindBankcardActivity target) {
    // With no source given, views are searched in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TBindBankcardActivity_ViewBinding(final TBindBankcardActivity target, View source) {
    this.target = target;

    View view;
    target.tv_bankcard_name = Utils.findRequiredViewAsType(source, R.id.app_activity_verif_bankcard_info_tv_bankcard_name, "field 'tv_bankcard_name'", TextView.class);
    target.et_bankcard_num = Utils.findRequiredViewAsType(source, R.id.app_activity_verif_bankcard_info_et_bankcard_num, "field 'et_bankcard_num'", EditText.class);
    target.et_bankcard_holder_name = Utils.findRequiredViewAsType(source, R.id.app_activity_verif_bankcard_info_et_bankcard_holder_name, "field 'et_bankcard_holder_name'", EditText.class);
    target.et_id_num = Utils.findRequiredViewAsType(source, R.id.app_activity_verif_bankcard_info_et_id_num, "field 'et_id_num'", EditText.class);
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.app_activity_verif_bankcard_info_et_phone_num, "field 'et_phone_num'", EditText.class);
    target.iv_phone_num_info = Utils.findRequiredViewAsType(source, R.id.app_activity_verif_bankcard_info_iv_phone_num_info, "field 'iv_phone_num_info'", ImageView.class);
    // The view is looked up once and used for both the field cast and the click listener. The
    // description names both uses for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.app_activity_verif_bankcard_info_iv_show_bankcard_list, "field 'iv_show_bankcard_list' and method 'showSupportBankList'");
    target.iv_show_bankcard_list = Utils.castView(view, R.id.app_activity_verif_bankcard_info_iv_show_bankcard_list, "field 'iv_show_bankcard_list'", ImageView.class);
    bankcardListViewBinding = view;
    // DebouncingOnClickListener drops clicks that come too soon after one it has handled. This
    // helps stop a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSupportBankList();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_activity_verif_bankcard_info_btn_next, "field 'btn_next' and method 'onBtnNextClicked'");
    target.btn_next = Utils.castView(view, R.id.app_activity_verif_bankcard_info_btn_next, "field 'btn_next'", Button.class);
    nextButtonViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TBindBankcardActivity target = this.target;
    // A second unbind throws an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bankcard_name = null;
    target.et_bankcard_num = null;
    target.et_bankcard_holder_name = null;
    target.et_id_num = null;
    target.et_phone_num = null;
    target.iv_phone_num_info = null;
    target.iv_show_bankcard_list = null;
    target.btn_next = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes, which capture target.
    bankcardListViewBinding.setOnClickListener(null);
    bankcardListViewBinding = null;
    nextButtonViewBinding.setOnClickListener(null);
    nextButtonViewBinding = null;
  }
}
