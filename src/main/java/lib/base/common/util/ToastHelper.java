/*
 * Shows short or long toasts from the application context, so any caller can show text without
 * holding an Activity.
 */
package lib.base.common.util;

import android.widget.Toast;

import lib.base.common.AppContext;

/**
 * Toast 提示
 */
public class ToastHelper {

    public static void showShort(String text) {
        Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String text) {
        Toast.makeText(AppContext.get(), text, Toast.LENGTH_LONG).show();
    }
}
