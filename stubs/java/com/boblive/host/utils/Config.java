// Stand-in for the live plug-in's host library (not served): the settings shared with the plug-in, kept in SharedPreferences.
package com.boblive.host.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Config {

    public static final String NAME = "boblive_config";

    private final SharedPreferences preferences;

    public Config(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
