/*
 * Resolves a color resource to an ARGB int through the application context, so callers need no
 * Context of their own.
 */
package lib.base.common.util;

import androidx.core.content.ContextCompat;

import lib.base.common.AppContext;

/**
 * 资源读取
 */
public class ResUtils {

    public static int getColor(int colorId) {
        return ContextCompat.getColor(AppContext.get(), colorId);
    }
}
