/*
 * Reads and writes single boolean or string values in a named private SharedPreferences file.
 * apply() updates the in-memory values at once and writes to disk in the background, so a read
 * right after a set sees the new value.
 */
package com.lannevan.soft.utils;

import android.content.Context;

public class DataUtil {

    public static boolean getBooleanData(Context context, String name, String key, boolean defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBooleanData(Context context, String name, String key, boolean value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void setStringData(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
