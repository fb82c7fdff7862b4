/*
 * Thin wrapper that sends debug messages straight to android.util.Log.
 */
package lib.base.core.log;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
