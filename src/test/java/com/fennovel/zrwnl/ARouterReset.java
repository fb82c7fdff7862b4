/*
 * JUnit rule that tears ARouter down after each test, so the next test's Application can
 * initialize it again from scratch.
 */
package com.fennovel.zrwnl;

import com.alibaba.android.arouter.launcher.ARouter;
import org.junit.rules.ExternalResource;

/**
 * ARouter keeps its state in statics (hasInit, Warehouse, the init Context). Robolectric reuses one
 * sandbox class loader for many tests, so without a reset the 2nd test's Application.onCreate()
 * ARouter.init() is a no-op and ARouter keeps the 1st test's Application. destroy() only works in debug mode.
 */
public class ARouterReset extends ExternalResource {
    @Override
    protected void after() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }
}
