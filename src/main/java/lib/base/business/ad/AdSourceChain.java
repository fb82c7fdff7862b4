/*
 * Waterfall loader. load collects the place's ad sources, sorts them by their natural order and
 * hands a shared iterator to loadNext. loadNext tries one source per call and moves to the next
 * only when that source reports no ad. The first fill and any close go straight to the caller's
 * listener, while onNoAd reaches it only after every source has failed.
 */
package lib.base.business.ad;

import android.app.Activity;
import android.view.View;

import com.jalladex.adshell.http.AdBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import adnetwork.AdNetworkSdk;
import lib.adsdk.core.config.AdConfigManager;
import lib.adsdk.core.params.AdParams;
import lib.base.core.log.LogUtils;

/**
 * 按优先级依次向广告位的广告源请求，直到有一个填充；都没有填充时回调 onNoAd
 */
final class AdSourceChain {

    private static final String TAG = "AdLoader";

    private AdSourceChain() {
    }

    static void load(Activity activity, AdParams params, AdNetworkSdk.AdListener listener) {
        LogUtils.d(TAG, "load " + params.getPlaceId() + (params.isResume() ? " on resume" : ""));
        AdBean.AdPlace place = AdConfigManager.getInstance().getAdPlace(params.getPlaceId());
        List<AdBean.AdSource> sources = new ArrayList<>();
        // An unknown place or an empty source list yields no sources, so the caller gets onNoAd at
        // once.
        if (place != null && place.getAdList() != null) {
            sources.addAll(place.getAdList());
        }
        Collections.sort(sources);
        loadNext(activity, params, sources.iterator(), listener);
    }

    private static void loadNext(Activity activity, AdParams params, Iterator<AdBean.AdSource> sources,
                                 AdNetworkSdk.AdListener listener) {
        if (!sources.hasNext()) {
            listener.onNoAd("no source filled " + params.getPlaceId());
            return;
        }
        // Example: with sources A, B and C, A reports no ad, so B is tried. B fills, the caller
        // gets onAdLoaded, and C is never requested.
        AdBean.AdSource source = sources.next();
        AdNetworkSdk.loadAd(activity, source.getAdSource(), source.getSdkPlaceId(), params.getWidth(),
                params.isAutoShow(), new AdNetworkSdk.AdListener() {
                    @Override
                    public void onAdLoaded(View adView) {
                        listener.onAdLoaded(adView);
                    }

                    @Override
                    public void onAdClosed() {
                        listener.onAdClosed();
                    }

                    @Override
                    public void onNoAd(String reason) {
                        LogUtils.d(TAG, reason);
                        loadNext(activity, params, sources, listener);
                    }
                });
    }
}
