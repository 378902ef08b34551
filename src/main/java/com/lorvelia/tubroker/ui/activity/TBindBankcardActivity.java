/*
 * A bank card verification screen. The user picks a bank from a list sent by the server, then
 * fills in card number, holder name, ID number and phone. Text watchers copy each field into a
 * member string and enable the next button only when none is empty and the phone has exactly 11
 * characters. Next sends a code request through the presenter, and its success callback opens a
 * code dialog whose resend and verify actions use the same presenter. A successful verify closes
 * this screen and opens the withdraw success screen with the amount, card number, holder name and
 * bank code.
 */
package com.lorvelia.tubroker.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.TBankcardInfoBean;
import com.lorvelia.tubroker.bean.TBindcardInfoBean;
import com.lorvelia.tubroker.bean.request.TRequestSendMsgCodeBean;
import com.lorvelia.tubroker.bean.request.TRequestVerifyMsgCodeBean;
import com.lorvelia.tubroker.model.TBindBankcardModel;
import com.lorvelia.tubroker.present.contract.TBindBankCardContract;
import com.lorvelia.tubroker.present.impl.TBindBankcardPresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.ui.dialog.TVerifyMsgCodeDialog;
import com.lorvelia.tubroker.utils.ToastUtil;

import java.util.List;

public class TBindBankcardActivity extends TRxBaseActivity<TBindBankcardModel, TBindBankcardPresenter>
        implements TBindBankCardContract.TBindBankCardView {
    private static final String TAG = "TBindBankcardActivity";
    @BindView(R.id.app_activity_verif_bankcard_info_tv_bankcard_name)
    TextView tv_bankcard_name;
    @BindView(R.id.app_activity_verif_bankcard_info_et_bankcard_num)
    EditText et_bankcard_num;
    @BindView(R.id.app_activity_verif_bankcard_info_et_bankcard_holder_name)
    EditText et_bankcard_holder_name;
    @BindView(R.id.app_activity_verif_bankcard_info_et_id_num)
    EditText et_id_num;
    @BindView(R.id.app_activity_verif_bankcard_info_et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.app_activity_verif_bankcard_info_iv_phone_num_info)
    ImageView iv_phone_num_info;
    @BindView(R.id.app_activity_verif_bankcard_info_iv_show_bankcard_list)
    ImageView iv_show_bankcard_list;
    @BindView(R.id.app_activity_verif_bankcard_info_btn_next)
    Button btn_next;

    /**
     * These mirror the four inputs and are updated by the text watchers. They stay null until the
     * first edit, and checkInputValidate treats null as empty.
     */
    private String mBankcardNum;
    private String mBankcardHolderName;
    private String mIdNum;
    private String mPhoneNum;
    /**
     * This holds the bank picked in the list dialog and is null until one is picked.
     * try2SendVerifyCode reads its code, so onBtnNextClicked stops while it is null.
     */
    private TBankcardInfoBean bankcardInfoBean;
    private String bankName;
    /**
     * The available amount read from the launching intent. It is passed unchanged to the success
     * screen.
     */
    private String mLeftMoney;

    /**
     * A new dialog is created after a successful send unless one is already showing. The field is
     * kept so that later callbacks can check it and dismiss it.
     */
    private TVerifyMsgCodeDialog verifyMsgCodeDialog;

    /**
     * When this is true, handleBtnNext enables the next button without checking the inputs.
     */
    private boolean test = false;

    @OnClick(R.id.app_activity_verif_bankcard_info_iv_show_bankcard_list)
    public void showSupportBankList() {
        // The loading view stays up until getSupportBankcardListView or
        // getSupportBankcardListFailed dismisses it. Gson turns a plain Object into "{}", so the
        // request body is an empty JSON object.
        showLoadingDataView("正在获取银行列表...",false);
        Gson gson = new Gson();
        mPresenter.getSupportBankcardListPresenter(gson.toJson(new Object()));
    }


    @OnClick(R.id.app_activity_verif_bankcard_info_btn_next)
    public void onBtnNextClicked() {
        // This guard keeps try2SendVerifyCode from reading the code of a bank that was never
        // picked.
        if (bankcardInfoBean == null) {
            ToastUtil.showToast("请选择银行");
            return;
        }
        // Next is disabled before the request goes out. It is enabled again by sendMsgCodeFailed
        // or when the code dialog is dismissed.
        switch2SendingMsgCodeStatus();
        try2SendVerifyCode();
    }

    /**
     * Builds a new dialog for the given phone number and connects its close, resend and verify
     * actions to this activity's request methods.
     */
    private void showVerifyMsgCodeDialog(String phoneNum) {
        verifyMsgCodeDialog = new TVerifyMsgCodeDialog(this);
        verifyMsgCodeDialog.setPhoneNum(phoneNum);
        verifyMsgCodeDialog.setItemClickedListener(new TVerifyMsgCodeDialog.OnDialogItemClickedListener() {
            @Override
            public void onCloseDialogClicked() {
                if (verifyMsgCodeDialog.isShowing()) {
                    verifyMsgCodeDialog.dismiss();
                }
            }

            @Override
            public void onSendMsgCodeClicked() {
                // A resend sends the same request, built from the current field contents. Because
                // this dialog is still showing, sendMsgCodeView keeps it and does not open another
                // one.
                try2SendVerifyCode();
            }

            @Override
            public void onBtnNextClicked(String code) {
                try2VerifyMsgCode(code);
            }
        });
        verifyMsgCodeDialog.show();
        // However the dialog is dismissed, its timer is stopped and next is enabled again, so the
        // user can ask for a new code.
        verifyMsgCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                verifyMsgCodeDialog.closeTimer();
                switch2SendMsgCodeStatus();
            }
        });
    }

    /**
     * Reads phone, holder name, card number and the bank name as displayed, straight from the
     * views, and adds the entered code. The result comes back in verifyMsgCodeView or
     * verifyMsgCodeFailed.
     */
    private void try2VerifyMsgCode(String code) {
        // 显示正在请求数据
        showLoadingDataView("正在校验验证码...",false);
        Gson gson = new Gson();
        String json = gson.toJson(new TRequestVerifyMsgCodeBean(
                new TRequestVerifyMsgCodeBean.ValidateVerificationCode(
                        et_phone_num.getText().toString(),
                        et_bankcard_holder_name.getText().toString(),
                        et_bankcard_num.getText().toString(),
                        tv_bankcard_name.getText().toString(),
                        code)));

        mPresenter.verifyMsgCodePresenter(json);

    }

    /**
     * The bank card part holds the selected bank's code, the displayed bank name, card number and
     * holder. The user part holds ID number and phone. Both are read from the views at the moment
     * of the call.
     */
    private void try2SendVerifyCode() {
        // 显示正在请求数据
        showLoadingDataView("正在请求数据...",false);
        TRequestSendMsgCodeBean.BindBankCardDTO bankCardDTO = new TRequestSendMsgCodeBean.BindBankCardDTO(
                bankcardInfoBean.getWholeCode(),
                tv_bankcard_name.getText().toString(),
                et_bankcard_num.getText().toString(),
                et_bankcard_holder_name.getText().toString());
        TRequestSendMsgCodeBean.UserDTO userDTO = new TRequestSendMsgCodeBean.UserDTO(
                et_id_num.getText().toString(),
                et_phone_num.getText().toString());


        Gson gson = new Gson();

        String json = gson.toJson(new TRequestSendMsgCodeBean(bankCardDTO, userDTO));
        mPresenter.sendMsgCodePresenter(json);
    }


    @Override
    protected TBindBankcardPresenter getPresenter() {
        return new TBindBankcardPresenter();
    }

    @Override
    protected TBindBankcardModel getModel() {
        return new TBindBankcardModel();
    }

    @Override
    protected void onInitView() {
        initTitleBar(true, "验证银行卡信息");
        // This is null if the intent has no such extra. It is only passed on.
        mLeftMoney = getIntent().getStringExtra("withdraw_money_avalible");
        // 为 EditText 控件添加 addTextChangedListener
        addTextChangeListenerForEditText();
    }

    /**
     * 输入正确再使下一步按钮可点击
     */
    private void addTextChangeListenerForEditText() {
        et_bankcard_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mBankcardNum = s.toString();
                handleBtnNext();
            }
        });
        et_bankcard_holder_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mBankcardHolderName = s.toString();
                handleBtnNext();
            }
        });
        et_id_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mIdNum = s.toString();
                handleBtnNext();
            }
        });
        et_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPhoneNum = s.toString();
                handleBtnNext();
            }
        });
    }

    /**
     * Only emptiness and a phone length of exactly 11 are checked, not what the characters are.
     * For example, "1380013800" has 10 characters and fails, so next stays disabled.
     */
    private boolean checkInputValidate() {
        if (TextUtils.isEmpty(mBankcardNum)) return false;
        if (TextUtils.isEmpty(mIdNum)) return false;
        if (TextUtils.isEmpty(mBankcardHolderName)) return false;
        if (TextUtils.isEmpty(mPhoneNum) || mPhoneNum.length() != 11) return false;
        return true;
    }

    private void handleBtnNext() {
        // The test flag skips validation entirely.
        if (test) {
            btn_next.setEnabled(test);
            return;
        }
        if (checkInputValidate()) {
            btn_next.setEnabled(true);
        } else {
            btn_next.setEnabled(false);
        }
    }

    @Override
    public void sendMsgCodeView(TBindcardInfoBean bindcardInfoBean) {
        Log.i(TAG, "---sendMsgCodeView---:" + bindcardInfoBean);
        // mPhoneNum matches the phone field because its watcher updates it on every change. A
        // resend from the open dialog keeps that dialog.
        if (verifyMsgCodeDialog == null || !verifyMsgCodeDialog.isShowing()) {
            showVerifyMsgCodeDialog(mPhoneNum);
        }
        // The loading view is dismissed only after the dialog is shown, so there is no gap with
        // neither on screen.
        dismissLoadingDataView();
    }

    @Override
    public void sendMsgCodeFailed(String msg) {
        Log.i(TAG, "---sendMsgCodeFailed---:" + msg);
        ToastUtil.showToast(msg);
        dismissLoadingDataView();
        // Next is enabled again here, because no dialog opened whose dismissal would do it.
        switch2SendMsgCodeStatus();
    }

    @Override
    public void verifyMsgCodeView(String str) {
        Log.i(TAG, "---verifyMsgCodeView---:" + str);
        dismissLoadingDataView();
        if (verifyMsgCodeDialog != null) {
            // Dismissing the dialog also fires its dismiss listener, which stops the timer before
            // the screen finishes.
            verifyMsgCodeDialog.dismiss();
        }
        // finish() comes before startActivity. The new screen still starts, and this one leaves
        // the back stack, so Back from the success screen does not return here.
        finish();
        Intent intent = new Intent(this, TWithDrawMoneySuccessActivity.class);
        intent.putExtra("withdraw_money_avalible", mLeftMoney);
        intent.putExtra("key_bank_card_number_extra", et_bankcard_num.getText()
                .toString().trim());
        intent.putExtra("key_openning_account_name_extra", et_bankcard_holder_name
                .getText().toString().trim());
        // bankcardInfoBean is not null at this point, because a code can only be sent once a bank
        // is picked.
        intent.putExtra("key_bank_code_extra", bankcardInfoBean.getWholeCode());

        startActivity(intent);
    }

    @Override
    public void verifyMsgCodeFailed(String msg) {
        Log.i(TAG, "---verifyMsgCodeFailed---:" + msg);
        dismissLoadingDataView();
        ToastUtil.showToast(msg);
        // A failed verify closes the dialog, and its dismiss listener enables next again. The user
        // then presses next to send a fresh code.
        if (verifyMsgCodeDialog != null) {
            verifyMsgCodeDialog.dismiss();
        }
    }

    @Override
    public void getSupportBankcardListView(final List<TBankcardInfoBean> bankcardInfoBeanList) {
        // 获取支持银行列表
        dismissLoadingDataView();
        Log.i(TAG, "---getSupportBankcardListView---:" + bankcardInfoBeanList);
        AlertDialog.Builder listDialog = new AlertDialog.Builder(TBindBankcardActivity.this);

        // getView inflates a new row every time and ignores convertView. The row shows only the
        // bank name, because by default ArrayAdapter would show toString().
        listDialog.setAdapter(new ArrayAdapter<TBankcardInfoBean>(this,
                android.R.layout.simple_list_item_1,
                bankcardInfoBeanList) {
            @SuppressLint("ViewHolder")
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View inflate = LayoutInflater.from(parent.getContext()).
                        inflate(android.R.layout.simple_list_item_1, parent, false);
                TextView tv = (TextView) inflate.findViewById(android.R.id.text1);
                tv.setText(bankcardInfoBeanList.get(position).getBankName());
                return inflate;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped row. Setting tv_bankcard_name matters, because
                // the send and verify requests read the bank name back from that view.
                bankcardInfoBean = bankcardInfoBeanList.get(which);
                bankName = bankcardInfoBean.getBankName();
                tv_bankcard_name.setText(bankName);

            }
        });
        listDialog.create().show();
    }

    @Override
    public void getSupportBankcardListFailed(String msg) {
        Log.i(TAG, "---getSupportBankcardListFailed---:" + msg);
        // The loading view is dismissed, and the failure message is shown as a toast. No list
        // dialog opens, so the user can tap again to retry.
        dismissLoadingDataView();
        ToastUtil.showToast(msg);
    }

    /**
     * This does nothing. The Failed callbacks above are where this screen shows its errors.
     */
    @Override
    public void showErrorWithStatus(String msg) {

    }

    /**
     * Called when a send starts, so that next cannot start another send while one is in progress.
     */
    private void switch2SendingMsgCodeStatus() {
        btn_next.setEnabled(false);
    }

    /**
     * Called after a failed send or when the code dialog is dismissed.
     */
    private void switch2SendMsgCodeStatus() {
        btn_next.setEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_verif_bankcard_info;
    }

    @Override
    protected TBaseView getViewImpl() {
        // The activity itself implements the contract view, so it is the object that receives the
        // presenter's callbacks.
        return this;
    }

    @Override
    protected void onReloadViewClicked() {

    }
}
