/*
 * Connects TSetPayPswActivity's fields to the views in its layout. It sends clicks on the finish
 * button, the next button and the send label to the activity's handlers. The constructor finds
 * each view by id, fails if a required view is missing or of the wrong type, and keeps the three
 * clickable views so unbind can remove their listeners. unbind clears every bound field and
 * listener and may run only once.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lorvelia.tubroker.R;

public class TSetPayPswActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private TSetPayPswActivity target;

  private View finishBinding;

  private View verifIdentityNextBinding;

  private View sendMsgBinding;

  @UiThread
  public TSetPayPswActivity_ViewBinding(TSetPayPswActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TSetPayPswActivity_ViewBinding(final TSetPayPswActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the view is missing or has a
    // different type.
    view = Utils.findRequiredView(source, R.id.app_activity_set_pay_psw_btn_finish, "field 'btn_finsh' and method 'onFinishClicked'");
    target.btn_finsh = Utils.castView(view, R.id.app_activity_set_pay_psw_btn_finish, "field 'btn_finsh'", Button.class);
    finishBinding = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs on the main
    // thread, so a quick double tap reaches onFinishClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_activity_set_pay_psw_verif_identity_btn_next, "field 'btn_verif_identity_next' and method 'onVerifBtnNextClicked'");
    target.btn_verif_identity_next = Utils.castView(view, R.id.app_activity_set_pay_psw_verif_identity_btn_next, "field 'btn_verif_identity_next'", Button.class);
    verifIdentityNextBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifBtnNextClicked();
      }
    });
    // The two wrappers are bound as plain View because the activity only changes their visibility.
    target.setPswWrapper = Utils.findRequiredView(source, R.id.app_activity_set_pay_psw_wrapper, "field 'setPswWrapper'");
    target.verifIdentityWrapper = Utils.findRequiredView(source, R.id.app_activity_set_pay_psw_verif_identity_wrapper, "field 'verifIdentityWrapper'");
    target.tv_psw = Utils.findRequiredViewAsType(source, R.id.app_activity_set_pay_psw_tv_psw, "field 'tv_psw'", GridPasswordView.class);
    target.et_verif_code = Utils.findRequiredViewAsType(source, R.id.app_activity_set_pay_psw_verif_identity_et_code, "field 'et_verif_code'", EditText.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.app_activity_set_pay_psw_tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.app_activity_set_pay_psw_verif_identity_phone_num, "field 'tv_phone_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_activity_set_pay_psw_verif_identity_send_msg, "field 'tv_send_msg' and method 'onSendMsgTvClicked'");
    target.tv_send_msg = Utils.castView(view, R.id.app_activity_set_pay_psw_verif_identity_send_msg, "field 'tv_send_msg'", TextView.class);
    sendMsgBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMsgTvClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TSetPayPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_finsh = null;
    target.btn_verif_identity_next = null;
    target.setPswWrapper = null;
    target.verifIdentityWrapper = null;
    target.tv_psw = null;
    target.et_verif_code = null;
    target.tv_tip = null;
    target.tv_phone_num = null;
    target.tv_send_msg = null;

    // Removing the listeners means these views no longer call into the activity.
    finishBinding.setOnClickListener(null);
    finishBinding = null;
    verifIdentityNextBinding.setOnClickListener(null);
    verifIdentityNextBinding = null;
    sendMsgBinding.setOnClickListener(null);
    sendMsgBinding = null;
  }
}
