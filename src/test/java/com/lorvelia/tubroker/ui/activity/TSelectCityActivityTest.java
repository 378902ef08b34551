/*
 * Tests city selection. The list screen loads cities from the stub server into a sticky-header
 * list with a location header row. A pick is posted on EventBus as one of two event types chosen
 * by the select_city_type extra: 100 gives the discover event and 101 the category-detail event.
 * The test class itself subscribes and records the last event as text in posted. Searching opens a
 * second activity built from the intent the list started, and a pick there finishes both screens.
 * The relocate test waits for the location provider's answer from its background work.
 */
package com.lorvelia.tubroker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.bean.city.TCityBean;
import com.lorvelia.tubroker.event.TSelectCitySuccessCateDetailEvent;
import com.lorvelia.tubroker.event.TSelectCitySuccessDiscoverFragmentEvent;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class TSelectCityActivityTest {

    /**
     * Holds the last event seen, as a string of the screen word, the city name and the id; it
     * stays null until a pick is posted.
     */
    private Object posted;

    @Subscribe
    public void onDiscoverCity(TSelectCitySuccessDiscoverFragmentEvent event) {
        posted = "discover " + event.getCityName() + " " + event.getCityId();
    }

    @Subscribe
    public void onCateDetailCity(TSelectCitySuccessCateDetailEvent event) {
        posted = "cate " + event.getCityName() + " " + event.getCityId();
    }

    @Before
    public void listen() {
        // Registering around each test lets events posted during it land in posted, and
        // unregistering in stop keeps this instance from receiving later tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    private TSelectCityActivity open(int type) {
        Intent intent = new Intent().putExtra("select_city_type", type);
        final TSelectCityActivity activity = Robolectric.buildActivity(TSelectCityActivity.class, intent).setup().get();
        final StickyListHeadersListView list = activity.findViewById(R.id.app_activity_select_city_listview);
        // Returns only once the stub's city list has reached the adapter, so tests can read rows
        // straight away.
        StubServerFixture.idleUntil(() -> list.getAdapter().getCount() > 0);
        return activity;
    }

    @Test
    public void listsTheCitiesByPinyinAndPostsThePickForTheDiscoverTab() {
        TSelectCityActivity activity = open(100);
        StickyListHeadersListView list = activity.findViewById(R.id.app_activity_select_city_listview);
        // header row (no location yet), then 北京 成都 广州 杭州 南京 上海 深圳 武汉
        assertEquals(9, list.getCount());
        assertEquals("定位失败", ((TextView) activity.findViewById(R.id.app_activity_select_city_header_city_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_activity_select_city_header_relocate_wrapper).getVisibility());
        // Position 0 is the header row, so the first city sits at 1.
        TCityBean.TCityItemBean first = (TCityBean.TCityItemBean) list.getItemAtPosition(1);
        assertEquals("北京市", first.getName());
        assertEquals("B", first.getIndex());

        ListView wrapped = list.getWrappedList();
        // Position 3 counts the header, giving 1 北京, 2 成都, 3 广州, so the click picks 广州市 with id
        // 440100.
        wrapped.performItemClick(null, 3, 3);
        assertEquals("discover 广州市 440100", posted);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCityFoundBySearchIsPostedForTheScreenThatOpenedTheList() {
        TSelectCityActivity list = open(101);
        tap(list.findViewById(R.id.app_activity_select_city_ll_search));
        Intent next = shadowOf(list).getNextStartedActivity();
        // The search screen is built from the intent the list started, so whatever extras the list
        // put there reach it.
        TSearchCityActivity search = Robolectric.buildActivity(TSearchCityActivity.class, next).setup().get();
        EditText input = search.findViewById(R.id.view_search_bar_et);
        RecyclerView rows = search.findViewById(R.id.app_activity_search_city_recyclerview);
        View empty = search.findViewById(R.id.app_activity_search_city_empty_view);

        input.setText("州");
        // No idling is done here, so filtering must happen on the text change itself: 州 matches 广州
        // and 杭州.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, empty.getVisibility());

        input.setText("拉萨");
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty message repeats the query that found nothing.
        assertEquals("抱歉，没有找到 拉萨 相关的结果", ((TextView) search.findViewById(R.id.empty_text)).getText().toString());

        input.setText("深");
        // Lays out the rows so that child 0 exists before it is tapped.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        tap(rows.getChildAt(0));
        assertTrue(search.isFinishing());
        assertEquals("cate 深圳市 440300", posted);
        // A pick made in the search screen also finishes the list screen behind it.
        assertTrue(list.isFinishing());
    }

    /** AMap's location service cannot be reached here: its answer shows through the error path. */
    @Test
    public void relocatingShowsWhatAMapAnswered() throws InterruptedException {
        // Grants coarse location only; the toast check at the end depends on this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        TSelectCityActivity activity = open(100);
        final TextView city = activity.findViewById(R.id.app_activity_select_city_header_city_name);
        TextView relocate = activity.findViewById(R.id.app_activity_select_city_header_tv_relocate);
        tap(relocate);
        assertEquals("定位中...", city.getText().toString());
        // Each round advances the main looper 100 ms of virtual time and sleeps 50 ms of real time
        // so the background answer can post. It stops once the label changes, or after 200 rounds,
        // about 10 s of real sleeping.
        for (int i = 0; i < 200 && "定位中...".contentEquals(city.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("定位失败", city.getText().toString());
        assertEquals("重新定位", relocate.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_activity_select_city_header_relocate_wrapper).getVisibility());
        // with coarse location only, AMap answers "定位权限被禁用,请授予应用定位权限#1201"
        assertTrue(ShadowToast.getTextOfLatestToast().contains("#12"));
    }


    /** Taps a view and lets the main thread run (ButterKnife's click guard re-arms on it). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSearchThatNoLongerMatchesTakesAwayTheRowsShown() {
        TSelectCityActivity list = open(101);
        tap(list.findViewById(R.id.app_activity_select_city_ll_search));
        TSearchCityActivity search = Robolectric.buildActivity(TSearchCityActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        EditText input = search.findViewById(R.id.view_search_bar_et);
        RecyclerView rows = search.findViewById(R.id.app_activity_search_city_recyclerview);
        input.setText("州");
        lay(rows);
        // After 州 two rows are laid out. After 拉萨 a fresh layout must leave none, which shows the
        // old rows are removed from the view and not only from the adapter count.
        assertEquals(2, rows.getChildCount());
        input.setText("拉萨");
        lay(rows);
        assertEquals(0, rows.getChildCount());
    }

    private static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
