/*
 * Checks whether the live wallpaper currently set is a given service of this very app.
 */
package lib.module.daemon.util;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

import lib.base.common.AppContext;

/**
 * 动态壁纸
 */
public class WallpaperHelper {

    /**
     * 当前的动态壁纸是否是本应用的这个服务
     */
    public static boolean isEnable(String serviceClassName) {
        Context context = AppContext.get();
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // getWallpaperInfo() is null while a static image wallpaper is set; both package and
        // service class must match, so a same-named service in another app does not count.
        return info != null && context.getPackageName().equals(info.getPackageName())
                && serviceClassName.equals(info.getServiceName());
    }
}
