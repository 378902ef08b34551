/*
 * Robolectric tests of the tburiedpoint SDK against a local stub server. Page, fragment, click and
 * custom events are recorded on the SDK's executor, posted over OkHttp to the upload URL, and kept
 * in a LiteOrm table when offline or refused until a later send succeeds. Each test first resets
 * the SDK's static state, and it calls settle after each action so that the executor and all HTTP
 * calls are done before it checks the table or the report bodies the server recorded. Other tests
 * drive circle-choose selection through the float view, the two selection screens and the save
 * request.
 */
package com.lorvelia.tburiedpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.litesuits.orm.LiteOrm;
import com.lorvelia.tburiedpoint.custom.FloatView;
import com.lorvelia.tburiedpoint.manager.TBuriedPointFactory;
import com.lorvelia.tburiedpoint.manager.TCountManager;
import com.lorvelia.tburiedpoint.net.api.TNetApi;
import com.lorvelia.tburiedpoint.net.entity.TSaveBean;
import com.lorvelia.tburiedpoint.net.entity.TSelectResultInfo;
import com.lorvelia.tburiedpoint.net.okhttp.response.TError;
import com.lorvelia.tburiedpoint.net.okhttp.response.TJavaResponse;
import com.lorvelia.tburiedpoint.net.okhttp.response.TJavaResponseListener;
import com.lorvelia.tburiedpoint.select.TSelectOneActivity;
import com.lorvelia.tburiedpoint.select.TSelectTwoActivity;
import com.lorvelia.tburiedpoint.util.MD5Utils;
import com.lorvelia.tburiedpoint.util.PathUtil;
import com.lorvelia.tubroker.StubServerFixture;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TBuriedPointFactoryTest {
    /**
     * Shared by every test in the class and started once in startServer.
     */
    private static StubServer server;
    /**
     * Kept so that tests which point uploads at another path can be undone in close.
     */
    private static String uploadUrl;
    private final TBuriedPointFactory factory = TBuriedPointFactory.getInstance();
    /**
     * Controllers created by open, torn down in close so that their pages do not outlive the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Context app;

    @BeforeClass
    public static void startServer() {
        server = StubServerFixture.start();
        uploadUrl = System.getProperty("tburiedpoint.uploadUrl");
    }

    /**
     * The SDK keeps static state across tests: empty its queue, counter and table, and forget
     * the started activities that other test classes left behind.
     */
    @Before
    public void clean() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Settling first keeps uploads or saves left over from an earlier test out of this test's
        // table and reports.
        settle();
        // Reflection is used because the field is private.
        java.lang.reflect.Field started = TBuriedPointFactory.class.getDeclaredField("mFinalCount");
        started.setAccessible(true);
        started.setInt(factory, 0);
        TCountManager.list.clear();
        // The batching test counts its first ten single posts from this zero.
        TCountManager.initCount = 0;
        // Rows are deleted one by one through the same LiteOrm instance the SDK writes to.
        for (TSaveBean bean : orm().query(TSaveBean.class)) {
            orm().delete(bean);
        }
        server.reset();
    }

    @After
    public void close() throws Exception {
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy run in lifecycle order so that the SDK sees each page end.
            controller.pause().stop().destroy();
        }
        factory.setSelected(false);
        // Restored because some tests send uploads to a path the server refuses.
        System.setProperty("tburiedpoint.uploadUrl", uploadUrl);
        // Lets uploads started by the teardown finish before the next test's clean.
        settle();
    }

    @Test
    public void pageEventsOfOneSessionAreSavedOfflineAndUploadedWhenTheAppGoesToTheBackground() throws Exception {
        // With no network, events are saved as rows instead of being posted.
        network(false);
        // setup runs create, start and resume; pause then records the page end, so two rows are
        // saved: acstart and acend.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup().pause();
        settle();
        assertEquals(2, orm().queryCount(TSaveBean.class));

        network(true);
        // Stopping the only started page sends the app to the background, and that uploads the
        // stored rows.
        page.stop();
        settle();
        assertEquals(0, orm().queryCount(TSaveBean.class));
        List<JSONObject> reports = reports();
        // Each stored row goes out as its own report, and both share the session the page opened.
        assertEquals(2, reports.size());
        assertEquals(reports.get(0).getString("sid"), reports.get(1).getString("sid"));
        Set<String> seen = new HashSet<>();
        for (JSONObject event : events()) {
            seen.add(event.getString("evt"));
            // wtt carries the page's class name.
            assertEquals(Activity.class.getName(), event.getString("wtt"));
        }
        assertEquals(new HashSet<>(Arrays.asList("acstart", "acend")), seen);
    }

    @Test
    public void eventsOfEachKindArePostedWithUserAndSiteAndAfterTheFirstTenInBatchesOfTwenty() throws Exception {
        // uid and site are checked on every report below.
        factory.setUid("7");
        factory.setUserSite("杭州");
        FragmentActivity activity = open(FragmentActivity.class);
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        Button button = new Button(activity);
        // With this id, the button's view path ends in '#' followed by the id's name, as asserted
        // after the posts.
        button.setId(R.id.btn_select_two_activity_submit);
        activity.setContentView(button);

        // Six events follow, one for each recording method; with the page's acstart that makes
        // seven single reports.
        factory.onFragmentShow(fragment);
        factory.onFragmentHide(fragment);
        factory.onClick(button);
        factory.onCustomEvent(activity, "share", null, map("pg", "p1"));
        factory.customItemEvent(activity, "item", "3", "cmp", "p3", null);
        // Each map given after the event name becomes one rsc entry, so two maps give an rsc array
        // of length 2.
        factory.customRsc(activity, "many", null, map("rid", "4"), map("rid", "5"));
        settle();
        // acstart and the six events above, each posted on its own
        assertEquals(7, reports().size());
        for (JSONObject report : reports()) {
            assertEquals("7", report.getString("uid"));
            assertEquals("杭州", report.getString("site"));
        }
        String path = PathUtil.getViewPath(button);
        assertTrue(path.endsWith("#btn_select_two_activity_submit"));
        assertEquals(Fragment.class.getName(), event("frgstart").getString("wtt"));
        assertEquals(Fragment.class.getName(), event("frgend").getString("wtt"));
        // The wid of a click is the lower-case MD5 of the view's path.
        assertEquals(MD5Utils.encodeToLowerCase(path), event("click").getString("wid"));
        assertEquals("p1", event("share").getString("pg"));
        assertEquals("p3", event("item").getString("pg"));
        // The id passed to customItemEvent becomes the rid of the first rsc entry.
        assertEquals("3", event("item").getJSONArray("rsc").getJSONObject(0).getString("rid"));
        assertEquals(2, event("many").getJSONArray("rsc").length());

        // Twenty-three clicks are 3 single posts to reach ten, plus exactly one full batch of 20.
        // That gives 7 + 3 + 1 = 11 reports with nothing left queued.
        for (int i = 0; i < 23; i++) {
            factory.onClick(button);
        }
        settle();
        // three more single posts reach ten; the rest wait until twenty are queued
        assertEquals(11, reports().size());
        int largest = 0;
        for (JSONObject report : reports()) {
            largest = Math.max(largest, report.getJSONArray("ev").length());
        }
        // The batch is the only report holding more than one event.
        assertEquals(20, largest);
    }

    @Test
    public void eventsSavedOfflineOrOnARejectedSendStayUntilTheServerAcceptsThem() throws Exception {
        network(false);
        factory.onCustomEvent(app, "a", null, null);
        settle();
        // Event a is stored as one row.
        assertEquals(1, orm().queryCount(TSaveBean.class));

        network(true);
        // The SDK reads the upload URL from this property on each send, so b goes to a path the
        // server refuses, and the failed send is stored.
        System.setProperty("tburiedpoint.uploadUrl", uploadUrl.replace("/reportData", "/refused"));
        factory.onCustomEvent(app, "b", null, null);
        settle();
        // Rows a and b are both kept, and the refused path records no report.
        assertEquals(2, orm().queryCount(TSaveBean.class));
        assertTrue(server.reports().isEmpty());

        System.setProperty("tburiedpoint.uploadUrl", uploadUrl);
        // Once a send succeeds, the stored rows go out too: all three events arrive and the table
        // is empty.
        factory.onCustomEvent(app, "c", null, null);
        settle();
        assertEquals(0, orm().queryCount(TSaveBean.class));
        Set<String> seen = new HashSet<>();
        for (JSONObject event : events()) {
            seen.add(event.getString("evt"));
        }
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), seen);
    }

    @Test
    public void aStoredEventIsSentOnceWhileItsAnswerIsOutstanding() throws Exception {
        network(false);
        factory.onCustomEvent(app, "a", null, null);
        settle();
        network(true);
        // While the server is held nothing is answered: the re-send after the page's start and
        // the upload on going to the background both find the stored row.
        synchronized (server) {
            Robolectric.buildActivity(Activity.class).setup().pause().stop();
            // Still holding the server, this waits until the SDK thread has handed off both sends.
            TCountManager.singleThreadExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        }
        settle();
        int sent = 0;
        for (JSONObject event : events()) {
            sent += "a".equals(event.getString("evt")) ? 1 : 0;
        }
        // Only one copy of a arrives, so a row is not sent again while a send of it awaits its
        // answer. The row is also removed once that send is answered.
        assertEquals(1, sent);
        assertEquals(0, orm().queryCount(TSaveBean.class));
    }

    @Test
    @Config(instrumentedPackages = "com.lorvelia.tburiedpoint.manager") // its clock is the one moved here
    public void aNewSessionStartsAfterThirtySecondsAwayNotAfterThirtySecondsOfUse() throws Exception {
        // settled after each step: the SDK reads the session when its thread records an event
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        settle();
        // 45 seconds pass with the page in front; using the app this long does not end the
        // session.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(45));
        page.pause().stop();
        settle();
        // The page comes straight back after going to the background, so the session continues.
        page.restart().resume().pause().stop();
        settle();
        // Two hours away is more than thirty seconds, so the next start opens a new session.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        page.restart().resume().pause().stop().destroy();
        settle();

        List<String> sids = new ArrayList<>();
        for (JSONObject report : reports()) {
            // Only reports whose first event is a page start are counted; there is one per start,
            // three in all.
            if ("acstart".equals(report.getJSONArray("ev").getJSONObject(0).getString("evt"))) {
                sids.add(report.getString("sid"));
            }
        }
        assertEquals(3, sids.size());
        assertEquals(sids.get(0), sids.get(1));
        assertNotEquals(sids.get(1), sids.get(2));
    }

    @Test
    public void customValuesThatGsonWritesAsAStringAreSentWithTheEvent() throws Exception {
        // Enum values, which Gson writes as their names. The first map ends up on the report and
        // the second on the event.
        factory.onCustomEvent(app, "sort", map("tab", Order.NEWEST), map("by", Order.HOTTEST));
        settle();

        assertEquals("HOTTEST", event("sort").getString("by"));
        assertEquals("NEWEST", reports().get(0).getString("tab"));
    }

    @Test
    public void circleChooseFromDroppingTheFloatViewOnAViewToTheSavedDescription() throws Exception {
        // With selection mode on, opening a page adds a float view to the window manager.
        factory.setSelected(true);
        Activity activity = open(Activity.class);
        Button target = new Button(activity);
        target.setOnClickListener(v -> { });
        // 600 pixels tall and full width, so the drop point (5, 5) lies on the button.
        activity.setContentView(target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        // Idling lays out the view so that the drop lands on a measured button.
        shadowOf(Looper.getMainLooper()).idle();

        FloatView floatView = null;
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (android.view.View view : windows.getViews()) {
            if (view instanceof FloatView) {
                floatView = (FloatView) view;
            }
        }
        // Down, move and up at (5, 5) form a drag that ends over the button and opens the first
        // selection screen for the view under it.
        floatView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        floatView.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5, 5, 0));
        floatView.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent one = shadowOf(activity).getNextStartedActivity();
        assertEquals(TSelectOneActivity.class.getName(), one.getComponent().getClassName());
        // viewID carries the raw view path; the widgetID saved later is its MD5.
        assertEquals(PathUtil.getViewPath(target), one.getStringExtra("viewID"));

        // The first screen names the page the view was picked on.
        TSelectOneActivity first = Robolectric.buildActivity(TSelectOneActivity.class, one).setup().get();
        assertEquals("页面：" + Activity.class.getName(),
                ((TextView) first.findViewById(R.id.tv_select_one_activity_name)).getText().toString());
        // Choosing to define the view opens the second screen with the intent the first one built.
        first.findViewById(R.id.cv_select_one_activity_define_view).performClick();
        Intent two = shadowOf(first).getNextStartedActivity();
        TSelectTwoActivity second = Robolectric.buildActivity(TSelectTwoActivity.class, two).setup().get();
        ((EditText) second.findViewById(R.id.et_select_two_activity_define_name)).setText("立即购买");
        // Submitting with a description sends the save request to the stub server.
        second.findViewById(R.id.btn_select_two_activity_submit).performClick();
        // The answer is handled on the main thread, which shows the toast, so the looper runs
        // until a toast appears.
        StubServerFixture.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("圈选成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = new JSONObject(server.selections().get(0));
        assertEquals(MD5Utils.encodeToLowerCase(PathUtil.getViewPath(target)), saved.getString("widgetID"));
        assertEquals("立即购买", saved.getString("note"));
    }

    @Test
    public void theFloatViewLeavesWithItsPageWhenSelectionModeChangedMeanwhile() {
        factory.setSelected(true);
        // A page opened and closed while selection mode was on.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop().destroy();
        factory.setSelected(false);
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // turned on over a page already shown: its pause finds no float view of its own
        factory.setSelected(true);
        second.pause().resume();
        // resume adds a float view for the page even though its pause found none.
        assertTrue(floatView() != null);

        factory.setSelected(false);
        // Pausing after selection mode is turned off still removes the page's float view.
        second.pause();
        assertNull(floatView());
        second.stop().destroy();
    }

    @Test
    public void rscSendsTheCompanyPutUnderCompanyIdAndNothingOnceItIsRemoved() throws Exception {
        // rsc reads the value stored under companyId.
        factory.put("companyId", 12);
        factory.rsc(app, "show", null, "home", 0, null);
        factory.remove("companyId");
        assertNull(factory.get("companyId"));
        // After remove there is no company, so this call sends nothing and only one event reaches
        // the server.
        factory.rsc(app, "show", null, "home", 0, null);
        settle();

        assertEquals(1, events().size());
        JSONObject event = events().get(0);
        assertEquals("home", event.getString("pg"));
        assertEquals(12, event.getJSONArray("rsc").getJSONObject(0).getInt("rid"));
        // With no view, wid is the MD5 of the context's class name.
        assertEquals(MD5Utils.encodeToLowerCase(app.getClass().getName()), event.getString("wid"));
    }

    @Test
    public void eventsStillQueuedAreUploadedWhenTheAppGoesToTheBackground() throws Exception {
        // The first ten events go out as single posts. late, acstart and acend stay queued, fewer
        // than twenty, until going to the background uploads them.
        for (int i = 0; i < 10; i++) {
            factory.onCustomEvent(app, "early", null, null);
        }
        factory.onCustomEvent(app, "late", null, null);
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        settle();

        Set<String> seen = new HashSet<>();
        for (JSONObject event : events()) {
            seen.add(event.getString("evt"));
        }
        assertEquals(new HashSet<>(Arrays.asList("early", "late", "acstart", "acend")), seen);
        assertEquals(0, orm().queryCount(TSaveBean.class));
    }

    @Test
    public void twoCircleChooseRequestsInFlightEachAnswerTheirOwnCaller() {
        final List<Integer> first = new ArrayList<>();
        final List<Integer> second = new ArrayList<>();
        // Both requests are in flight before either answer, and each answer must reach the
        // listener passed with its own call.
        new TNetApi().addSelect(app, "兔经纪", "1.0.0", "a", "甲", null, recorder(first));
        new TNetApi().addSelect(app, "兔经纪", "1.0.0", "b", "乙", null, recorder(second));
        StubServerFixture.idleUntil(() -> first.size() + second.size() == 2);

        assertEquals(Arrays.asList(200), first);
        assertEquals(Arrays.asList(200), second);
    }

    @Test
    public void aFullTableDropsItsEarliestRowForANewSave() throws Exception {
        // Fills the table to 2000 rows with send times 1 to 2000.
        for (long st = 1; st <= 2000; st++) {
            TSaveBean bean = new TSaveBean();
            bean.setSendTime(st);
            bean.setBean("{}");
            orm().save(bean);
        }
        network(false);
        // Offline, so this event is saved into the full table.
        factory.onCustomEvent(app, "overflow", null, null);
        settle();

        List<TSaveBean> rows = orm().query(TSaveBean.class);
        assertEquals(2000, rows.size());
        // The row with the smallest send time, 1, was removed, so the table still holds 2000 rows:
        // from 2 up to the new event, which is last.
        assertEquals(2, rows.get(0).getSendTime());
        assertTrue(rows.get(1999).getBean().contains("overflow"));
    }

    @Test
    public void anEmptyDescriptionIsNotSent() {
        // type 1 and a widgetID but no description, so submit must stop at the empty field.
        Intent intent = new Intent(app, TSelectTwoActivity.class).putExtra("type", 1).putExtra("widgetID", "p");
        TSelectTwoActivity second = open(TSelectTwoActivity.class, intent);
        second.findViewById(R.id.btn_select_two_activity_submit).performClick();

        assertEquals("请填写元素描述", ShadowToast.getTextOfLatestToast());
        // Nothing reaches the server, so the toast came from the screen's own check.
        assertTrue(server.selections().isEmpty());
    }

    /**
     * Opens a page and records its controller so that close tears it down.
     */
    private <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * The float view among the views added to the window manager, or null if there is none.
     */
    private FloatView floatView() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (android.view.View view : windows.getViews()) {
            if (view instanceof FloatView) {
                return (FloatView) view;
            }
        }
        return null;
    }

    private enum Order { NEWEST, HOTTEST }

    private LiteOrm orm() {
        return factory.getLiteOrm();
    }

    /**
     * Sets a connected Wi-Fi network, or none at all, so the SDK either posts or saves.
     */
    private void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Waits until the SDK's thread and every upload are done (failed sends are saved on the thread). */
    private static void settle() throws Exception {
        Dispatcher dispatcher = TNetApi.getClient().dispatcher();
        // Loops because an answer handled on the executor can start a new upload after the calls
        // seemed to drain.
        do {
            // Waiting on an empty task returns once the tasks submitted before it on the
            // single-thread executor have run.
            TCountManager.singleThreadExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
            // The main looper is run as well, because OkHttp answers are handled on the main
            // thread.
            StubServerFixture.idleUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
            // Checked again after the calls drain, since their results may queue more work, such
            // as saving a failed send.
            TCountManager.singleThreadExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0);
    }

    private static List<JSONObject> reports() throws Exception {
        List<JSONObject> reports = new ArrayList<>();
        for (String body : server.reports()) {
            reports.add(new JSONObject(body));
        }
        return reports;
    }

    /** Events of all reports. */
    private static List<JSONObject> events() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (JSONObject report : reports()) {
            JSONArray ev = report.getJSONArray("ev");
            for (int i = 0; i < ev.length(); i++) {
                events.add(ev.getJSONObject(i));
            }
        }
        return events;
    }

    /**
     * Returns the first event with the given evt name, and fails the test if none was sent.
     */
    private static JSONObject event(String evt) throws Exception {
        for (JSONObject event : events()) {
            if (evt.equals(event.getString("evt"))) {
                return event;
            }
        }
        throw new AssertionError("no " + evt + " event");
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Adds the response's result code, or -1 on an error, so each list shows exactly the answers
     * its own call received.
     */
    private static TJavaResponseListener<TSelectResultInfo> recorder(final List<Integer> codes) {
        return new TJavaResponseListener<TSelectResultInfo>() {
            @Override
            public void onResponse(TJavaResponse<TSelectResultInfo> response) {
                codes.add(response.getResult().getCode());
            }

            @Override
            public void onErrorResponse(TError error) {
                codes.add(-1);
            }

            @Override
            public void onFinalizeResponse() {
            }
        };
    }
}
