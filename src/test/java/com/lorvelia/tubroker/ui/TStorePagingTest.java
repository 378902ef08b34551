/*
 * Checks paging on several list screens by subclassing each one and replacing its model with one
 * that answers through answer(). Page n with page size s holds rows (n-1)*s+1 through min(total,
 * n*s), and the page equal to failPage fails once with an IOException. The static asked, failPage
 * and total are shared by all these models and reset by start() at the top of each test. The tests
 * read asked to see which pages were requested and in what order. Activities are built directly
 * and fragments are hosted by host(). Loading more goes through the adapter's doLoadMore,
 * refreshes go through EventBus events or a SwipeRefreshLayout's listener, and idle() lets queued
 * answers land.
 */
package com.lorvelia.tubroker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.TPromoteStoreInfoBean;
import com.lorvelia.tubroker.adapter.TBaseLoadMoreAdapter;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.collection.TCollectionListBean;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreListBean;
import com.lorvelia.tubroker.bean.me.TUserPromoteStoreDetailBean;
import com.lorvelia.tubroker.bean.message.TPushMessageBean;
import com.lorvelia.tubroker.event.TMainTabClickEvent;
import com.lorvelia.tubroker.event.storelistfragment.TRefreshDefaultStoreListEvent;
import com.lorvelia.tubroker.model.TGetStoreListModel;
import com.lorvelia.tubroker.model.TCollectionListModel;
import com.lorvelia.tubroker.model.TMessageFragmentModel;
import com.lorvelia.tubroker.model.TPromoteDetailModel;
import com.lorvelia.tubroker.model.TPromoteListModel;
import com.lorvelia.tubroker.money.MoneyTestSupport;
import com.lorvelia.tubroker.ui.activity.TCollectionSubscribeActivity;
import com.lorvelia.tubroker.ui.activity.TPromoteStoreListActivity;
import com.lorvelia.tubroker.ui.fragment.TMessageFragment;
import com.lorvelia.tubroker.ui.fragment.TPromoteStoreComsumedListFragment;
import com.lorvelia.tubroker.ui.fragment.TPromoteStoreUncomsumedListFragment;
import com.lorvelia.tubroker.ui.fragment.storelist.TDefaultRecommendStoreListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Lists longer than a page: the seeded server holds fewer rows than a page for every one of
 * these lists, so each screen here reads a stand-in server of 45 rows (20 a page, 12 for
 * messages) whose answer for the page in failPage fails once, as a dropped connection would.
 */
@RunWith(RobolectricTestRunner.class)
public class TStorePagingTest {
    /** Pages asked for, in order; the answer for failPage fails the first time. */
    static final List<Integer> asked = new ArrayList<>();
    /**
     * Page whose next answer fails. 0 means none, since pages start at 1.
     */
    static int failPage;
    /**
     * Row count of the whole list. start() sets it back to 45, and a test may lower it before the
     * screen loads.
     */
    static int total = 45;

    /** One page of rows made by row(i), answered on the main thread like the app's models. */
    static <T> Observable<TBaseBean<T>> answer(String params, int size, Type type, RowMaker rows) {
        // The request JSON must carry a numeric page field.
        int page = JsonParser.parseString(params).getAsJsonObject().get("page").getAsInt();
        asked.add(page);
        if (page == failPage) {
            // Cleared before the error is returned, so a retry of the same page succeeds.
            failPage = 0;
            // Even the error is delivered through the main looper, so it lands only when the test
            // drains the looper.
            return Observable.<TBaseBean<T>>error(new IOException("connection reset")).observeOn(AndroidSchedulers.mainThread());
        }
        StringBuilder json = new StringBuilder("{\"status\":200,\"result\":{\"total\":" + total + ",\"rows\":[");
        // For page 2 of size 20 with a total of 45, this gives rows 21 to 40. Page 3 gives rows 41
        // to 45, and a page past the end gives an empty rows array.
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
            // The page's first row gets no leading comma.
            json.append(i == (page - 1) * size ? "" : ",").append(rows.row(i + 1));
        }
        // Parsed with Gson into the exact type the screen's model returns.
        TBaseBean<T> bean = new Gson().fromJson(json + "]}}", type);
        // The answer is posted to the main looper rather than delivered at once, so a test can
        // start another request before this one lands.
        return Observable.just(bean).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the JSON of row i, counted from 1.
     */
    interface RowMaker {
        String row(int i);
    }

    /**
     * Store row whose id and name both carry i.
     */
    static String store(int i) {
        return "{\"shopId\":\"" + i + "\",\"shopName\":\"店铺" + i + "\"}";
    }

    /**
     * Ticket row in which i only changes the masked phone number.
     */
    static String ticket(int i) {
        return "{\"shopId\":\"1\",\"getTicketPhoneNum\":\"137****" + i + "\",\"getTicketTime\":1700000000}";
    }

