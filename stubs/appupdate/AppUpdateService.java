/*
 * Always reports no newer version, echoing the installed one.
 */
package appupdate;

/**
 * STAND-IN for the app-update service, which can't be had here: it always answers that the
 * installed version is the newest.
 */
public final class AppUpdateService {

    public interface Callback {
        void onResult(boolean hasNewVersion, String latestVersion);
    }

    private AppUpdateService() {
    }

    public static void check(String installedVersion, Callback callback) {
        callback.onResult(false, installedVersion);
    }
}
