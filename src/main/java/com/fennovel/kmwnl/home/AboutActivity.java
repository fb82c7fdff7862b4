/*
 * Shows the about screen. It binds the header, version row, the two agreement rows and the logo
 * from activity_about, then styles the status bar and sets a click action on each view. The
 * version row runs the app's update check, and each agreement row opens the /base/h5 route with a
 * page address. Rapid taps on the logo show two AppInfoUtils values, joined by a colon, in a
 * toast. The logo tap counter and its timestamp are the only state kept between clicks.
 */
package com.fennovel.kmwnl.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.fennovel.zrwnl.R;
import com.dorromex.baselib.base.BaseActivity;

import lib.base.common.AppContext;
import lib.base.common.app.helper.AppUtils;
import lib.base.common.util.AppInfoUtils;
import lib.base.common.util.ResUtils;
import lib.base.common.util.ToastHelper;

@Route(path = "/wnlApp/about")
public class AboutActivity extends BaseActivity {

    public ImageView backButton;
    public TextView titleText;
    public TextView versionNameText;
    public RelativeLayout versionLayout;
    public RelativeLayout userAgreementLayout;
    public RelativeLayout privacyAgreementLayout;
    public ImageView logoImage;
    /**
     * Number of quick logo taps in a row. It goes back to 0 when a tap comes more than 500 ms
     * after the previous one.
     */
    public int logoClickCount;
    /**
     * Time of the previous logo tap in milliseconds. A value of 0 means no tap yet, so the first
     * tap always counts.
     */
    public long lastLogoClickTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // These lookups need setContentView to have run first, and they must finish before
        // setListeners and showVersionName, which dereference the fields.
        backButton = findViewById(R.id.img_weather_title_back);
        titleText = findViewById(R.id.tv_weather_title_txt);
        versionNameText = findViewById(R.id.tv_version_name);
        versionLayout = findViewById(R.id.rel_version);
        userAgreementLayout = findViewById(R.id.rel_user_agreement);
        privacyAgreementLayout = findViewById(R.id.rel_privacy_agreement);
        logoImage = findViewById(R.id.img_logo);

        titleText.setText("设置");
        initStatusBar();
        setListeners();
        showVersionName();
    }

    /**
     * 初始化沉浸式状态栏
     */
    public final void initStatusBar() {
        // Puts the white status bar colour on the placeholder view and switches to dark status
        // icons so they stay readable on white.
        ImmersionBar.with(this).statusBarView(findViewById(R.id.weather_status_bar_view)).statusBarDarkFont(true)
                .statusBarColor(R.color.white).init();
    }

    /**
     * 显示版本号
     */
    public final void showVersionName() {
        // The version shown is a fixed literal, not read from the installed package.
        versionNameText.setText("3.9.2");
    }


    /**
     * 设置监听
     */
    public final void setListeners() {
        backButton.setOnClickListener(v -> finish());
        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour is handed to the update check; this screen does nothing else with it.
                AppUtils.checkUpdate(AboutActivity.this, ResUtils.getColor(R.color.shallowBlue));
            }
        });
        userAgreementLayout.setOnClickListener(v -> {
            // 用户协议
            ARouter.getInstance().build("/base/h5")
                    .withString("url", "http://api.example/web/agreement/user/app")
                    .navigation();
        });
        privacyAgreementLayout.setOnClickListener(v -> {
            // 隐私协议
            ARouter.getInstance().build("/base/h5")
                    .withString("url", "http://api.example/web/agreement/privacy/app")
                    .navigation();
        });
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                // 连续点击间隔超过500毫秒则重新计数
                if (lastLogoClickTime == 0 || currentTimeMillis - lastLogoClickTime <= 500L) {
                    logoClickCount++;
                } else {
                    // A slow tap resets the count to 0, not 1. From a fresh screen ten quick taps
                    // reach 10, because the first tap counts as 1. After a pause it takes eleven
                    // quick taps: the slow one gives 0, then ten more give 10.
                    logoClickCount = 0;
                }
                lastLogoClickTime = System.currentTimeMillis();
                // Nothing resets the count after the toast shows, so every further quick tap shows
                // the toast again.
                if (logoClickCount >= 10) {
                    ToastHelper.showLong(AppInfoUtils.getPrimaryInfo(AppContext.get()) + ":"
                            + AppInfoUtils.getSecondaryInfo(AppContext.get()));
                }
            }
        });
    }

}
