/*
 * Robolectric tests of the category detail screen, fed by a stub server started once for the class
 * and never reset here. Tests open the activity with a category id, wait until the subcategory
 * chips and the store list fragments fill, then tap chips, sort tabs and title bar fields and
 * check row counts, the pager page and the intents started. Two tests build a TCateDetailPresenter
 * with a model that overrides one request and attach the live activity as its view, which feeds it
 * a failing or empty answer directly. Rows are counted from each list's adapter minus its footer
 * row.
 */
package com.lorvelia.tubroker.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.adapter.TBaseLoadMoreAdapter;
import com.lorvelia.tubroker.event.TSearchStoreEvent;
import com.lorvelia.tubroker.ui.activity.TCateDetailActivity;
import com.lorvelia.tubroker.ui.activity.TSearchStoreActivity;
import com.lorvelia.tubroker.ui.activity.TSelectCityActivity;
import com.lorvelia.tubroker.ui.fragment.catedetail.TCateDetailDefaultRecommendStoreListFragment;
import com.lorvelia.tubroker.ui.fragment.catedetail.TCateDetailSalesRecommendStoreListFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.tubroker.bean.TCateSecondClassifyBean;
import com.lorvelia.tubroker.bean.TDistrictBean;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.model.TCateDetailModel;
import com.lorvelia.tubroker.present.contract.TCateDetailActivityContract;
import com.lorvelia.tubroker.present.impl.TCateDetailPresenter;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class TCateDetailActivityTest {

    /**
     * Set by open and read by every helper, so open has to run first.
     */
    private TCateDetailActivity activity;

    @BeforeClass
    public static void startServer() {
        // The returned server is not kept, since this class never resets it.
        StubServerFixture.start();
    }

    private TCateDetailActivity open(String classifyId) {
        // The category id travels under the "cate_classify_id" extra.
        Intent intent = new Intent().putExtra("cate_classify_id", classifyId);
        activity = Robolectric.buildActivity(TCateDetailActivity.class, intent).setup().get();
        return activity;
    }

    private TStoreListBaseFragment list(Class<? extends TStoreListBaseFragment> type) {
        // Looks only in the activity's own fragment manager and returns null when no fragment of
        // that type is found.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (TStoreListBaseFragment) f;
        }
        return null;
    }

    private int shown(Class<? extends TStoreListBaseFragment> type) {
        TStoreListBaseFragment f = list(type);
        RecyclerView.Adapter adapter = f == null ? null : f.recyclerView.getAdapter();
        // The adapter's last row is a footer, so 3 items mean 2 stores; an adapter that is missing
        // or empty counts as 0.
        return adapter == null || adapter.getItemCount() == 0 ? 0 : adapter.getItemCount() - 1;
    }

    @Test
    public void chipsSortsAndNamesFilterTheCategorysStores() {
        open("2");
        final ViewGroup chips = activity.findViewById(R.id.app_activity_cate_detail_flexbox);
        // Four chips, the first of them the all-subcategories chip, mean the subcategory answer
        // has been bound.
        StubServerFixture.idleUntil(() -> chips.getChildCount() == 4);
        assertEquals("全部", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals("地板", ((TextView) chips.getChildAt(2)).getText().toString());
        // 瓷韵瓷砖旗舰店 and 森林地板宝安店
        StubServerFixture.idleUntil(() -> shown(TCateDetailDefaultRecommendStoreListFragment.class) == 2);

        // Filtering by the third chip leaves one store.
        tap(chips.getChildAt(2));
        StubServerFixture.idleUntil(() -> shown(TCateDetailDefaultRecommendStoreListFragment.class) == 1);

        tap(activity.findViewById(R.id.app_item_fragment_discover_tab_sales));
        // The sales sort tab moves the pager to page 1, where the sales list lives.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.app_activity_cate_detail_viewpager)).getCurrentItem());
        StubServerFixture.idleUntil(() -> shown(TCateDetailSalesRecommendStoreListFragment.class) == 1);

        tap(activity.findViewById(R.id.app_activity_cate_detail_title_bar_store_name));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(TSearchStoreActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is started with finish_status 1 from this screen; the discover tab
        // passes 2.
        assertEquals(1, search.getIntExtra("finish_status", 0));
        // Going back to the first chip restores both stores before the name filter is tried.
        tap(chips.getChildAt(0));
        StubServerFixture.idleUntil(() -> shown(TCateDetailDefaultRecommendStoreListFragment.class) == 2);
        // The search event writes its text into the title bar field, moves the pager back to page
        // 0 and reloads that list filtered by the name.
        EventBus.getDefault().post(new TSearchStoreEvent("瓷韵"));
        assertEquals("瓷韵", ((EditText) activity.findViewById(R.id.app_activity_cate_detail_title_bar_store_name)).getText().toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.app_activity_cate_detail_viewpager)).getCurrentItem());
        StubServerFixture.idleUntil(() -> shown(TCateDetailDefaultRecommendStoreListFragment.class) == 1);

        tap(activity.findViewById(R.id.app_activity_cate_detail_title_bar_location));
        Intent city = shadowOf(activity).getNextStartedActivity();
        assertEquals(TSelectCityActivity.class.getName(), city.getComponent().getClassName());
        // The city picker is opened with select_city_type 101 from this screen; the discover tab
        // passes 100.
        assertEquals(101, city.getIntExtra("select_city_type", 0));
    }

    /** After a chip reload the list's later pages must still be taken (they carry the reload's tag). */
    @Test
    public void laterPagesAreKeptAfterAChipReload() {
        open("2");
        StubServerFixture.idleUntil(() -> shown(TCateDetailDefaultRecommendStoreListFragment.class) == 2);
        TStoreListBaseFragment fragment = list(TCateDetailDefaultRecommendStoreListFragment.class);
        // A page size of 1 splits the category's two stores over two pages.
        fragment.DEFAULT_REQUEST_SIZE = 1;
        final RecyclerView rv = fragment.recyclerView;
        ViewGroup chips = activity.findViewById(R.id.app_activity_cate_detail_flexbox);
        tap(chips.getChildAt(1));
        // Waits for the adapter status the first subcategory's answer leaves behind.
        StubServerFixture.idleUntil(() -> status(rv) == 1);
        tap(chips.getChildAt(0));
        // one of two rows shown, more to load
        StubServerFixture.idleUntil(() -> status(rv) == 4);
        // The second page is not yet loaded, so one store is shown.
        assertEquals(1, shown(TCateDetailDefaultRecommendStoreListFragment.class));

        // Exact measure specs give the list a fixed 480 by 2000 size, so it lays out its rows and
        // the footer is in view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        long t = SystemClock.uptimeMillis();
        // A 100-pixel upward drag from y 300 to 200, made of down, move and up events, scrolls
        // toward the footer and asks for the next page.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        // The second page is appended only if it is accepted after the chip reload, which brings
        // the count to 2.
        StubServerFixture.idleUntil(() -> shown(TCateDetailDefaultRecommendStoreListFragment.class) == 2);
    }

    @Test
    public void aFailedSubcategoryRequestShowsTheErrorView() {
        // Category 99 has no subcategories on the stub server, so the empty view shows first.
        open("99");
        final View empty = activity.findViewById(R.id.app_fragment_common_wrapper_loadEmpty);
        StubServerFixture.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        TCateDetailPresenter presenter = new TCateDetailPresenter();
        // Only getSecondClassifyModel is overridden, returning an error Observable with an
        // IOException.
        presenter.attachModel(new TCateDetailModel() {
            @Override
            public Observable<TBaseArrayBean<TCateSecondClassifyBean>> getSecondClassifyModel(String json) {
                return Observable.error(new IOException("网络不可用"));
            }
        });
        presenter.attachView(activity);
        // The assertions follow at once, with no looper idle, so the error must reach the view
        // during this call.
        presenter.getSecondClassifyPresenter("{}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_fragment_common_wrapper_loadError).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.app_fragment_common_wrapper_loading).getVisibility());
        // The failure is reported with a fixed toast rather than the exception's message.
        assertEquals("获取二级分类数据出错", ShadowToast.getTextOfLatestToast());
    }

    private static int status(RecyclerView rv) {
        // The cast throws if the list uses any other adapter type.
        return ((TBaseLoadMoreAdapter) rv.getAdapter()).getStatus();
    }

    @Test
    public void aCategoryWithoutSubcategoriesShowsTheEmptyView() {
        open("99");
        final View empty = activity.findViewById(R.id.app_fragment_common_wrapper_loadEmpty);
        StubServerFixture.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // Extra looper run so that any work still queued after the empty answer finishes before
        // the loading view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.app_fragment_common_wrapper_loading).getVisibility());
    }

    /** Taps a view and lets the main thread run (ButterKnife's click guard re-arms on it). */
    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs the click handler's posted work and re-arms ButterKnife's
        // click guard for the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A district answer with no entries: the district tab opens nothing and shows no error. */
    static TCateDetailPresenter noDistricts(TCateDetailActivityContract.CateDetailView view) {
        // Builds a presenter whose district request answers status 200 with an empty result array;
        // every other request uses the model's own implementation.
        TCateDetailPresenter presenter = new TCateDetailPresenter();
        presenter.attachModel(new TCateDetailModel() {
            @Override
            public Observable<TBaseArrayBean<TDistrictBean>> getDistrictModel(String json) {
                // The TypeToken keeps the generic type, so Gson builds a TBaseArrayBean of
                // TDistrictBean instead of a raw map.
                return Observable.just(new Gson().<TBaseArrayBean<TDistrictBean>>fromJson("{\"status\":200,\"result\":[]}",
                        new TypeToken<TBaseArrayBean<TDistrictBean>>() {}.getType()));
            }
        });
        presenter.attachView(view);
        return presenter;
    }

    @Test
    public void aCityWithoutDistrictsOpensNoDistrictPanel() {
        open("2");
        final ViewGroup chips = activity.findViewById(R.id.app_activity_cate_detail_flexbox);
        StubServerFixture.idleUntil(() -> chips.getChildCount() == 4);
        // The pid is passed through as JSON; the overridden model answers with no districts
        // whatever it contains.
        noDistricts(activity).getDistrictPresenter("{\"pid\":\"440300000000\"}");
        assertEquals(View.GONE, activity.findViewById(R.id.app_fragment_discover_area_filter).getVisibility());
        // A null latest toast means no toast at all was shown, not even an error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
