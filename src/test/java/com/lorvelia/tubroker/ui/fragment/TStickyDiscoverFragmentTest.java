/*
 * Tests a sticky discover fragment, which the test hosts in a bare FragmentActivity, against the
 * stub server. Opening it waits until the adapter holds 11 items (banner, categories, title,
 * sticky header, six stores and a footer), then lays the list out at 480x6000 so that rows can be
 * found by position. Tests check the banner indicator, the route from a store row, reloading when
 * a city is chosen over EventBus, how a single reused store row rebinds, the paging footer's
 * listener and status, and what the list shows after its store data is cleared. Rows are bound by
 * hand through the adapter to check what is left over from an earlier binding.
 */
package com.lorvelia.tubroker.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.adapter.TDiscoverFragmentAdapter;
import com.lorvelia.tubroker.event.TSelectCitySuccessDiscoverFragmentEvent;
import com.lorvelia.tubroker.ui.activity.store.TStoreDetailActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The other discover screen: nothing in the app shows it, so the test hosts it. */
@RunWith(RobolectricTestRunner.class)
public class TStickyDiscoverFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServerFixture.start();
    }

    @Test
    public void opensWithBannersCategoriesAndStoresInOneList() {
        RecyclerView list = open();
        // The list's context is the hosting activity, which is needed to read the activity that a
        // tap starts.
        FragmentActivity host = (FragmentActivity) list.getContext();

        View bannerRow = list.findViewHolderForAdapterPosition(0).itemView;
        BGABanner banner = bannerRow.findViewById(R.id.discover_recycler_item_banner);
        LinearLayout indicator = bannerRow.findViewById(R.id.discover_recycler_item_banner_indicator);
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(1);
        assertTrue(indicator.getChildAt(1).getLayoutParams().width > indicator.getChildAt(0).getLayoutParams().width);

        // Position 4 is the first store row, after the banner, categories, title and sticky
        // header.
        tap(list.findViewHolderForAdapterPosition(4).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(TStoreDetailActivity.class.getName(), store.getComponent().getClassName());
    }

    @Test
    public void choosingACityReloadsItsBanners() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TStickyDiscoverFragment()).commitNow();
        final RecyclerView list = host.findViewById(R.id.discover_sticky_fragment_recyclerview);
        // Both the stores and the banner indicators load asynchronously, so the wait covers both:
        // 11 items and 4 indicators.
        StubServerFixture.idleUntil(() -> list.getAdapter().getItemCount() == 11 && indicators(list) == 4);

        EventBus.getDefault().post(new TSelectCitySuccessDiscoverFragmentEvent("北京市", "110100"));
        // 北京 has one store and only the banner for every city
        StubServerFixture.idleUntil(() -> list.getAdapter().getItemCount() == 6);
        StubServerFixture.idleUntil(() -> indicators(list) == 1);
    }

    /** Indicators under the banner row of the laid-out list. */
    private static int indicators(RecyclerView list) {
        // A view holder is found by position only after layout, so the list is measured and laid
        // out on every call; 0 is returned while the banner row has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? 0 : ((LinearLayout) row.itemView.findViewById(R.id.discover_recycler_item_banner_indicator)).getChildCount();
    }

    /** Taps a view and lets the main thread run (ButterKnife's click guard re-arms on it). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRecycledStoreRowShowsOnlyWhatItsStoreHas() {
        RecyclerView list = open();
        // The view type at position 4 identifies store rows, so other rows can be skipped by
        // comparing types.
        int store = list.getAdapter().getItemViewType(4);
        // A single detached holder is created and later bound to many positions, as the
        // RecyclerView would do when it recycles a row.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, store);
        EventBus.getDefault().post(new TSelectCitySuccessDiscoverFragmentEvent("广州市", "440100"));
        // The wait ends only once the Guangzhou stores, including 彩虹涂料越秀服务中心, are in the adapter.
        StubServerFixture.idleUntil(() -> bindEachStore(list, row, store).contains("彩虹涂料越秀服务中心"));
        // 彩虹涂料越秀服务中心 has neither tabs nor types; the one row shows each store twice round
        int checked = 0;
        // In the second round the store is bound after every other store, so anything a previous
        // store left in the welfare or main business views must have been cleared; checked reaches
        // 2 with one hit per round.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (list.getAdapter().getItemViewType(i) != store) continue;
                list.getAdapter().bindViewHolder(row, i);
                if ("彩虹涂料越秀服务中心".equals(text(row.itemView, R.id.app_item_fragment_discover_store_info_name))) {
                    assertEquals(0, ((ViewGroup) row.itemView.findViewById(R.id.app_item_fragment_discover_store_info_store_welfare)).getChildCount());
                    assertEquals("", text(row.itemView, R.id.app_item_fragment_discover_store_info_main_business));
                    checked++;
                }
            }
        }
        assertEquals(2, checked);
    }

    @Test
    public void aRecycledStoreRowReportsOnlyTheStoreItShowsWhenAttached() throws Exception {
        RecyclerView list = open();
        int store = list.getAdapter().getItemViewType(4);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, store);
        List<String> names = bindEachStore(list, row, store);
        // All six stores are bound in order, so the row ends up holding the sixth.
        assertEquals(6, names.size());
        // Only the last bound store, the sixth name, may be reported when the row is attached.
        assertEquals(names.subList(5, 6), TDiscoverFragmentTest.showsOnAttach(row.itemView, (ViewGroup) list.getRootView().findViewById(android.R.id.content)));
    }

    @Test
    public void eachRetryOrTapOnTheFooterAsksForTheNextPageOnceAndARebindDoesNotAskAgain() {
        RecyclerView list = open();
        TDiscoverFragmentAdapter adapter = (TDiscoverFragmentAdapter) list.getAdapter();
        // A one-element array lets the lambda increment a count that the test can read afterwards.
        final int[] asked = {0};
        adapter.setLoadMoreListener(() -> asked[0]++);
        // Position 10 is the footer, the last of the 11 items.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(10);

        adapter.updateFooterStatus(TDiscoverFragmentAdapter.LOAD_MORE_ERROR);
        tap(footer.itemView.findViewById(R.id.item_common_load_error_tv));
        assertEquals(1, asked[0]);
        // A tap on the error text asks once and switches the status to LOADING_MORE.
        assertEquals(TDiscoverFragmentAdapter.LOADING_MORE, adapter.getStatus());
        // the footer is bound again while that page loads
        list.getAdapter().bindViewHolder(footer, 10);
        // Rebinding the footer while that page loads must not call the listener again.
        assertEquals(1, asked[0]);

        adapter.updateFooterStatus(TDiscoverFragmentAdapter.CLICK_TO_LOAD);
        tap(footer.itemView.findViewById(R.id.item_common_load_more_tip));
        // A tap on the click-to-load tip asks again, bringing the count to 2.
        assertEquals(2, asked[0]);
    }

    @Test
    public void clearingTheStoreDataShowsTheLoadingRowAgain() {
        RecyclerView list = open();
        ((TDiscoverFragmentAdapter) list.getAdapter()).setStoreListData(null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        // banner, categories, title, sticky header, loading row
        assertEquals(5, list.getAdapter().getItemCount());
        // After layout every one of the five items has a view, including the loading row.
        assertEquals(5, list.getChildCount());
    }

    /** Hosts the screen and lays out its list once the six stores are in. */
    private static RecyclerView open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view and list exist before
        // findViewById runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TStickyDiscoverFragment()).commitNow();
        final RecyclerView list = host.findViewById(R.id.discover_sticky_fragment_recyclerview);
        // banner, categories, title, sticky header, six stores, footer
        StubServerFixture.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return list;
    }

    /** Binds the one row to every store of the list in turn; returns the names it showed. */
    private static List<String> bindEachStore(RecyclerView list, RecyclerView.ViewHolder row, int store) {
        // Names are collected in adapter order, so the last entry belongs to the store bound last.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) != store) continue;
            list.getAdapter().bindViewHolder(row, i);
            names.add(text(row.itemView, R.id.app_item_fragment_discover_store_info_name));
        }
        return names;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
