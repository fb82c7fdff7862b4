/*
 * Once per process, initializes each ad network under its key with the app id from the cached ad
 * config, then starts a config fetch. The fetch does not feed this call: the ids come from
 * whatever config was cached earlier, so a first run with no cache initializes no network and only
 * fetches.
 */
package lib.module.sdk.init;

import com.jalladex.adshell.http.AdBean;
import com.lanberia.library.ad.config.dto.DTOAdConfig;

import adnetwork.AdNetworkSdk;
import lib.adsdk.core.config.AdConfigManager;
import lib.base.common.AppContext;

/**
 * 广告 SDK 初始化（每个进程一次）：用配置中的各广告平台 app id 初始化，并开始取得广告配置
 */
public class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private boolean initialized;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        // Set before the work, so a failure partway is not retried; synchronized keeps concurrent
        // callers from running it twice.
        initialized = true;
        DTOAdConfig config = AdConfigManager.getInstance().getConfig();
        AdBean.AdAppId appId = config == null ? null : config.getAdAppId();
        if (appId != null) {
            AdNetworkSdk.init(AppContext.get(), "gdt", appId.getGdtAppId());
            AdNetworkSdk.init(AppContext.get(), "csj", appId.getCsjAppId());
            AdNetworkSdk.init(AppContext.get(), "baidu", appId.getBdAppId());
            AdNetworkSdk.init(AppContext.get(), "ks", appId.getKsAppId());
        }
        AdConfigManager.getInstance().fetch();
    }
}
