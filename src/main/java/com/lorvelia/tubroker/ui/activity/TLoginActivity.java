/*
 * Runs a phone-number login screen: the user types an 11-character number, requests an SMS code,
 * enters it and logs in, or leaves without logging in. Text watchers on both fields enable the
 * fetch-code and login controls, and a 60-second countdown replaces the fetch-code control once a
 * code is sent. Taps go to TLoginPresenter, which answers through the LoginView callbacks:
 * getVerifyCodeView or getVerifyCodeError close the loading view, while getLoginView saves the
 * user, records the user id and posts TLoginSuccessEvent before the screen closes.
 * isLoginingStatus and a blocking dialog cover the time between try2Login and one of the two login
 * callbacks.
 */
package com.lorvelia.tubroker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvelia.tburiedpoint.manager.TBuriedPointFactory;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.me.TLoginBean;
import com.lorvelia.tubroker.event.TLoginSuccessEvent;
import com.lorvelia.tubroker.model.TLoginModel;
import com.lorvelia.tubroker.present.contract.TLoginContract;
import com.lorvelia.tubroker.present.impl.TLoginPresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.dialog.TNotReceiveVerifyCodeDialog;
import com.lorvelia.tubroker.user.TUserManager;
import com.lorvelia.tubroker.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号登录界面
 */

public class TLoginActivity extends TRxBaseActivity<TLoginModel, TLoginPresenter> implements TLoginContract.LoginView {
    private static final String TAG = "TLoginActivity";
    // 登录
    @BindView(R.id.me_activity_login_btn_login)
    Button btn_login;
    // 手机号码输入框
    @BindView(R.id.me_activity_login_et_phone_num)
    EditText et_phone_num;
    // 验证码输入框
    @BindView(R.id.me_activity_login_et_verif_code)
    EditText et_verfi_code;
    // 获取验证码
    @BindView(R.id.me_activity_login_tv_fetch_verif_code)
    TextView tv_fetch_verif_code;
    // 删除手机号
    @BindView(R.id.me_activity_login_iv_delete_phone_num)
    ImageView iv_delete_phone_num;
    // 看不到短信
    @BindView(R.id.me_activity_login_tv_not_receive_verif_code)
    TextView tv_not_receive_verif_code;
    // 倒计时
    @BindView(R.id.me_activity_login_tv_count_down)
    TextView tv_count_down;
    // 获取验证码的view
    @BindView(R.id.me_activity_login_pre_fetch_verif_code_wrapper)
    View pre_fetch_verif_code;
    // 重新获取验证码的倒计时
    @BindView(R.id.me_activity_login_refetching_verif_code_wrapper)
    View fetching_verif_code;
    // 默认的倒计时时间
    private final static int DEFAULT_WAITING_TIME = 60 * 1000;
    /**
     * Built once in initTimer and restarted by start() for each successful code request; cancelled
     * in try2Finish and onDestroy so no tick touches the views after the screen closes.
     */
    private CountDownTimer timer;
    TNotReceiveVerifyCodeDialog notReceiveVerifyCodeDialog;
    /**
     * A new dialog is created for each login attempt. getLoginError and onLoginSuccess both
     * dismiss it, so try2Login must have shown it before either callback runs.
     */
    private AlertDialog loginingDialog;

    /**
     * True from try2Login until a login callback resets it; onBackPressed reads it.
     */
    private boolean isLoginingStatus = false;

    @Override
    protected int getLayoutId() {
        return R.layout.me_activity_login;
    }

    @Override
    protected TLoginPresenter getPresenter() {
        // Returns a new instance on every call; the model and the view are supplied by the two
        // methods below.
        return new TLoginPresenter();
    }

