/*
 * Exercises the orders screen, its tabs and the failure-reason screen against the StubServer.
 * There the all-orders list shows 12 orders on page 1 and 17 once page 2 has loaded. Subclasses of
 * TOrderAllFragment override getModel to delay or fail chosen getOrder calls, and allTab hosts one
 * on a bare FragmentActivity. Later pages are asked for by flinging at the end of the list. The
 * looper clock is then advanced with idleFor so that subscriptions delayed on the main-thread
 * scheduler fire. Item counts include one footer row after the orders, whose text shows the
 * load-more state.
 */
package com.lorvelia.tubroker.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.adapter.TBaseLoadMoreAdapter;
import com.lorvelia.tubroker.bean.TOrderDetailAllBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.model.TOrderDetailActivityModel;
import com.lorvelia.tubroker.ui.activity.income.TOrderAllFragment;
import com.lorvelia.tubroker.ui.activity.income.TOrderDetailsActivity;
import com.lorvelia.tubroker.ui.activity.income.TOrderResonActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import stubserver.StubServer;

/** Orders by tab, and an order's failure reason. */
@RunWith(RobolectricTestRunner.class)
public class TOrderDetailsActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServerFixture.start();
    }

    @Before
    public void login() {
        MoneyTestSupport.login(server, "13800138000");
    }

    @Test
    public void invalidTabListsTheInvalidOrderWhoseReasonLinkOpensItsReason() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TOrderDetailsActivity.class)
                .putExtra(TOrderDetailsActivity.KEY_TYPE, TOrderDetailsActivity.TYPE_INVALID);
        TOrderDetailsActivity activity = Robolectric.buildActivity(TOrderDetailsActivity.class, intent).setup().get();
        // TYPE_INVALID opens the pager on page 3, the tab that list(activity, 3) finds.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView all = list(activity, 0);
        RecyclerView invalid = list(activity, 3);
        // Waits on both tabs so that the all-tab count below is read after its first page is laid
        // out.
        StubServerFixture.idleUntil(() -> MoneyTestSupport.texts(invalid).contains("已失效") && all.getChildCount() > 1);
        // The 12 orders of page 1 plus the footer row.
        assertEquals(12 + 1, all.getAdapter().getItemCount());
        String row = MoneyTestSupport.texts(invalid.getChildAt(0));
        assertTrue(row, row.startsWith("订单编号:0000255003|已失效|手机号:136****5676|"));
        // The commission 29.12 is 560.00 × 5.2%.
        assertTrue(row, row.contains("|560.00|佣金比例|5.2%|预估佣金|29.12|查看原因|"));

        invalid.getChildAt(0).findViewById(R.id.look_reason_tv).performClick();
        // The Intent the link started is reused unchanged to build the reason screen.
        Intent reason = shadowOf(activity).getNextStartedActivity();
        TOrderResonActivity reasonScreen = Robolectric.buildActivity(TOrderResonActivity.class, reason).setup().get();
        String shown = MoneyTestSupport.texts(reasonScreen.findViewById(R.id.app_fragment_common_wrapper_content));
        assertTrue(shown, shown.contains("|已失效|"));
        assertTrue(shown, shown.contains("|顾客已全额退款，订单不计佣金|"));
        assertEquals(1, ((RecyclerView) reasonScreen.findViewById(R.id.iv_rv)).getAdapter().getItemCount());
    }

    @Test
    public void allTabLoadsPage2AtTheEndOfTheListAndThenHasNoMore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TOrderDetailsActivity.class);
        TOrderDetailsActivity activity = Robolectric.buildActivity(TOrderDetailsActivity.class, intent).setup().get();
        RecyclerView all = list(activity, 0);
        StubServerFixture.idleUntil(() -> all.getChildCount() > 1);
        // Position 12 is the footer after the 12 orders; scrolling there is what makes the list
        // ask for page 2.
        all.smoothScrollToPosition(12);
        // Advances the paused clock by a second so the smooth scroll can run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The 17 orders after page 2 plus the footer.
        StubServerFixture.idleUntil(() -> all.getAdapter().getItemCount() == 17 + 1);
        // Position 17 is the footer after all 17 orders; once it is laid out, its text reports
        // that there is nothing more.
        all.scrollToPosition(17);
        shadowOf(Looper.getMainLooper()).idle();
        String end = MoneyTestSupport.texts(all);
        assertTrue(end, end.contains("订单编号:0000255017|") && end.endsWith("|没有更多数据啦~|"));
    }

    /** The orders model, whose first answer for page 2 fails a moment later, as a dropped connection would. */
    public static class DroppedPage2 extends TOrderAllFragment {
        /**
         * Static, so every model returned by this class shares one flag. The test resets it
         * because it would otherwise stay true from an earlier test in the same process.
         */
        static boolean dropped;

        @Override
        protected TOrderDetailActivityModel getModel() {
            return new TOrderDetailActivityModel() {
                @Override
                public Observable<TBaseBean<TOrderDetailAllBean>> getOrder(String json) {
                    // Every request except the first for page 2 goes to the real model. The page
                    // is matched as a string in the request JSON, as "page":"2".
                    if (dropped || !json.contains("\"page\":\"2\"")) return super.getOrder(json);
                    dropped = true;
                    // The error is held back 100 ms on the main-thread scheduler, so it fires only
                    // when the test advances the looper clock after the fling.
                    return Observable.<TBaseBean<TOrderDetailAllBean>>error(new IOException("connection reset"))
                            .delaySubscription(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                }
            };
        }
    }

    @Test
    public void aFailedPage2ShowsRetryAndTheNextFlingAtTheEndLoadsIt() {
        // Reset so this test's first page-2 request is the one that fails.
        DroppedPage2.dropped = false;
        DroppedPage2 tab = allTab(new DroppedPage2());
        RecyclerView all = tab.getView().findViewById(R.id.rv_order_detail);
        TBaseLoadMoreAdapter<?> adapter = (TBaseLoadMoreAdapter<?>) all.getAdapter();
        // Brings the footer, position 12, into view so the fling starts at the end of the list.
        all.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();

        // a fling at the end of the list asks for page 2 as it starts and again as it stops
        all.fling(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The failed page-2 request leaves the footer showing the retry text and adds no rows.
        assertTrue(MoneyTestSupport.texts(all).endsWith("|加载失败，点击重试|"));

        all.fling(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // DroppedPage2 now passes page 2 through. The test waits for the adapter status to become
        // 1 and then counts the 17 orders plus the footer.
        StubServerFixture.idleUntil(() -> adapter.getStatus() == 1);
        assertEquals(17 + 1, adapter.getItemCount());
    }

    @Test
    public void reasonOpenedByOrderNumberLoadsItAndShowsTheListsStatusWords() {
        TOrderResonActivity screen = reasonByNumber("255001");
        // Waits for the padded number 0000255001 to appear before reading the status row.
        StubServerFixture.idleUntil(() -> MoneyTestSupport.texts(screen.findViewById(R.id.app_fragment_common_wrapper_content)).contains("0000255001"));
        // status 1 of the order list is a pending (未结算) order
        assertTrue(MoneyTestSupport.texts(screen.findViewById(R.id.pay_status_tv)).startsWith("未结算"));
    }

    @Test
    public void unknownOrderNumberShowsTheErrorViewWithRetry() {
        TOrderResonActivity screen = reasonByNumber("999999");
        View error = screen.findViewById(R.id.app_fragment_common_wrapper_loadError);
        StubServerFixture.idleUntil(error::isShown);
        // The error text carries a click listener, so the user has a way to reload.
        assertTrue(screen.findViewById(R.id.app_item_common_loaderror_tv).hasOnClickListeners());
    }

    /** The orders model, which notes the pages asked for and answers page 2 a moment later. */
    public static class SlowPage2 extends TOrderAllFragment {
        /**
         * Page numbers asked for, in order, shared by every model of this class; slowPage2Tab
         * clears it before each use.
         */
        static final List<String> asked = new ArrayList<>();

        @Override
        protected TOrderDetailActivityModel getModel() {
            return new TOrderDetailActivityModel() {
                @Override
                public Observable<TBaseBean<TOrderDetailAllBean>> getOrder(String json) {
                    // Keeps only the digits of "page":"N", so a request with "page":"2" adds "2".
                    // A request without a page field would add its whole JSON.
                    asked.add(json.replaceAll(".*\"page\":\"(\\d+)\".*", "$1"));
                    if (!json.contains("\"page\":\"2\"")) return super.getOrder(json);
                    // Page 2 is answered 300 ms late on the main-thread scheduler, which leaves a
                    // window in which a pull can arrive.
                    return super.getOrder(json).delaySubscription(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                }
            };
        }
    }

    @Test
    public void aPullWhilePage2LoadsIsDroppedAndPage2IsAddedBelowPage1() throws Exception {
        SlowPage2 tab = slowPage2Tab();
        RecyclerView all = tab.getView().findViewById(R.id.rv_order_detail);
        SwipeRefreshLayout ptr = tab.getView().findViewById(R.id.order_ptr);
        all.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        all.fling(0, 5000);
        // the user pulls while page 2 is on its way
        pull(ptr);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Polls until the count leaves 12 + 1. The pull must not have replaced the list, so the
        // count reaches 17 + 1 with the spinner off.
        StubServerFixture.idleUntil(() -> all.getAdapter().getItemCount() != 12 + 1);
        assertEquals(17 + 1, all.getAdapter().getItemCount());
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void flingsAtTheEndAfterNoMoreAskForNoFurtherPage() {
        SlowPage2 tab = slowPage2Tab();
        RecyclerView all = tab.getView().findViewById(R.id.rv_order_detail);
        TBaseLoadMoreAdapter<?> adapter = (TBaseLoadMoreAdapter<?>) all.getAdapter();
        all.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        all.fling(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Page 2 has arrived and the adapter reports status 1 before the list is moved to its last
        // row.
        StubServerFixture.idleUntil(() -> adapter.getStatus() == 1);
        all.scrollToPosition(17);
        shadowOf(Looper.getMainLooper()).idle();
        all.fling(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        all.fling(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The two flings after that must add no request beyond pages 1 and 2.
        assertEquals(Arrays.asList("1", "2"), SlowPage2.asked);
    }

    /** The orders model, whose second answer for page 1 fails, as when the connection drops for a refresh. */
    public static class DroppedRefresh extends TOrderAllFragment {
        /**
         * Counts this fragment's page-1 requests: the first load passes, the second (the pull)
         * fails, and later ones pass. Requests for other pages are never counted, because the ||
         * stops before ++.
         */
        private int page1Calls;

        @Override
        protected TOrderDetailActivityModel getModel() {
            return new TOrderDetailActivityModel() {
                @Override
                public Observable<TBaseBean<TOrderDetailAllBean>> getOrder(String json) {
                    if (!json.contains("\"page\":\"1\"") || ++page1Calls != 2) return super.getOrder(json);
                    return Observable.error(new IOException("connection reset"));
                }
            };
        }
    }

    @Test
    public void reloadAfterAFailedRefreshShowsTheOrdersAgain() throws Exception {
        DroppedRefresh tab = allTab(new DroppedRefresh());
        SwipeRefreshLayout ptr = tab.getView().findViewById(R.id.order_ptr);
        View error = tab.getView().findViewById(R.id.app_fragment_common_wrapper_loadError);
        // The pull is the second page-1 request, which DroppedRefresh fails, so the error view
        // comes up.
        pull(ptr);
        StubServerFixture.idleUntil(error::isShown);
        // The reload tap makes the third page-1 request, which goes to the real model.
        error.findViewById(R.id.app_item_common_loaderror_tv).performClick();
        // the answer to the reload stops the spinner
        StubServerFixture.idleUntil(() -> !ptr.isRefreshing());
        assertFalse(error.isShown());
        assertTrue(tab.getView().findViewById(R.id.rv_order_detail).isShown());
    }

    /** Pulls the list down as a user does: the spinner shows and the tab's refresh runs. */
    private static void pull(SwipeRefreshLayout ptr) throws Exception {
        // setRefreshing(true) only shows the spinner and does not call the listener. So the
        // private mListener is read by reflection and called, as a user's pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ptr.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(ptr)).onRefresh();
    }

    private static SlowPage2 slowPage2Tab() {
        // asked is static, so it is emptied first; otherwise pages noted by an earlier test would
        // stay in it.
        SlowPage2.asked.clear();
        return allTab(new SlowPage2());
    }

    /** Hosts the tab of all orders and waits for its first page. */
    private static <T extends TOrderAllFragment> T allTab(T tab) {
        Bundle args = new Bundle();
        // Type 0 is the all-orders tab, the same value list() uses for it.
        args.putInt("type", 0);
        tab.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view before returning, so getView()
        // below is already set.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView all = tab.getView().findViewById(R.id.rv_order_detail);
        // More than one child means at least one order row besides the footer has been laid out.
        StubServerFixture.idleUntil(() -> all.getChildCount() > 1);
        return tab;
    }

    private static TOrderResonActivity reasonByNumber(String orderNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TOrderResonActivity.class)
                .putExtra("type", 1).putExtra("orderNum", orderNo);
        return Robolectric.buildActivity(TOrderResonActivity.class, intent).setup().get();
    }

    private static RecyclerView list(TOrderDetailsActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by their "type" argument; the AssertionError below is thrown
            // when no attached tab has the requested type.
            if (f instanceof TOrderAllFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.rv_order_detail);
            }
        }
        throw new AssertionError("no tab of type " + type);
    }
}
