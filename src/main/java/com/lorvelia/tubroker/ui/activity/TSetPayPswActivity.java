/*
 * Guides the user through setting a payment password in three states held in mStatus: the SMS
 * identity check, the first password entry and the confirming entry. Tapping the send label asks
 * the presenter for a code, and a usable reply starts a 60-second countdown. The typed code goes
 * to checkVerifyCode, and a non-empty certification returned from it opens the password panel. The
 * first six digits are stored and the grid is cleared for the second entry; the finish button
 * compares both entries, then encodes the password and sends it with the phone number and
 * certification. Each back press moves one state back, and the page closes only from the identity
 * state.
 */
package com.lorvelia.tubroker.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.model.TSetPwdActivityModel;
import com.lorvelia.tubroker.present.contract.TSetBankPwdContract;
import com.lorvelia.tubroker.present.impl.TSetPwdActivityPresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.user.TUserManager;
import com.lorvelia.tubroker.utils.TDataCoderUtils;
import com.lorvelia.tubroker.utils.TStringUtils;
import com.lorvelia.tubroker.utils.ToastUtil;

/**
 * 设置支付密码（修改支付密码）页面
 * 分为两个阶段
 * 第一阶段 验证提现者身份
 *      1.页面显示短信验证文案，手机号以星号替代部分，方便提现者确认身份
 *      2.输入验证码，点击下一步按钮进行校验，校验失败时提示用户
 *      3.点击发送短信按钮获取验证码，发送成功后60秒内倒计时，无法重复发送
 *
 * 第二阶段 设置支付密码
 *      1.初次输入6位密码后自动切换到再次输入以确认
 *      2.再次输入满6位后完成按钮才可点击
 *      3.如果两次输入不一样，提示用户错误，重新再次输入；如果两次输入一样，加密后提交设置密码请求
 */
public class TSetPayPswActivity extends TRxBaseActivity<TSetPwdActivityModel,TSetPwdActivityPresenter>implements TSetBankPwdContract.TSetPwdView {

    /**
     * Shown and enabled only in the confirming state: switch2SecondStatus shows it disabled, and
     * the grid listener enables it once six digits are typed.
     */
    @BindView(R.id.app_activity_set_pay_psw_btn_finish)
    Button btn_finsh;
    /**
     * The code field's watcher enables this button only while the field holds at least one
     * character.
     */
    @BindView(R.id.app_activity_set_pay_psw_verif_identity_btn_next)
    Button btn_verif_identity_next;
    @BindView(R.id.app_activity_set_pay_psw_wrapper)
    View setPswWrapper;//设置密码根布局
    @BindView(R.id.app_activity_set_pay_psw_verif_identity_wrapper)
    View verifIdentityWrapper;//验证身份根布局
    //输入密码输入框
    @BindView(R.id.app_activity_set_pay_psw_tv_psw)
    GridPasswordView tv_psw;
    //验证身份时输入验证码
    @BindView(R.id.app_activity_set_pay_psw_verif_identity_et_code)
    EditText et_verif_code;
    @BindView(R.id.app_activity_set_pay_psw_tv_tip)
    TextView tv_tip;
    @BindView(R.id.app_activity_set_pay_psw_verif_identity_phone_num)
    TextView tv_phone_num;
    //重新发送短信和60秒倒计时
    @BindView(R.id.app_activity_set_pay_psw_verif_identity_send_msg)
    TextView tv_send_msg;
    /**
     * Countdown length in milliseconds. With the 1000 ms tick, the label shows the whole seconds
     * left.
     */
    private static final long DEFAULT_WAITING_TIME = 60000;//默认发送验证码时间间隔是60s
    /**
     * Length the confirming entry must reach before the finish button is enabled.
     */
    private static final int DEFAULT_PSW_LENGTH = 6;//默认密码长度是6位
    private static final int INIT_INPUT_PSW = 1;//初始输入密码阶段
    private static final int SECOND_INPUT_PSW = 2;//二次验证输入密码阶段
    private static final int VERIF_IDENTITY = 3;//身份验证阶段
    /**
     * Starts at -1, which no case in backStatus matches. onInitView sets it to VERIF_IDENTITY
     * before any input can arrive.
     */
    private int mStatus = -1;//一开始不知道啥模式
    /**
     * Filled by onInputFinish in the first-entry state. try2SetPsw compares it with
     * mSecondInputPsw.
     */
    private String mInitInputPsw;//存一下初次密码
    private String mSecondInputPsw;//存一下二次密码
    private String mVerifCode;//验证短信密码
    private CountDownTimer timer;
    private String mLeftMoney;//剩余可体现金额
    /**
     * Read from the user manager in initVerifIdentity. The same value is used to request the code,
     * check it and set the password.
     */
    String phone;
    /**
     * Set only from a non-empty checkVerifyCode result. It is sent together with the encoded
     * password.
     */
    private String cetification;//验证码授权码。

