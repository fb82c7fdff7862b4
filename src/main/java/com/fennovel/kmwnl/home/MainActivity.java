/*
 * Hosts the home screen: a bottom tab bar built from remote tab config, a city drawer, and several
 * ad slots. Tab selection goes to MainPresenter, which swaps fragments into frame_main. Through
 * the MainView callbacks at the end of the class the presenter fills the drawer's city list, locks
 * the drawer and reports the active fragment tag for the banner check. MessageBus events switch
 * tabs, open or close the drawer and reload cities, and onDestroy drops every one of these
 * subscriptions. On launch an interstitial is tried first. The message ad, the launch hook and the
 * startup dialog follow when it finishes, or right away when no interstitial place is enabled.
 */
package com.fennovel.kmwnl.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalladex.adshell.http.AdBean;
import com.lanberia.weather.module.home.adapter.MenuCityAdapter;
import com.fennovel.kmwnl.mid.appconfig.bean.AppConfigBean;
import com.fennovel.zrwnl.R;
import com.dorromex.baselib.base.mvp.BaseMVPActivity;
import com.dorromex.baselib.recycler.BaseViewHolder;

import io.reactivex.rxjava3.functions.Consumer;
import lib.adsdk.core.config.AdConfigManager;
import lib.adsdk.core.params.AdParams;
import lib.app.main.config.manager.AppConfigManager;
import lib.app.main.event.TabSwitchEvent;
import lib.app.main.home.MainPresenter;
import lib.app.main.home.MainView;
import lib.app.main.ui.dialog.ExitDialog;
import lib.base.business.ad.BannerAdLoader;
import lib.base.business.ad.InterstitialAdLoader;
import lib.base.business.ad.TemplateAdLoader;
import lib.base.business.config.StartupConfig;
import lib.base.common.AppContext;
import lib.base.common.app.helper.AppUtils;
import lib.base.common.display.DisplayUtils;
import lib.base.common.util.MessageBus;
import lib.base.common.util.ToastHelper;
import lib.module.dialog.startup.StartupDialogManager;
import lib.module.sdk.init.SdkInitializer;
import lib.module.service.ServiceManager;
import lib.module.task.launch.init.LaunchTasks;
import lib.module.weather.data.city.manager.WeatherDataManager;
import lib.module.weather.data.city.manager.bean.CityEntity;
import lib.module.weather.data.event.CityEvent;
import lib.module.weather.data.event.CityRefreshEvent;
import lib.module.weather.data.event.DrawerEvent;
import lib.module.weather.data.home.menu.bean.MenuCityBean;

import java.util.List;

/**
 * 首页
 */
@Route(path = "/wnlApp/homepage")
public class MainActivity extends BaseMVPActivity<MainPresenter> implements MainView {

    /**
     * 要切换到的页面
     */
    @Autowired(name = "tab")
    public String tabName;

    public BottomNavigationView bottomNavBar;
    public View slidingMenu;
    public DrawerLayout drawerLayout;
    public RecyclerView menuCityRecycler;
    public ImageView closeButton;
    public TextView editText;
    public MenuCityAdapter menuCityAdapter;
    /**
     * Interstitial used for the cold-start launch. Its listener is set once, in loadHomeAds, and
     * runs the post-launch steps.
     */
    public InterstitialAdLoader onlineLaunchAdLoader;
    /**
     * A separate interstitial loader, created lazily and reused on every resume.
     */
    public InterstitialAdLoader resumeLaunchAdLoader;
    public BannerAdLoader bannerAdLoader;
    public TemplateAdLoader templateAdLoader;
    /**
     * Container for the message template ad. It is passed to the ad builder and to the loader
     * together with the card around it.
     */
    public FrameLayout messageAdFrame;
    public CardView messageAdCard;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注入路由参数
        ARouter.getInstance().inject(this);
        // The layout must be inflated before findViews, and findViews must run before the init
        // steps, because each of them dereferences the view fields.
        setContentView(R.layout.activity_main);

        findViews();
        initBottomNavigation();
        initMenuCity();
        bindEvents();
        // The presenter is null-checked at every use in this class.
        loadHomeAds();

