/*
 * Connects the withdrawal activity's views to its fields, wires five clickable views to its
 * handler methods, and undoes both on unbind. The constructor finds each view by resource id under
 * a root view, casts it to the field's type and assigns it into the activity. It also keeps each
 * clickable view in a private field of its own. Unbind later uses those kept views to detach the
 * listeners, so it must run after the constructor and only once.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lorvelia.tubroker.R;

public class TWithDrawMoneySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private TWithDrawMoneySuccessActivity target;

  /**
   * Each of these five fields holds a view that got a click listener, so unbind can remove it; the
   * complete and withdraw-all views have no matching field in the activity.
   */
  private View nextStepBinding;

  private View cardNameDetailBinding;

  private View payFinishBinding;

  private View completeBinding;

  private View withdrawAllBinding;

  /**
   * Searches from the window's decor view, so every id is looked up across the whole activity
   * layout, which must already be in place or the required lookups fail.
   */
  @UiThread
  public TWithDrawMoneySuccessActivity_ViewBinding(TWithDrawMoneySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TWithDrawMoneySuccessActivity_ViewBinding(final TWithDrawMoneySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not found under source or the view is not of
    // the given class; the quoted text names the field in that error.
    target.mWithDrawMoneyll = Utils.findRequiredViewAsType(source, R.id.linear_next_step_layout, "field 'mWithDrawMoneyll'", LinearLayout.class);
    target.mSuccessLayout = Utils.findRequiredViewAsType(source, R.id.linear_withdraw_sucess_layout, "field 'mSuccessLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.withdraw_next_step_tv, "field 'mNextStepTv' and method 'nextstep'");
    target.mNextStepTv = Utils.castView(view, R.id.withdraw_next_step_tv, "field 'mNextStepTv'", TextView.class);
    nextStepBinding = view;
    // A debouncing listener ignores a second click arriving right after the first, so a quick
    // double tap does not call nextstep twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextstep();
      }
    });
    target.mInputPwdEt = Utils.findRequiredViewAsType(source, R.id.app_activity_input_pay_psw, "field 'mInputPwdEt'", GridPasswordView.class);
    target.mInputPWdll = Utils.findRequiredViewAsType(source, R.id.input_pwd_ll, "field 'mInputPWdll'", LinearLayout.class);
    target.mSucessArriveTimeTv = Utils.findRequiredViewAsType(source, R.id.sucess_arrive_time, "field 'mSucessArriveTimeTv'", TextView.class);
    target.mSucessBankNameDetailsTv = Utils.findRequiredViewAsType(source, R.id.bank_card_name, "field 'mSucessBankNameDetailsTv'", TextView.class);
    target.mWithDrawMoneyTv = Utils.findRequiredViewAsType(source, R.id.reset_money_tv, "field 'mWithDrawMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_name_detail, "field 'mCardNameDetail' and method 'getCardList'");
    target.mCardNameDetail = Utils.castView(view, R.id.card_name_detail, "field 'mCardNameDetail'", TextView.class);
    cardNameDetailBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCardList();
      }
    });
    target.mArrivedTimeTv = Utils.findRequiredViewAsType(source, R.id.card_money_arrival_time, "field 'mArrivedTimeTv'", TextView.class);
    target.mWithdrawTipll = Utils.findRequiredViewAsType(source, R.id.withdraw_tips_ll, "field 'mWithdrawTipll'", LinearLayout.class);
    target.mWithdrawMoneyErrorTv = Utils.findRequiredViewAsType(source, R.id.error_tips_tv, "field 'mWithdrawMoneyErrorTv'", TextView.class);
    target.mInputMoneyEt = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mInputMoneyEt'", EditText.class);
    target.mCanGetMoneyTv = Utils.findRequiredViewAsType(source, R.id.can_get_money, "field 'mCanGetMoneyTv'", TextView.class);
    target.mCardTypeStepTv = Utils.findRequiredViewAsType(source, R.id.card_type_step, "field 'mCardTypeStepTv'", TextView.class);
    target.mCardType = Utils.findRequiredViewAsType(source, R.id.card_type, "field 'mCardType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_activity_input_pay_psw_btn_finish, "field 'mInputPwdCompleteTv' and method 'pay'");
    target.mInputPwdCompleteTv = Utils.castView(view, R.id.app_activity_input_pay_psw_btn_finish, "field 'mInputPwdCompleteTv'", TextView.class);
    payFinishBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    // This view only triggers methods and is not stored in the activity; a click runs sucess and
    // then complete, in that order.
    view = Utils.findRequiredView(source, R.id.withdraw_money_complete_tv, "method 'sucess' and method 'complete'");
    completeBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sucess();
        target.complete();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_all_tv, "method 'withDrawAll'");
    withdrawAllBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withDrawAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TWithDrawMoneySuccessActivity target = this.target;
    // A second call finds target null and throws, so unbind may be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the torn-down layout.
    target.mWithDrawMoneyll = null;
    target.mSuccessLayout = null;
    target.mNextStepTv = null;
    target.mInputPwdEt = null;
    target.mInputPWdll = null;
    target.mSucessArriveTimeTv = null;
    target.mSucessBankNameDetailsTv = null;
    target.mWithDrawMoneyTv = null;
    target.mCardNameDetail = null;
    target.mArrivedTimeTv = null;
    target.mWithdrawTipll = null;
    target.mWithdrawMoneyErrorTv = null;
    target.mInputMoneyEt = null;
    target.mCanGetMoneyTv = null;
    target.mCardTypeStepTv = null;
    target.mCardType = null;
    target.mInputPwdCompleteTv = null;

    // The anonymous listeners hold the activity through target, so removing them keeps a view that
    // outlives this binding from keeping the activity reachable.
    nextStepBinding.setOnClickListener(null);
    nextStepBinding = null;
    cardNameDetailBinding.setOnClickListener(null);
    cardNameDetailBinding = null;
    payFinishBinding.setOnClickListener(null);
    payFinishBinding = null;
    completeBinding.setOnClickListener(null);
    completeBinding = null;
    withdrawAllBinding.setOnClickListener(null);
    withdrawAllBinding = null;
  }
}
