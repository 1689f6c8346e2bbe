/*
 * Drives the whole app inside a Robolectric test. The constructor starts BackendServer, routes
 * WebServiceHandler to it through the selroto.server property and writes a signed-in user into the
 * preferences, and launch then creates MainActivity. Screens are kept on a stack whose top
 * receives every step. After each step, settle runs the main looper until the backend has been
 * quiet, and follow turns intents the app started into new screens or entries of external and pops
 * screens that finished. screen renders the top screen as text, so tests can assert on lines such
 * as "tvWallet: 720".
 */
package com.selroto;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.selroto.activity.MainActivity;
import com.selroto.utils.SharedPreferenceUtility;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app as its start does, for AppStart and the tests: the backend stand-in comes up and
 * the app's server setting points at it, sign-in's stand-in stores a seed user in the preferences,
 * and MainActivity is launched under Robolectric. Each activity that the app starts is created in
 * turn, and steps tap, type and go back on whatever screen is on top.
 */
public class App {

    public final BackendServer backend;
    /** The intents for other apps (WhatsApp, the dialer, Google Pay), in the order they were sent. */
    public final List<Intent> external = new ArrayList<>();
    /**
     * Stack of live screens, top first; follow never pops the last one, so top always has an
     * activity once launch has run.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    /** Signs in the seed's user at that index; a negative index leaves nobody signed in. */
    public App(int user) throws Exception {
        backend = new BackendServer();
        // Set before any screen exists, so every request the app sends goes to this backend.
        System.setProperty("selroto.server", backend.url());
        if (user >= 0) {
            // Index 0 is the seed's first user; an index past the array's end throws from
            // getJSONObject.
            JSONObject signedIn = backend.data.getJSONArray("users").getJSONObject(user);
            SharedPreferenceUtility preferences = SharedPreferenceUtility.getInstance();
            preferences.save("user_id", signedIn.getString("id"));
            preferences.save("username", signedIn.getString("username"));
            preferences.save("mobile", signedIn.getString("mobile"));
            preferences.save("wallet_amount", signedIn.getString("wallet"));
        }
    }

    public MainActivity launch() {
        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        settle();
        return (MainActivity) top();
    }

    public Activity top() {
        return screens.peek().get();
    }

    /**
     * Runs steps separated by ";": tap:id, type:id=text, row:n (of the screen's list), menu:id
     * (a drawer item), drawer (opens it) and back.
     */
    public void steps(String steps) {
        for (String step : steps.split(";")) {
            // Splits at the first colon only, and type splits at the first '=', so typed text may
            // hold ':' or '=' but never ';'.
            String[] parts = step.trim().split(":", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            switch (parts[0]) {
                case "tap":
                    view(arg).performClick();
                    break;
                case "type":
                    ((EditText) view(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
                    break;
                case "row":
                    ListView list = find(top().getWindow().getDecorView(), ListView.class);
                    int row = Integer.parseInt(arg);
                    // The row's view is built fresh from the adapter, so rows that are not laid
                    // out can still be clicked; position and id are both the row number.
                    list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
                    break;
                case "menu":
                    ((NavigationView) top().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id(arg), 0);
                    break;
                case "drawer":
                    ((DrawerLayout) top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
                    break;
                case "back":
                    top().onBackPressed();
                    break;
                default:
                    throw new IllegalArgumentException("No such step: " + step);
            }
            // Each step waits for the work it caused, so the next step sees the screen that
            // resulted.
            settle();
        }
    }

    /** Lets the requests and the UI's work run until nothing has happened for a while. */
    public void settle() {
        int served = -1;
        // Stops after 12 rounds in a row with no new backend request (about 240 ms at 20 ms a
        // round) or after 250 rounds (about 5 s); served starts at -1, so the first round never
        // counts as quiet.
        for (int quiet = 0, rounds = 0; quiet < 12 && rounds < 250; rounds++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = served == backend.requests().size() ? quiet + 1 : 0;
            served = backend.requests().size();
            sleep();
        }
        follow();
    }

    /** Waits, up to ten seconds, for what the screen shows to pass the check. */
    public void waitFor(BooleanSupplier check) {
        // 500 rounds of 20 ms make the ten seconds; follow runs each round, so a screen opened
        // meanwhile becomes top and the check sees it.
        for (int rounds = 0; !check.getAsBoolean(); rounds++) {
            if (rounds == 500) {
                fail("Not shown:\n" + screen());
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
            follow();
        }
    }

    /** The popup showing over the top screen, or null. */
    public Dialog popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        // A dialog's context is often a wrapper around its activity, so wrappers are peeled until
        // an activity or a plain context remains.
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // A null dialog leaves owner null, which never equals the top activity, so isShowing is
        // not reached then.
        return owner == top() && dialog.isShowing() ? dialog : null;
    }

    /** What the top screen shows: its texts, its list's rows and the popup, a line each. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + (top().isFinishing() ? " (closed)\n" : "\n"));
        dump(top().getWindow().getDecorView(), out, "\n");
        if (popup() != null) {
            out.append("-- popup\n");
            dump(popup().getWindow().getDecorView(), out, "\n");
        }
        return out.toString();
    }

    /** The view of that id name, in the popup when one shows, else on the top screen. */
    public View view(String name) {
        // The popup is searched first, so an id present on both resolves to the popup's view.
        View view = popup() == null ? null : popup().findViewById(id(name));
        view = view != null ? view : top().findViewById(id(name));
        if (view == null) {
            throw new IllegalArgumentException("No " + name + " on\n" + screen());
        }
        return view;
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.selroto");
    }

    private static void dump(View view, StringBuilder out, String separator) {
        // A drawer always writes its heading and its header view, but lists its menu titles only
        // while it is visible.
        if (view instanceof NavigationView) {
            NavigationView navigation = (NavigationView) view;
            out.append(view.getVisibility() == View.VISIBLE ? "-- drawer (open)\n" : "-- drawer\n");
            dump(navigation.getHeaderView(0), out, separator);
            for (int i = 0; view.getVisibility() == View.VISIBLE && i < navigation.getMenu().size(); i++) {
                out.append("  ").append(navigation.getMenu().getItem(i).getTitle()).append('\n');
            }
        } else if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append("  [").append(i).append("] ");
                dump(list.getAdapter().getView(i, null, list), out, " | ");
                out.append('\n');
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text views are skipped, but an empty EditText still prints its id name, so an
            // empty field and its error show up.
            if (text.length() > 0 || text instanceof EditText) {
                String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
                out.append(name).append(text.getText()).append(text.getError() == null ? "" : "  <- " + text.getError()).append(separator);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), out, separator);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Creates each activity that the app started, keeps the intents for other apps, drops finished screens. */
    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents naming a class of this app become screens; implicit ones, or ones for other
            // packages, are kept in external for tests to inspect.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals("com.selroto")) {
                try {
                    Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    // The current top is paused and stopped before the new screen is set up.
                    screens.peek().pause().stop();
                    screens.push(Robolectric.buildActivity(screen, next).setup());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                external.add(next);
            }
        }
        // Runs after new screens are pushed, so a screen that finished while starting another
        // stays below it until it is top again.
        while (screens.size() > 1 && top().isFinishing()) {
            screens.pop().pause().stop().destroy();
            // The screen now on top goes through restart and resume, as it would on being returned
            // to.
            screens.peek().restart().resume();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
