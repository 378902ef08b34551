/*
 * Exercises the withdrawal screens under Robolectric against a stub server that is reset before
 * each test. The tests cover the income tab's withdraw button, setting a pay password after an SMS
 * check, binding a bank card through a bank list and an SMS code dialog, and entering and
 * confirming an amount. Each test logs a phone number in through MoneyTestSupport, builds the
 * activity it needs, and then reads views, toasts, dialogs and the next started intent. The
 * private helpers click, type, text, incomeTab and withdrawOnceLoaded are shared by the tests, and
 * click drains the main looper after every tap.
 */
package com.lorvelia.tubroker.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.ui.activity.TBindBankcardActivity;
import com.lorvelia.tubroker.ui.activity.TMainActivity;
import com.lorvelia.tubroker.ui.activity.TSetPayPswActivity;
import com.lorvelia.tubroker.ui.activity.TWithDrawMoneySuccessActivity;
import com.lorvelia.tubroker.ui.dialog.TVerifyMsgCodeDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Withdraw: the account check of the income tab, pay password, bank card, withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class TWithdrawFlowTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServerFixture.start();
    }

    /** Each test starts from the seeded state (a password or card set by another test would change the routes). */
    @Before
    public void reseed() {
        server.reset();
    }

    @Test
    public void withdrawButtonWaitsForTheTotalsThenSendsABrokerWithoutPasswordToSetOne() throws Exception {
        // With this number, withdraw leads to TSetPayPswActivity. The number used in the later
        // tests leads to the amount screen instead.
        MoneyTestSupport.login(server, "13800138000");
        TMainActivity main = incomeTab();
        // This tap comes before the totals have loaded, so the app shows a failure toast instead
        // of opening a screen.
        click(main.findViewById(R.id.tv_withdraw));
        assertEquals("获取提现余额失败啦", ShadowToast.getTextOfLatestToast());
        // withdrawOnceLoaded waits for the balance 178.44 and lets 850 ms pass after the first
        // tap. That is past the 800 ms window, so this second tap is not dropped.
        Intent next = withdrawOnceLoaded(main, "178.44");
        assertEquals(TSetPayPswActivity.class.getName(), next.getComponent().getClassName());
        // The balance shown on the income tab travels to the password screen as the
        // withdraw_money_avalible extra.
        assertEquals("178.44", next.getStringExtra("withdraw_money_avalible"));
    }

    @Test
    public void setPayPasswordVerifiesThePhoneThenTakesTheSamePasswordTwice() {
        MoneyTestSupport.login(server, "13800138000");
        TSetPayPswActivity activity = Robolectric.buildActivity(TSetPayPswActivity.class).setup().get();
        // The logged-in number is shown masked, keeping its first three and last four digits.
        assertEquals("138****8000", text(activity, R.id.app_activity_set_pay_psw_verif_identity_phone_num));
        click(activity.findViewById(R.id.app_activity_set_pay_psw_verif_identity_send_msg));
        // The send button's label switching to its countdown text shows that the code request went
        // through. Only after that is there an issued code to read.
        StubServerFixture.idleUntil(() -> text(activity, R.id.app_activity_set_pay_psw_verif_identity_send_msg).startsWith("已发送("));
        type(activity, R.id.app_activity_set_pay_psw_verif_identity_et_code, server.issuedCode("13800138000"));
        click(activity.findViewById(R.id.app_activity_set_pay_psw_verif_identity_btn_next));
        // The password wrapper becomes visible only once the code has been accepted.
        StubServerFixture.idleUntil(() -> activity.findViewById(R.id.app_activity_set_pay_psw_wrapper).isShown());

        type(activity, R.id.app_activity_set_pay_psw_tv_psw, "123456");
        // After the first six digits, the tip asks for the password again.
        assertEquals("再次输入以确认", text(activity, R.id.app_activity_set_pay_psw_tv_tip));
        // Back from the confirm step clears the tip and returns to the first entry rather than
        // leaving the screen.
        activity.onBackPressed();
        assertEquals("", text(activity, R.id.app_activity_set_pay_psw_tv_tip));
        // 123456 is entered as the first password and 654321 as the second, so finish must show
        // the mismatch toast.
        type(activity, R.id.app_activity_set_pay_psw_tv_psw, "123456");
        type(activity, R.id.app_activity_set_pay_psw_tv_psw, "654321");
        click(activity.findViewById(R.id.app_activity_set_pay_psw_btn_finish));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // With the first entry still 123456, a matching second entry lets finish save the
        // password.
        type(activity, R.id.app_activity_set_pay_psw_tv_psw, "123456");
        click(activity.findViewById(R.id.app_activity_set_pay_psw_btn_finish));
        StubServerFixture.idleUntil(activity::isFinishing);
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
        // Saving the password moves on to binding a bank card.
        assertEquals(TBindBankcardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindCardNeedsABankThenBindsWithTheSmsCodeOfOneDialog() {
        MoneyTestSupport.login(server, "13800138000");
        TBindBankcardActivity activity = Robolectric.buildActivity(TBindBankcardActivity.class).setup().get();
        // Every field except the bank is filled, so next is refused with the choose-a-bank toast.
        type(activity, R.id.app_activity_verif_bankcard_info_et_bankcard_num, "6222020200112233");
        type(activity, R.id.app_activity_verif_bankcard_info_et_bankcard_holder_name, "张三");
        type(activity, R.id.app_activity_verif_bankcard_info_et_id_num, "110101199001011234");
        type(activity, R.id.app_activity_verif_bankcard_info_et_phone_num, "13800138000");
        click(activity.findViewById(R.id.app_activity_verif_bankcard_info_btn_next));
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.app_activity_verif_bankcard_info_iv_show_bankcard_list));
        // The bank list is fetched before it shows, so the test waits for a support AlertDialog
        // that has a list view.
        StubServerFixture.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView banks = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick is given a row view built from the adapter for position 0. The first
        // bank then becomes the card's bank.
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        assertEquals("招商银行", text(activity, R.id.app_activity_verif_bankcard_info_tv_bankcard_name));
        click(activity.findViewById(R.id.app_activity_verif_bankcard_info_btn_next));
        // With a bank chosen, next opens the SMS code dialog, and its resend button starts
        // disabled.
        StubServerFixture.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TVerifyMsgCodeDialog);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        View resend = codeDialog.findViewById(R.id.dialog_verify_msg_code_btn_send_code);
        assertFalse(resend.isEnabled());

        // after 60 s a resend asks for a new code in the same dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Kept so that a newly issued code can be told apart from the first one.
        String firstCode = server.issuedCode("13800138000");
        click(resend);
        // Right after the tap, the latest dialog is the loading dialog for the resend request.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Waits until the server holds a different code and the loading dialog has closed.
        StubServerFixture.idleUntil(() -> !firstCode.equals(server.issuedCode("13800138000")) && !loading.isShowing());
        // Exactly one code dialog was ever shown, so the resend reused the open dialog instead of
        // opening a second one.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TVerifyMsgCodeDialog).count());
        ((EditText) codeDialog.findViewById(R.id.dialog_verify_msg_code_et_code)).setText(server.issuedCode("13800138000"));
        // The newest code is entered, next binds the card, and the activity finishes and opens
        // TWithDrawMoneySuccessActivity.
        click(codeDialog.findViewById(R.id.dialog_verify_msg_code_btn_next));
        StubServerFixture.idleUntil(activity::isFinishing);
        assertEquals(TWithDrawMoneySuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawalOfTwoDecimalsWithThePasswordReloadsTheIncomeTab() throws Exception {
        // For this number, withdraw opens TWithDrawMoneySuccessActivity with a balance of 610.00.
        // Its card and the password 123456 are accepted below.
        MoneyTestSupport.login(server, "13900139000");
        TMainActivity main = incomeTab();
        Intent next = withdrawOnceLoaded(main, "610.00");
        // The intent from the income tab is passed in, so the activity starts the way the tab
        // starts it.
        TWithDrawMoneySuccessActivity activity = Robolectric.buildActivity(TWithDrawMoneySuccessActivity.class, next).setup().get();
        StubServerFixture.idleUntil(() -> text(activity, R.id.can_get_money).contains("610.00"));
        assertEquals("招商银行(尾号5678)", text(activity, R.id.card_name_detail));
        assertEquals("当天到账", text(activity, R.id.card_money_arrival_time));
        // Input is cut to two decimals: 1.234 becomes 1.23.
        type(activity, R.id.et_money, "1.234");
        assertEquals("1.23", text(activity, R.id.et_money));
        // 700 exceeds the 610.00 balance, so the error tip shows and next is disabled.
        type(activity, R.id.et_money, "700");
        assertTrue(activity.findViewById(R.id.error_tips_tv).isShown());
        assertFalse(activity.findViewById(R.id.withdraw_next_step_tv).isEnabled());
        // Withdraw-all fills in the whole balance.
        click(activity.findViewById(R.id.withdraw_all_tv));
        assertEquals("610.00", text(activity, R.id.et_money));

        // A trailing dot is accepted, and the success screen later shows the amount as 12.00.
        type(activity, R.id.et_money, "12.");
        click(activity.findViewById(R.id.withdraw_next_step_tv));
        // Next reveals the inline pay password entry on the same screen.
        assertTrue(activity.findViewById(R.id.input_pwd_ll).isShown());
        type(activity, R.id.app_activity_input_pay_psw, "123456");
        click(activity.findViewById(R.id.app_activity_input_pay_psw_btn_finish));
        // The success layout appears once the withdrawal is accepted.
        StubServerFixture.idleUntil(() -> activity.findViewById(R.id.linear_withdraw_sucess_layout).isShown());
        assertEquals("12.00", text(activity, R.id.reset_money_tv));

        // Completing finishes the activity and the income tab reloads: 610.00 minus 12.00 gives
        // 598.00.
        click(activity.findViewById(R.id.withdraw_money_complete_tv));
        assertTrue(activity.isFinishing());
        StubServerFixture.idleUntil(() -> "598.00".equals(text(main, R.id.tv_price)));
    }

    @Test
    public void cardRowOpensTheBankListToChooseFrom() {
        MoneyTestSupport.login(server, "13900139000");
        // Built without an intent, the activity still loads the balance and the card itself.
        TWithDrawMoneySuccessActivity activity = Robolectric.buildActivity(TWithDrawMoneySuccessActivity.class).setup().get();
        StubServerFixture.idleUntil(() -> text(activity, R.id.card_name_detail).contains("尾号"));
        click(activity.findViewById(R.id.card_name_detail));
        // A ProgressDialog is also a framework AlertDialog. Excluding it waits for the bank list
        // rather than the loading dialog.
        StubServerFixture.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        ListView banks = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Four banks are offered. Picking position 1 changes both the card row and the arrival
        // time.
        assertEquals(4, banks.getAdapter().getCount());
        banks.performItemClick(null, 1, 1);
        assertEquals("中国工商银行", text(activity, R.id.card_name_detail));
        assertEquals("1-3个工作日到账", text(activity, R.id.card_money_arrival_time));
    }

    @Test
    public void deletingTheFirstDigitOf1005LeavesTheAmount5() {
        MoneyTestSupport.login(server, "13900139000");
        TWithDrawMoneySuccessActivity activity = Robolectric.buildActivity(TWithDrawMoneySuccessActivity.class).setup().get();
        StubServerFixture.idleUntil(() -> text(activity, R.id.can_get_money).contains("610.00"));
        // Deleting the leading 1 of 1005 leaves 005, and the field shows 5. That amount is within
        // the balance, so next stays enabled.
        type(activity, R.id.et_money, "1005");
        ((EditText) activity.findViewById(R.id.et_money)).getText().delete(0, 1);
        assertEquals("5", text(activity, R.id.et_money));
        assertTrue(activity.findViewById(R.id.withdraw_next_step_tv).isEnabled());
    }

    /**
     * Opens the main activity and switches to the income tab, whose totals are then loaded.
     */
    private static TMainActivity incomeTab() {
        TMainActivity main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        main.findViewById(R.id.app_activity_main_tab_income).performClick();
        return main;
    }

    /** Taps withdraw once the balance shows (taps closer than 800 ms are dropped) and returns the screen it opens. */
    private static Intent withdrawOnceLoaded(TMainActivity main, String balance) throws InterruptedException {
        // tv_price showing the expected balance marks the totals as loaded.
        StubServerFixture.idleUntil(() -> balance.equals(text(main, R.id.tv_price)));
        // Real time is slept, putting this tap more than 800 ms after any earlier tap.
        Thread.sleep(850);
        click(main.findViewById(R.id.tv_withdraw));
        // The predicate keeps only started intents that name a component.
        return MoneyTestSupport.nextStarted(main, i -> i.getComponent() != null);
    }

    /** Taps like a user: ButterKnife's debouncing re-arms on the main looper after each tap. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        // Works for EditTexts too, since they are TextViews.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText runs the field's text watchers, so any filtering or formatting of input happens as
     * it would when typing.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
