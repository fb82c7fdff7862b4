/*
 * Parses the bundled config asset on the first getConfig call and caches the result. getConfig is
 * synchronized, so concurrent first calls parse the asset only once.
 */
package lib.app.main.config.manager;

import com.fennovel.kmwnl.mid.appconfig.bean.AppConfigBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import lib.base.common.AppContext;
import lib.base.core.log.LogUtils;

/**
 * 应用配置，随应用发布在 assets/app_config.json，首次使用时读取一次
 */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public AppConfigBean config;

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized AppConfigBean getConfig() {
        if (config == null) {
            try (Reader reader = new InputStreamReader(AppContext.get().getAssets().open("app_config.json"),
                    StandardCharsets.UTF_8)) {
                config = new Gson().fromJson(reader, AppConfigBean.class);
            } catch (IOException e) {
                LogUtils.d("AppConfig", "app_config.json: " + e);
            }
            // A missing or unreadable asset, or empty JSON, falls back to an empty bean, so
            // getConfig never returns null, though its fields may be null.
            if (config == null) {
                config = new AppConfigBean();
            }
        }
        return config;
    }

    /**
     * Returns null when the config has no tabs key.
     */
    public List<AppConfigBean.Tab> getTabs() {
        return getConfig().tabs;
    }
}
