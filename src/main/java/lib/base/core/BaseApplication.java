/*
 * Application entry point that keeps itself in a static for global access and initializes ARouter
 * in onCreate, so routes work before any activity starts.
 */
package lib.base.core;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 应用入口
 */
public class BaseApplication extends Application {

    private static BaseApplication application;

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        ARouter.init(this);
    }

    /**
     * 是否是天气应用（按包名区分，本应用是万年历）
     */
    public boolean isWeatherApp() {
        // Substring match: any package name containing "weather" anywhere counts as the weather
        // app.
        return getPackageName().contains("weather");
    }
}
