package com.zalritix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalritix.core.Config;

/**
 * Stored values, kept in the preferences file Config.PREFRENCENAME.
 */
public class PrefrenceUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Config.PREFRENCENAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Gives "" for a key that was never stored.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /**
     * Forgets every stored value, the token included.
     */
    public static void clearPrefrence(Context context) {
        prefs(context).edit().clear().apply();
    }
}