    /**
     * Message row whose text carries i, which the messages test looks for on screen.
     */
    static String message(int i) {
        return "{\"id\":" + i + ",\"pushedMsg\":\"消息" + i + "\",\"triggerTime\":1700000000,\"jumpUrl\":\"\"}";
    }

    /**
     * Collections screen reading 20-row pages.
     */
    public static class Collections extends TCollectionSubscribeActivity {
        @Override
        protected TCollectionListModel getModel() {
            return new TCollectionListModel() {
                @Override
                public Observable<TBaseBean<TCollectionListBean>> getCollectionListModel(String json) {
                    return answer(json, 20, new TypeToken<TBaseBean<TCollectionListBean>>() {}.getType(), TStorePagingTest::store);
                }
            };
        }
    }

    public static class Promoted extends TPromoteStoreListActivity {
        @Override
        protected TPromoteListModel getModel() {
            return new TPromoteListModel() {
                @Override
                public Observable<TBaseBean<TPromoteStoreInfoBean>> getPromoteListModel(String json) {
                    return answer(json, 20, new TypeToken<TBaseBean<TPromoteStoreInfoBean>>() {}.getType(), TStorePagingTest::store);
                }
            };
        }
    }

    /**
     * Model shared by both ticket fragments, with 20 rows a page.
     */
    static TPromoteDetailModel tickets() {
        return new TPromoteDetailModel() {
            @Override
            public Observable<TBaseBean<TUserPromoteStoreDetailBean>> getPromoteStoreDetailModel(String json) {
                return answer(json, 20, new TypeToken<TBaseBean<TUserPromoteStoreDetailBean>>() {}.getType(), TStorePagingTest::ticket);
            }
        };
    }

    public static class Unconsumed extends TPromoteStoreUncomsumedListFragment {
        @Override
        protected TPromoteDetailModel getModel() {
            return tickets();
        }
    }

    public static class Consumed extends TPromoteStoreComsumedListFragment {
        @Override
        protected TPromoteDetailModel getModel() {
            return tickets();
        }
    }

    /**
     * Message list with 12-row pages. Its read call always answers with success.
     */
    public static class Messages extends TMessageFragment {
        @Override
        protected TMessageFragmentModel getModel() {
            return new TMessageFragmentModel() {
                @Override
                public Observable<TBaseBean<TPushMessageBean>> getPushMsg(String json) {
                    return answer(json, 12, new TypeToken<TBaseBean<TPushMessageBean>>() {}.getType(), TStorePagingTest::message);
                }

                @Override
                public Observable<TBaseBean<String>> read(String unused) {
                    return Observable.just(new Gson().<TBaseBean<String>>fromJson("{\"status\":200,\"result\":\"0\"}",
                            new TypeToken<TBaseBean<String>>() {}.getType()));
                }
            };
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds the fragment to a bare FragmentActivity. commitNow creates the fragment's view at once,
     * and idle() lets its first page land.
     */
    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getView();
    }

    /**
     * Every list here uses this adapter, and its count holds one row more than the data rows, so
     * the assertions subtract one.
     */
    private static TBaseLoadMoreAdapter<?> adapter(RecyclerView list) {
        return (TBaseLoadMoreAdapter<?>) list.getAdapter();
    }

    /**
     * fail is the page that fails once, or 0 for none.
     */
    private static void start(int fail) {
        asked.clear();
        failPage = fail;
        total = 45;
    }

    /** Scrolling to the end asks for page 2, which fails; the footer's retry asks for it again. */
    private static void failThenRetryPage2(RecyclerView list) {
        idle();
        // Page 1 has 20 rows.
        assertEquals(20, adapter(list).getItemCount() - 1);
        adapter(list).doLoadMore();
        idle();
        // After page 2 fails, the adapter reports status 2 and no rows have been added.
        assertEquals(2, adapter(list).getStatus());
        // The retry asks for page 2 again and now gets rows 21 to 40.
        adapter(list).doLoadMore();
        idle();
        assertEquals(40, adapter(list).getItemCount() - 1);
    }

    @Test
    public void collectionsRetryAPageThatFailed() {
        start(2);
        TCollectionSubscribeActivity activity = Robolectric.buildActivity(Collections.class).setup().get();
        failThenRetryPage2(activity.findViewById(R.id.app_activity_collection_subscribe_recyclerview));
        // Page 1, the failed page 2, then page 2 again.
        assertEquals("[1, 2, 2]", asked.toString());
    }

    @Test
    public void promotedStoresRetryAPageThatFailed() {
        start(2);
        TPromoteStoreListActivity activity = Robolectric.buildActivity(Promoted.class).setup().get();
        failThenRetryPage2(activity.findViewById(R.id.app_activity_promote_store_recyclerview));
        assertEquals("[1, 2, 2]", asked.toString());
    }

    @Test
    public void unconsumedTicketsRetryThePageThatFailed() {
        start(2);
        failThenRetryPage2(host(new Unconsumed()).findViewById(R.id.app_fragment_unconsumed_list_recyclerview));
        assertEquals("[1, 2, 2]", asked.toString());
    }

