/*
 * Opens the income ledger for two seeded phone numbers on a shared StubServer. The first user's
 * three entries are checked through the visible texts of the list. The second user has none, and
 * their back link must close the screen and post one TJump2IndexFragmentEvent. Each test logs in
 * through MoneyTestSupport before building the activity, so the screen loads that user's ledger,
 * and waits on the main looper until the view it reads has changed.
 */
package com.lorvelia.tubroker.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.event.TJump2IndexFragmentEvent;
import com.lorvelia.tubroker.ui.activity.income.TIncomeDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubserver.StubServer;

/** The income ledger: commissions and withdrawals grouped by month. */
@RunWith(RobolectricTestRunner.class)
public class TIncomeDetailsActivityTest {
    /**
     * Started once for the class and shared by both tests; each test logs in its own user.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServerFixture.start();
    }

    @Test
    public void ledgerShowsCommissionsAndWithdrawalsWithTheBalanceUnderMonthHeaders() {
        MoneyTestSupport.login(server, "13800138000");
        TIncomeDetailsActivity activity = Robolectric.buildActivity(TIncomeDetailsActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.income_details_rv);
        // The adapter stays empty until the ledger request is answered and bound, so the count is
        // polled.
        StubServerFixture.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        String shown = MoneyTestSupport.texts(rv);
        // newest first: commission 123.44 (3 days ago), withdrawal 50 (9 days ago), commission 105 (12 days ago)
        assertTrue(shown, shown.startsWith(LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("yyyy-MM")) + "|佣金|"));
        // Balances build up from the oldest entry. The first commission gives 105.00, the
        // withdrawal gives 105.00 - 50.00 = 55.00, and the newest commission gives 55.00 + 123.44
        // = 178.44.
        assertTrue(shown, shown.contains("|+123.44|178.44|"));
        assertTrue(shown, shown.contains("|提现|"));
        assertTrue(shown, shown.contains("|-50.00|55.00|"));
        assertTrue(shown, shown.contains("|+105.00|105.00|"));
    }

    @Test
    public void emptyLedgerOffersTheWayBackToDiscover() {
        MoneyTestSupport.login(server, "13700000001");
        Jumps jumps = new Jumps();
        EventBus.getDefault().register(jumps);
        TIncomeDetailsActivity activity = Robolectric.buildActivity(TIncomeDetailsActivity.class).setup().get();
        View back = activity.findViewById(R.id.tv);
        // Polls until the link is actually shown, since the empty view appears only after the
        // empty answer arrives.
        StubServerFixture.idleUntil(back::isShown);
        back.performClick();
        // Unregistered straight after the click so the counter does not hear events from later
        // tests on the same bus.
        EventBus.getDefault().unregister(jumps);
        assertTrue(activity.isFinishing());
        assertEquals(1, jumps.count);
    }

    public static class Jumps {
        int count;

        @Subscribe
        public void on(TJump2IndexFragmentEvent event) {
            count++;
        }
    }
}
