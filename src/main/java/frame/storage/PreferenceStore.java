/*
 * Boolean settings in the private app_settings SharedPreferences. init must run first, as
 * AppInitializer does; otherwise get and put find preferences null.
 */
package frame.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @describe 应用设置，保存在 SharedPreferences
 **/
public final class PreferenceStore {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk later, so a get that follows sees the
        // new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
