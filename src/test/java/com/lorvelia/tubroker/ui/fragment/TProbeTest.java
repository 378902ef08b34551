package com.lorvelia.tubroker.ui.fragment;

import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.ui.activity.TMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TProbeTest {
    @Test
    public void probe() {
        StubServerFixture.start();
        ActivityController<TMainActivity> c = Robolectric.buildActivity(TMainActivity.class).setup();
        StubServerFixture.idleUntil(() -> true);
        System.out.println("PROBE fragments " + c.get().getSupportFragmentManager().getFragments());
        c.recreate();
        StubServerFixture.idleUntil(() -> true);
        System.out.println("PROBE after " + c.get().getSupportFragmentManager().getFragments());
    }
}
