/*
 * Robolectric tests of the discover tab shown inside the main activity, fed by a stub server
 * started once for the class. Before each test a fresh main activity is built and the test waits
 * until the category grid and the default store list hold data. Helpers find the store list
 * fragments, which sit in the discover fragment's child manager, count their rows minus the
 * footer, lay a list out so its rows can be read, and pop the next started intent after running
 * the looper. Tests also rebind one row holder several times, read analytics events from
 * TCountManager's static queue, and run a discover fragment subclass whose banner request fails.
 */
package com.lorvelia.tubroker.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvelia.tburiedpoint.manager.TCountManager;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.adapter.TDefaultRecommendStoreListAdapter;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreItemBean;
import com.lorvelia.tubroker.bean.TDistrictBean;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.bean.discover.TBannerBean;
import com.lorvelia.tubroker.bean.discover.TCateBean;
import com.lorvelia.tubroker.event.TSelectCitySuccessDiscoverFragmentEvent;
import com.lorvelia.tubroker.event.storelistfragment.TRefreshDefaultStoreListEvent;
import com.lorvelia.tubroker.model.TDiscoverFragmentModel;
import com.lorvelia.tubroker.ui.activity.TCateDetailActivity;
import com.lorvelia.tubroker.ui.activity.TMainActivity;
import com.lorvelia.tubroker.ui.activity.TSearchStoreActivity;
import com.lorvelia.tubroker.ui.activity.TSelectCityActivity;
import com.lorvelia.tubroker.ui.activity.store.TStoreDetailActivity;
import com.lorvelia.tubroker.ui.fragment.storelist.TDefaultRecommendStoreListFragment;
import com.lorvelia.tubroker.ui.fragment.storelist.TSalesRecommendStoreListFragment;
import com.lorvelia.tubroker.utils.TSpUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.bgabanner.BGABanner;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@RunWith(RobolectricTestRunner.class)
public class TDiscoverFragmentTest {

    /**
     * Rebuilt before every test, so no view state carries from one test to the next.
     */
    private TMainActivity main;

    @BeforeClass
    public static void startServer() {
        StubServerFixture.start();
    }

    @Before
    public void openDiscoverTab() {
        // setup() runs create, start and resume, which starts the discover tab's requests.
        main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        final GridView grid = main.findViewById(R.id.app_fragment_discover_gridview);
        StubServerFixture.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The default list fills through its own request, separate from the grid's.
        StubServerFixture.idleUntil(() -> shown(TDefaultRecommendStoreListFragment.class) > 0);
    }

