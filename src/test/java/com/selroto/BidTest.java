/*
 * Checks the bidding flow against the backend's seed data. Each test starts signed in as the first
 * seed user, with the market at home row 1 open and its game types requested. Bids go through
 * placeBid, which asserts the confirmation, the wallet drop from 500 to 400 and a single recorded
 * bid before returning that bid for field checks.
 */
package com.selroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selroto.activity.ActivityFullAndHalfsangam;
import com.selroto.activity.MainActivity;
import com.selroto.fragment.ActivityPoints;
import com.selroto.fragment.ActivityRedboxPoints;
import com.selroto.utils.SharedPreferenceUtility;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3 to 6: the game-type tiles and the three bidding screens, on an open market. */
@RunWith(RobolectricTestRunner.class)
public class BidTest {

    private App app;

    @Before
    public void openMarket() throws Exception {
        app = new App(0);
        app.launch();
        app.steps("row:1");
        // Waiting for the game-types request keeps the tiles from being tapped before their data
        // has been asked for.
        app.waitFor(() -> app.backend.requests().contains("game-types"));
    }

    @After
    public void stop() {
        app.backend.stop();
    }

    @Test
    public void eachTileOpensItsBiddingScreen() {
        // Columns: tile id, expected screen class, gameType extra, clickFrom extra; the name extra
        // is the open market's.
        Object[][] tiles = {
                {"rlSingle", ActivityPoints.class, "Single", "single"},
                {"rlJodi", ActivityPoints.class, "Jodi", "jodi"},
                {"rlSinglePatti", ActivityPoints.class, "Single Patti", "singlePatti"},
                {"rlDoublePatti", ActivityPoints.class, "Double Patti", "doublePatti"},
                {"rlTriplePatti", ActivityPoints.class, "Triple Patti", "triplePatti"},
                {"rlHalfSangam", ActivityFullAndHalfsangam.class, "Half Sangam", "halfSangam"},
                {"rlFullSangam", ActivityFullAndHalfsangam.class, "Full Sangam", "fullSangam"},
                {"rlSpDpTp", ActivityRedboxPoints.class, "SP DP TP", "spdptp"},
                {"rlRedBracket", ActivityRedboxPoints.class, "Red Bracket", "redBracket"},
                {"rlRedBox", ActivityRedboxPoints.class, "Red Box", "redBox"}};
        for (Object[] tile : tiles) {
            app.steps("tap:" + tile[0]);
            Intent intent = app.top().getIntent();
            assertEquals(tile[1], app.top().getClass());
            assertEquals(tile[2], intent.getStringExtra("gameType"));
            assertEquals("MILAN DAY", intent.getStringExtra("name"));
            assertEquals(tile[3], intent.getStringExtra("clickFrom"));
            // Back returns to the tile screen, so the next tile is tapped from the same place.
            app.steps("back");
        }
    }

    @Test
    public void tilesDoNothingWhileTheGameTypesAreMissing() {
        // Dropping game_types from the backend data and then reopening the market makes the tile
        // screen load without them; both taps must then leave MainActivity on top.
        app.backend.data.remove("game_types");
        app.steps("back;row:1;tap:rlSingle;tap:rlRedBox");
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void bidIsRecordedAndTakenFromTheWallet() throws Exception {
        JSONObject bid = placeBid("rlJodi", "type:etDigits=42");
        assertEquals("Jodi", bid.getString("gametype"));
        assertEquals("42", bid.getString("panna"));
        assertEquals("open", bid.getString("selecttype"));
        assertEquals("MILAN DAY", bid.getString("market_name"));
        app.steps("back");
        // tvWallet is a static field of MainActivity; 500 minus the 100 points bid gives 400.
        assertEquals("400", MainActivity.tvWallet.getText().toString());
    }

    @Test
    public void sangamBidJoinsOpenAndClose() throws Exception {
        JSONObject bid = placeBid("rlFullSangam", "type:etDigits=123;type:etCloseDigits=456");
        assertEquals("Full Sangam", bid.getString("gametype"));
        // Open digits 123 and close digits 456 are joined as 123-456.
        assertEquals("123-456", bid.getString("panna"));
    }

    @Test
    public void redBracketBidOnTheCloseSession() throws Exception {
        JSONObject bid = placeBid("rlRedBracket", "type:etDigits=27;tap:rbClose");
        assertEquals("Red Bracket", bid.getString("gametype"));
        assertEquals("close", bid.getString("selecttype"));
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() {
        // Only the close digits are typed, so the open digits and points get errors while the
        // close field stays clear.
        app.steps("tap:rlHalfSangam;type:etCloseDigits=4;tap:btnSubmit");
        Activity screen = app.top();
        assertTrue(((TextView) screen.findViewById(R.id.etDigits)).getError() != null);
        assertTrue(((TextView) screen.findViewById(R.id.etPoints)).getError() != null);
        assertNull(((TextView) screen.findViewById(R.id.etCloseDigits)).getError());
        assertFalse(app.backend.requests().contains("AddBidRecord"));
    }

    @Test
    public void pointsAboveTheWalletAreRefused() throws Exception {
        app.steps("tap:rlSingle;type:etDigits=5;type:etPoints=600;tap:btnSubmit");
        app.waitFor(() -> app.screen().contains("idMsg: Your wallet holds only 500 points"));
        // 600 exceeds the 500 in the wallet, so nothing is recorded and the stored wallet is
        // unchanged.
        assertEquals(0, app.backend.data.getJSONArray("bids").length());
        assertEquals("500", SharedPreferenceUtility.getInstance().get("wallet_amount", ""));
    }

    /** Places a bid of 100 points from that tile; returns what the stand-in recorded. */
    private JSONObject placeBid(String tile, String digits) throws Exception {
        app.steps("tap:" + tile + ";" + digits + ";type:etPoints=100;tap:btnSubmit");
        app.waitFor(() -> app.screen().contains("idMsg: Bid placed: 100 points"));
        app.steps("tap:btnOk");
        assertEquals("400", SharedPreferenceUtility.getInstance().get("wallet_amount", ""));
        // Exactly one bid, because each test starts with an empty bids array.
        assertEquals(1, app.backend.data.getJSONArray("bids").length());
        return app.backend.data.getJSONArray("bids").getJSONObject(0);
    }
}
