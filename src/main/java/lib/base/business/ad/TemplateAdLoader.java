/*
 * Loads a feed ad into the given frame, showing the card on fill and hiding it on close. A failed
 * load leaves the card as it was.
 */
package lib.base.business.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import adnetwork.AdNetworkSdk;
import lib.adsdk.core.params.AdParams;

/**
 * 模板（信息流）广告：有广告填充时放进 frame 并显示卡片，否则卡片保持原样
 */
public class TemplateAdLoader {

    /**
     * frame and card are used without null checks, so both must be non-null.
     */
    public void load(Activity activity, AdParams params, FrameLayout frame, CardView card) {
        AdSourceChain.load(activity, params, new AdNetworkSdk.AdListener() {
            @Override
            public void onAdLoaded(View adView) {
                frame.removeAllViews();
                frame.addView(adView);
                card.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                frame.removeAllViews();
                card.setVisibility(View.GONE);
            }

            @Override
            public void onNoAd(String reason) {
            }
        });
    }
}
