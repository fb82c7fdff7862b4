/*
 * Runs as a JUnit rule before each test and puts back the state the app keeps in statics: SDK and
 * service singletons lose their initialised flags, the ad and app configs are dropped, the event
 * bus loses every subscriber and the banner timestamp returns to 0. Private fields are set by
 * reflection through set, and public ones are assigned directly. Tests also call before() in the
 * middle of a test so that the next launch or init reads freshly stored preferences again.
 */
package com.fennovel.zrwnl;

import ads.network.api.AdApi;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import lib.adsdk.core.config.AdConfigManager;
import lib.app.main.config.manager.AppConfigManager;
import lib.base.business.ad.BannerAdLoader;
import lib.base.common.app.helper.AppUtils;
import lib.base.common.util.MessageBus;
import lib.module.sdk.init.SdkInitializer;
import lib.module.service.ServiceManager;
import lib.module.task.launch.init.LaunchTasks;

/**
 * Robolectric reuses one sandbox, and so the app's statics, for many tests: this rule puts the
 * process-wide state back as a new process has it before each test (and ARouter's after it).
 */
public class AppStateReset extends ARouterReset {

    @Override
    protected void before() throws Throwable {
        set(AdConfigManager.class, "instance", null, null);
        set(SdkInitializer.class, "initialized", SdkInitializer.getInstance(), false);
        set(ServiceManager.class, "initialized", ServiceManager.getInstance(), false);
        set(LaunchTasks.class, "done", null, false);
        set(AppUtils.class, "launched", null, false);
        // The key set is copied before any owner is unsubscribed, so removals made by unsubscribe
        // cannot disturb an iteration over the live map.
        Field subscriptions = MessageBus.class.getDeclaredField("subscriptions");
        subscriptions.setAccessible(true);
        for (Object owner : new ArrayList<>(((Map<?, ?>) subscriptions.get(MessageBus.getInstance())).keySet())) {
            MessageBus.getInstance().unsubscribe(owner);
        }
        AppConfigManager.getInstance().config = null;
        AdApi.ServiceHolder.instance = null;
        BannerAdLoader.lastShowTime = 0;
    }

    /**
     * Sets a field that may be private; target is null for a static field and the singleton
     * instance for an instance field.
     */
    private static void set(Class<?> type, String name, Object target, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
