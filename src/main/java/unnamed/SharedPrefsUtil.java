/*
 * Static helpers that read and write single values in a named private SharedPreferences file, and
 * do nothing when the context is null. Getters return a default in that case. Writers save with
 * commit, which writes synchronously on the calling thread, and its success flag is dropped.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {
    /**
     * The caller's defValue is returned unchanged when context is null; otherwise the result is
     * the stored value, or defValue if the key is absent.
     */
    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            if (prefs != null) {
                defValue = prefs.getBoolean(key, defValue);
            }
        }

        return defValue;
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            if (prefs != null) {
                defValue = prefs.getInt(key, defValue);
            }
        }

        return defValue;
    }

    /**
     * Unlike getBoolean and getInt, this takes no caller default: a null context, a null key or an
     * absent key all give 0.
     */
    public static long getLong(Context context, String name, String key) {
        long result = 0L;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            if (prefs != null && key != null) {
                result = prefs.getLong(key, 0L);
            }
        }

        return result;
    }

    /**
     * Returns null for a null context, a null key or an absent key, so a null result cannot tell
     * these cases apart.
     */
    public static String getString(Context context, String name, String key) {
        String val = null;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            if (prefs != null && key != null) {
                val = prefs.getString(key, null);
            }
        }

        return val;
    }

    /**
     * Each put opens a fresh editor and commits one key, so writing several keys means several
     * separate commits.
     */
    public static void putBoolean(Context context, String name, String key, boolean value) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }

    }

    public static void putInt(Context context, String name, String key, int value) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.commit();
        }

    }

    public static void putLong(Context context, String name, String key, long value) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.commit();
        }

    }

    /**
     * Passing a null value to putString removes the key, as SharedPreferences.Editor defines.
     */
    public static void putString(Context context, String name, String key, String value) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        }

    }
}
