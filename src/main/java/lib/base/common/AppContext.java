/*
 * Returns the application instance held by BaseApplication as the shared context.
 */
package lib.base.common;

import android.content.Context;

import lib.base.core.BaseApplication;

/**
 * 全局 Context
 */
public class AppContext {

    public static Context get() {
        return BaseApplication.getApplication();
    }
}
