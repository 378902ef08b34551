/*
 * Drives the main activity's me tab under Robolectric against a stub server that is started once
 * for the class and reset before each test. Each test builds the activity, clicks the tab, then
 * taps rows and checks which activity a tap starts, what the tab shows to a logged-out or
 * logged-in user, and how the unread badge and the logout dialog behave. A user logs in either
 * through the real login screen or through user info saved before the activity is built, and logs
 * out through the confirmation dialog's positive button. The test registers itself on the default
 * EventBus to count logout events, and clears the user in both setup and teardown so that no test
 * inherits a session.
 */
package com.lorvelia.tubroker.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvelia.tburiedpoint.util.CommonUtils;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.event.TLogoutSuccessEvent;
import com.lorvelia.tubroker.money.MoneyTestSupport;
import com.lorvelia.tubroker.ui.activity.TAboutActivity;
import com.lorvelia.tubroker.ui.activity.TCommonWebActivity;
import com.lorvelia.tubroker.ui.activity.TLoginActivity;
import com.lorvelia.tubroker.ui.activity.TMainActivity;
import com.lorvelia.tubroker.ui.activity.TPromoteStoreListActivity;
import com.lorvelia.tubroker.user.TUserManager;
import com.lorvelia.tubroker.utils.TApkUtils;
import com.lorvelia.tubroker.utils.TSpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TMeFragmentTest {
    /**
     * Static because the server is started once for the whole class; each test resets it in setUp
     * rather than starting a new one.
     */
    private static StubServer server;
    private TMainActivity main;
    /**
     * JUnit builds a new instance for each test, so this count starts at zero in every test.
     */
    private int logoutEvents;

    @BeforeClass
    public static void startServer() {
        server = StubServerFixture.start();
    }

    @Before
    public void setUp() {
        server.reset();
        TSpUtil.saveIsFirstInitApp(false);
        TUserManager.getInstance().clearUserInfo();
        // Registration is undone in tearDown; otherwise the default bus would keep delivering
        // logout events to instances left over from earlier tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // ButterKnife's click debounce re-arms through the main looper: let it run before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        // The user is cleared again after the test, so a login made by the test does not carry
        // into the next one.
        TUserManager.getInstance().clearUserInfo();
    }

    @Subscribe
    public void onLogout(TLogoutSuccessEvent event) {
        // Counts deliveries, so a test can check that a single logout posts exactly one event.
        logoutEvents++;
    }

    private void openMeTab() {
        // setup() takes the activity through create, start and resume so that its tabs exist
        // before the me tab is clicked.
        main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        main.findViewById(R.id.app_activity_main_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private Intent click(int id) {
        // Queued starts are cleared first, so the intent returned below comes from this click
        // alone; it is null when the click starts nothing.
        shadowOf(main).clearNextStartedActivities();
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private String opened(int id) {
        Intent next = click(id);
        // Null is passed through so that a caller can assert that a tap opened no screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loginRowLeadsToLoginAfterWhichTheTabShowsTheUser() {
        openMeTab();
        assertEquals(View.VISIBLE, view(R.id.app_fragment_me_login).getVisibility());
        assertEquals(View.GONE, view(R.id.app_fragment_me_logout).getVisibility());
        // While logged out, the feedback row sends the user to the login screen instead of opening
        // feedback.
        assertEquals(TLoginActivity.class.getName(), opened(R.id.app_fragment_me_feedback));

        Intent toLogin = click(R.id.app_fragment_me_login_wrapper);
        TLoginActivity login = Robolectric.buildActivity(TLoginActivity.class, toLogin).setup().get();
        EditText phone = login.findViewById(R.id.me_activity_login_et_phone_num);
        View fetch = login.findViewById(R.id.me_activity_login_tv_fetch_verif_code);
        View loginButton = login.findViewById(R.id.me_activity_login_btn_login);
        // Ten digits leave the fetch button disabled; the eleven digits set next enable it.
        phone.setText("1390013900");
        assertFalse(fetch.isEnabled());
        phone.setText("13900139000");
        fetch.performClick();
        View notReceived = login.findViewById(R.id.me_activity_login_tv_not_receive_verif_code);
        StubServerFixture.idleUntil(() -> notReceived.getVisibility() == View.VISIBLE);
        assertEquals("验证码已通过短信发送,请耐心等待...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.me_activity_login_refetching_verif_code_wrapper).getVisibility());
        assertFalse(loginButton.isEnabled());
        ((EditText) login.findViewById(R.id.me_activity_login_et_verif_code)).setText(server.issuedCode("13900139000"));
        loginButton.performClick();
        StubServerFixture.idleUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The uid and the stored ticket come from the stub server's login response for
        // 13900139000.
        assertEquals("10002", CommonUtils.getUid());
        assertTrue(TSpUtil.getUserInfo().contains("\"ticket\""));

        // The me tab is checked after the login activity finishes, which shows that the fragment
        // picks up the new session without being rebuilt.
        assertEquals(View.VISIBLE, view(R.id.app_fragment_me_user_info_wrapper).getVisibility());
        assertEquals("ID:10002", ((TextView) view(R.id.app_fragment_me_user_id)).getText().toString());
        assertEquals("王经纪", ((TextView) view(R.id.app_fragment_me_nickname)).getText().toString());
        assertEquals(View.GONE, view(R.id.app_fragment_me_login).getVisibility());
    }

    @Test
    public void theUnreadBadgeShowsTheCountOfTheUserWhoLogsInAndNoneAfterLogout() {
        openMeTab();
        TextView badge = main.findViewById(R.id.app_activity_main_tv_unread);
        assertEquals(View.GONE, badge.getVisibility());
        MoneyTestSupport.loginOnScreen(server, click(R.id.app_fragment_me_login_wrapper), "13800138000");
        StubServerFixture.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The stub server reports 3 unread messages for 13800138000, and the badge shows this
        // count.
        assertEquals("3", badge.getText().toString());

        view(R.id.app_fragment_me_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void aboutShowsVersionAndGuideOpensWebPage() {
        openMeTab();
        Intent guide = click(R.id.app_fragment_me_user_guide);
        assertEquals(TCommonWebActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("新手引导", guide.getStringExtra("title"));

        Intent about = click(R.id.app_fragment_me_about_wrapper);
        assertEquals(TAboutActivity.class.getName(), about.getComponent().getClassName());
        TAboutActivity aboutScreen = Robolectric.buildActivity(TAboutActivity.class, about).setup().get();
        TextView version = aboutScreen.findViewById(R.id.me_activity_about_tv_version_name);
        assertEquals("V " + TApkUtils.getVerName(), version.getText().toString());
        assertEquals("关于兔经纪", ((TextView) aboutScreen.findViewById(R.id.app_item_common_titleBar_tv)).getText().toString());
    }

    @Test
    public void loggedInShowsUserAndLogoutAsksThenClears() {
        // User info is saved before the tab opens, so the fragment starts out in its logged-in
        // state without a login request.
        TSpUtil.saveUserInfo("{\"id\":\"10001\",\"ticket\":\"t\",\"name\":\"张经纪\",\"phoneNumber\":\"13800138000\"}");
        openMeTab();
        assertEquals("ID:10001", ((TextView) view(R.id.app_fragment_me_user_id)).getText().toString());
        assertEquals("张经纪", ((TextView) view(R.id.app_fragment_me_nickname)).getText().toString());
        assertEquals(TPromoteStoreListActivity.class.getName(), opened(R.id.app_fragment_me_promote_stores));
        // When logged in, the feedback row starts no activity, and the test only checks that
        // something was logged under the FeedbackAPI tag.
        assertEquals(null, opened(R.id.app_fragment_me_feedback));
        assertTrue(ShadowLog.getLogsForTag("FeedbackAPI").size() > 0);

        view(R.id.app_fragment_me_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(TUserManager.getInstance().isUserLogin());
        // Exactly one logout event is expected, so a logout that posts twice fails here.
        assertEquals(1, logoutEvents);
        assertEquals(View.VISIBLE, view(R.id.app_fragment_me_login).getVisibility());
        assertEquals(View.GONE, view(R.id.app_fragment_me_user_info_wrapper).getVisibility());
        // After logout, gated rows such as collection/subscribe route to the login screen again.
        assertEquals(TLoginActivity.class.getName(), opened(R.id.app_fragment_me_collection_subscribe));
    }
}
