/*
 * Checks the home screen of MainActivity against BackendServer's seed data: the market list and
 * its states, the wallet refresh, the admin contact links, the toolbar buttons and the back key.
 * Most tests change the backend's data before or after launch to steer what the app is told. They
 * then read the rendered screen, statics of MainActivity and the fragments, or the stored
 * preferences.
 */
package com.selroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selroto.activity.ActivityNotification;
import com.selroto.activity.MainActivity;
import com.selroto.fragment.FragmentGameType;
import com.selroto.fragment.FragmentHome;
import com.selroto.utils.SharedPreferenceUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Jobs 1, 2, 7, 8 and 9: the home screen, a market tap, contacting the admin, the toolbar, the back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private App app;

    @After
    public void stop() {
        app.backend.stop();
    }

    @Test
    public void homeShowsTheUserTheMarketsAndTheRefreshedWallet() throws Exception {
        app = new App(0);
        // The backend's 720 differs from the 500 already written to the preferences, so 720 on
        // screen shows the wallet was refreshed.
        app.backend.data.getJSONArray("users").getJSONObject(0).put("wallet", 720);
        MainActivity main = app.launch();
        app.waitFor(() -> app.screen().contains("[2] tvMarketName: RAJDHANI NIGHT") && app.screen().contains("tvWallet: 720\n"));
        String screen = app.screen();
        assertTrue(screen, screen.contains("textview_title: WELCOME\ntvWallet: 720\n"));
        assertTrue(screen, screen.contains("tvUserName: ravi\ntvMobile: 9876543210"));
        assertTrue(screen, screen.contains("[0] tvMarketName: KALYAN MORNING | results: xxx-xx-xxx | tvOpen_Bids: 10:00 AM | tvClose_Bids: 11:00 AM | tvStatusa: Bid is Running"));
        assertTrue(screen, screen.contains("adminMobileNo: Help Line 9800000001"));
        ListView list = main.findViewById(R.id.grid_Home);
        // Row 0 is running and row 2 closed, and each status is drawn in its own colour.
        assertEquals(Color.parseColor("#07710b"), ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvStatusa)).getCurrentTextColor());
        assertEquals(Color.parseColor("#ab0503"), ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tvStatusa)).getCurrentTextColor());
        app.waitFor(() -> SharedPreferenceUtility.getInstance().get("wallet_amount", "").equals("720"));
    }

    @Test
    public void aRefusedMarketRefreshKeepsTheListShown() throws Exception {
        app = new App(0);
        app.launch();
        // Removed after launch, so the list is already shown when the round trip through the
        // notifications screen meets a backend with no markets.
        app.backend.data.remove("markets");
        app.steps("tap:imgBell;back;row:0");
        assertEquals("KALYAN MORNING DASHBOARD", MainActivity.textview_title.getText().toString());
    }

    @Test
    public void answersThatArriveAfterTheHomeClosedAreDropped() throws Exception {
        app = new App(0);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Catches exceptions thrown on any thread, including WebServiceHandler's workers, which
        // the test would otherwise not notice.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // The backend answers under its own lock, so holding it keeps every answer until the home is gone.
        synchronized (app.backend) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // Up to 100 waits of 20 ms for the four requests the home is expected to send, then 300 ms
        // for their answers to land.
        for (int i = 0; i < 100 && app.backend.requests().size() < 4; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        // Restored before asserting, so the handler does not outlive this test.
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void statusManageFalseShowsOnlyTheDemoMarket() throws Exception {
        app = new App(0);
        app.backend.data.put("status_manage", false);
        MainActivity main = app.launch();
        // With status_manage false only the demo market shows, and the isScreenVisiable flag stays
        // false.
        app.waitFor(() -> main.findViewById(R.id.demoMarket).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.grid_Home).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutWallet).getVisibility());
        assertFalse(FragmentHome.isScreenVisiable);
    }

    @Test
    public void withoutASignedInUserTheHomeAsksToLogOutAndSendsNoWalletRequest() throws Exception {
        app = new App(-1);
        app.launch();
        assertEquals("LogOut your app first !", ((TextView) app.view("idMsg")).getText().toString());
        // Back and outside taps cannot dismiss this popup.
        assertFalse(shadowOf(app.popup()).isCancelable());
        assertFalse(app.backend.requests().contains("getUpdatedWalletAmount"));
    }

    @Test
    public void aClosedMarketRefusesAndAnOpenOneShowsItsGameTypes() throws Exception {
        app = new App(0);
        app.launch();
        // Row 2 is a closed market, so tapping it shows the refusal instead of opening its game
        // types.
        app.steps("row:2");
        assertEquals("Bid is closed for today", ((TextView) app.view("idMsg")).getText().toString());
        app.steps("tap:btnOk;row:0");
        // Opening row 0 stores 11 under the id key and loads all ten game types.
        assertEquals("11", SharedPreferenceUtility.getInstance().get("id", ""));
        assertEquals("KALYAN MORNING DASHBOARD", MainActivity.textview_title.getText().toString());
        app.waitFor(() -> FragmentGameType.arrayList.size() == 10);
    }

    @Test
    public void contactAdminOpensWhatsAppAndTheDialer() throws Exception {
        app = new App(0);
        app.launch();
        // Each tap sends one intent outside the app, so external holds the help line's chat link,
        // the chat button's link with an empty text, and the call, in that order.
        app.steps("tap:adminMobileNo;tap:tvChat;tap:tvCall");
        assertEquals("https://api.whatsapp.com/send?phone=919800000001", app.external.get(0).getDataString());
        assertEquals("https://api.whatsapp.com/send?phone=919800000001&text= ", app.external.get(1).getDataString());
        assertEquals("tel:9800000001", app.external.get(2).getDataString());
    }

    @Test
    public void toolbarBellShowsNotificationsAndRefreshOpensANewHome() throws Exception {
        app = new App(0);
        MainActivity main = app.launch();
        app.steps("tap:imgBell");
        assertTrue(app.top() instanceof ActivityNotification);
        app.waitFor(() -> app.screen().contains("Withdrawals are paid between 10 AM and 6 PM"));
        app.steps("back;tap:imgRefrash");
        // Refresh starts a new MainActivity on top of the first rather than reusing it.
        assertTrue(app.top() instanceof MainActivity && app.top() != main);
        app.backend.data.getJSONArray("users").getJSONObject(0).put("wallet", 650);
        // Back on the new home asks to close; OK finishes it, follow pops it, and the first home
        // resumes and shows the backend's new 650.
        app.steps("back;tap:btnOk");
        app.waitFor(() -> ((TextView) main.findViewById(R.id.tvWallet)).getText().toString().equals("650"));
    }

    @Test
    public void backReturnsHomeThenAsksBeforeClosing() throws Exception {
        app = new App(0);
        MainActivity main = app.launch();
        app.steps("row:0;back");
        // The first back returns the container to FragmentHome without asking; only the second,
        // from the home, opens the close popup.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof FragmentHome);
        assertNull(app.popup());
        app.steps("back");
        assertEquals("Are you sure you want to close this App?", ((TextView) app.view("idMsg")).getText().toString());
        app.steps("tap:btnOk");
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() throws Exception {
        app = new App(0);
        MainActivity main = app.launch();
        // With the drawer open, back only closes it: no popup, same screen, not finishing.
        app.steps("drawer;back");
        assertNull(app.popup());
        assertSame(main, app.top());
        assertFalse(main.isFinishing());
    }
}
