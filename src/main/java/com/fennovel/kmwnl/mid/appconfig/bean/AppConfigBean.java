/*
 * Gson target for the bundled app config: a list of bottom tabs by type, and an optional startup
 * dialog.
 */
package com.fennovel.kmwnl.mid.appconfig.bean;

import com.dorromex.baselib.base.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 应用配置（assets/app_config.json）：底部导航和启动弹窗
 */
public class AppConfigBean extends BaseBean {

    @SerializedName("tabs")
    public List<Tab> tabs;

    @SerializedName("startup_dialog")
    public StartupDialog startupDialog;

    public static class Tab extends BaseBean {
        @SerializedName("type")
        public String type;

        public String getType() {
            return type;
        }
    }

    public static class StartupDialog extends BaseBean {
        /**
         * When the key is absent from the JSON this stays false, so the dialog is off by default;
         * missing strings stay null.
         */
        @SerializedName("is_open")
        public boolean isOpen;

        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;
    }
}
