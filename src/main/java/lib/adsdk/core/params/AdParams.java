/*
 * Immutable bundle of settings for one ad load, assembled with Builder and read by the ad loaders:
 * the place id, auto-show, the resume flag, the width and the container that receives the view.
 */
package lib.adsdk.core.params;

import android.view.ViewGroup;

/**
 * 一次广告请求的参数
 */
public class AdParams {

    private final String placeId;
    private final boolean autoShow;
    private final boolean resume;
    private final int width;
    private final ViewGroup container;

    /**
     * Copies the builder's values, so changing the builder afterwards does not affect params
     * already built.
     */
    private AdParams(Builder builder) {
        placeId = builder.placeId;
        autoShow = builder.autoShow;
        resume = builder.resume;
        width = builder.width;
        container = builder.container;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * 加载后立即展示
     */
    public boolean isAutoShow() {
        return autoShow;
    }

    /**
     * 回到前台时的请求
     */
    public boolean isResume() {
        return resume;
    }

    /**
     * 广告宽度（dp），0 为不限
     */
    public int getWidth() {
        return width;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Unset fields keep Java defaults: a null place id and container, false flags, and width 0,
     * which means no width limit.
     */
    public static class Builder {
        private String placeId;
        private boolean autoShow;
        private boolean resume;
        private int width;
        private ViewGroup container;

        public Builder setPlaceId(String placeId) {
            this.placeId = placeId;
            return this;
        }

        public Builder setAutoShow(boolean autoShow) {
            this.autoShow = autoShow;
            return this;
        }

        public Builder setResume(boolean resume) {
            this.resume = resume;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        /**
         * Can be called repeatedly, and each call creates a separate snapshot.
         */
        public AdParams build() {
            return new AdParams(this);
        }
    }
}
