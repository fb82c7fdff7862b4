/*
 * Once per process, decides whether to open the system live-wallpaper chooser preset to the
 * keep-alive wallpaper service. It goes on only when the ad config enables both the daemon and its
 * wallpaper switch and that wallpaper is not already active, and then only if interval_time
 * seconds have passed since the last successful prompt, which is stored in its own preferences
 * file.
 */
package lib.module.service;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalladex.adshell.http.AdBean;
import com.lanberia.library.ad.config.dto.DTOAdConfig;
import com.lanberia.library_daemon.wallpaper.AliveWallpaperService;

import lib.adsdk.core.config.AdConfigManager;
import lib.base.common.AppContext;
import lib.base.core.log.LogUtils;
import lib.module.daemon.util.WallpaperHelper;

/**
 * 保活服务（每个进程一次）：广告配置打开壁纸保活时，每隔 interval_time（秒）请用户设置保活壁纸
 */
public class ServiceManager {

    private static final String PREFS_NAME = "service_manager";
    private static final String KEY_WALLPAPER_ASKED = "wallpaper_asked_time";

    private static final ServiceManager INSTANCE = new ServiceManager();

    private boolean initialized;

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        DTOAdConfig config = AdConfigManager.getInstance().getConfig();
        AdBean.DTOExternalAd externalAd = config == null ? null : config.getExternalAd();
        // Any missing config part counts as switched off; an already-active wallpaper also ends
        // here, so the user is not asked again.
        if (externalAd == null || !externalAd.isDaemonOpen() || externalAd.getWallpaper() == null
                || !externalAd.getWallpaper().isOpen()
                || WallpaperHelper.isEnable(AliveWallpaperService.class.getName())) {
            return;
        }
        Context context = AppContext.get();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // The default 0 makes the first run always prompt; with interval_time 86400 a prompt made
        // 23 hours ago (82,800,000 ms) still blocks, while one made over 24 hours ago does not.
        if (now - prefs.getLong(KEY_WALLPAPER_ASKED, 0) < externalAd.getWallpaper().getIntervalTime() * 1000) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
        // not from an Activity.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(context, AliveWallpaperService.class))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            // The time is saved only after startActivity returns, so on a device without a chooser
            // (ActivityNotFoundException is a RuntimeException) the prompt is tried again in the
            // next process.
            prefs.edit().putLong(KEY_WALLPAPER_ASKED, now).apply();
        } catch (RuntimeException e) {
            LogUtils.d("ServiceManager", "no live wallpaper picker: " + e);
        }
    }
}
