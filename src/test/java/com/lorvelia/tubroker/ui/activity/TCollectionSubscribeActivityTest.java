package com.lorvelia.tubroker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.money.MoneyTestSupport;
import com.lorvelia.tubroker.ui.activity.store.TStoreDetailActivity;
import com.lorvelia.tubroker.user.TUserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TCollectionSubscribeActivityTest {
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
        TUserManager.getInstance().clearUserInfo();
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.app_item_fragment_discover_store_info_name)).getText().toString();
    }

    @Test
    public void listsCollectionsOpensOneAndReloadsAfterUncollecting() {
        TCollectionSubscribeActivity activity = Robolectric.buildActivity(TCollectionSubscribeActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.app_activity_collection_subscribe_recyclerview);
        StubServerFixture.idleUntil(() -> list.getChildCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount() - 1);
        assertEquals("木语家具南山店", name(list, 0));

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TStoreDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("key_shop_id"));

        TStoreDetailActivity detail = Robolectric.buildActivity(TStoreDetailActivity.class, intent).setup().get();
        StubServerFixture.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_shop_title)).length() > 0);
        detail.findViewById(R.id.collection_ll).performClick();
        StubServerFixture.idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        StubServerFixture.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("瓷韵瓷砖旗舰店", name(list, 0));
    }
}
