/*
 * Checks each drawer item's screen against BackendServer's seed data, from a fresh App per test.
 * open signs in the given seed user, launches the home and opens the drawer before running its
 * steps. shows waits up to ten seconds for a line in the rendered screen. Some tests act first,
 * placing a bid, a payment or a withdrawal, and then check the list the backend fills from that
 * action.
 */
package com.selroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selroto.activity.MainActivity;
import com.selroto.utils.SharedPreferenceUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: each drawer item and the screen it opens, with the stand-in's rows for the user. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private App app;

    @After
    public void stop() {
        app.backend.stop();
    }

    private void open(int user, String steps) throws Exception {
        app = new App(user);
        app.launch();
        // The drawer is opened first, so menu steps start from an open drawer.
        app.steps("drawer;" + steps);
    }

    private void shows(String text) {
        app.waitFor(() -> app.screen().contains(text));
    }

    @Test
    public void profileShowsTheUser() throws Exception {
        open(0, "menu:nav_profile");
        shows("textview_title: Profile Details");
        shows("tvProfileName: ravi\ntvProfileMobile: 9876543210");
    }

    @Test
    public void bidHistoryListsTheUsersBids() throws Exception {
        // Places a 20-point Single Patti bid on home row 0 first: the first back closes the drawer
        // and two more return home, so the history has a row to show.
        open(0, "back;row:0;tap:rlSinglePatti;type:etDigits=128;type:etPoints=20;tap:btnSubmit;tap:btnOk;back;back;menu:nav_History");
        shows("[0] tvName: KALYAN MORNING | tvType: Single Patti  128 | tvAmount: 20 | ");
    }

    @Test
    public void historiesOfANewUserAreEmpty() throws Exception {
        // Seed user 1 is expected to have no rows in any of these histories.
        open(1, "drawer");
        String[][] histories = {{"menu:nav_History", "BidHistory"}, {"menu:nav_winning_history", "WiningHistory"},
                {"menu:nav_Transaction;tap:btnAddFund", "ApprovedFundHistory"}};
        for (String[] history : histories) {
            app.steps(history[0]);
            // Waits for the list's request, then settles so its answer is drawn before checking
            // that no row [0] exists.
            app.waitFor(() -> app.backend.requests().contains(history[1]));
            app.settle();
            assertFalse(app.screen(), app.screen().contains("[0]"));
            app.steps("back");
        }
    }

    @Test
    public void transactionsOpenAddedFundsAndWithdrawals() throws Exception {
        open(0, "menu:nav_Transaction;tap:btnAddFund");
        shows("[0] tvName: ravi | tvType: Approved | tvAmount: 500 | tvDate: 2026-12-12 11:30");
        app.steps("back;tap:btnWithdrawFund");
        shows("tvTitle: Withdrawals");
    }

    @Test
    public void winningHistoryListsTheUsersWins() throws Exception {
        open(0, "menu:nav_winning_history");
        shows("[0] tvName: MILAN DAY | tvType: Jodi | tvAmount: 950 | tvDate: 2026-12-14 16:05");
    }

    @Test
    public void addPointsPaysWithGooglePayAndAddsOnlyASuccessfulPayment() throws Exception {
        open(0, "menu:nav_profile;drawer;menu:nav_add_points;tap:btnPay");
        assertNotNull(((TextView) app.view("etAmount")).getError());
        app.steps("type:etAmount=100;tap:btnPay");
        Intent payment = app.external.get(0);
        assertEquals("upi://pay?pa=admin%40okaxis&am=100&cu=INR", payment.getDataString());
        Activity screen = app.top();
        // Hands the screen the payment app's result directly; a FAILURE status must neither add
        // points nor send AddWallet.
        shadowOf(screen).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=7&Status=FAILURE"));
        shows("idMsg: Payment failed, no points were added");
        app.steps("tap:btnOk");
        assertFalse(app.backend.requests().contains("AddWallet"));
        shadowOf(screen).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=8&Status=SUCCESS"));
        shows("idMsg: 100 points added to your wallet");
        // 500 plus the paid 100 gives 600, both in the stored wallet and later in the home's
        // tvWallet.
        assertEquals("600", SharedPreferenceUtility.getInstance().get("wallet_amount", ""));
        app.steps("tap:btnOk;back");
        assertEquals("600", ((TextView) app.top().findViewById(R.id.tvWallet)).getText().toString());
        app.steps("menu:nav_Transaction;tap:btnAddFund");
        // Row [1] is the new payment, after the seed's row [0] of 500.
        shows("[1] tvName: ravi | tvType: Approved | tvAmount: 100");
    }

    @Test
    public void withdrawSendsARequestThatTheWithdrawalsListShows() throws Exception {
        open(0, "menu:nav_funds;tap:btnSendWithdrawRequest");
        assertNotNull(((TextView) app.view("etEnterWithdrawAmount")).getError());
        // 9999 exceeds the 500 wallet and is refused; 150 is then accepted and leaves 500 - 150 =
        // 350 in the backend's record of the user.
        app.steps("type:etEnterWithdrawAmount=9999;tap:btnSendWithdrawRequest");
        shows("idMsg: Your wallet holds only 500 points");
        app.steps("tap:btnOk;type:etEnterWithdrawAmount=150;tap:btnSendWithdrawRequest");
        shows("idMsg: Withdraw request send successfully to admin");
        assertEquals(350, app.backend.data.getJSONArray("users").getJSONObject(0).getInt("wallet"));
        app.steps("tap:btnOk;back;menu:nav_Transaction;tap:btnWithdrawFund");
        shows("[0] tvName: ravi | tvType: Pending | tvAmount: 150");
    }

    @Test
    public void howToPlayOpensItsLink() throws Exception {
        open(0, "menu:nav_play");
        shows("[0] text1: Pick a market, choose a game");
        app.steps("row:0");
        assertEquals("https://backend.example/how-to-play", app.external.get(0).getDataString());
    }

    @Test
    public void gameRatesListEveryGame() throws Exception {
        open(0, "menu:nav_rates");
        // Full Sangam is row [6], the seventh game rate.
        shows("[6] text1: Full Sangam : 10 ka 100000");
    }

    @Test
    public void noticeBoardShowsTheNotice() throws Exception {
        open(0, "menu:nav_notice");
        shows("text1: Bids close at each market's close time.");
    }

    @Test
    public void logoutAsksThenClearsTheUserAndCloses() throws Exception {
        open(0, "menu:nav_logout");
        shows("idMsg: Are you sure you want to Logout?");
        // Unlike the no-user popup on the home, this one may be cancelled.
        assertTrue(shadowOf(app.popup()).isCancelable());
        MainActivity main = (MainActivity) app.top();
        app.steps("tap:btnOk");
        // An empty user_id, read with an empty default, shows the key was cleared or removed.
        assertEquals("", SharedPreferenceUtility.getInstance().get("user_id", ""));
        assertTrue(main.isFinishing());
    }
}