    @Test
    public void consumedTicketsShowTheErrorViewWhenTheFirstPageFails() {
        // Page 1 fails, so there are no rows to show: the error view is visible and the loading
        // view is gone.
        start(1);
        View root = host(new Consumed());
        assertEquals(View.VISIBLE, root.findViewById(R.id.app_fragment_common_wrapper_loadError).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.app_fragment_common_wrapper_loading).getVisibility());
    }

    @Test
    public void messagesShowALaterPageAndTheTabRefetchStartsOver() {
        start(0);
        // With 20 rows, page 1 holds 12 and page 2 the remaining 8.
        total = 20;
        Messages fragment = new Messages();
        RecyclerView list = host(fragment).findViewById(R.id.shop_rv);
        assertEquals(12, adapter(list).getItemCount() - 1);
        adapter(list).doLoadMore();
        idle();
        assertEquals(20, adapter(list).getItemCount() - 1);
        // Scrolling to the last row binds it, so its text can be read.
        list.scrollToPosition(19);
        idle();
        assertTrue(MoneyTestSupport.texts(list).contains("消息20"));

        // A tab click event with tab 1 makes the fragment fetch page 1 again, dropping page 2's
        // rows.
        TMainTabClickEvent tab = new TMainTabClickEvent();
        tab.setTab(1);
        EventBus.getDefault().post(tab);
        idle();
        assertEquals(12, adapter(list).getItemCount() - 1);
        // Pages 1 and 2, then page 1 for the refetch.
        assertEquals("[1, 2, 1]", asked.toString());
    }

    /**
     * Default recommended store list with 20-row pages, reloaded by TRefreshDefaultStoreListEvent.
     */
    public static class Stores extends TDefaultRecommendStoreListFragment {
        @Override
        protected TGetStoreListModel getModel() {
            return new TGetStoreListModel() {
                @Override
                public Observable<TBaseBean<TRecommendStoreListBean>> getStoreListModel(String json) {
                    return answer(json, 20, new TypeToken<TBaseBean<TRecommendStoreListBean>>() {}.getType(), TStorePagingTest::store);
                }
            };
        }
    }

    /** A pull on the list, as the user's finger ends it: the layout's refresh listener runs. */
    private static void pull(View root, int id) throws Exception {
        // The private mListener is read by reflection and called directly, since setRefreshing
        // does not call the refresh listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(id))).onRefresh();
    }

    @Test
    public void messagesRefreshAndLoadMoreWaitForTheRequestInFlight() throws Exception {
        start(0);
        Messages fragment = new Messages();
        View root = host(fragment);
        RecyclerView list = root.findViewById(R.id.shop_rv);
        try {
            // a pull while page 2 is on its way leaves it to land as page 2
            adapter(list).doLoadMore();
            // The pull comes before idle(), so page 2 is still queued.
            pull(root, R.id.shop_ptr);
            idle();
            // 12 + 12 = 24: page 2 landed, and the pull neither replaced the list nor asked for a
            // page.
            assertEquals(24, adapter(list).getItemCount() - 1);
            // an end reached while a pull's page 1 is on its way loads nothing twice
            pull(root, R.id.shop_ptr);
            adapter(list).doLoadMore();
            idle();
            // Only page 1's 12 rows remain after the pull lands.
            assertEquals(12, adapter(list).getItemCount() - 1);
            adapter(list).doLoadMore();
            idle();
            // A load more after the pull asks for page 2 as usual.
            assertEquals(24, adapter(list).getItemCount() - 1);
            // Page 1, page 2, the second pull's page 1, then page 2. The first pull and the
            // skipped load more asked for nothing.
            assertEquals("[1, 2, 1, 2]", asked.toString());
        } finally {
            // Removed in finally, so the fragment is detached whether or not an assertion fails.
            fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
    }

    @Test
    public void aStoreListRefreshedWhileAPageLoadsStartsOverAndPagesOn() {
        start(0);
        Stores fragment = new Stores();
        RecyclerView list = host(fragment).findViewById(R.id.app_fragment_default_recommend_store_list_recyclerview);
        try {
            // Page 2 is requested, and the refresh event is posted before it lands.
            adapter(list).doLoadMore();
            EventBus.getDefault().post(new TRefreshDefaultStoreListEvent());
            idle();
            // Only 20 rows: the list started over from page 1 and did not keep page 2's rows.
            assertEquals(20, adapter(list).getItemCount() - 1);
            list.scrollToPosition(0);
            idle();
            // After scrolling to the top, a row for store 1 is on screen again.
            assertTrue(MoneyTestSupport.texts(list).contains("店铺1|"));
            adapter(list).doLoadMore();
            idle();
            // Paging goes on from page 2 after the restart.
            assertEquals(40, adapter(list).getItemCount() - 1);
            assertEquals("[1, 2, 1, 2]", asked.toString());
        } finally {
            fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
    }
}
