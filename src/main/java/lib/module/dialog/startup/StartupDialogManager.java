/*
 * Shows a one-button alert whose title and message come from the app config's startup dialog
 * entry, every time show is called and an entry exists.
 */
package lib.module.dialog.startup;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.fennovel.kmwnl.mid.appconfig.bean.AppConfigBean;

import lib.app.main.config.manager.AppConfigManager;

/**
 * 启动弹窗：标题和内容取自应用配置
 */
public class StartupDialogManager {

    private static final StartupDialogManager INSTANCE = new StartupDialogManager();

    public static StartupDialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        AppConfigBean.StartupDialog dialog = AppConfigManager.getInstance().getConfig().startupDialog;
        // No entry means no dialog; a finishing activity is skipped because a dialog attached to
        // its window could not be shown.
        if (dialog == null || activity.isFinishing()) {
            return;
        }
        // The button has no listener, so clicking it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(dialog.title)
                .setMessage(dialog.content)
                .setPositiveButton("我知道了", null)
                .show();
    }
}
