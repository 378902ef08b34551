/*
 * Starts the subscribed-shop status screen directly after a login against the stub server. It then
 * checks what the screen shows: five rows plus one extra adapter item, a title text in the window,
 * and a detail label in the list. User info is cleared after the test.
 */
package com.lorvelia.tubroker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.money.MoneyTestSupport;
import com.lorvelia.tubroker.user.TUserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app opens this screen; started directly it shows its rows and asks the server. */
@RunWith(RobolectricTestRunner.class)
public class TSubscribeShopStatusAcitvityTest {

    @After
    public void logout() {
        TUserManager.getInstance().clearUserInfo();
    }

    @Test
    public void opensWithItsRows() {
        // start returns the stub server, which is passed straight to the login helper.
        MoneyTestSupport.login(StubServerFixture.start(), "13800138000");
        TSubscribeShopStatusAcitvity activity = Robolectric.buildActivity(TSubscribeShopStatusAcitvity.class).setup().get();
        StubServerFixture.idleUntil(() -> true);
        RecyclerView list = activity.findViewById(R.id.subscribe_rv);
        // The adapter holds one item beyond the five rows, so the total count is 6.
        assertEquals(5, list.getAdapter().getItemCount() - 1);
        assertTrue(MoneyTestSupport.texts(activity.getWindow().getDecorView()).contains("订阅店铺动态|"));
        assertTrue(MoneyTestSupport.texts(list).contains("查看详情"));
    }
}
