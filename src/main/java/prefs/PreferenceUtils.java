/*
 * Static helpers for reading and writing the app's default SharedPreferences. Every call looks up
 * the preference file again, and every write commits one key with apply. getBoolean and setBoolean
 * take the context as their last argument, unlike the other methods.
 */
package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Static readers and writers over the app's default preference file.
 */
public final class PreferenceUtils {

    /**
     * Like all the getters, this throws ClassCastException if the key holds a value of another
     * type, and returns def when the key is absent.
     */
    public static int getInt(Context context, String key, int def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, def);
    }

    public static long getLong(Context context, String key, long def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, def);
    }

    public static String getString(Context context, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        // apply makes the new value visible to later reads at once and writes it to disk in the
        // background, without reporting failure.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * Same as getInt.
     */
    public static int g(Context context, String key, int def) {
        return getInt(context, key, def);
    }

    public static boolean getBoolean(String key, boolean def, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, def);
    }

    public static void setBoolean(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