    private TStoreListBaseFragment list(Class<? extends TStoreListBaseFragment> type) {
        // Top-level fragments are collected first and the discover fragment's children are added
        // after them, since the store lists live in its child manager.
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TDiscoverFragment) all.addAll(f.getChildFragmentManager().getFragments());
        }
        for (Fragment f : all) {
            if (type.isInstance(f)) return (TStoreListBaseFragment) f;
        }
        // Throws instead of returning null, so a missing list fails with its type name.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Store rows the list shows (the footer row not counted). */
    private int shown(Class<? extends TStoreListBaseFragment> type) {
        RecyclerView.Adapter adapter = list(type).recyclerView.getAdapter();
        // The last adapter item is the footer, so 7 items mean 6 stores; an empty adapter counts
        // as 0.
        return adapter == null || adapter.getItemCount() == 0 ? 0 : adapter.getItemCount() - 1;
    }

    private String row(Class<? extends TStoreListBaseFragment> type, int position) {
        RecyclerView rv = list(type).recyclerView;
        // A fixed 480 by 4000 size makes the list lay out its rows;
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.app_item_fragment_discover_store_info_name)).getText().toString();
    }

    private Intent next() {
        // Runs the looper first, so starts posted by a click are recorded before the intent is
        // popped.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsTheCityDataAndOpensEachPlaceFromIt() {
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.app_fragment_discover_action_bar_location)).getText().toString());
        // 深圳's three banners and the one for every city, one indicator each
        assertEquals(4, ((LinearLayout) main.findViewById(R.id.app_fragment_discover_banner_indicator)).getChildCount());
        GridView grid = main.findViewById(R.id.app_fragment_discover_gridview);
        // Five categories in the city's grid, and six stores in the default list.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(6, shown(TDefaultRecommendStoreListFragment.class));

        RecyclerView rv = list(TDefaultRecommendStoreListFragment.class).recyclerView;
        // Called for its layout side effect, so that the holder at position 0 exists.
        row(TDefaultRecommendStoreListFragment.class, 0);
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        Intent store = next();
        assertEquals(TStoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertTrue(store.getStringExtra("key_shop_id").length() > 0);

        // Grid position 0 opens the category detail with classify id "1".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent cate = next();
        assertEquals(TCateDetailActivity.class.getName(), cate.getComponent().getClassName());
        assertEquals("1", cate.getStringExtra("cate_classify_id"));

        // the third banner routes to the category detail (type 1001)
        BGABanner banner = main.findViewById(R.id.app_fragment_discover_banner);
        // The cast expects the banner's first child to be its ViewPager.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        String opened = null;
        // Every pager child is tapped and the last category detail start is kept, so the test does
        // not rely on the order of the pager's children.
        for (int i = 0; i < pager.getChildCount(); i++) {
            tap(pager.getChildAt(i));
            Intent intent = next();
            if (intent != null && intent.getComponent() != null && TCateDetailActivity.class.getName().equals(intent.getComponent().getClassName())) {
                opened = intent.getStringExtra("cate_classify_id");
            }
        }
        assertEquals("2", opened);

        tap(main.findViewById(R.id.app_fragment_discover_action_bar_store_name));
        Intent search = next();
        assertEquals(TSearchStoreActivity.class.getName(), search.getComponent().getClassName());
        // finish_status 2 is what the discover tab passes; the category detail passes 1.
        assertEquals(2, search.getIntExtra("finish_status", 0));

        tap(main.findViewById(R.id.app_fragment_discover_action_bar_location));
        Intent city = next();
        assertEquals(TSelectCityActivity.class.getName(), city.getComponent().getClassName());
        // The city picker is opened with select_city_type 100 from this tab.
        assertEquals(100, city.getIntExtra("select_city_type", 0));
    }

    @Test
    public void aRecycledRowOfAStoreWithNoTypesShowsNoMainBusiness() {
        RecyclerView rv = list(TDefaultRecommendStoreListFragment.class).recyclerView;
        row(TDefaultRecommendStoreListFragment.class, 0);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
        // Worked numbers: with 6 rows the loop runs i from 0 to 11, binding positions 0 to 5
        // twice, so the store without types is bound once in each round.
        int rows = shown(TDefaultRecommendStoreListFragment.class);
        // One holder shows every store twice round, so the store without types follows one with types.
        int checked = 0;
        for (int i = 0; i < 2 * rows; i++) {
            rv.getAdapter().bindViewHolder(holder, i % rows);
            if ("厨享电器龙岗体验店".equals(((TextView) holder.itemView.findViewById(R.id.app_item_fragment_discover_store_info_name)).getText().toString())) {
                // An empty main business text shows that binding clears what the previous store
                // left in the holder.
                assertEquals("", ((TextView) holder.itemView.findViewById(R.id.app_item_fragment_discover_store_info_main_business)).getText().toString());
                checked++;
            }
        }
        // Two matches, one for each round.
        assertEquals(2, checked);
    }

    @Test
    public void sortTabAndDistrictReloadTheLists() {
        tap(main.findViewById(R.id.app_item_fragment_discover_tab_sales));
        StubServerFixture.idleUntil(() -> shown(TSalesRecommendStoreListFragment.class) == 6);
        // The sales tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.app_fragment_discover_viewpager)).getCurrentItem());

        tap(main.findViewById(R.id.app_item_fragment_discover_tab_district));
        final ViewGroup districts = main.findViewById(R.id.app_fragment_discover_area_filter_layout_fbl);
        // The district panel fills once its answer arrives, with the all-districts chip first.
        StubServerFixture.idleUntil(() -> districts.getChildCount() > 0);
        assertEquals("全部", ((TextView) districts.getChildAt(0)).getText().toString());
        TextView nanshan = null;
        for (int i = 0; i < districts.getChildCount(); i++) {
            // contentEquals compares the TextView's CharSequence without converting it to a
            // String.
            if ("南山区".contentEquals(((TextView) districts.getChildAt(i)).getText())) nanshan = (TextView) districts.getChildAt(i);
        }
        // The tap throws NullPointerException if no chip matched.
        tap(nanshan);
        TextView tab = main.findViewById(R.id.app_item_fragment_discover_tab_district);
        assertEquals("南山区", tab.getText().toString());
        // Picking a district closes the panel, names the district on the tab and returns the pager
        // to page 0.
        assertEquals(View.GONE, main.findViewById(R.id.app_fragment_discover_area_filter).getVisibility());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.app_fragment_discover_viewpager)).getCurrentItem());
        // 南山区 has two stores
        StubServerFixture.idleUntil(() -> shown(TDefaultRecommendStoreListFragment.class) == 2);
    }

    @Test
    public void choosingACityReloadsTheTabForIt() {
        // The city event changes the location text, saves the city in TSpUtil and reloads the
        // tab's data.
        EventBus.getDefault().post(new TSelectCitySuccessDiscoverFragmentEvent("北京市", "110100"));
        StubServerFixture.idleUntil(() -> shown(TDefaultRecommendStoreListFragment.class) == 1);
        assertEquals("北京市", ((TextView) main.findViewById(R.id.app_fragment_discover_action_bar_location)).getText().toString());
        assertEquals("110100", TSpUtil.getLatestSelectedCity().getCityId());
        // 北京 has only the banner for every city
        StubServerFixture.idleUntil(() -> ((LinearLayout) main.findViewById(R.id.app_fragment_discover_banner_indicator)).getChildCount() == 1);
    }

    @Test
    public void anEmptyDistrictAnswerOpensNoPanel() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // An empty district list is passed straight to the view callback, without a request.
            if (f instanceof TDiscoverFragment) ((TDiscoverFragment) f).getDistrictView(new ArrayList<>());
        }
        assertEquals(View.GONE, main.findViewById(R.id.app_fragment_discover_area_filter).getVisibility());
    }

    @Test
    public void aFreshDistrictCacheIsUsedWithoutAskingTheServer() {
        // The cache holds two names under the city id used by the district request.
        List<TDistrictBean> cached = new ArrayList<>();
        for (String name : new String[]{"全部", "缓存区"}) {
            TDistrictBean bean = new TDistrictBean();
            bean.setDistrictName(name);
            cached.add(bean);
        }
        TSpUtil.saveDistrictInfo("440300000000", cached);
        // A timestamp of now marks the cache as fresh.
        TSpUtil.saveDistrictInfoTimestamp("440300000000", String.valueOf(System.currentTimeMillis()));

        tap(main.findViewById(R.id.app_item_fragment_discover_tab_district));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup districts = main.findViewById(R.id.app_fragment_discover_area_filter_layout_fbl);
        // Two chips, the second being the cached name, show the panel was built from the cache and
        // not from the server's answer.
        assertEquals(2, districts.getChildCount());
        assertEquals("缓存区", ((TextView) districts.getChildAt(1)).getText().toString());
    }

    @Test
    public void theListLoadsMorePagesAsItIsScrolledToItsEnd() {
        TStoreListBaseFragment fragment = list(TDefaultRecommendStoreListFragment.class);
        // Worked numbers: a page size of 4 loads 4 of the 6 stores, and the next page brings the
        // other 2.
        fragment.DEFAULT_REQUEST_SIZE = 4;
        // The refresh event reloads the list's first page with the new page size.
        EventBus.getDefault().post(new TRefreshDefaultStoreListEvent());
        StubServerFixture.idleUntil(() -> shown(TDefaultRecommendStoreListFragment.class) == 4);
        // a drag up on the list with its last row in view
        row(TDefaultRecommendStoreListFragment.class, 0);
        long t = SystemClock.uptimeMillis();
        fragment.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        fragment.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        fragment.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        StubServerFixture.idleUntil(() -> shown(TDefaultRecommendStoreListFragment.class) == 6);
        assertEquals(6, shown(TDefaultRecommendStoreListFragment.class));
    }

    @Test
    public void theStoreListsStayInTheTabsPagerAfterTheScreenIsRebuilt() {
        // recreate() destroys the activity and builds it again, so the pager's pages have to be
        // restored.
        TMainActivity rebuilt = Robolectric.buildActivity(TMainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = rebuilt.findViewById(R.id.app_fragment_discover_viewpager);
        // Four children must be back in the pager after the rebuild.
        assertEquals(4, pager.getChildCount());
    }

    @Test
    public void theBannerIndicatorFollowsThePage() {
        BGABanner banner = main.findViewById(R.id.app_fragment_discover_banner);
        LinearLayout indicator = main.findViewById(R.id.app_fragment_discover_banner_indicator);
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(1);
        // Selecting page 1 widens its indicator beyond the others; indexes 0 and 3 are the
        // neighbours checked.
        int wide = indicator.getChildAt(1).getLayoutParams().width;
        assertTrue(wide > indicator.getChildAt(0).getLayoutParams().width);
        assertTrue(wide > indicator.getChildAt(3).getLayoutParams().width);
    }

    /** Taps a view and lets the main thread run (ButterKnife's click guard re-arms on it). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRecycledRowOfAStoreWithNoTabsShowsNoWelfareTags() {
        EventBus.getDefault().post(new TSelectCitySuccessDiscoverFragmentEvent("广州市", "440100"));
        // Guangzhou's list has two stores.
        StubServerFixture.idleUntil(() -> shown(TDefaultRecommendStoreListFragment.class) == 2);
        RecyclerView rv = list(TDefaultRecommendStoreListFragment.class).recyclerView;
        row(TDefaultRecommendStoreListFragment.class, 0);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
        // 彩虹涂料越秀服务中心 has no tabs; one holder shows both stores twice round
        int checked = 0;
        // Positions 0, 1, 0, 1: the store without tabs is bound twice, each time after the other
        // store.
        for (int i = 0; i < 4; i++) {
            rv.getAdapter().bindViewHolder(holder, i % 2);
            if ("彩虹涂料越秀服务中心".equals(((TextView) holder.itemView.findViewById(R.id.app_item_fragment_discover_store_info_name)).getText().toString())) {
                // No welfare tag views means the previous store's tags were removed on rebinding.
                assertEquals(0, ((ViewGroup) holder.itemView.findViewById(R.id.app_item_fragment_discover_store_info_store_welfare)).getChildCount());
                checked++;
            }
        }
        assertEquals(2, checked);
    }

    @Test
    public void aRecycledRowReportsOnlyTheStoreItShowsWhenAttached() throws Exception {
        RecyclerView rv = list(TDefaultRecommendStoreListFragment.class).recyclerView;
        // A fresh holder that is not attached to any parent, bound below to every row in turn.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        int rows = shown(TDefaultRecommendStoreListFragment.class);
        for (int i = 0; i < rows; i++) {
            rv.getAdapter().bindViewHolder(holder, i);
        }
        String last = ((TextView) holder.itemView.findViewById(R.id.app_item_fragment_discover_store_info_name)).getText().toString();
        // Only the store bound last, the one the row shows when it is attached, may appear in the
        // show events.
        assertEquals(Collections.singletonList(last), showsOnAttach(holder.itemView, main.findViewById(android.R.id.content)));
    }

    @Test
    public void aListBuiltWithALoadMoreListenerShowsItsRows() {
        List<TRecommendStoreItemBean> rows = new ArrayList<>();
        // Gson builds the row bean from JSON with a single tab, so one welfare tag is expected.
        rows.add(new Gson().fromJson("{\"shopId\":\"1\",\"shopName\":\"木语家具南山店\",\"shopTabList\":[\"包安装\"]}", TRecommendStoreItemBean.class));
        RecyclerView rv = new RecyclerView(main);
        rv.setLayoutManager(new LinearLayoutManager(main));
        // The adapter is built with null for its second and third arguments.
        rv.setAdapter(new TDefaultRecommendStoreListAdapter(rows, null, null));
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // The list is attached to the content view and laid out at a fixed size, so row 0 is
        // created and bound.
        rv.layout(0, 0, 480, 800);
        View item = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("木语家具南山店", ((TextView) item.findViewById(R.id.app_item_fragment_discover_store_info_name)).getText().toString());
        assertEquals(1, ((ViewGroup) item.findViewById(R.id.app_item_fragment_discover_store_info_store_welfare)).getChildCount());
    }

    /**
     * Adds a row to a shown parent and returns the names of the stores its "show" events report.
     * Events then wait in the analytics queue, which holds up to twenty before sending.
     */
    static List<String> showsOnAttach(View row, ViewGroup parent) throws Exception {
        // Submitting an empty task and waiting up to 10 seconds for it lets every earlier task on
        // the single-thread executor finish first, so nothing changes the static queue while it is
        // cleared.
        TCountManager.singleThreadExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        TCountManager.initCount = 10;
        TCountManager.list.clear();
        parent.addView(row);
        // The same wait after attaching lets the executor record the attach's events before the
        // queue is read.
        TCountManager.singleThreadExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        List<String> names = new ArrayList<>();
        for (JSONObject event : TCountManager.list) {
            // Keeps only events whose evt is "show" and takes the store name from rtt in the first
            // entry of rsc.
            if ("show".equals(event.getString("evt"))) names.add(event.getJSONArray("rsc").getJSONObject(0).getString("rtt"));
        }
        return names;
    }

    /** The discover tab whose banner answers after the first fail a moment later, as a dropped connection would. */
    public static class BannerDrops extends TDiscoverFragment {
        /**
         * Counts category answers from this fragment's model; tests wait on it to know which load
         * has finished.
         */
        int cateAnswers;

        @Override
        protected TDiscoverFragmentModel getModel() {
            return new TDiscoverFragmentModel() {
                // One flag per model instance: the first banner request goes to the server and
                // every later one fails.
                boolean loaded;

                @Override
                public Observable<TBaseArrayBean<TBannerBean>> getBannerModel(String json) {
                    if (!loaded) {
                        loaded = true;
                        return super.getBannerModel(json);
                    }
                    // The error is delayed by 100 ms on the main thread scheduler, so it arrives
                    // after the same pull's category answer.
                    return Observable.<TBaseArrayBean<TBannerBean>>error(new IOException("connection reset"))
                            .delaySubscription(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                }

                @Override
                public Observable<TBaseArrayBean<TCateBean>> getCateModel(String json) {
                    // Adds one each time a category answer passes through.
                    return super.getCateModel(json).doOnNext(answer -> cateAnswers++);
                }
            };
        }
    }

    @Test
    public void aBannerFailingAfterTheCategoriesOfAPullKeepsTheBannersAndSaysSo() throws Exception {
        // A plain FragmentActivity hosts the fragment, so only this subclass runs, not the main
        // activity's own discover tab.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BannerDrops discover = new BannerDrops();
        // commitNow attaches the fragment at once, so its views can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        LinearLayout indicator = host.findViewById(R.id.app_fragment_discover_banner_indicator);
        // Four indicators and one category answer mean the first load has finished.
        StubServerFixture.idleUntil(() -> indicator.getChildCount() == 4 && discover.cateAnswers == 1);
        // the user's pull: the layout's refresh listener runs
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(discover.swipeRefreshLayout)).onRefresh();
        // A second category answer means the pull's category request has come back.
        StubServerFixture.idleUntil(() -> discover.cateAnswers == 2);
        // Advancing the looper clock by one second runs the banner error that was delayed by 100
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, host.findViewById(R.id.app_fragment_discover_banner).getVisibility());
        // The toast shows the exception's message, while the banner loaded earlier stays visible.
        assertEquals("connection reset", ShadowToast.getTextOfLatestToast());
    }
}
