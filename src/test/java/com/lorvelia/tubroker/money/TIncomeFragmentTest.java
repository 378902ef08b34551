/*
 * Logs in the seeded broker, starts the main screen and switches to the income tab to check the
 * totals it loads. It then selects the yesterday period and checks that page's figures. Period
 * pages are child fragments of TIncomeFragment, told apart by their "type" argument. The page
 * helper finds one by walking the activity's fragments and then the child fragments of each
 * TIncomeFragment.
 */
package com.lorvelia.tubroker.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.ui.activity.TMainActivity;
import com.lorvelia.tubroker.ui.fragment.TIncomeDetailFragment;
import com.lorvelia.tubroker.ui.fragment.TIncomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The income tab (tab 3 of the main screen) of a broker with orders and one withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class TIncomeFragmentTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServerFixture.start();
    }

    @Test
    public void incomeTabShowsTheTotalsAndEachPeriodTabLoadsItsFigures() {
        MoneyTestSupport.login(server, "13800138000");
        TMainActivity main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        main.findViewById(R.id.app_activity_main_tab_income).performClick();
        TextView price = main.findViewById(R.id.tv_price);
        // Polled because the tab fills the balance only when the income request answers. 178.44 is
        // also the newest balance in the same user's ledger.
        StubServerFixture.idleUntil(() -> "178.44".contentEquals(price.getText()));
        assertEquals("278.14", ((TextView) main.findViewById(R.id.tv_commission_money)).getText().toString());
        // 228.44 equals the 178.44 balance plus the 50.00 withdrawal shown in that user's ledger.
        assertEquals("228.44", ((TextView) main.findViewById(R.id.tv_histroy_total_money)).getText().toString());

        main.findViewById(R.id.tv_yesterday_title).performClick();
        // The selected state is checked right after the click, before the page has any figures.
        assertTrue(main.findViewById(R.id.tv_yesterday_title).isSelected());
        View yesterday = page(main, 2);
        // 昨日: 8 + 5 clicks, one coupon, one paid order of 980.00 at 6.5%
        StubServerFixture.idleUntil(() -> "63.70".contentEquals(((TextView) yesterday.findViewById(R.id.tv_predict_income)).getText()));
        // These are read only after the predicted income, 980.00 × 0.065 = 63.70, has appeared.
        assertEquals("13", ((TextView) yesterday.findViewById(R.id.tv_click)).getText().toString());
        assertEquals("1", ((TextView) yesterday.findViewById(R.id.tv_coupon_num)).getText().toString());
        assertEquals("1", ((TextView) yesterday.findViewById(R.id.tv_pay)).getText().toString());
    }

    /** The view of the period page whose historyType is type. */
    private static View page(TMainActivity main, int type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TIncomeFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    // getArguments() is read without a null check, so each TIncomeDetailFragment
                    // found here must have been given arguments.
                    if (page instanceof TIncomeDetailFragment && page.getArguments().getInt("type") == type) {
                        return page.getView();
                    }
                }
            }
        }
        // Reached when no attached TIncomeDetailFragment carries the requested type.
        throw new AssertionError("no page of type " + type);
    }
}
