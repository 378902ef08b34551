/*
 * Follows app start through the splash screen. Given 2.1 s of virtual time on the main looper, the
 * splash must finish and start the user guide on a first run, or the main screen otherwise. The
 * guide's last page opens the main screen and marks the first run as done, which a second splash
 * run confirms. On the main screen, tab switches are checked both by posting TMainTabClickEvent
 * and by clicking a tab.
 */
package com.lorvelia.tubroker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.event.TMainTabClickEvent;
import com.lorvelia.tubroker.ui.fragment.TDiscoverFragment;
import com.lorvelia.tubroker.ui.fragment.TIncomeFragment;
import com.lorvelia.tubroker.utils.TSpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TSplashActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServerFixture.start();
    }

    private Intent afterSplash() {
        TSplashActivity splash = Robolectric.buildActivity(TSplashActivity.class).setup().get();
        // Advances the looper clock 2.1 s, by which time the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensTheMainScreen() {
        Intent next = afterSplash();
        assertEquals(TUserGuideActivity.class.getName(), next.getComponent().getClassName());

        TUserGuideActivity guide = Robolectric.buildActivity(TUserGuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.app_activity_user_guidance_viewpager);
        View finish = guide.findViewById(R.id.app_activity_user_guidance_btn_finish);
        assertEquals(4, pager.getAdapter().getCount());
        // The finish button stays hidden on every page before the last.
        assertEquals(View.GONE, finish.getVisibility());
        // Index 3 is the fourth and last page.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();

        assertEquals(TMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // A second splash run goes straight to the main screen, so tapping finish in the guide
        // recorded that the first run is over.
        assertEquals(TMainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void laterRunGoesStraightToTheMainScreenWhereTabEventsSwitchTabs() {
        // Marks the first run as done so the splash skips the guide.
        TSpUtil.saveIsFirstInitApp(false);
        Intent next = afterSplash();
        assertEquals(TMainActivity.class.getName(), next.getComponent().getClassName());

        TMainActivity main = Robolectric.buildActivity(TMainActivity.class, next).setup().get();
        assertEquals(TDiscoverFragment.class, shownTab(main));
        TMainTabClickEvent event = new TMainTabClickEvent();
        // Tab 3 selects the income fragment, as the next check expects.
        event.setTab(3);
        EventBus.getDefault().post(event);
        assertEquals(TIncomeFragment.class, shownTab(main));
        main.findViewById(R.id.app_activity_main_tab_discover).performClick();
        assertEquals(TDiscoverFragment.class, shownTab(main));
    }

    /** The tab fragment shown; the update dialog is a fragment too, so only tab fragments count. */
    private static Class<?> shownTab(TMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getId() == R.id.app_activity_main_container) {
                return fragment.getClass();
            }
        }
        // Returns null when no tab fragment is visible, which fails the equality checks in the
        // tests.
        return null;
    }
}