    /**
     * 验证短信输入
     */
    @OnClick(R.id.app_activity_set_pay_psw_verif_identity_btn_next)
    public void onVerifBtnNextClicked() {
        //提交验证码校验身份
        try2VerifIdentity();
    }


    /**
     * 设置密码
     */
    @OnClick(R.id.app_activity_set_pay_psw_btn_finish)
    public void onFinishClicked() {
        try2SetPsw();
    }

    @OnClick(R.id.app_activity_set_pay_psw_verif_identity_send_msg)
    public void onSendMsgTvClicked(){
        // Disabled before the request so repeated taps cannot send several. Both presenter
        // callbacks for the code request enable it again.
        tv_send_msg.setEnabled(false);
        mPresenter.getVerifyCode(phone);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_set_pay_psw;
    }

    @Override
    protected TSetPwdActivityModel getModel() {
        return new TSetPwdActivityModel();
    }

    @Override
    protected TSetPwdActivityPresenter getPresenter() {
        return new TSetPwdActivityPresenter();
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    @Override
    protected void onReloadViewClicked() {
        //本页面不显示加载错误页
    }

    @Override
    protected void onInitView() {
        // Kept only to be passed on to the bank card page after the password is set.
        mLeftMoney = getIntent().getStringExtra("withdraw_money_avalible");
        initTitleBar(true,"设置支付密码");
        // The page always opens in the identity-check state, so backStatus has a matching case
        // from the start.
        mStatus = VERIF_IDENTITY;
        //初始化验证身份相关信息
        initVerifIdentity();
        tv_psw.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Only the confirming state controls the finish button. In the first entry,
                // reaching six digits moves on by itself through onInputFinish.
                if(mStatus == SECOND_INPUT_PSW){
                    //如果是第二次输入，检测是否输入密码是6位数
                    if(psw.length() < DEFAULT_PSW_LENGTH){
                        btn_finsh.setEnabled(false);
                    }else{
                        btn_finsh.setEnabled(true);
                    }
                }
            }

            @Override
            public void onInputFinish(String psw) {
                // Completing six digits in the first state stores them and clears the grid for
                // confirmation. In the second state the value is only kept, and the user still has
                // to tap finish.
                if(mStatus == INIT_INPUT_PSW) {
                    //初次输入
                    mInitInputPsw = psw;
                    switch2SecondStatus();
                }else if(mStatus == SECOND_INPUT_PSW){
                    //二次输入
                    mSecondInputPsw = psw;
                }
            }
        });
    }

    //初始化验证身见状态
    private void initVerifIdentity() {
        //初始化手机号码，用星号替代部分手机号码
        phone = TUserManager.getInstance().getUser().getPhoneNumber();
        // Shows the phone number with part of it masked, so the user can recognise it without the
        // full number being displayed.
        String encrypPhone = TStringUtils.encryptPhoneNum(phone);
        tv_phone_num.setText(encrypPhone);
        et_verif_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // TextUtils.isEmpty already covers zero length, so the button simply follows
                // whether any character is present.
                if(!TextUtils.isEmpty(code) && code.length() != 0){
                    //不为空，激活下一步按钮
                    btn_verif_identity_next.setEnabled(true);
                    mVerifCode = code;
                }else{
                    btn_verif_identity_next.setEnabled(false);
                }
            }
        });
    }

    //切换到第二次输入密码状态
    private void switch2SecondStatus(){
        // Also used after a mismatch. The first entry stays stored and only the grid is cleared,
        // so the user re-enters just the confirmation.
        mStatus = SECOND_INPUT_PSW;
        btn_finsh.setVisibility(View.VISIBLE);
        btn_finsh.setEnabled(false);
        tv_tip.setText("再次输入以确认");
        tv_psw.clearPassword();
    }

    //提交验证码进行身份校验
    private void try2VerifIdentity() {
        String verifCode = et_verif_code.getText().toString();
         // Reads the field directly. The presenter answers through checkVerifyCode or
         // checkVerifyCodeError.
         mPresenter.checkVerifyCode(phone, verifCode);
    }

    /**
     * 发送短信成功后，60s内是倒计时状态，发送按钮无法点击，倒计时结束后
     * 重新激活发送按钮
     */
    private void try2SendMsg(){
        // Reached only when getVerifyCodeSucess receives a numeric code other than -1.
        startCountDown();//先来一波倒计时
    }

    private void startCountDown(){
        // A single timer is built once and reused; each later send restarts the same 60-second
        // countdown.
        if(timer == null) {
            timer = new CountDownTimer(DEFAULT_WAITING_TIME, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds remaining; for example, 42300 ms left gives 42300 / 1000 = 42,
                    // shown as 42s.
                    tv_send_msg.setText("已发送(" + String.valueOf(millisUntilFinished / 1000) + "s)");
                    // Keeps the label disabled for the whole countdown, even though
                    // getVerifyCodeSucess enabled it just before starting.
                    tv_send_msg.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    tv_send_msg.setText("发送验证码");
                    tv_send_msg.setEnabled(true);
                }
            };
        }
        timer.start();
    }

    @Override
    protected void backstatus() {
        backStatus();
    }

    //校验两次输入的密码是否一致，一致则加密后提交设置密码请求
    private void try2SetPsw() {
        // A mismatch keeps the first entry and returns to the confirming state with the finish
        // button disabled.
        if(!mSecondInputPsw.equals(mInitInputPsw)){
            switch2SecondStatus();
            ToastUtil.showToast("两次输入的密码不一致");
        }else{
            //两次密码无问题，发送设置密码请求
            String passwd256= null;
            // If encoding throws, the stack trace is printed and the request still goes out with
            // passwd256 left null.
            try {
                 passwd256 = TDataCoderUtils.encode(mSecondInputPsw);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result comes back through setPwdSucess or setPwdFailed.
            mPresenter.setPwdSucess(phone,cetification,passwd256);
        }
    }

    //切换到设置密码状态
    private void switch2SetPsw(){
        // Entered after a successful code check and when backing out of the confirming state. It
        // drops the typed digits, hides the finish button and stops any running countdown.
        mStatus = INIT_INPUT_PSW;
        btn_finsh.setVisibility(View.GONE);
        tv_psw.clearPassword();
        tv_tip.setText("");
        setPswWrapper.setVisibility(View.VISIBLE);
        verifIdentityWrapper.setVisibility(View.GONE);
        if(timer != null){
            timer.cancel();
        }
    }

    //切换回身份验证状态，重置发送验证码按钮
    private void switch2PrimaryStatus(){
        // The send label is reset here because switch2SetPsw cancelled the countdown before
        // onFinish could restore it.
        mStatus = VERIF_IDENTITY;
        tv_send_msg.setText("发送验证码");
        tv_send_msg.setEnabled(true);
        setPswWrapper.setVisibility(View.GONE);
        verifIdentityWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update views once the page is destroyed.
        if(timer != null){
            timer.cancel();
        }
    }



    @Override
    public void showLoading() {
        // Whichever request calls this, the loading text always speaks of fetching the code.
        showLoadingDataView("验证码获取中...",true);

    }

    @Override
    public void dismissloading() {
      dismissLoadingDataView();
    }

    @Override
    public void onBackPressed() {
       // Back goes through backStatus, which steps through the states instead of closing the page
       // at once.
       backStatus();//点击返回建回到上一个状态
    }

    private void backStatus(){
        // Confirming goes back to first entry, first entry goes back to the identity check, and
        // only the identity state closes the page.
        switch (mStatus){
            case INIT_INPUT_PSW://初始输入验证状态
                switch2PrimaryStatus();
                break;
            case SECOND_INPUT_PSW://二次输入验证状态
                switch2SetPsw();
                break;
            case VERIF_IDENTITY://验证码身份状态
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void getVerifyCodeSucess(String code) {
        tv_send_msg.setEnabled(true);
        // The returned string works as a status. A value of -1 shows an error, any other integer
        // starts the countdown, and an empty or non-numeric value does nothing more.
        if(TStringUtils.isNotEmpty(code)) {
            int codeInt = -1;
            try {
                codeInt = Integer.valueOf(code);
                if (codeInt == -1) {
                    ToastUtil.showToast("获取验证码异常,请稍后重试");
                } else
                    try2SendMsg();
            } catch (NumberFormatException e) {
            }
        }
    }

    @Override
    public void getVerifyCodeError(String result) {
        tv_send_msg.setEnabled(true);
        ToastUtil.showToast(result);
    }

    @Override
    public void checkVerifyCode(String certification) {
        // An empty certification is treated as a failed check, even though the request itself
        // succeeded.
        if(TStringUtils.isNotEmpty(certification)){
            this.cetification = certification;
            switch2SetPsw();
        }else{
            ToastUtil.showToast("校验失败");
        }
    }

    @Override
    public void checkVerifyCodeError(String result) {
        ToastUtil.showToast(result);
    }

    @Override
    public void setPwdSucess() {
       ToastUtil.showToast("设置密码成功");
       // The page is finished before the bank card page opens, so going back from there does not
       // return here.
       finish();
        Intent intent = new Intent(this,TBindBankcardActivity.class);
        intent.putExtra("withdraw_money_avalible",mLeftMoney);
        startActivity(intent);
    }

    @Override
    public void setPwdFailed(String result) {
        ToastUtil.showToast(result);
    }
}
