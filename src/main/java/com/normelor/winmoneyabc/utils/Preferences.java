package com.normelor.winmoneyabc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values the screens share (the user's fields, the day's counters, the settings), kept as
 * strings in the app's shared preferences.
 */
public class Preferences {

    private static final String NAME = "winmoneyabc";
    private final SharedPreferences mSharedPreferences;

    public Preferences(Context context) {
        mSharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the string stored under key, or "" when none is. Every caller asks for "str".
     */
    public String getVelue_fromSharedPreferences(String key, String type) {
        return mSharedPreferences.getString(key, "");
    }

    public void storeValue_inSharedPrefereces(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }
}
