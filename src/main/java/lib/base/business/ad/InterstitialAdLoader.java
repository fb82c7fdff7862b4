/*
 * Interstitial loader that reports to its listener: onAdShown when a source fills, and
 * onAdFinished when the ad closes or when no source fills.
 */
package lib.base.business.ad;

import android.app.Activity;
import android.view.View;

import adnetwork.AdNetworkSdk;
import lib.adsdk.core.params.AdParams;
import lib.base.common.app.helper.AppUtils;

/**
 * 插屏广告；没有广告可展示时直接回调 onAdFinished
 */
public class InterstitialAdLoader {

    public interface Listener {
        void onAdFinished();

        void onAdShown();
    }

    /**
     * Read when callbacks arrive, so a null listener turns them into no-ops.
     */
    private Listener listener;

    /**
     * 启动流程结束后的第一次 onResume 属于启动本身，已跳过
     */
    private boolean launchResumeSkipped;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load(Activity activity, AdParams params) {
        AdSourceChain.load(activity, params, new AdNetworkSdk.AdListener() {
            @Override
            public void onAdLoaded(View adView) {
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdFinished();
                }
            }

            @Override
            public void onNoAd(String reason) {
                if (listener != null) {
                    listener.onAdFinished();
                }
            }
        });
    }

    /**
     * 用户在启动流程结束之后回到应用时才加载
     */
    public void loadOnResume(Activity activity, AdParams params) {
        // Sequence: calls before launch do nothing, the first call after launch only sets the
        // flag, and every later call loads.
        if (!AppUtils.isLaunched()) {
            return;
        }
        if (!launchResumeSkipped) {
            launchResumeSkipped = true;
            return;
        }
        load(activity, params);
    }
}
