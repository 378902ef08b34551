/*
 * Tests the collections screen. One test covers the seeded list, opening a store, and the list
 * reloading after that store is uncollected. The others check how a reload and load more interact
 * on a 45-row list. Before each test the server is reset and an account logged in, and its user
 * info is cleared afterwards. FortyFive replaces the model with one that answers 20-row pages
 * through the main looper and records the requested pages. The tests post TCancelSubscribtionEvent
 * before or after doLoadMore and check the rows and the pages asked.
 */
package com.lorvelia.tubroker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.adapter.TBaseLoadMoreAdapter;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.collection.TCollectionListBean;
import com.lorvelia.tubroker.event.TCancelSubscribtionEvent;
import com.lorvelia.tubroker.model.TCollectionListModel;
import com.lorvelia.tubroker.money.MoneyTestSupport;
import com.lorvelia.tubroker.ui.activity.store.TStoreDetailActivity;
import com.lorvelia.tubroker.user.TUserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TCollectionSubscribeActivityTest {
    /**
     * Started once for the class and reset in login before each test.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServerFixture.start();
    }

    @Before
    public void login() {
        server.reset();
        MoneyTestSupport.login(server, "13800138000");
    }

    @After
    public void logout() {
        // Clears the user that login() signed in.
        TUserManager.getInstance().clearUserInfo();
    }

    /**
     * row indexes the attached child views, a screen position rather than an adapter position.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.app_item_fragment_discover_store_info_name)).getText().toString();
    }

    @Test
    public void listsCollectionsOpensOneAndReloadsAfterUncollecting() {
        TCollectionSubscribeActivity activity = Robolectric.buildActivity(TCollectionSubscribeActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.app_activity_collection_subscribe_recyclerview);
        StubServerFixture.idleUntil(() -> list.getChildCount() > 0);
        // Two seeded collections, plus the adapter's extra row.
        assertEquals(2, list.getAdapter().getItemCount() - 1);
        assertEquals("木语家具南山店", name(list, 0));

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TStoreDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The row passes its shop id as key_shop_id.
        assertEquals("1", intent.getStringExtra("key_shop_id"));

        TStoreDetailActivity detail = Robolectric.buildActivity(TStoreDetailActivity.class, intent).setup().get();
        // Waits for the title to fill in, so the collect button acts on a loaded store.
        StubServerFixture.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_shop_title)).length() > 0);
        detail.findViewById(R.id.collection_ll).performClick();
        StubServerFixture.idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list reloads after the uncollect: one store plus the extra row, now led by the other
        // store.
        StubServerFixture.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("瓷韵瓷砖旗舰店", name(list, 0));
    }

    /** A list of 45 collections, 20 a page, answered on the main thread; the pages asked are kept. */
    public static class FortyFive extends TCollectionSubscribeActivity {
        final List<Integer> asked = new ArrayList<>();

        @Override
        protected TCollectionListModel getModel() {
            return new TCollectionListModel() {
                @Override
                public Observable<TBaseBean<TCollectionListBean>> getCollectionListModel(String json) {
                    // The request JSON must carry a numeric page field.
                    int page = JsonParser.parseString(json).getAsJsonObject().get("page").getAsInt();
                    asked.add(page);
                    StringBuilder rows = new StringBuilder();
                    // Page 3 gives ids 41 to 45.
                    for (int i = (page - 1) * 20 + 1; i <= Math.min(45, page * 20); i++) {
                        rows.append(rows.length() == 0 ? "" : ",").append("{\"shopId\":\"").append(i).append("\"}");
                    }
                    TBaseBean<TCollectionListBean> bean = new Gson().fromJson("{\"status\":200,\"result\":{\"total\":45,\"rows\":[" + rows + "]}}",
                            new TypeToken<TBaseBean<TCollectionListBean>>() {}.getType());
                    return Observable.just(bean).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }

    private static FortyFive openFortyFive() {
        FortyFive activity = Robolectric.buildActivity(FortyFive.class).setup().get();
        // Lets page 1's answer, queued on the main looper, land.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, adapter(activity).getItemCount() - 1);
        return activity;
    }

    private static TBaseLoadMoreAdapter<?> adapter(FortyFive activity) {
        RecyclerView list = activity.findViewById(R.id.app_activity_collection_subscribe_recyclerview);
        return (TBaseLoadMoreAdapter<?>) list.getAdapter();
    }

    @Test
    public void aLoadMoreWhileTheListReloadsIsSkippedAndLaterPagesStillLoad() {
        FortyFive activity = openFortyFive();
        // The reload's page 1 is still queued when doLoadMore runs, so that load more asks for
        // nothing.
        EventBus.getDefault().post(new TCancelSubscribtionEvent());
        adapter(activity).doLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        // Still 20 rows: the reload replaced page 1 and nothing was appended.
        assertEquals(20, adapter(activity).getItemCount() - 1);
        adapter(activity).doLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, adapter(activity).getItemCount() - 1);
        // The first page 1, the reload's page 1, then page 2.
        assertEquals("[1, 1, 2]", activity.asked.toString());
    }

    @Test
    public void aReloadWhilePage2IsPendingStartsOverOnceItIsInAndPagingGoesOn() {
        FortyFive activity = openFortyFive();
        adapter(activity).doLoadMore();
        // The reload is posted while page 2 is still queued.
        EventBus.getDefault().post(new TCancelSubscribtionEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // Only 20 rows after idling: page 2 landed and the reload then started over from page 1.
        assertEquals(20, adapter(activity).getItemCount() - 1);
        assertEquals("[1, 2, 1]", activity.asked.toString());
        adapter(activity).doLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        // Paging goes on with page 2 after the reload.
        assertEquals(40, adapter(activity).getItemCount() - 1);
    }
}
