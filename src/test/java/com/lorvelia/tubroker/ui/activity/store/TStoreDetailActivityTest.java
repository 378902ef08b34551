/*
 * Robolectric tests that drive the store detail screen against a stub HTTP server started once for
 * the class. Each test opens the activity with a shop id, waits through
 * StubServerFixture.idleUntil until the views fill, then taps views and checks texts, icons,
 * toasts and the intents the activity starts. Before each test the server is reset and the user is
 * cleared, and the user is cleared again after each test, so a login made in one test never
 * carries into the next. Two tests swap in a subclassed activity or call the adapter and the
 * permission callback directly.
 */
package com.lorvelia.tubroker.ui.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.bean.TShopDetailBean;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.bean.detail.TCouponBean;
import com.lorvelia.tubroker.event.TCancelSubscribtionEvent;
import com.lorvelia.tubroker.model.TShopDetailActivityModel;
import com.lorvelia.tubroker.money.MoneyTestSupport;
import com.lorvelia.tubroker.ui.activity.TCommonWebActivity;
import com.lorvelia.tubroker.ui.activity.TLoginActivity;
import com.lorvelia.tubroker.user.TUserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TStoreDetailActivityTest {
    /**
     * Shared by every test in the class; its stub state is reset before each one.
     */
    private static StubServer server;
    private TStoreDetailActivity activity;
    /**
     * Counts cancel events delivered to this test object, which only receives them while it is
     * registered on the default bus.
     */
    private int cancelEvents;

    @BeforeClass
    public static void startServer() {
        // Started once; later tests reuse the same instance and only reset it.
        server = StubServerFixture.start();
    }

    @Before
    public void reset() {
        // The stub state is reset before the user is cleared, so each test starts with a fresh
        // server and no login.
        server.reset();
        TUserManager.getInstance().clearUserInfo();
    }

    @After
    public void logout() {
        // Clearing again after the test keeps a login from leaking into later tests or test
        // classes.
        TUserManager.getInstance().clearUserInfo();
    }

    /**
     * Runs on every posted cancel event while this object is registered, adding one to the
     * counter.
     */
    @Subscribe
    public void onCancel(TCancelSubscribtionEvent event) {
        cancelEvents++;
    }

    private void open(String shopId) {
        // setup() runs the activity through create, start and resume, which starts its requests.
        // The shop id travels under the "key_shop_id" extra.
        activity = Robolectric.buildActivity(TStoreDetailActivity.class,
                new Intent().putExtra("key_shop_id", shopId)).setup().get();
    }

    private void openLoaded(String shopId) {
        open(shopId);
        // A non-empty title means the detail answer has been bound.
        StubServerFixture.idleUntil(() -> text(R.id.tv_shop_title).length() > 0);
        // The collect state is a request of its own: let it come back too.
        long settled = System.currentTimeMillis() + 500;
        // The condition only turns true once wall-clock time passes a deadline 500 ms ahead, so
        // the looper keeps running for about that long.
        StubServerFixture.idleUntil(() -> System.currentTimeMillis() > settled);
    }

    private String text(int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** ButterKnife's click debounce is let go on the main looper, so the looper runs after each tap. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int shown(int id) {
        // Returns one of View.VISIBLE, View.INVISIBLE or View.GONE.
        return activity.findViewById(id).getVisibility();
    }

    private int collectIcon() {
        // Reads, through the Robolectric shadow, the resource id the ImageView's drawable was
        // built from, so tests can compare it with R.mipmap ids instead of comparing bitmaps.
        return shadowOf(((android.widget.ImageView) activity.findViewById(R.id.iv_colletion_right)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsDetailCouponsAndCommodities() {
        openLoaded("1");
        assertEquals("木语家具南山店", text(R.id.tv_shop_title));
        assertEquals("月售320单", text(R.id.tv_month_sale_amount));
        assertEquals("营业时间: 09:00-21:00", text(R.id.tv_work_time));
        // flex_box2 gets one child per entry of the answer, and each label in flex_box shows a
        // name with its count in brackets.
        assertEquals(3, ((android.view.ViewGroup) activity.findViewById(R.id.flex_box2)).getChildCount());
        assertEquals("做工扎实(12)", ((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.flex_box)).getChildAt(0)).getText().toString());
        // Coupons come from a separate request, so the test waits for the coupon block to appear.
        StubServerFixture.idleUntil(() -> shown(R.id.view_coupon) == View.VISIBLE);
        assertTrue(text(R.id.ticket_num).startsWith("共3张券"));
        assertEquals(View.VISIBLE, shown(R.id.view_second_coupon));
        // With three coupons, two are shown in the header views and the list of the others stays
        // hidden until it is opened.
        assertEquals(View.GONE, shown(R.id.mCouponRV));
        click(R.id.ll_more_conpon);
        RecyclerView more = activity.findViewById(R.id.mCouponRV);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Worked numbers: 3 coupons minus the 2 shown in the header views leaves 1 row in the
        // opened list.
        assertEquals(1, more.getAdapter().getItemCount());

        RecyclerView goods = activity.findViewById(R.id.mCommodityRv);
        assertEquals(3, goods.getAdapter().getItemCount());
        // Measuring and laying out makes the RecyclerView create its child views; without this,
        // getChildAt(0) would return null.
        goods.measure(0, 0);
        goods.layout(0, 0, 1000, 1000);
        goods.getChildAt(0).performClick();
        // getNextStartedActivity pops the most recent recorded start, so each intent can be read
        // only once.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(TCommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The web page url carries the tapped commodity's goodsId.
        assertTrue(web.getStringExtra("url").contains("goodsId=23001"));
    }

    @Test
    public void anUnknownStoreShowsTheErrorViewAndRetries() {
        // The stub server has no store with id 999, so the detail request fails.
        open("999");
        final View error = activity.findViewById(R.id.app_fragment_common_wrapper_loadError);
        StubServerFixture.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        // checked before the looper runs, which could already bring the answer
        activity.findViewById(R.id.app_item_common_loaderror_tv).performClick();
        assertEquals(View.VISIBLE, shown(R.id.app_fragment_common_wrapper_loading));
        // Waits for the retried request to fail again and bring the error view back.
        StubServerFixture.idleUntil(() -> error.getVisibility() == View.VISIBLE);
    }

    @Test
    public void collectsAndUncollectsForAUser() {
        // Logs in before opening, so the detail and collect-state requests are made for this user.
        MoneyTestSupport.login(server, "13800138000");
        // Unregistering in the finally block keeps a failed assertion from leaving this object
        // subscribed to the default bus.
        EventBus.getDefault().register(this);
        try {
            openLoaded("2");
            assertEquals(R.mipmap.shop_store_normal, collectIcon());
            click(R.id.collection_ll);
            StubServerFixture.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(R.mipmap.shop_store_active, collectIcon());
            click(R.id.collection_ll);
            StubServerFixture.idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(R.mipmap.shop_store_normal, collectIcon());
            // Only the uncollect posts a cancel event, so the collect and uncollect pair counts
            // exactly one.
            assertEquals(1, cancelEvents);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void collectWithoutUserOpensLogin() {
        openLoaded("2");
        click(R.id.collection_ll);
        // With no user, tapping collect starts the login screen instead of sending a request.
        assertEquals(TLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggingInFromTheDetailShowsAndTogglesTheUsersCollectState() {
        openLoaded("1");
        assertEquals(R.mipmap.shop_store_normal, collectIcon());
        click(R.id.collection_ll);
        // Hands the just-started login intent to the helper, which completes the login on that
        // screen.
        MoneyTestSupport.loginOnScreen(server, shadowOf(activity).getNextStartedActivity(), "13800138000");
        // 木语家具南山店 is among that user's collections
        StubServerFixture.idleUntil(() -> collectIcon() == R.mipmap.shop_store_active);
        click(R.id.collection_ll);
        StubServerFixture.idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The uncollect answer switches the icon back to the normal drawable.
        assertEquals(R.mipmap.shop_store_normal, collectIcon());
    }

    @Test
    public void callsTheStoreAfterConfirmAndPermission() {
        openLoaded("1");
        // The dial icon asks for confirmation before any call is placed.
        click(R.id.iv_dial);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the confirm handler issue its permission request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The result is delivered by hand, using the request code the activity passed, so its
        // grant branch runs and starts the call.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel: data comes from the store's phone number in the detail answer.
        assertEquals("tel:0755-26001001", call.getDataString());
    }

    @Test
    public void sharesToWeChatUpToTheSdk() {
        MoneyTestSupport.login(server, "13800138000");
        openLoaded("1");
        click(2131296844);
        StubServerFixture.idleUntil(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sharingAStoreClosedToPromotionSaysSo() {
        MoneyTestSupport.login(server, "13800138000");
        // No wait follows the tap: the closed-to-promotion message comes from the already loaded
        // detail, so the toast is shown at once.
        openLoaded("6");
        click(R.id.tv_share);
        assertEquals("该店铺已关闭途经纪推广,无法分享", ShadowToast.getTextOfLatestToast());
    }

    /** The store detail whose coupon answers after the first keep only two coupons, as when the others have run out. */
    public static class TwoCouponsOnRefresh extends TStoreDetailActivity {
        /**
         * Counts getCouponList calls on this activity: the first answer is left as it is and every
         * later one is trimmed.
         */
        private int couponCalls;

        @Override
        protected TShopDetailActivityModel getModel() {
            // The activity takes its model from getModel, so this override routes its coupon
            // requests through the trimming model below.
            return new TShopDetailActivityModel() {
                @Override
                public Observable<TBaseArrayBean<TCouponBean>> getCouponList(String shopId) {
                    // The post-increment compares the old value, so only the very first call,
                    // which sees 0, passes through untrimmed.
                    if (couponCalls++ == 0) return super.getCouponList(shopId);
                    // Clearing subList(2, size) removes every coupon after the first two from the
                    // answer's own list; for example, 3 coupons become 2.
                    return super.getCouponList(shopId).doOnNext(b -> b.getResult().subList(2, b.getResult().size()).clear());
                }
            };
        }
    }

    @Test
    public void aRefreshWithTwoCouponsHidesTheOpenedListOfMoreCoupons() throws Exception {
        // Builds the subclass; being a static nested class, it needs no test instance to be
        // created.
        activity = Robolectric.buildActivity(TwoCouponsOnRefresh.class, new Intent().putExtra("key_shop_id", "1")).setup().get();
        StubServerFixture.idleUntil(() -> text(R.id.ticket_num).startsWith("共3张券"));
        click(R.id.ll_more_conpon);
        assertEquals(View.VISIBLE, shown(R.id.mCouponRV));
        SwipeRefreshLayout ptr = activity.findViewById(R.id.app_fragment_discover_ptr);
        // mListener is a private field of SwipeRefreshLayout, read by reflection so the test can
        // call onRefresh as a pull would, without faking a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(ptr)).onRefresh();
        // The refreshed answer holds two coupons, which the header count shows.
        StubServerFixture.idleUntil(() -> text(R.id.ticket_num).startsWith("共2张券"));
        assertEquals(View.VISIBLE, shown(R.id.view_second_coupon));
        // With two coupons both fit the header views, so the list that was opened before the
        // refresh is hidden again.
        assertEquals(View.GONE, shown(R.id.mCouponRV));
    }

    @Test
    public void commodityAdapterBuiltWithoutAListTakesOneAndKeepsItWhenGivenAgain() {
        List<TShopDetailBean.CommodityListBean> goods = new ArrayList<>(Arrays.asList(
                new TShopDetailBean.CommodityListBean(), new TShopDetailBean.CommodityListBean()));
        // The adapter is built with a null list, which it has to replace with one of its own.
        TStoreDetailAdapter adapter = new TStoreDetailAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.updateData(goods);
        // Passing the same list a second time still gives 2 rows, not 4, and the caller's list is
        // left at 2 entries.
        adapter.updateData(goods);
        assertEquals(2, adapter.getItemCount());
        assertEquals(2, goods.size());
    }

    @Test
    public void aPermissionCallbackRunsOnceTheUserGrantsThePermission() {
        openLoaded("1");
        boolean[] granted = {false};
        // The callback must not run on the request alone; it waits for the result to report the
        // grant.
        activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, () -> granted[0] = true);
        assertFalse(granted[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The request code is the one the activity recorded, so the result is matched to the
        // stored callback.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted[0]);
    }
}
