/*
 * Drives the phone-and-code login screen against a stub server. The server is started once for the
 * class, and before each test it is reset and the user is logged out. The helpers keep the order
 * the screen needs: fetchCode enters the phone number and waits for the code request to come back,
 * then login enters a code and taps the login button. The tests check the wrong-code path, the
 * help dialog and agreement link, a code result other than 1, and which keys the activity
 * consumes.
 */
package com.lorvelia.tubroker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.ui.dialog.TNotReceiveVerifyCodeDialog;
import com.lorvelia.tubroker.user.TUserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TLoginActivityTest {
    /**
     * The same number is typed into the field and used to ask the stub which code it issued.
     */
    private static final String PHONE = "13800138000";
    private static StubServer server;
    private TLoginActivity activity;

    @BeforeClass
    public static void startServer() {
        // The server is started once here, and each test resets it instead of restarting it.
        server = StubServerFixture.start();
    }

    @Before
    public void open() {
        // Reset and logout run before building the activity, so every test opens the screen fresh
        // and logged out.
        server.reset();
        TUserManager.getInstance().clearUserInfo();
        activity = Robolectric.buildActivity(TLoginActivity.class).setup().get();
    }

    @After
    public void close() {
        // ButterKnife's click debounce re-arms through the main looper: let it run before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        TUserManager.getInstance().clearUserInfo();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void fetchCode() {
        ((EditText) view(R.id.me_activity_login_et_phone_num)).setText(PHONE);
        // Asserts that the number was accepted before clicking, so a failure points at input
        // checking rather than at the wait below.
        assertTrue(view(R.id.me_activity_login_tv_fetch_verif_code).isEnabled());
        view(R.id.me_activity_login_tv_fetch_verif_code).performClick();
        // The not-received link turning visible marks that the code request has come back.
        StubServerFixture.idleUntil(() -> view(R.id.me_activity_login_tv_not_receive_verif_code).getVisibility() == View.VISIBLE);
    }

    private void login(String code) {
        ((EditText) view(R.id.me_activity_login_et_verif_code)).setText(code);
        // Checks that the login button was enabled by the entered code before tapping it.
        assertTrue(view(R.id.me_activity_login_btn_login).isEnabled());
        view(R.id.me_activity_login_btn_login).performClick();
    }

    @Test
    public void wrongCodeShowsServerErrorAndStays() {
        fetchCode();
        // Picks a code that must differ from the issued one: "000000", or "111111" when the stub
        // happened to issue "000000".
        login("000000".equals(server.issuedCode(PHONE)) ? "111111" : "000000");
        // Waits for the toast that carries the server's error text for a wrong code.
        StubServerFixture.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(TUserManager.getInstance().isUserLogin());
        // The loading dialog opened by the login tap must be dismissed once the error comes back.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void notReceivedLinkAndAgreementLink() {
        fetchCode();
        view(R.id.me_activity_login_tv_not_receive_verif_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TNotReceiveVerifyCodeDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_not_receive_verify_code_btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // Lets the main looper run before the next tap on this screen is made.
        shadowOf(Looper.getMainLooper()).idle();

        view(R.id.me_activity_login_tv_tubroker_agreement).performClick();
        // getNextStartedActivity returns the intent that the agreement tap started.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(TCommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("兔经纪用户协议", web.getStringExtra("title"));
    }

    @Test
    public void codeResultOtherThanOneClosesLoading() {
        ((EditText) view(R.id.me_activity_login_et_phone_num)).setText(PHONE);
        view(R.id.me_activity_login_tv_fetch_verif_code).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Feeds a result of 0 straight to the view callback while the real request is still out,
        // to exercise the branch taken for any result other than 1.
        activity.getVerifyCodeView(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The re-fetch wrapper must stay hidden on this branch.
        assertEquals(View.GONE, view(R.id.me_activity_login_refetching_verif_code_wrapper).getVisibility());
        // The real request still completes and shows the link, and waiting here lets it finish
        // inside this test.
        StubServerFixture.idleUntil(() -> view(R.id.me_activity_login_tv_not_receive_verif_code).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backKeyClosesScreen() {
        // Sends a full down and up pair; the idle below lets the resulting finish run before it is
        // checked.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeKeysAreLeftToTheSystem() {
        // A false return from dispatchKeyEvent means the activity leaves the volume keys
        // unhandled.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }
}
