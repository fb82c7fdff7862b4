/*
 * Shows a full-screen WebView that loads the url handed over through the router.
 */
package com.dorromex.baselib.web;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dorromex.baselib.base.BaseActivity;

/**
 * H5 页面：用 WebView 打开路由参数 url
 */
@Route(path = "/base/h5")
public class H5Activity extends BaseActivity {

    @Autowired
    public String url;

    public WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills url from the launch extras, so it must run before url is read below.
        ARouter.getInstance().inject(this);
        webView = new WebView(this);
        setContentView(webView);
        // Without a url the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
