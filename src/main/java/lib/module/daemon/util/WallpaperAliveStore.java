/*
 * Persists a single wallpaper-alive flag in its own private preferences file.
 */
package lib.module.daemon.util;

import android.content.Context;
import android.content.SharedPreferences;

import lib.base.common.AppContext;

/**
 * 壁纸保活标记的存储；从未保存过时为 null
 */
public class WallpaperAliveStore {

    private static final String PREFS_NAME = "wallpaper_alive";
    private static final String KEY_ALIVE = "alive";

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Boolean read() {
        SharedPreferences prefs = prefs();
        // contains() is checked first because getBoolean alone cannot tell a missing key from a
        // stored false.
        return prefs.contains(KEY_ALIVE) ? prefs.getBoolean(KEY_ALIVE, false) : null;
    }

    public static void save(Boolean alive) {
        // A null argument is stored as false, so after any save read() never returns null again.
        prefs().edit().putBoolean(KEY_ALIVE, Boolean.TRUE.equals(alive)).apply();
    }
}
