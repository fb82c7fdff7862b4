/*
 * Records each network's app id and answers every ad request only through onNoAd, with a reason
 * that says whether the network was initialised.
 */
package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the ad networks' SDKs (gdt, csj, baidu, ks), which no package registry serves.
 * It keeps the app id each network was initialised with and answers every ad request with "no ad":
 * it never fills, so the app's loaders go on as with a network that has no ad to give.
 */
public final class AdNetworkSdk {

    public interface AdListener {
        void onAdLoaded(View adView);

        void onAdClosed();

        void onNoAd(String reason);
    }

    private static final Map<String, String> APP_IDS = new ConcurrentHashMap<>();

    private AdNetworkSdk() {
    }

    public static void init(Context context, String network, String appId) {
        if (network != null && appId != null) {
            APP_IDS.put(network, appId);
        }
    }

    public static void loadAd(Activity activity, String network, String sdkPlaceId, int widthDp, boolean autoShow,
                              AdListener listener) {
        listener.onNoAd(APP_IDS.containsKey(network) ? network + " has no ad for " + sdkPlaceId
                : network + " is not initialised");
    }
}
