/*
 * Tests the message tab of the main activity for a user who is logged in against the stub server
 * before the activity is built. Setup waits until the main unread badge shows 3, so each test
 * starts with the server's count loaded. One test opens the tab and checks the first page of rows,
 * how their times are formatted, that the badge clears, and where a tapped row leads. The other
 * appends a second page through the adapter's loadMore and checks, through an observer, that the
 * new rows are inserted below the first page and that each row's time label depends on its full
 * date.
 */
package com.lorvelia.tubroker.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.adapter.TMessageAdapter;
import com.lorvelia.tubroker.bean.message.TPushMessageBean;
import com.lorvelia.tubroker.money.MoneyTestSupport;
import com.lorvelia.tubroker.ui.activity.TMainActivity;
import com.lorvelia.tubroker.ui.activity.income.TOrderDetailsActivity;
import com.lorvelia.tubroker.user.TUserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TMessageFragmentTest {
    private static StubServer server;
    private TMainActivity main;
    private TextView badge;

    @BeforeClass
    public static void startServer() {
        server = StubServerFixture.start();
    }

    @Before
    public void openMain() {
        server.reset();
        // Login has to come before the activity is built, so the unread count is fetched for this
        // user when the main screen starts.
        MoneyTestSupport.login(server, "13800138000");
        main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        badge = main.findViewById(R.id.app_activity_main_tv_unread);
        // Waiting for "3" makes sure the unread request has finished before any test opens the
        // message tab.
        StubServerFixture.idleUntil(() -> "3".contentEquals(badge.getText()));
    }

    @After
    public void logout() {
        TUserManager.getInstance().clearUserInfo();
    }

    private RecyclerView openMessages() {
        main.findViewById(R.id.app_activity_main_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The list is taken from the TMessageFragment instance in the fragment manager; the
            // AssertionError below is thrown only if the tab added no such fragment.
            if (f instanceof TMessageFragment) return f.getView().findViewById(R.id.shop_rv);
        }
        throw new AssertionError("no message tab");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMessagesMarksThemReadAndRoutesARow() {
        final RecyclerView list = openMessages();
        StubServerFixture.idleUntil(() -> list.getChildCount() > 0);
        // The adapter's last item is a footer, so 5 items mean 4 messages.
        assertEquals(4, list.getAdapter().getItemCount() - 1);
        // A message from today shows only its time, while the second row, from an earlier day,
        // shows its full date before the time.
        assertEquals("09:31", text(list.getChildAt(0), R.id.tv_time));
        assertTrue(text(list.getChildAt(0), R.id.tv_content).startsWith("您推广的顾客"));
        assertTrue(text(list.getChildAt(1), R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d 10:00"));
        // The badge goes from 3 to hidden once the list has loaded, which is how the test sees the
        // messages marked as read.
        StubServerFixture.idleUntil(() -> badge.getVisibility() == View.GONE);

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TOrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aLaterPageShowsBelowTheFirstAndEachRowIsDatedByItsWholeDate() {
        final RecyclerView list = openMessages();
        StubServerFixture.idleUntil(() -> list.getChildCount() > 0);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // the same day of the month a year ago
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        List<TPushMessageBean.RowsBRean> page = new ArrayList<>();
        page.add(message("昨天的消息", yesterday));
        page.add(message("去年的消息", lastYear));
        final List<String> told = new ArrayList<>();
        // The observer records each insert and change notification, so the assertion below can
        // tell a ranged insert apart from a change or a full refresh.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start + " " + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + " " + count);
            }
        });
        ((TMessageAdapter) list.getAdapter()).loadMore(page);
        // the two rows go where the footer was, below the first page's four
        assertEquals(Collections.singletonList("inserted 4 2"), told);
        // Measuring and laying out at 480x4000 gives every row room, so all rows have views and
        // the positions below can be looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);

        // Seven children: the first page's four, the two appended rows, and the footer.
        assertEquals(7, list.getChildCount());
        View fifth = list.findViewHolderForAdapterPosition(4).itemView;
        View sixth = list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("昨天的消息", text(fifth, R.id.tv_content));
        // A message from yesterday is labelled 昨天 with its time, while the one from a year ago on
        // the same day of the month still shows its full date.
        assertTrue(text(fifth, R.id.tv_time).matches("昨天 \\d\\d:\\d\\d"));
        assertEquals("去年的消息", text(sixth, R.id.tv_content));
        assertTrue(text(sixth, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    private static TPushMessageBean.RowsBRean message(String text, Calendar time) {
        // triggerTime is written in seconds (milliseconds divided by 1000), and the text is placed
        // into the JSON unescaped, so it must not contain quotes or backslashes.
        return new Gson().fromJson("{\"pushedMsg\":\"" + text + "\",\"triggerTime\":" + time.getTimeInMillis() / 1000 + "}", TPushMessageBean.RowsBRean.class);
    }
}
