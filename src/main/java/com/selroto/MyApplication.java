/*
 * Holds the app-wide setup and the popups that all screens share. onCreate readies
 * SharedPreferenceUtility before any screen runs, so getInstance is not null when screens call it.
 * Every popup is built by popUp on the add_funds_pop layout, and they differ only in what OK does:
 * aleartPopUp just closes, while logOutPopUp also wipes the stored values and closes the app's
 * screens. walletAnswer parses an answer that carries a status, a message and a wallet amount,
 * stores the amount on success and shows the message.
 */
package com.selroto;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selroto.utils.Constant;
import com.selroto.utils.SharedPreferenceUtility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's application class: sets up the preferences and shows the popups every screen uses.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run here, before any activity or fragment calls getInstance, because getInstance
        // returns null until init has run.
        SharedPreferenceUtility.init(this);
    }

    /**
     * Shows msg in the add_funds_pop layout; OK closes it.
     */
    public static void aleartPopUp(Context context, String msg) {
        final Dialog dialog = popUp(context, msg);
        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows msg until OK is tapped, which signs the user out: the stored user is cleared and the
     * app closes.
     */
    public static void aleartPopUpForLogOut(Context context, String msg) {
        logOutPopUp(context, msg, false);
    }

    /**
     * The same as aleartPopUpForLogOut, but back or a tap outside dismisses it without signing out.
     */
    public static void aleartPopUpForLogOut_cancelable(Activity activity, String msg) {
        logOutPopUp(activity, msg, true);
    }

    /**
     * Takes an answer that moves points (a bid, added funds) on the UI thread: a true status saves
     * the wallet amount it carries, and its message pops up either way.
     */
    public static void walletAnswer(final Activity activity, String response) {
        try {
            // The answer is parsed before switching threads, so text that cannot be parsed only
            // prints the stack trace and shows no popup.
            final JSONObject jsonObject = new JSONObject(response);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // optBoolean gives false for a missing or non-boolean status, so such an
                    // answer stores nothing but still shows its message.
                    if (jsonObject.optBoolean("status")) {
                        SharedPreferenceUtility.getInstance().save(Constant.walletAmount, jsonObject.optString(Constant.walletAmount));
                    }
                    aleartPopUp(activity, jsonObject.optString("message"));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void logOutPopUp(final Context context, String msg, boolean cancelable) {
        final Dialog dialog = popUp(context, msg);
        dialog.setCancelable(cancelable);
        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clears every key, user_id included, so screens opened later see an empty user id
                // and show the logout popup.
                SharedPreferenceUtility.getInstance().clear();
                // A context that is not an activity only loses the stored values; no screen is
                // closed.
                if (context instanceof Activity) {
                    ((Activity) context).finishAffinity();
                }
            }
        });
        dialog.show();
    }

    private static Dialog popUp(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_funds_pop);
        ((TextView) dialog.findViewById(R.id.idMsg)).setText(msg);
        return dialog;
    }
}
