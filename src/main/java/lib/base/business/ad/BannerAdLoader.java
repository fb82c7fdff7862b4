/*
 * Throttled banner loader. A load for a configured place starts only when at least the place's
 * interval has passed since the last start. It then puts the filled view in the container and
 * empties the container on close.
 */
package lib.base.business.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jalladex.adshell.http.AdBean;

import adnetwork.AdNetworkSdk;
import lib.adsdk.core.config.AdConfigManager;
import lib.adsdk.core.params.AdParams;

/**
 * 横幅广告：距上次加载超过广告位的 interval_time（秒）才加载
 */
public class BannerAdLoader {

    /**
     * 上次加载的时间（毫秒），所有实例共用
     */
    public static long lastShowTime;

    public void load(Activity activity, AdParams params) {
        AdBean.AdPlace place = AdConfigManager.getInstance().getAdPlace(params.getPlaceId());
        long now = System.currentTimeMillis();
        // Example: with an interval of 30, a last start at 1,000,000 ms and now at 1,020,000 ms,
        // 20,000 is below 30,000, so nothing loads. The stamp is shared across all places.
        if (place == null || now - lastShowTime < place.getIntervalTime() * 1000) {
            return;
        }
        // Stamped when the load starts, so a load that never fills still starts the wait.
        lastShowTime = now;
        ViewGroup container = params.getContainer();
        AdSourceChain.load(activity, params, new AdNetworkSdk.AdListener() {
            @Override
            public void onAdLoaded(View adView) {
                if (container != null) {
                    container.removeAllViews();
                    container.addView(adView);
                }
            }

            @Override
            public void onAdClosed() {
                if (container != null) {
                    container.removeAllViews();
                }
            }

            @Override
            public void onNoAd(String reason) {
            }
        });
    }
}
