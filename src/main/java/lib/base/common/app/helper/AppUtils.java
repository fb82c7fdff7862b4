/*
 * Holds a process-wide flag that is set once the launch flow ends and is read by
 * InterstitialAdLoader. Also runs update checks that show either a toast or a dialog.
 */
package lib.base.common.app.helper;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import appupdate.AppUpdateService;
import lib.base.common.util.AppInfoUtils;
import lib.base.common.util.ToastHelper;

/**
 * 应用级的启动状态与更新检查
 */
public class AppUtils {

    /**
     * Starts false in each new process and is never reset here.
     */
    private static boolean launched;

    /**
     * 记录启动流程（开屏广告、启动弹窗）已经结束
     */
    public static void onLaunch(Activity activity, int type) {
        launched = true;
    }

    public static boolean isLaunched() {
        return launched;
    }

    /**
     * 检查更新；有新版本时弹窗，按钮用给定的颜色
     */
    public static void checkUpdate(Activity activity, int color) {
        AppUpdateService.check(AppInfoUtils.getPrimaryInfo(activity), (hasNewVersion, latestVersion) -> {
            if (!hasNewVersion) {
                ToastHelper.showShort("已是最新版本");
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage("发现新版本 " + latestVersion)
                    .setPositiveButton("知道了", null)
                    .show();
            // Must come after show, because the dialog's button exists only once it is shown.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        });
    }
}
