/*
 * Checks the promoted-store list and its detail screen against the stub server. Each test logs in
 * by phone number through MoneyTestSupport, builds the activity, and idles the main looper until
 * the server's rows are bound. A number with no promotions gets the empty layout instead. After
 * each tap, getNextStartedActivity takes started intents off a queue in order, so successive calls
 * return successive starts. User info is cleared after each test so the next login starts fresh.
 */
package com.lorvelia.tubroker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.money.MoneyTestSupport;
import com.lorvelia.tubroker.ui.activity.store.TStoreDetailActivity;
import com.lorvelia.tubroker.user.TUserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TPromoteStoreListActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServerFixture.start();
    }

    @Before
    public void reset() {
        // Clears the stub's state before each test while keeping the single server started for the
        // class.
        server.reset();
    }

    @After
    public void logout() {
        TUserManager.getInstance().clearUserInfo();
    }

    @Test
    public void listsPromotedStoresAndOpensTheirDetailOrStore() {
        // Login happens before the activity is built; for this number the stub's data gives store
        // 1 with 5 tickets taken and 3 consumers, as asserted below.
        MoneyTestSupport.login(server, "13800138000");
        TPromoteStoreListActivity activity = Robolectric.buildActivity(TPromoteStoreListActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.app_activity_promote_store_recyclerview);
        // Rows arrive asynchronously, so the test waits until the RecyclerView has at least one
        // child before reading row 0.
        StubServerFixture.idleUntil(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("木语家具南山店", ((TextView) row.findViewById(R.id.app_item_promote_store_tv_store_name)).getText().toString());
        assertEquals("5", ((TextView) row.findViewById(R.id.app_item_promote_store_tv_get_ticket_num)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.app_item_promote_store_tv_consumed_people_num)).getText().toString());

        row.findViewById(R.id.app_item_promote_store_store_check_detail_tv).performClick();
        // This is the first of the two starts; because the queue is taken in order, the next call
        // returns the promote tap's intent.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TPromoteStoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The shop id travels as the String "1", not as a number.
        assertEquals("1", detail.getStringExtra("key_promote_store_detail_shop_id"));
        assertEquals("木语家具南山店", detail.getStringExtra("key_promote_store_detail_shop_name"));

        row.findViewById(R.id.app_item_promote_store_tv_promote).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(TStoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("1", store.getStringExtra("key_shop_id"));
    }

    @Test
    public void aUserWhoPromotedNothingSeesTheEmptyLayout() {
        // This number has no promoted stores in the stub data, so the list comes back empty.
        MoneyTestSupport.login(server, "13700000001");
        TPromoteStoreListActivity activity = Robolectric.buildActivity(TPromoteStoreListActivity.class).setup().get();
        final View empty = activity.findViewById(R.id.app_fragment_common_wrapper_loadEmpty);
        StubServerFixture.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // texts gathers the strings shown under a view, and here the empty layout must contain its
        // message.
        assertTrue(MoneyTestSupport.texts(empty).contains("还没有推广过店铺"));
    }

    @Test
    public void promotedStoreDetailPagesBothTabsAndPromotes() {
        MoneyTestSupport.login(server, "13800138000");
        Intent intent = new Intent().putExtra("key_promote_store_detail_shop_id", "1")
                .putExtra("key_promote_store_detail_shop_name", "木语家具南山店")
                .putExtra("key_promote_store_detail_shop_logo_url", "img/shop-1.png");
        TPromoteStoreDetailActivity activity = Robolectric.buildActivity(TPromoteStoreDetailActivity.class, intent).setup().get();
        // The store name is read before any waiting, so it must come from the intent extra during
        // setup.
        assertEquals("木语家具南山店", activity.tv_store_name.getText().toString());
        final RecyclerView unconsumed = activity.findViewById(R.id.app_fragment_unconsumed_list_recyclerview);
        StubServerFixture.idleUntil(() -> unconsumed.getChildCount() > 0);
        // The adapter holds one item beyond the records, so a count of 3 means 2 unconsumed
        // records.
        assertEquals(2, unconsumed.getAdapter().getItemCount() - 1);

        activity.viewPager.setCurrentItem(1);
        // Idles so the pager creates the second tab's fragment before its RecyclerView is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView consumed = activity.findViewById(R.id.app_fragment_consumed_list_recyclerview);
        StubServerFixture.idleUntil(() -> consumed.getChildCount() > 0);
        // A count of 4 means 3 consumed records, and the first row shows its amount with two
        // decimals.
        assertEquals(3, consumed.getAdapter().getItemCount() - 1);
        assertTrue(MoneyTestSupport.texts(consumed.getChildAt(0)).contains("3299.00"));

        activity.findViewById(R.id.app_item_promote_store_tv_promote_store).performClick();
        // Idles so the promote tap's start has been recorded before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(TStoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("1", store.getStringExtra("key_shop_id"));
    }
}
