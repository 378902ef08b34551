/*
 * Tests the store search results screen, started with the search term 店 against the stub server.
 * The term fills the title bar's search field, and the screen's pager holds one store list
 * fragment per sort tab. One test walks through the sales tab, a district filter, and a city
 * change delivered as an EventBus event, and checks after each step how many stores the list in
 * view shows. The other feeds the district presenter a city that has no districts and checks that
 * the filter panel stays hidden and no toast appears.
 */
package com.lorvelia.tubroker.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.event.TSelectCitySuccessSearchStoreResultEvent;
import com.lorvelia.tubroker.ui.activity.TSearchStoreResultActivity;
import com.lorvelia.tubroker.ui.activity.TSelectCityActivity;
import com.lorvelia.tubroker.ui.fragment.search_store_result.TSearchStoreResultDefaultFragment;
import com.lorvelia.tubroker.ui.fragment.search_store_result.TSearchStoreResultSalesFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TSearchStoreResultActivityTest {

    private TSearchStoreResultActivity activity;

    @BeforeClass
    public static void startServer() {
        // The server handle is not kept because these tests never reset it or read from it.
        StubServerFixture.start();
    }

    /**
     * Counts store rows in the first fragment of the given type, leaving out the footer: an
     * adapter with 7 items gives 6. It gives 0 when there is no such fragment, no adapter yet, or
     * no items.
     */
    private int shown(Class<? extends TStoreListBaseFragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                RecyclerView.Adapter adapter = ((TStoreListBaseFragment) f).recyclerView.getAdapter();
                return adapter == null || adapter.getItemCount() == 0 ? 0 : adapter.getItemCount() - 1;
            }
        }
        return 0;
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheNamedStoresBySortDistrictAndCity() {
        Intent intent = new Intent().putExtra("store_name", "店");
        activity = Robolectric.buildActivity(TSearchStoreResultActivity.class, intent).setup().get();
        assertEquals("店", ((EditText) activity.findViewById(R.id.app_activity_cate_detail_title_bar_store_name)).getText().toString());
        // Search results load asynchronously, so each count is waited for and not asserted at
        // once.
        StubServerFixture.idleUntil(() -> shown(TSearchStoreResultDefaultFragment.class) == 6);

        tap(activity.findViewById(R.id.app_item_fragment_discover_tab_sales));
        // Tapping the sales tab moves the pager to page 1, which holds the sales fragment.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.app_activity_cate_detail_viewpager)).getCurrentItem());
        StubServerFixture.idleUntil(() -> shown(TSearchStoreResultSalesFragment.class) == 6);

        tap(activity.findViewById(R.id.app_item_fragment_discover_tab_district));
        final ViewGroup districts = activity.findViewById(R.id.app_fragment_discover_area_filter_layout_fbl);
        StubServerFixture.idleUntil(() -> districts.getChildCount() > 0);
        for (int i = 0; i < districts.getChildCount(); i++) {
            // The district panel is filled after a request, so its chips are searched for 南山区 only
            // after some exist; the loop stops at the first match.
            if ("南山区".contentEquals(((TextView) districts.getChildAt(i)).getText())) {
                tap(districts.getChildAt(i));
                break;
            }
        }
        // Choosing a district sends the pager back to page 0, and the default list shrinks from 6
        // stores to 2.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.app_activity_cate_detail_viewpager)).getCurrentItem());
        StubServerFixture.idleUntil(() -> shown(TSearchStoreResultDefaultFragment.class) == 2);

        tap(activity.findViewById(R.id.app_activity_cate_detail_title_bar_location));
        Intent city = shadowOf(activity).getNextStartedActivity();
        assertEquals(TSelectCityActivity.class.getName(), city.getComponent().getClassName());
        // The city picker is opened with select_city_type 102; the test then answers for it by
        // posting the event the screen listens for.
        assertEquals(102, city.getIntExtra("select_city_type", 0));
        EventBus.getDefault().post(new TSelectCitySuccessSearchStoreResultEvent("广州市", "440100"));
        // The location label is checked right after the post, without idling the looper.
        assertEquals("广州市", ((TextView) activity.findViewById(R.id.app_activity_cate_detail_title_bar_location)).getText().toString());
        // 安居沙发天河店 is 广州's one store named with 店
        StubServerFixture.idleUntil(() -> shown(TSearchStoreResultDefaultFragment.class) == 1);
    }

    @Test
    public void aCityWithoutDistrictsOpensNoDistrictPanel() {
        activity = Robolectric.buildActivity(TSearchStoreResultActivity.class, new Intent().putExtra("store_name", "店")).setup().get();
        StubServerFixture.idleUntil(() -> shown(TSearchStoreResultDefaultFragment.class) == 6);
        // The district presenter is fed a city id for which noDistricts supplies no districts, and
        // the panel must stay GONE with no toast.
        TCateDetailActivityTest.noDistricts(activity).getDistrictPresenter("{\"pid\":\"440300000000\"}");
        assertEquals(View.GONE, activity.findViewById(R.id.app_fragment_discover_area_filter).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
