/*
 * Connects TLoginActivity to its layout with ButterKnife. The constructor looks up each view by id
 * under the given root, stores nine of them in the activity's fields and attaches debounced click
 * listeners to seven, each calling one activity handler. The views that receive listeners are kept
 * in this object so unbind can detach them later. unbind clears the activity's view fields and the
 * listeners and may run only once; a second call throws IllegalStateException.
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

public class TLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value marks the bindings as
     * already released.
     */
    private TLoginActivity target;

    /**
     * Held only so unbind can remove the listener. Three of these views (agreement, close,
     * not-login) have no field in the activity.
     */
    private View deletePhoneNumBinding;
    private View fetchVerifCodeBinding;
    private View notReceiveVerifCodeBinding;
    private View loginBinding;
    private View agreementBinding;
    private View closeBinding;
    private View notLoginBinding;

    @UiThread
    public TLoginActivity_ViewBinding(TLoginActivity target) {
        // With no root given, lookups search the activity window's decor view, which holds the
        // whole content the activity has set up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TLoginActivity_ViewBinding(final TLoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error raised when the id is missing or the view has
        // another type, so a layout change shows up at bind time.
        target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.me_activity_login_et_phone_num, "field 'et_phone_num'", EditText.class);
        target.et_verfi_code = Utils.findRequiredViewAsType(source, R.id.me_activity_login_et_verif_code, "field 'et_verfi_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.me_activity_login_iv_delete_phone_num, "field 'iv_delete_phone_num' and method 'onDeletePhoneNumClicked'");
        target.iv_delete_phone_num = Utils.castView(view, R.id.me_activity_login_iv_delete_phone_num, "field 'iv_delete_phone_num'", ImageView.class);
        deletePhoneNumBinding = view;
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, which keeps rapid taps from sending repeated requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeletePhoneNumClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.me_activity_login_tv_fetch_verif_code, "field 'tv_fetch_verif_code' and method 'onFetchVerifCodeClicked'");
        target.tv_fetch_verif_code = Utils.castView(view, R.id.me_activity_login_tv_fetch_verif_code, "field 'tv_fetch_verif_code'", TextView.class);
        fetchVerifCodeBinding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFetchVerifCodeClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.me_activity_login_tv_not_receive_verif_code, "field 'tv_not_receive_verif_code' and method 'onNotReceiveVerifyCode'");
        target.tv_not_receive_verif_code = Utils.castView(view, R.id.me_activity_login_tv_not_receive_verif_code, "field 'tv_not_receive_verif_code'", TextView.class);
        notReceiveVerifCodeBinding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotReceiveVerifyCode();
            }
        });

        target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.me_activity_login_tv_count_down, "field 'tv_count_down'", TextView.class);

        view = Utils.findRequiredView(source, R.id.me_activity_login_btn_login, "field 'btn_login' and method 'onLoginClicked'");
        target.btn_login = Utils.castView(view, R.id.me_activity_login_btn_login, "field 'btn_login'", Button.class);
        loginBinding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClicked();
            }
        });

        // The wrappers are bound as plain View, since the activity only toggles their visibility.
        target.pre_fetch_verif_code = Utils.findRequiredView(source, R.id.me_activity_login_pre_fetch_verif_code_wrapper, "field 'pre_fetch_verif_code'");
        target.fetching_verif_code = Utils.findRequiredView(source, R.id.me_activity_login_refetching_verif_code_wrapper, "field 'fetching_verif_code'");

        view = Utils.findRequiredView(source, R.id.me_activity_login_tv_tubroker_agreement, "method 'showUserAgreement'");
        agreementBinding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showUserAgreement();
            }
        });

        view = Utils.findRequiredView(source, R.id.me_activity_login_iv_close, "method 'onCloseActivity'");
        closeBinding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseActivity();
            }
        });

        view = Utils.findRequiredView(source, R.id.me_activity_login_btn_not_login, "method 'onNotLoginClicked'");
        notLoginBinding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotLoginClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TLoginActivity target = this.target;
        // Checked before anything is cleared, so a repeated unbind fails at once instead of
        // reaching the nulled listener views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's hold on the views; activity code that reads them
        // afterwards gets null.
        target.et_phone_num = null;
        target.et_verfi_code = null;
        target.iv_delete_phone_num = null;
        target.tv_fetch_verif_code = null;
        target.tv_not_receive_verif_code = null;
        target.tv_count_down = null;
        target.btn_login = null;
        target.pre_fetch_verif_code = null;
        target.fetching_verif_code = null;

        // Each listener is removed before its reference is dropped, so the view no longer calls
        // back into the activity.
        deletePhoneNumBinding.setOnClickListener(null);
        deletePhoneNumBinding = null;
        fetchVerifCodeBinding.setOnClickListener(null);
        fetchVerifCodeBinding = null;
        notReceiveVerifCodeBinding.setOnClickListener(null);
        notReceiveVerifCodeBinding = null;
        loginBinding.setOnClickListener(null);
        loginBinding = null;
        agreementBinding.setOnClickListener(null);
        agreementBinding = null;
        closeBinding.setOnClickListener(null);
        closeBinding = null;
        notLoginBinding.setOnClickListener(null);
        notLoginBinding = null;
    }
}
