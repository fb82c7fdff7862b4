/*
 * Answers whether the startup dialog is on. The first call triggers the config asset read, and a
 * missing dialog section means off.
 */
package lib.base.business.config;

import com.fennovel.kmwnl.mid.appconfig.bean.AppConfigBean;

import lib.app.main.config.manager.AppConfigManager;

/**
 * 启动弹窗开关，取自应用配置
 */
public class StartupConfig {

    private static final StartupConfig INSTANCE = new StartupConfig();

    public static StartupConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDialogEnabled() {
        AppConfigBean.StartupDialog dialog = AppConfigManager.getInstance().getConfig().startupDialog;
        return dialog != null && dialog.isOpen;
    }
}