    @Override
    protected TLoginModel getModel() {
        return new TLoginModel();
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    @Override
    protected void onInitView() {
        //监听用户输入手机号
        et_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An exact length of 11 is the only check on the number: 10 or 12 characters
                // disable the fetch-code control and the login button alike.
                String phoneNum = s.toString();
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                    activeGetVerif();
                } else {
                    deactiveGetVerif();
                }

                if (!TextUtils.isEmpty(phoneNum)) {
                    showDeletePhoneNum();
                } else {
                    hideDeletePhoneNum();
                }

                // The login button needs both fields, so this watcher re-reads the code field and
                // the code watcher below re-reads the phone field; an edit to either field
                // recomputes the same rule.
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11
                        && !TextUtils.isEmpty(et_verfi_code.getText().toString())) {
                    activeLoginBtn();
                } else {
                    deactiveLoginBtn();
                }
            }
        });

        et_verfi_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = et_phone_num.getText().toString();
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11
                        && !TextUtils.isEmpty(s.toString())) {
                    activeLoginBtn();
                } else {
                    deactiveLoginBtn();
                }
            }
        });

        initTimer();
    }

    private void activeLoginBtn() {
        // Enabled and clickable are set together so the button both looks and behaves inactive or
        // active.
        btn_login.setEnabled(true);
        btn_login.setClickable(true);
    }

    private void deactiveLoginBtn() {
        btn_login.setEnabled(false);
        btn_login.setClickable(false);
    }

    @Override
    protected void onReloadViewClicked() {

    }

    private void initTimer() {
        // Counts 60,000 ms in 1,000 ms steps; onTick shows whole seconds left by integer division,
        // so 42,700 ms remaining reads (42s).
        timer = new CountDownTimer(DEFAULT_WAITING_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_count_down.setText("(" + String.valueOf(millisUntilFinished / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                // Swaps back to the fetch-code control so the user can request a new code once the
                // wait is over.
                hideCountDown();
                et_phone_num.setEnabled(true);
            }
        };
    }

    private void startCountDown() {
        if (timer != null) {
            timer.start();
        }
    }

    private void showCountDown() {
        // The two wrappers are toggled as a pair so exactly one of the fetch-code control and the
        // countdown is visible.
        pre_fetch_verif_code.setVisibility(View.GONE);
        fetching_verif_code.setVisibility(View.VISIBLE);
    }

    private void hideCountDown() {
        pre_fetch_verif_code.setVisibility(View.VISIBLE);
        fetching_verif_code.setVisibility(View.GONE);
    }

    private void hideDeletePhoneNum() {
        iv_delete_phone_num.setVisibility(View.GONE);
    }

    private void showDeletePhoneNum() {
        iv_delete_phone_num.setVisibility(View.VISIBLE);
    }

    //激活获取验证码按钮
    private void activeGetVerif() {
        tv_fetch_verif_code.setEnabled(true);
    }

    // 通过设置setEnable() 来模拟激活和禁用状态
    private void deactiveGetVerif() {
        tv_fetch_verif_code.setEnabled(false);
    }


    @OnClick(R.id.me_activity_login_tv_tubroker_agreement)
    public void showUserAgreement() {
        Intent intent = new Intent(this, TCommonWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://m.broker-app.example/help/userpromotion.html");
        bundle.putString("title", "兔经纪用户协议");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.me_activity_login_iv_delete_phone_num)
    public void onDeletePhoneNumClicked() {
        // Clearing the text fires the phone watcher, which already hides this icon and disables
        // both buttons; deletePhoneNum then hides it once more.
        et_phone_num.getText().clear();
        deletePhoneNum();
    }

    @OnClick(R.id.me_activity_login_btn_login)
    public void onLoginClicked() {
        try2Login();
    }

    @OnClick(R.id.me_activity_login_tv_not_receive_verif_code)
    public void onNotReceiveVerifyCode() {
        showNotReceiveVerifyCode();
    }

    private void showNotReceiveVerifyCode() {
        // Each tap builds a new dialog and overwrites the field with it.
        notReceiveVerifyCodeDialog = new TNotReceiveVerifyCodeDialog(this);
        notReceiveVerifyCodeDialog.show();
    }


    @OnClick(R.id.me_activity_login_tv_fetch_verif_code)
    public void onFetchVerifCodeClicked() {
        try2FetchVerifCode();
    }

    private void deletePhoneNum() {
        hideDeletePhoneNum();
    }

    private void try2FetchVerifCode() {
        // The loading view stays up until getVerifyCodeView or getVerifyCodeError dismisses it.
        // The number is trimmed before it goes to the presenter.
        showLoadingDataView("正在请求数据...",false);
        mPresenter.getVerifyCodePresenter(et_phone_num.getText().toString().trim(), "tujingji");
    }

    private void try2Login() {
        hideKeyboard();
        // The status flag, the button label and the blocking dialog are set before the request, so
        // the UI is already locked when the presenter answers; getLoginError or onLoginSuccess
        // undoes each of them.
        isLoginingStatus = true;
        btn_login.setText("登录中...");
        showLoginingView();
        showLoginingDialog();
        mPresenter.getLoginPresenter(et_phone_num.getText().toString().trim(), et_verfi_code.getText().toString().trim());
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the login button's window token; a null manager leaves the keyboard as it is.
            imm.hideSoftInputFromWindow(btn_login.getWindowToken(), 0);
        }
    }

    private void showLoginingDialog() {
        loginingDialog = new AlertDialog.Builder(this).create();
        // Neither back nor a touch outside can cancel it, so it stays until a login callback
        // dismisses it.
        loginingDialog.setCancelable(false);
        loginingDialog.setCanceledOnTouchOutside(false);
        loginingDialog.show();
    }

    private void onLoginSuccess() {
        //登录成功，把用户的id注册到埋点任务工程
        TBuriedPointFactory.getInstance().setUid(String.valueOf(TUserManager.getInstance().getUser().getId()));
        // Subscribers to TLoginSuccessEvent hear of the login before this screen closes.
        EventBus.getDefault().post(new TLoginSuccessEvent());
        isLoginingStatus = false;
        btn_login.setText("登录");
        ToastUtil.showToast("登录成功");
        // Goes through the finish override below, so the closing animation applies here too.
        finish();
        loginingDialog.dismiss();
    }

    @OnClick(R.id.me_activity_login_iv_close)
    public void onCloseActivity() {
        try2Finish();
    }

    @OnClick(R.id.me_activity_login_btn_not_login)
    public void onNotLoginClicked() {
        try2Finish();
    }

    private void try2Finish() {
        // Stopping the countdown keeps its callbacks from running on a closing screen; onDestroy
        // cancels it again for exits that do not pass through here.
        if (timer != null) {
            timer.cancel();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to super (which leads to onBackPressed); every other key goes to super too,
        // so volume and the other system keys keep working.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isLoginingStatus) {
            ToastUtil.showToast("正在登录中,请稍后再试");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void showLoginingView() {
    }

    private void hideLoginingView() {
    }

    @Override
    public void getLoginView(TLoginBean bean) {
        Log.i(TAG, "getLoginView");
        // Saves first, because onLoginSuccess reads the stored user's id.
        saveUserData(bean);
        onLoginSuccess();
    }

    @Override
    public void getVerifyCodeView(int code) {
        // Only code 1 shows the not-received link and starts the countdown. Any code closes the
        // loading dialog.
        if (code == 1) {
            tv_not_receive_verif_code.setVisibility(View.VISIBLE);
            startCountDown();
            showCountDown();
            ToastUtil.showToast("验证码已通过短信发送,请耐心等待...");
        }
        dismissLoadingDataView();
    }

    private void saveUserData(TLoginBean bean) {
        // Copies the phone field's current text onto the returned user before the whole bean is
        // saved.
        bean.getUser().setPhoneNumber(et_phone_num.getText().toString());
        TUserManager.getInstance().saveUser(bean);
    }

    @Override
    public void getLoginError(String error) {
        Log.i(TAG, "getLoginError");
        // Undoes what try2Login set (dialog, status flag and button label); both fields keep their
        // text so the user can try again.
        loginingDialog.dismiss();
        isLoginingStatus = false;
        btn_login.setText("登录");
        ToastUtil.showToast(error);
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation is used, and the leaving screen plays R.anim.activity_close. Every
        // finish path, including login success, goes through here.
        overridePendingTransition(0, R.anim.activity_close);

    }

    @Override
    public void getVerifyCodeError(String error) {
        // Only closes the loading view. The countdown is not started, so the fetch-code control
        // stays available for another try.
        ToastUtil.showToast(error);
        Log.i(TAG, "getVerifyCodeError");
        dismissLoadingDataView();
    }

    @Override
    public void showErrorWithStatus(String error) {
        // Shows the message as a toast only and changes no login or countdown state.
        ToastUtil.showToast(error);
    }
}
