/*
 * A non-cancelable dialog for entering an SMS verification code. init inflates the layout, routes
 * the close, send and next taps to onClick, and starts a 60-second countdown that keeps the send
 * button disabled until it finishes. onClick passes each tap to the optional listener. Send
 * restarts the countdown, and next disables itself until the caller calls
 * switch2VerifyMsgCodeStatus. The timer is cancelled only through closeTimer, so the owner must
 * call it.
 */
package com.lorvelia.tubroker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.tubroker.R;

public class TVerifyMsgCodeDialog extends Dialog implements View.OnClickListener {
    private ImageView iv_close;
    private TextView tv_phone_num;
    private Button btn_send_code, btn_next;
    private EditText et_code;
    private OnDialogItemClickedListener mListener;
    private String mPhoneNum;
    /**
     * Countdown length in milliseconds (60 seconds); initTimer ticks it once per 1000 ms.
     */
    private static final long DEFAULT_WAITING_TIME = 60000;
    private CountDownTimer timer;

    public TVerifyMsgCodeDialog(@NonNull Context context) {
        this(context, 0);
    }

    public TVerifyMsgCodeDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.VerifyMsgCode);
        init(context);
    }

    protected TVerifyMsgCodeDialog(@NonNull Context context, boolean cancelable, @Nullable
        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public void setItemClickedListener(OnDialogItemClickedListener listener) {
        mListener = listener;
    }

    /**
     * The views must be looked up before initTimer runs, because initTimer disables btn_send_code
     * and the timer callbacks write to it.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_verify_msg_code, null);
        setContentView(view);
        // Back presses and outside taps cannot dismiss the dialog, so the close icon's listener
        // callback is the only dismissal route the layout offers.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        iv_close = view.findViewById(R.id.dialog_verify_msg_code_iv_close);
        tv_phone_num = view.findViewById(R.id.dialog_verify_msg_code_tv_phone_num);
        btn_send_code = view.findViewById(R.id.dialog_verify_msg_code_btn_send_code);
        btn_next = view.findViewById(R.id.dialog_verify_msg_code_btn_next);
        et_code = view.findViewById(R.id.dialog_verify_msg_code_et_code);
        iv_close.setOnClickListener(this);
        btn_send_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String code = editable.toString();
                // Next is enabled for any non-empty text, including a single space, and disabled
                // again when the field is cleared.
                btn_next.setEnabled(!TextUtils.isEmpty(code));
            }
        });
        initTimer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_verify_msg_code_iv_close:
                if (mListener != null) {
                    mListener.onCloseDialogClicked();
                }
                break;
            case R.id.dialog_verify_msg_code_btn_send_code:
                if (mListener != null) {
                    mListener.onSendMsgCodeClicked();
                }
                // start() restarts the full 60 seconds; disabling the button stops further taps
                // until onFinish re-enables it.
                if (timer != null) {
                    timer.start();
                    btn_send_code.setEnabled(false);
                }
                break;
            case R.id.dialog_verify_msg_code_btn_next:
                if (mListener != null) {
                    mListener.onBtnNextClicked(et_code.getText().toString());
                }
                // After the typed code is handed off, next stays disabled until the caller
                // re-enables it, which prevents a second submit while the code is being checked.
                switch2VerifyingMsgCodeStatus();
                break;
        }
    }

    public void closeTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void initTimer() {
        timer = new CountDownTimer(DEFAULT_WAITING_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms remaining shows as 59 before the
                // suffix.
                btn_send_code.setText(String.valueOf(millisUntilFinished / 1000) + "s后重发");
            }

            @Override
            public void onFinish() {
                btn_send_code.setText("发送验证码");
                btn_send_code.setEnabled(true);
            }
        };
        //马上开始倒计时
        btn_send_code.setEnabled(false);
        timer.start();
    }

    public void switch2VerifyingMsgCodeStatus() {
        btn_next.setEnabled(false);
    }

    public void switch2VerifyMsgCodeStatus() {
        btn_next.setEnabled(true);
    }

    public void setPhoneNum(String phoneNum) {
        mPhoneNum = phoneNum;
        // Only an 11-character number updates the label, and only its last four characters are
        // inserted; for a number ending 5678, substring(7, 11) yields "5678". Any other length
        // keeps the layout's text, but the value is still stored.
        if (!TextUtils.isEmpty(mPhoneNum) && mPhoneNum.length() == 11) {
            tv_phone_num.setText("输入尾号" + mPhoneNum.substring(mPhoneNum.length()-4, mPhoneNum.length()) + "收到的验证码");
        }
    }

    /**
     * None of these callbacks is followed by a dismiss inside the dialog; the listener decides
     * whether to close it.
     */
    public interface OnDialogItemClickedListener {
        void onCloseDialogClicked();

        void onSendMsgCodeClicked();

        void onBtnNextClicked(String code);
    }
}
