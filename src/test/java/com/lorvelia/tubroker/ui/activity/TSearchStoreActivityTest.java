/*
 * Tests the store search screen against the stub server. Each change to the search text queries
 * the server for matching store names. A picked or sent name opens the results screen, is saved to
 * TSpUtil's search history, and finishes this screen. A freshly opened screen reads the history
 * back, so the history outlives each activity, and the history test relies on that across seven
 * openings.
 */
package com.lorvelia.tubroker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.utils.TSpUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TSearchStoreActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServerFixture.start();
    }

    @Before
    public void cityChosenOnTheDiscoverTab() {
        // Saves a latest-selected city as JSON, with its name and id, before each test.
        TSpUtil.saveLatestSelectedCity("{\"city\":\"深圳市\",\"cityId\":\"440300000000\"}");
    }

    private static TSearchStoreActivity open() {
        // Every screen here opens with finish_status 2, so the finishing asserted after a pick or
        // a send is only checked under that value.
        Intent intent = new Intent().putExtra("finish_status", 2);
        return Robolectric.buildActivity(TSearchStoreActivity.class, intent).setup().get();
    }

    private static void layout(RecyclerView rv) {
        // Forces a 480 by 800 measure and layout so the RecyclerView creates its rows and
        // getChildAt returns them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    @Test
    public void eachKeystrokeShowsMatchingStoresAndAPickOpensTheResults() {
        TSearchStoreActivity activity = open();
        ((EditText) activity.findViewById(R.id.discover_header_activity_search_store_et)).setText("瓷韵");
        final RecyclerView names = activity.findViewById(R.id.discover_activity_search_store_recyclerview);
        // Waits until the stub's answer leaves exactly one matching store.
        StubServerFixture.idleUntil(() -> names.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, names.getVisibility());
        layout(names);
        assertEquals("瓷韵瓷砖旗舰店", ((TextView) names.getChildAt(0).findViewById(R.id.discover_recy_item_search_store_tv_name)).getText().toString());
        names.getChildAt(0).performClick();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(TSearchStoreResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("瓷韵瓷砖旗舰店", result.getStringExtra("store_name"));
        assertTrue(activity.isFinishing());
        // The picked name must also be in the stored history.
        assertTrue(TSpUtil.getSearchStoreHistory().contains("瓷韵瓷砖旗舰店"));

        ((EditText) activity.findViewById(R.id.discover_header_activity_search_store_et)).setText("不存在的店");
        // The finishing activity still reacts to text, so a name the stub does not know shows the
        // empty view.
        StubServerFixture.idleUntil(() -> activity.findViewById(R.id.discover_activity_search_store_empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void keepsTheFiveLatestSearchesOnceEach() {
        // Sends seven names with "四" twice. After 一 to 六, the five latest are 六 五 四 三 二 and 一
        // drops out. The second 四 leaves five entries, with 六 still first and 二 last.
        for (String name : new String[]{"一", "二", "三", "四", "五", "六", "四"}) {
            TSearchStoreActivity activity = open();
            EditText input = activity.findViewById(R.id.discover_header_activity_search_store_et);
            input.setText(name);
            // IME_ACTION_SEND submits the typed text without picking a row.
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            assertTrue(activity.isFinishing());
        }
        TSearchStoreActivity activity = open();
        RecyclerView history = activity.findViewById(R.id.discover_activity_search_store_history_recyclerview);
        assertEquals(View.VISIBLE, history.getVisibility());
        layout(history);
        assertEquals(5, history.getAdapter().getItemCount());
        assertEquals("六", ((TextView) history.getChildAt(0).findViewById(R.id.discover_recy_item_search_store_tv_name)).getText().toString());
        assertEquals("二", ((TextView) history.getChildAt(4).findViewById(R.id.discover_recy_item_search_store_tv_name)).getText().toString());

        // The delete icon on row 0 removes 六 from both the adapter and the stored history.
        history.getChildAt(0).findViewById(R.id.discover_recy_item_search_store_iv_del).performClick();
        assertEquals(4, history.getAdapter().getItemCount());
        assertTrue(!TSpUtil.getSearchStoreHistory().contains("六"));
    }

    @Test
    public void sendingAnEmptyFieldAsksForAName() {
        TSearchStoreActivity activity = open();
        ((EditText) activity.findViewById(R.id.discover_header_activity_search_store_et)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Idles so the toast has been posted before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入有效的店铺名", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
