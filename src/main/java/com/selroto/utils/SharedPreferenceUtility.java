/*
 * Singleton wrapper around the "selroto" preferences file. init builds the instance and must run
 * first, because getInstance returns null before it. get and save read and write strings, and
 * clear empties the file on logout.
 */
package com.selroto.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (the signed-in user, the wallet, the chosen market), kept as strings in
 * one SharedPreferences file. MyApplication sets it up with init.
 */
public class SharedPreferenceUtility {

    private static SharedPreferenceUtility instance;
    private final SharedPreferences preferences;

    private SharedPreferenceUtility(Context context) {
        preferences = context.getSharedPreferences("selroto", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Calling init again replaces the instance; both instances wrap the same file.
        instance = new SharedPreferenceUtility(context);
    }

    public static SharedPreferenceUtility getInstance() {
        return instance;
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void save(String key, String value) {
        // apply writes to disk in the background, but later get calls already see the new value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Removes every stored value: used when the user signs out.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
