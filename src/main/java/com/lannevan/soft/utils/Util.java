/*
 * Stores string key-value pairs in a private SharedPreferences file named "data", and creates a
 * folder under external storage when the class loads.
 */
package com.lannevan.soft.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 本地数据存储
 */
public class Util {
    private static final String NAME = "data";
    public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/soft/";

    static {
        // Runs once on class load; mkdirs returns false without throwing when the folder already
        // exists or cannot be made.
        new File(PATH).mkdirs();
    }

    public static void saveDataInto(Context context, String key, String value) {
        // apply commits in memory at once and writes to disk in the background.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getDataOut(Context context, String key) {
        // A missing key reads as an empty string, not null.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void cleanData(Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
