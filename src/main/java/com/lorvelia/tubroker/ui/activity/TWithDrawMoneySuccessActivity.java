/*
 * Drives a three-step withdrawal screen: enter an amount and pick a card, enter a six-digit
 * payment password, then show the success page. The status field records the current step.
 * nextstep and pay move forward, the presenter's success callback opens the last page, and
 * switchStatus, used by both back press and the title bar's back, either steps back or closes the
 * screen. On start the presenter loads the card details and the withdrawable balance, and
 * showIncomeInfo stores that balance as totalMoney, which the text watcher and nextstep check
 * input against. Bank cards are fetched the first time the card picker opens and are then kept for
 * reuse.
 */
package com.lorvelia.tubroker.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.income.TCardMsg;
import com.lorvelia.tubroker.bean.income.TIncomeInfo;
import com.lorvelia.tubroker.bean.money.TBankCard;
import com.lorvelia.tubroker.event.TMainTabClickEvent;
import com.lorvelia.tubroker.event.TWithDrawSucess;
import com.lorvelia.tubroker.model.TWithdrawMoneyActivityModel;
import com.lorvelia.tubroker.present.contract.TWithDrawMoneyActivityContract;
import com.lorvelia.tubroker.present.impl.TWithDrawMoneyActivityPresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.utils.TDataCoderUtils;
import com.lorvelia.tubroker.utils.TDialogUtils;
import com.lorvelia.tubroker.utils.TFormatUtils;
import com.lorvelia.tubroker.utils.TListUtils;
import com.lorvelia.tubroker.utils.TStringUtils;
import com.lorvelia.tubroker.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class TWithDrawMoneySuccessActivity extends TRxBaseActivity<TWithdrawMoneyActivityModel,TWithDrawMoneyActivityPresenter> implements TWithDrawMoneyActivityContract.TWithDrawMoneyView{
    private ProgressDialog loading;//加载dialog
    @BindView(R.id.card_type_step) TextView mCardTypeStepTv;
    @BindView(R.id.linear_next_step_layout) LinearLayout mWithDrawMoneyll;
    @BindView(R.id.reset_money_tv) TextView mWithDrawMoneyTv;
    @BindView(R.id.input_pwd_ll) LinearLayout mInputPWdll;
    @BindView(R.id.linear_withdraw_sucess_layout) LinearLayout mSuccessLayout;
    @BindView(R.id.can_get_money) TextView mCanGetMoneyTv;//可提现的余额
    @BindView(R.id.card_name_detail) TextView mCardNameDetail;//银行卡信息
    @BindView(R.id.error_tips_tv) TextView mWithdrawMoneyErrorTv;
    @BindView(R.id.bank_card_name) TextView mSucessBankNameDetailsTv;//提现成功页面的银行卡信息
    @BindView(R.id.card_money_arrival_time) TextView mArrivedTimeTv;//到账时间
    @BindView(R.id.card_type) TextView mCardType;//卡类型
    @BindView(R.id.withdraw_tips_ll) LinearLayout mWithdrawTipll;
    @BindView(R.id.et_money) EditText mInputMoneyEt;//输入的提现金额
    @BindView(R.id.withdraw_next_step_tv) TextView mNextStepTv;//下一步
    @BindView(R.id.app_activity_input_pay_psw) GridPasswordView mInputPwdEt;//输入密码
    @BindView(R.id.sucess_arrive_time) TextView mSucessArriveTimeTv;//提现成功页到账时间
    @BindView(R.id.app_activity_input_pay_psw_btn_finish) TextView mInputPwdCompleteTv;//完成
    private static final int WITHDRAW_MONEY_STATUS = 1;//输入提现金额
    private static final int INPUT_PWD_STATUS = 2;//输入密码
    private static final int WITH_DRAW_SUCESS = 3;//提现成功
    /**
     * Holds one of the three step constants; switchStatus reads it to decide what back does.
     */
    private int status;
    private TextView mTitleTv;
    /**
     * Set only in withDrawSucess; once true, the next-step button just closes the screen.
     */
    private boolean bSucess;
    String mSelectedBankName;
    /**
     * Withdrawable balance; it stays 0 until showIncomeInfo runs, so before then every positive
     * amount counts as over the balance.
     */
    private double totalMoney;
    /**
     * Formatted balance text, also used to fill the input on withdraw-all; that path reads it only
     * when totalMoney is above 0, which means showIncomeInfo has set it.
     */
    private String mLeftMoney;
    private TDialogUtils mDialogUtil;  //银行卡列表dialog
    /**
     * Maps bank name to whole code; if two cards share a bank name, the later card's code replaces
     * the earlier one.
     */
    private Map<String, String> mBankCodeMap = new HashMap<>();
    private List<TBankCard> bankCards;
    private List<String> mBankNameList = new ArrayList<>();
    /**
     * Same names as mBankNameList in the same order, so the dialog's clicked index selects from it
     * directly.
     */
    private String[] mBankNameArray;
    /**
     * Formatted form of mWithdrawMoney, built in pay; it is sent to the presenter and shown on the
     * success page.
     */
    private String withDrawMoney;
    private double mWithdrawMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.income_withdraw_money_activity;
    }

    @OnClick(R.id.withdraw_next_step_tv)
    void nextstep(){
        // Once the withdrawal has succeeded, this button only closes the screen.
        if (bSucess){
            finish();
        } else if (status == WITHDRAW_MONEY_STATUS){
            try {
                // If the card label still shows its placeholder prompt, no card has been chosen
                // yet.
                if (mCardNameDetail.getText().toString().equals("请选择银行卡")){
                    ToastUtil.showToast("请选择银行卡");
                    return;
                }
                String withDrawMoneyStr = mInputMoneyEt.getText().toString();
                // The watcher lets a trailing point through while typing, so it is dropped before
                // parsing: "12." becomes "12".
                if (TStringUtils.isNotEmpty(withDrawMoneyStr) && withDrawMoneyStr.endsWith(".")) {
                    withDrawMoneyStr = withDrawMoneyStr.substring(0, withDrawMoneyStr.length() - 1);
                }
                // Empty or unparsable text throws NumberFormatException here and lands in the
                // catch, so the click has no effect.
                mWithdrawMoney = Double.valueOf(withDrawMoneyStr);
                if (mWithdrawMoney > 0) {
                    // Example: with totalMoney 100.00, entering 150 shows the error line, disables
                    // the button and stays on this step.
                    if (mWithdrawMoney > totalMoney) {
                        mWithdrawMoneyErrorTv.setVisibility(View.VISIBLE);
                        mNextStepTv.setEnabled(false);
                        return;
                    }
                    if (mWithdrawMoneyErrorTv.getVisibility() == View.VISIBLE) {
                        mWithdrawMoneyErrorTv.setVisibility(View.GONE);
                    }
                    // Only a positive amount within the balance moves on to the password step.
                    switch2InputPwdStatus();
                } else {
                    ToastUtil.showToast("请输入大于0的金额");
                }
            }catch (NumberFormatException e){
            }
        }
    }

    @OnClick(R.id.complete)
    void sucess(){
        finish();
    }

    @OnClick(R.id.complete)
    void complete() {
        TMainTabClickEvent event = new TMainTabClickEvent();//提现成功点击完成，切换主页标签
        // Asks the main screen to switch to tab 3 before this screen closes.
        event.setTab(3);
        EventBus.getDefault().post(event);
        finish();
    }

    @OnClick(R.id.can_withdraw_all_fenqi_tv)
    void withDrawAll() {
        // A zero balance, including one not loaded yet, stops here with a toast.
        if (totalMoney <= 0){
            ToastUtil.showToast("余额不足");
            return;
        }
        // setText fires the amount watcher, which checks the value and enables the button; the
        // cursor is then moved to the end.
        mInputMoneyEt.setText(mLeftMoney);
        mInputMoneyEt.setSelection(mLeftMoney.length());
    }

    @OnClick(R.id.linear_card_list_layout)
    void getCardList() {
        showSelectBankCardDialog();
    }

    @OnClick(R.id.app_activity_input_pay_psw_btn_finish)
    void pay() {
        String pwd = mInputPwdEt.getPassWord();
        // Acts only on a full six-character password, the same rule that enables the finish
        // button.
        if (TStringUtils.isNotEmpty(pwd) && pwd.length() == 6) {
            // The amount checked in nextstep is sent with two decimals ("12." goes as "12.00") and
            // is also shown on the success page.
            withDrawMoney = TFormatUtils.toFormatMoneyStyle2(String.valueOf(mWithdrawMoney));
            String desPwd = null;
            try {
                // The password is encoded before it is sent. If encoding throws, the trace is
                // printed and desPwd stays null.
                desPwd = TDataCoderUtils.encode(pwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the presenter later calls withDrawSucess, the screen switches to the success
            // page.
            mPresenter.withDrawMoney(withDrawMoney, desPwd);
        }
    }

    @Override
    public void showLoading() {
        // loading is created in onInitView, so these calls depend on that having run. The
        // isShowing checks stop the dialog being shown or dismissed twice.
        if (!loading.isShowing()){
            loading.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loading.isShowing()){
            loading.dismiss();
        }
    }

    @Override
    public void withDrawSucess() {
        // The flag is set before the switch, so from now on the next-step button closes the
        // screen.
        bSucess = true;
        switch2SucessStatus();
    }

    @Override
    public void withDrawFailed(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    protected void onInitView() {
        // The next button stays disabled until the watcher or a card choice enables it.
        mNextStepTv.setEnabled(false);
        // The title text view is kept so that each step can set its own title.
        mTitleTv = (TextView)titleBar.findViewById(R.id.app_item_common_titleBar_tv);
        loading = new ProgressDialog(this);
        loading.setMessage("加载中...");
        status = WITHDRAW_MONEY_STATUS;
        initTitleBar(true, "提现");
        mInputMoneyEt.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged and read in afterTextChanged, carrying the decision from one
            // callback to the other.
            boolean deleteLastChar;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Flags a third decimal digit: for "1.234", (5 - 1) - 1 = 3, so the last
                    // character will be removed. Text without a point leaves the flag as it was.
                    if ((s.length() - 1) - s.toString().lastIndexOf(".") >= 3) {
                        deleteLastChar = true;
                    }else
                        deleteLastChar = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputMoney = s.toString();
                if (TStringUtils.isNotEmpty(inputMoney)) {
                    String money = inputMoney;
                    // Trims the extra digit, so "1.234" becomes "1.23". setText runs this watcher
                    // again on the shorter text, and the checks below use the trimmed value.
                    if (deleteLastChar) {
                        money = s.toString().substring(0, s.toString().length() - 1);
                        mInputMoneyEt.setText(money);
                        mInputMoneyEt.setSelection(mInputMoneyEt.getText().length());
                    } else {
                        // Strips one leading zero from whole numbers, so "05" becomes "5" with the
                        // cursor at the end; the nested call strips any further zeros, so "005"
                        // also ends as "5". "0.5" is left alone because it has a point.
                        if (!money.contains(".") && money.length() >= 2) {
                            if (money.startsWith("0")) {
                                mInputMoneyEt.setText(money.substring(1));
                                mInputMoneyEt.setSelection(mInputMoneyEt.getText().length());
                            }
                        }
                    }
                    // A leading point gets a zero in front, so ".5" becomes "0.5", and the watcher
                    // runs again.
                    if (s.toString().startsWith(".")) {
                        mInputMoneyEt.setText("0" + s);
                        mInputMoneyEt.setSelection(mInputMoneyEt.getText().length());
                    }
                    try {
                        // A zero value such as "0" or "0.00" hides the error line and disables the
                        // button, with no toast.
                        if (Double.valueOf(money) == 0){
                            if (mWithdrawMoneyErrorTv.getVisibility() == View.VISIBLE){
                                mWithdrawMoneyErrorTv.setVisibility(View.GONE);
                            }
                            mNextStepTv.setEnabled(false);
                            return;
                        }
                        // Over the balance, for example "100.01" against 100.00, the user gets a
                        // toast and the error line, and the button is disabled.
                        if (Double.valueOf(money) > totalMoney) {
                            ToastUtil.showToast("金额超过可提现余额");
                            mWithdrawMoneyErrorTv.setVisibility(View.VISIBLE);
                            mNextStepTv.setEnabled(false);
                            return;
                        }
                        if (mWithdrawMoneyErrorTv.getVisibility() == View.VISIBLE) {
                            mWithdrawMoneyErrorTv.setVisibility(View.GONE);
                        }
                        // Within range, the button is enabled when both the card label and the
                        // amount text are non-empty.
                        setNextStepButtonBg();
                    }catch (NumberFormatException e) {

                    }
                } else {
                    // Empty input disables the button.
                    mNextStepTv.setEnabled(false);
                }
            }
        });
        mInputPwdEt.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // The finish button is enabled only at exactly six characters. Both callbacks
                // apply the same rule.
                boolean enable = TStringUtils.isNotEmpty(psw) && psw.length()== 6;
                mInputPwdCompleteTv.setEnabled(enable);
            }

            @Override
            public void onInputFinish(String psw) {
                boolean enable = TStringUtils.isNotEmpty(psw) && psw.length()== 6;
                mInputPwdCompleteTv.setEnabled(enable);
            }
        });
        // Starts two loads: the card details fill the card and arrival-time labels, and the income
        // data fills the balance.
        mPresenter.getCardMsg();
        mPresenter.getIncomeData();
    }

    public static boolean isOnlyPointNumber(String number) {
        // Accepts digits with an optional point and at most two decimals: "12", "12.", "12.5" and
        // "12.34" match, while ".5" and "12.345" do not.
        String regex = "^\\d+\\.?\\d{0,2}$";
        return Pattern.compile(regex).matcher(number).matches();
    }

    @Override
    public void failed(final String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void fetchBankListError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void getBackCardList(List<TBankCard> data) {
        // Cards are stored, and the picker opened, only when the list is non-empty; otherwise the
        // user gets a toast and the cache stays unset.
        if (TListUtils.isNotEmpty(data)) {
            bankCards = data;
            setBankCardData(data);
        }else {
            ToastUtil.showToast("没有可用的银行卡");
        }
    }

    @Override
    public void getCardMsg(TCardMsg cardMsg) {
        if (cardMsg != null) {
            String bankName = cardMsg.getBankName();
            String bankCardAccount = cardMsg.getBankAccount();
            // The label shows the bank name with the last four characters of the account number,
            // on both the entry page and the success page.
            int len = bankCardAccount.length();
            String cardID = bankCardAccount.substring(len - 4, len);
            mCardNameDetail.setText(bankName + "(尾号" + cardID + ")");
            mArrivedTimeTv.setText(cardMsg.getArrivedTime());
            mSucessArriveTimeTv.setText(getString(R.string.arrive_time, cardMsg.getArrivedTime()));
            mSucessBankNameDetailsTv.setText(bankName + "(尾号" + cardID + ")");
        }
    }

    @Override
    public void getCardMsgError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void getMoneyError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showIncomeInfo(TIncomeInfo info) {
        if (info != null) {
            // totalMoney is parsed from this formatted text, so amounts are compared against the
            // same value the label shows. If parsing fails, totalMoney keeps its previous value.
            mLeftMoney = TFormatUtils.toFormatMoneyStyle2(String.valueOf(info.getCanPresentedMoney()));//可提现金额
            mCanGetMoneyTv.setText(getString(R.string.avalible_money, mLeftMoney));
            try {
                totalMoney = Double.valueOf(mLeftMoney);
            } catch (NumberFormatException e) {
            }
        }
    }

    private void showSelectBankCardDialog() {
        // Reuses the cached card list. Otherwise it fetches, and getBackCardList then opens the
        // dialog through setBankCardData.
        if (mDialogUtil != null && !mBankCodeMap.isEmpty() && mBankNameArray != null) {
            showBankCardDialog();
        } else {
            // The dialog helper is created before the fetch so it already exists when
            // getBackCardList leads to showBankCardDialog.
            mDialogUtil = new TDialogUtils();
            mPresenter.getBackCardList();
        }
    }

    private void setBankCardData(List<TBankCard> data) {
        if (mBankCodeMap == null) {
            mBankCodeMap = new HashMap<String, String>();
        }
        if (mBankNameList == null) {
            mBankNameList = new ArrayList<String>();
        }
        // Both collections are cleared, so a new fetch replaces the cached cards rather than
        // adding to them.
        mBankCodeMap.clear();
        mBankNameList.clear();
        if (TListUtils.isNotEmpty(data)) {
            for (TBankCard bank : data) {
                mBankNameList.add(bank.getBankName());
                mBankCodeMap.put(bank.getBankName(), bank.getWholeCode());
            }
            // Copying into an array keeps the list order, so the dialog index matches the name.
            int len = mBankNameList.size();
            mBankNameArray = new String[len];
            for (int i = 0; i < len; i++) {
                mBankNameArray[i] = mBankNameList.get(i);
            }
            showBankCardDialog();
        }
    }
    private void showBankCardDialog() {
        if (mBankNameArray != null) {
            mDialogUtil.showSelectDialog(this, mBankNameArray, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The chosen name replaces the card label's placeholder and is mapped back to
                    // its whole code.
                    mSelectedBankName = mBankNameArray[which];
                    mCardNameDetail.setText(mSelectedBankName);
                    String wholeCode = mBankCodeMap.get(mSelectedBankName);
                    // Checks every cached card; each one with a matching code sets the arrival
                    // time, so the last match wins.
                    for (TBankCard bank : bankCards) {
                        if (wholeCode.equals(bank.getWholeCode())) {
                            mArrivedTimeTv.setText(bank.getArrivedTime());
                        }
                    }
                    // Choosing a card can enable the next button if an amount is already entered.
                    setNextStepButtonBg();
                }
            });
        }
    }
    private void setNextStepButtonBg() {
        // Checks only that both fields are non-empty; the balance is checked by the watcher and by
        // nextstep.
        mNextStepTv.setEnabled(TStringUtils.isNotEmpty(mCardNameDetail.getText().toString()) && TStringUtils.isNotEmpty(mInputMoneyEt.getText().toString()));
    }
    private void switch2InputPwdStatus() {
        mWithDrawMoneyll.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.GONE);
        mInputPWdll.setVisibility(View.VISIBLE);
        mTitleTv.setText("身份验证");
        // The password grid takes focus before the keyboard is requested, so typing goes into it.
        mInputPwdEt.requestFocus();
        showSoftInput();
        status = INPUT_PWD_STATUS;
    }
    private void showSoftInput(){
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputPwdEt,0);
    }

    private void hideSoftInput(){
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInputPwdEt.getWindowToken(),0);
    }

    private void showInputMoneySoftInput(){
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputMoneyEt,0);
    }

    private void switch2WithDrawMoneyStatus() {
        status = WITHDRAW_MONEY_STATUS;
        // Clears the typed password so that returning to the password step starts empty; the
        // amount and the chosen card stay.
        mInputPwdEt.clearPassword();
        hideSoftInput();
        mWithDrawMoneyll.setVisibility(View.VISIBLE);
        mInputPWdll.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.GONE);
        mTitleTv.setText("提现");
    }

    private void switch2SucessStatus() {
        status = WITH_DRAW_SUCESS;
        hideSoftInput();
        mSuccessLayout.setVisibility(View.VISIBLE);
        mInputPWdll.setVisibility(View.GONE);
        mWithDrawMoneyll.setVisibility(View.GONE);
        // withDrawMoney is set in pay before the request, so this shows the amount that was sent.
        mWithDrawMoneyTv.setText(withDrawMoney);
        mTitleTv.setText("提现成功");
    }

    @Override
    public void onBackPressed() {
        switchStatus();
    }

    @Override
    protected void backstatus() {
        Log.e("kangshifu", "back" + status);
        switchStatus();
    }

    private void switchStatus(){
        Log.e("kangshifu", "back" + status);
        // From the amount step, back closes the screen; from the password step, it returns to the
        // amount step; from the success page, it posts TWithDrawSucess and then closes.
        switch (status){
            case WITHDRAW_MONEY_STATUS:
                finish();
                break;
            case INPUT_PWD_STATUS:
                switch2WithDrawMoneyStatus();
                break;
            case WITH_DRAW_SUCESS:
                EventBus.getDefault().post(new TWithDrawSucess());
                finish();
                return;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The progress dialog is dismissed only when the activity is actually finishing, so it
        // does not outlive its window.
        if (isFinishing() && loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    protected TWithDrawMoneyActivityPresenter getPresenter() {
        return new TWithDrawMoneyActivityPresenter();
    }

    @Override
    protected TWithdrawMoneyActivityModel getModel() {
        return new TWithdrawMoneyActivityModel();
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    @Override
    protected void onReloadViewClicked() {

    }

    @Override
    public void end() {

    }
}
