/*
 * Replaces WallpaperManager's two getters with ones that return two plain fields, which tests set
 * directly on the shadow obtained through Shadow.extract.
 */
package com.fennovel.zrwnl;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side: Robolectric 4.18.1's own WallpaperManager shadow needs API 36 classes that the SDK 35
 * jar lacks, so any use of WallpaperManager would fail. This one keeps the live wallpaper's info and
 * the system wallpaper's drawable (none until a test sets them). Enabled in robolectric.properties.
 */
@Implements(WallpaperManager.class)
public class ShadowLiveWallpaperManager {
    /**
     * Package-private so tests in this package can assign them; null means no live wallpaper and
     * no system wallpaper.
     */
    WallpaperInfo info;
    Drawable drawable;

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return info;
    }

    @Implementation
    protected Drawable getDrawable() {
        return drawable;
    }
}