        if (presenter != null) {
            presenter.handleIntent(getIntent());
        }
        // SDK, service and launch-task setup run only after the screen and its listeners exist.
        SdkInitializer.getInstance().init();
        ServiceManager.getInstance().init();
        LaunchTasks.run();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscriptions that bindEvents registered with this activity as owner.
        // Without this, the bus would keep calling into a destroyed activity.
        MessageBus.getInstance().unsubscribe(this);
        // Resets a static field shared across instances, so a new home screen starts with it at
        // zero.
        BannerAdLoader.lastShowTime = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in every branch, including when an exception is caught. It closes an
        // open drawer; otherwise it asks for confirmation, and the activity finishes only when the
        // exit dialog is confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (drawerLayout != null && drawerLayout.isDrawerOpen(slidingMenu)) {
                    closeDrawerMenu();
                } else {
                    try {
                        ExitDialog dialog = new ExitDialog(this);
                        dialog.setOnConfirmListener(new ExitDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent rather than the launch one.
        // Re-injecting reads its "tab" extra into tabName.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        if (presenter != null) {
            presenter.handleIntent(intent);
        }
        // selectTab applies the routed tab and then clears tabName.
        selectTab(tabName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after the first onCreate, so on a cold start both the launch and
        // the resume interstitial paths are reached.
        loadResumeAds();
    }

    public final void findViews() {
        bottomNavBar = findViewById(R.id.bottom_navigation_main);
        slidingMenu = findViewById(R.id.rel_sliding_menu);
        drawerLayout = findViewById(R.id.drawer_layout_home);
        menuCityRecycler = findViewById(R.id.recycler_menu_city);
        closeButton = findViewById(R.id.img_close);
        editText = findViewById(R.id.tv_edit);
        messageAdFrame = findViewById(R.id.frame_message_ad);
        messageAdCard = findViewById(R.id.card_message_ad);
    }

    public final void initBottomNavigation() {
        List<AppConfigBean.Tab> tabList = AppConfigManager.getInstance().getTabs();
        // Config tabs are used only when there are 3 to 5 of them, which matches the item limit of
        // BottomNavigationView. Any other count, or a null list, falls back to the fixed set
        // below.
        if (tabList != null && tabList.size() >= 3 && tabList.size() <= 5) {
            // A null tint list lets each selector drawable show its own colours for the selected
            // and normal states.
            bottomNavBar.setItemIconTintList(null);
            for (AppConfigBean.Tab tabBean : tabList) {
                // Null entries, empty types and unknown types are skipped. The bar can therefore
                // end up with fewer items than the config lists.
                if (tabBean != null && !TextUtils.isEmpty(tabBean.getType())) {
                    switch (tabBean.getType()) {
                        case "calendar":
                            bottomNavBar.getMenu().add(0, R.id.tab_id_calendar, 0, "日历");
                            bottomNavBar.getMenu().findItem(R.id.tab_id_calendar).setIcon(R.drawable.selector_tab_calendar);
                            break;
                        case "almanac":
                            bottomNavBar.getMenu().add(0, R.id.tab_id_almanac, 0, "黄历");
                            bottomNavBar.getMenu().findItem(R.id.tab_id_almanac).setIcon(R.drawable.selector_tab_almanac);
                            break;
                        case "weather":
                            bottomNavBar.getMenu().add(0, R.id.tab_id_weather, 0, "天气");
                            bottomNavBar.getMenu().findItem(R.id.tab_id_weather).setIcon(R.drawable.selector_tab_weather);
                            break;
                        case "fortune":
                            bottomNavBar.getMenu().add(0, R.id.tab_id_constellation, 0, "运势");
                            bottomNavBar.getMenu().findItem(R.id.tab_id_constellation).setIcon(R.drawable.selector_tab_fortune);
                            break;
                        case "my":
                            bottomNavBar.getMenu().add(0, R.id.tab_id_mine, 0, "我的");
                            bottomNavBar.getMenu().findItem(R.id.tab_id_mine).setIcon(R.drawable.selector_tab_mine);
                            break;
                        case "video":
                            //视频模块配置
                            if (AdConfigManager.getInstance().isEnabled("10007contentvideo3WS8")) {
                                bottomNavBar.getMenu().add(0, R.id.tab_id_video, 0, "视频");
                                bottomNavBar.getMenu().findItem(R.id.tab_id_video).setIcon(R.drawable.selector_tab_video);
                            }
                            break;
                        case "pray":
                            bottomNavBar.getMenu().add(0, R.id.tab_id_pray, 0, "祈福");
                            bottomNavBar.getMenu().findItem(R.id.tab_id_pray).setIcon(R.drawable.selector_tab_pray);
                            break;
                        default:
                    }
                }
            }
        } else {
            // Fallback set of five tabs. Every item uses order 0, so items keep the order in which
            // they are added.
            bottomNavBar.setItemIconTintList(null);
            bottomNavBar.getMenu().add(0, R.id.tab_id_calendar, 0, "日历");
            bottomNavBar.getMenu().findItem(R.id.tab_id_calendar).setIcon(R.drawable.selector_tab_calendar);
            bottomNavBar.getMenu().add(0, R.id.tab_id_almanac, 0, "黄历");
            bottomNavBar.getMenu().findItem(R.id.tab_id_almanac).setIcon(R.drawable.selector_tab_almanac);
            bottomNavBar.getMenu().add(0, R.id.tab_id_pray, 0, "祈福");
            bottomNavBar.getMenu().findItem(R.id.tab_id_pray).setIcon(R.drawable.selector_tab_pray);
            bottomNavBar.getMenu().add(0, R.id.tab_id_weather, 0, "天气");
            bottomNavBar.getMenu().findItem(R.id.tab_id_weather).setIcon(R.drawable.selector_tab_weather);
            bottomNavBar.getMenu().add(0, R.id.tab_id_mine, 0, "我的" );
            bottomNavBar.getMenu().findItem(R.id.tab_id_mine).setIcon(R.drawable.selector_tab_mine);
        }
        // Returning true marks the tapped item as selected. Programmatic setSelectedItemId calls
        // also pass through here, which is how selectTab ends up switching fragments.
        bottomNavBar.setOnNavigationItemSelectedListener(item -> {
            if (presenter != null) {
                presenter.switchTab(getSupportFragmentManager(), item.getItemId());
            }
            return true;
        });

        // The start tab is the calendar tab, or the first tab when the config has none. Selecting
        // it fires the listener above, which makes the presenter show the first fragment.
        if (bottomNavBar.getMenu().hasVisibleItems()) {
            // The hasVisibleItems check above guards getItem(0) against an empty menu.
            bottomNavBar.setSelectedItemId(bottomNavBar.getMenu().findItem(R.id.tab_id_calendar) != null
                    ? R.id.tab_id_calendar : bottomNavBar.getMenu().getItem(0).getItemId());
        }
    }

    public final void initMenuCity() {
        menuCityAdapter = new MenuCityAdapter();
        menuCityAdapter.setOnItemChildClickListener((view, cityBean, position) -> {
            if (view.getId() == R.id.img_weather_del) {
                List<CityEntity> localCityList = WeatherDataManager.getInstance().getCityList();
                // A city is deleted only while more than one is stored. With one city, or a null
                // list, the toast refuses the delete and the list is left unchanged.
                if (localCityList != null && localCityList.size() > 1) {
                    if (cityBean != null) {
                        WeatherDataManager.getInstance().deleteCity(cityBean.getCity());
                    }
                } else {
                    ToastHelper.showShort("至少要保留一个城市");
                }
            }
        });
        menuCityAdapter.setOnItemClickListener((cityBean, position) -> {
            if (cityBean != null && cityBean.getCity() != null) {
                WeatherDataManager.getInstance().selectCity(cityBean.getCity().getCityId());
                // Tells other subscribers the city changed, after the selection is stored, then
                // closes the drawer.
                MessageBus.getInstance().post(new CityEvent(1));
                closeDrawerMenu();
            }
        });
        menuCityAdapter.setOnItemLongClickListener(new BaseViewHolder.OnItemLongClickListener<MenuCityBean>() {

            @Override
            public void onItemLongClick(MenuCityBean menuBean, int position) {
                // Only items of type 1 toggle edit mode on a long press. The Edit/Done label is
                // refreshed from the adapter's new mode.
                if (menuBean.getType() == 1) {
                    menuCityAdapter.toggleEditMode();
                    editText.setText(menuCityAdapter.isEditMode() ? "完成" : "编辑");
                }
            }
        });
        menuCityRecycler.setLayoutManager(new LinearLayoutManager(this));
        menuCityRecycler.setAdapter(menuCityAdapter);

        if (slidingMenu != null) {
            ViewGroup.LayoutParams layoutParams = slidingMenu.getLayoutParams();
            if (layoutParams == null) {
                // A drawer child needs a gravity for DrawerLayout to treat it as a drawer, so
                // newly created params are given START.
                layoutParams = new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((DrawerLayout.LayoutParams) layoutParams).gravity = Gravity.START;
            }
            // The drawer is stretched to the full screen width, so when open it covers the whole
            // home screen.
            layoutParams.width = (int) DisplayUtils.getScreenWidth(AppContext.get());
            slidingMenu.setLayoutParams(layoutParams);
        }
        if (presenter != null) {
            // The adapter is created before this request, since updateCityList and
            // notifyMenuChanged do nothing while it is null.
            presenter.loadMenuCities();
        }
    }

    public final void bindEvents() {
        // Each subscription is keyed by this activity, so the single unsubscribe call in onDestroy
        // removes all four.
        MessageBus.getInstance().subscribe(this, TabSwitchEvent.class, new Consumer<TabSwitchEvent>() {
            @Override
            public void accept(TabSwitchEvent event) throws Throwable {
                if (event == null) {
                    return;
                }
                selectTab(event.tab);
            }
        });
        MessageBus.getInstance().subscribe(this, DrawerEvent.class, event -> {
            if (event == null) {
                return;
            }
            if (event.open) {
                openDrawerMenu();
            } else {
                closeDrawerMenu();
            }
        });
        MessageBus.getInstance().subscribe(this, CityEvent.class, event -> {
            // Reloads the city list only when the event reports a changed city or a changed city
            // list. CityRefreshEvent below reloads unconditionally.
            if (event != null && (event.isCityChanged() || event.isCityListChanged())) {
                if (presenter != null) {
                    presenter.loadMenuCities();
                }
            }
        });
        MessageBus.getInstance().subscribe(this, CityRefreshEvent.class, event -> {
            if (presenter != null) {
                presenter.loadMenuCities();
            }
        });

        closeButton.setOnClickListener(v -> closeDrawerMenu());
        // Same toggle as a long press on a type 1 item. The label always mirrors the adapter's
        // state.
        editText.setOnClickListener(v -> {
            if (menuCityAdapter != null) {
                menuCityAdapter.toggleEditMode();
                editText.setText(menuCityAdapter.isEditMode() ? "完成" : "编辑");
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                if (presenter != null) {
                    presenter.onDrawerOpened();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Closing the drawer always leaves edit mode, so the drawer reopens in normal mode
                // with the Edit label.
                if (menuCityAdapter != null) {
                    menuCityAdapter.exitEditMode();
                    editText.setText(menuCityAdapter.isEditMode() ? "完成" : "编辑");
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * 打开侧滑菜单
     */
    public final void openDrawerMenu() {
        // The open-state checks make openDrawerMenu and closeDrawerMenu no-ops when the drawer is
        // already in the requested state.
        if (!drawerLayout.isDrawerOpen(slidingMenu)) {
            drawerLayout.openDrawer(slidingMenu);
        }
    }

    /**
     * 关闭侧滑菜单
     */
    public final void closeDrawerMenu() {
        if (drawerLayout.isDrawerOpen(slidingMenu)) {
            drawerLayout.closeDrawer(slidingMenu);
        }
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    public final void loadHomeAds() {
        if (onlineLaunchAdLoader == null) {
            onlineLaunchAdLoader = new InterstitialAdLoader();
            onlineLaunchAdLoader.setListener(new InterstitialAdLoader.Listener() {
                @Override
                public void onAdFinished() {
                    loadTemplateAd();
                    showStartupDialog();
                    AppUtils.onLaunch(MainActivity.this, 0);
                }

                @Override
                public void onAdShown() {

                }
            });
        }
        // Place priority: the first place auto-shows and the second is loaded without auto-show.
        // If neither is enabled, the steps the listener would run happen immediately instead.
        if (AdConfigManager.getInstance().isEnabled("10007tableXZ")){
            AdParams.Builder builder = new AdParams.Builder();
            builder.setAutoShow(true);
            builder.setPlaceId("10007tableXZ");
            onlineLaunchAdLoader.load(this, builder.build());
        } else if (AdConfigManager.getInstance().isEnabled("10007table59")) {
            AdParams.Builder builder = new AdParams.Builder();
            builder.setPlaceId("10007table59");
            onlineLaunchAdLoader.load(this, builder.build());
        } else {
            loadTemplateAd();
            AppUtils.onLaunch(this, 0);
            showStartupDialog();
        }
    }

    public final void loadResumeAds() {
        // Uses the same place priority as loadHomeAds, with the resume flag set. If neither place
        // is enabled, nothing is loaded on resume.
        if (AdConfigManager.getInstance().isEnabled("10007tableXZ")) {
            if (resumeLaunchAdLoader == null) {
                resumeLaunchAdLoader = new InterstitialAdLoader();
            }
            AdParams.Builder builder = new AdParams.Builder();
            builder.setAutoShow(true);
            builder.setResume(true);
            builder.setPlaceId("10007tableXZ");
            resumeLaunchAdLoader.loadOnResume(this, builder.build());
        } else if (AdConfigManager.getInstance().isEnabled("10007table59")) {
            if (resumeLaunchAdLoader == null) {
                resumeLaunchAdLoader = new InterstitialAdLoader();
            }
            AdParams.Builder builder = new AdParams.Builder();
            builder.setPlaceId("10007table59");
            builder.setResume(true);
            resumeLaunchAdLoader.loadOnResume(this, builder.build());
        }
    }

    public final void loadBannerAd() {
        if (bannerAdLoader == null) {
            bannerAdLoader = new BannerAdLoader();
        }
        AdParams.Builder builder = new AdParams.Builder();
        builder.setAutoShow(true);
        builder.setPlaceId("10007table5G");
        // Width is the screen width converted to dp, minus 100. A screen 360 dp wide asks for a
        // banner 260 dp wide.
        builder.setWidth(DisplayUtils.px2dp(this, DisplayUtils.getScreenWidth(this)) - 100);
        bannerAdLoader.load(this, builder.build());
    }


    /**
     * 消息广告
     */
    public final void loadTemplateAd() {
        // The loader is created even when the place is off. The ad is requested only when the
        // switch is enabled.
        if (templateAdLoader == null) {
            templateAdLoader = new TemplateAdLoader();
        }
        if (AdConfigManager.getInstance().isEnabled("10007templateD4T2")) {
            AdParams.Builder builder = new AdParams.Builder();
            builder.setContainer(messageAdFrame);
            builder.setPlaceId("10007templateD4T2");
            templateAdLoader.load(this, builder.build(), messageAdFrame, messageAdCard);
        }
    }

    public final void showStartupDialog() {
        // The startup dialog is shown only when the startup config enables it.
        if (StartupConfig.getInstance().isDialogEnabled()) {
            StartupDialogManager.getInstance().show(this);
        }
    }

    public final void selectTab(String tab) {
        // A null tab name or a missing tab bar leaves the selection unchanged.
        if (bottomNavBar == null || tab == null) {
            return;
        }
        switch (tab) {
            case "tab_calendar":
                // Selecting an id the menu lacks, such as the video tab when its switch is off,
                // selects nothing.
                bottomNavBar.setSelectedItemId(R.id.tab_id_calendar);
                break;
            case "tab_almanac":
                bottomNavBar.setSelectedItemId(R.id.tab_id_almanac);
                break;
            case "tab_weather":
                bottomNavBar.setSelectedItemId(R.id.tab_id_weather);
                break;
            case "tab_constellation":
                bottomNavBar.setSelectedItemId(R.id.tab_id_constellation);
                break;
            case "tab_mine":
                bottomNavBar.setSelectedItemId(R.id.tab_id_mine);
                break;
            case "tab_video":
                bottomNavBar.setSelectedItemId(R.id.tab_id_video);
                break;
            case "tab_pray":
                bottomNavBar.setSelectedItemId(R.id.tab_id_pray);
                break;
            default:
        }
        // tabName is cleared after use, so a later call does not act on a tab left over from an
        // earlier intent.
        tabName = null;
    }

    @Override
    public void notifyMenuChanged() {
        if (menuCityAdapter != null) {
            menuCityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateCityList(List<MenuCityBean> cityList) {
        if (menuCityAdapter != null) {
            menuCityAdapter.setData(cityList);
        }
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.frame_main;
    }

    @Override
    public void setDrawerLocked(boolean locked) {
        // Locked means held closed, so neither swipes nor openDrawerMenu show it. Unlocking
        // restores normal swipe behaviour.
        drawerLayout.setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED :
                DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onTabsConfigReady(String fragmentTag) {
        boolean showBannerFlag = false;
        AdBean.AdPlace placeInfo = AdConfigManager.getInstance().getAdPlace("10007table5G");
        if (placeInfo != null) {
            List<String> tabs = placeInfo.getTabsConfig();
            // The banner loads only when the place config names this fragment's tag. A missing
            // place or a null tab list means no banner.
            if (tabs != null && tabs.contains(fragmentTag)) {
                showBannerFlag = true;
            }
        }
        if (showBannerFlag) {
            loadBannerAd();
        }
    }
}
