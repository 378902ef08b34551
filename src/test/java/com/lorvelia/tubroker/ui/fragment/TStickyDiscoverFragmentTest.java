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
import android.widget.LinearLayout;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.event.TSelectCitySuccessDiscoverFragmentEvent;
import com.lorvelia.tubroker.ui.activity.store.TStoreDetailActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other discover screen: nothing in the app shows it, so the test hosts it. */
@RunWith(RobolectricTestRunner.class)
public class TStickyDiscoverFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServerFixture.start();
    }

    @Test
    public void opensWithBannersCategoriesAndStoresInOneList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TStickyDiscoverFragment()).commitNow();
        final RecyclerView list = host.findViewById(R.id.discover_sticky_fragment_recyclerview);
        // banner, categories, title, sticky header, six stores, footer
        StubServerFixture.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);

        View bannerRow = list.findViewHolderForAdapterPosition(0).itemView;
        BGABanner banner = bannerRow.findViewById(R.id.discover_recycler_item_banner);
        LinearLayout indicator = bannerRow.findViewById(R.id.discover_recycler_item_banner_indicator);
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(1);
        assertTrue(indicator.getChildAt(1).getLayoutParams().width > indicator.getChildAt(0).getLayoutParams().width);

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
        StubServerFixture.idleUntil(() -> list.getAdapter().getItemCount() == 11 && indicators(list) == 4);

        EventBus.getDefault().post(new TSelectCitySuccessDiscoverFragmentEvent("北京市", "110100"));
        // 北京 has one store and only the banner for every city
        StubServerFixture.idleUntil(() -> list.getAdapter().getItemCount() == 6);
        StubServerFixture.idleUntil(() -> indicators(list) == 1);
    }

    /** Indicators under the banner row of the laid-out list. */
    private static int indicators(RecyclerView list) {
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
}
