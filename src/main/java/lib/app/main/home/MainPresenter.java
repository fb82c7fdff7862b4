/*
 * Drives the home screen for MainView. It turns a launch intent's tab extra into a TabSwitchEvent
 * on MessageBus, shows the page for a bottom-nav id, and loads the saved cities into the drawer
 * menu. Each method that uses the view returns early once the view is detached.
 */
package lib.app.main.home;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorromex.baselib.base.mvp.BasePresenter;
import com.fennovel.zrwnl.R;

import java.util.ArrayList;
import java.util.List;

import lib.app.main.event.TabSwitchEvent;
import lib.base.common.util.MessageBus;
import lib.module.weather.data.city.manager.WeatherDataManager;
import lib.module.weather.data.city.manager.bean.CityEntity;
import lib.module.weather.data.home.menu.bean.MenuCityBean;

/**
 * 首页 Presenter
 */
public class MainPresenter extends BasePresenter<MainView> {

    /**
     * 底部导航项、页面标签（与 selectTab 的名字相同）和页面标题，下标一一对应
     */
    private static final int[] TAB_IDS = {R.id.tab_id_calendar, R.id.tab_id_almanac, R.id.tab_id_weather,
            R.id.tab_id_constellation, R.id.tab_id_mine, R.id.tab_id_video, R.id.tab_id_pray};
    /**
     * Index i in all three arrays describes the same tab, so adding a tab means adding it to each
     * array at the same position.
     */
    private static final String[] TAB_TAGS = {"tab_calendar", "tab_almanac", "tab_weather",
            "tab_constellation", "tab_mine", "tab_video", "tab_pray"};
    private static final String[] TAB_TITLES = {"日历", "黄历", "天气", "运势", "我的", "视频", "祈福"};

    /**
     * 路由参数 tab 交给首页自己的 TabSwitchEvent 订阅去切换
     */
    public void handleIntent(Intent intent) {
        String tab = intent == null ? null : intent.getStringExtra("tab");
        if (tab != null) {
            MessageBus.getInstance().post(new TabSwitchEvent(tab));
        }
    }

    /**
     * 显示该导航项的页面（每个页面只创建一次，按标签保留，其余隐藏）；侧滑城市菜单只在天气页可用
     */
    public void switchTab(FragmentManager fragmentManager, int itemId) {
        // Trace: itemId R.id.tab_id_weather matches index 2, which gives tag tab_weather and title
        // 天气. An unknown id leaves index at -1, and nothing changes.
        int index = -1;
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == itemId) {
                index = i;
            }
        }
        if (index < 0 || view == null) {
            return;
        }
        String tag = TAB_TAGS[index];
        Fragment page = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides every other fragment in the manager, including ones not created here.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != page) {
                transaction.hide(fragment);
            }
        }
        // The first visit creates the page and tags it, so later visits find it by tag and only
        // show it again.
        if (page == null) {
            transaction.add(view.getFragmentContainerId(), TabFragment.newInstance(TAB_TITLES[index]), tag);
        } else {
            transaction.show(page);
        }
        // Runs synchronously, so the page is in place before the view is told. It also does not
        // throw after state has been saved.
        transaction.commitNowAllowingStateLoss();
        view.setDrawerLocked(!"tab_weather".equals(tag));
        view.onTabsConfigReady(tag);
    }

    /**
     * 侧滑菜单的城市列表：每个已保存的城市一项，类型 1
     */
    public void loadMenuCities() {
        if (view == null) {
            return;
        }
        List<MenuCityBean> cityList = new ArrayList<>();
        // Each entry gets type 1 and keeps the order of the stored city list.
        for (CityEntity city : WeatherDataManager.getInstance().getCityList()) {
            cityList.add(new MenuCityBean(1, city));
        }
        view.updateCityList(cityList);
    }

    public void onDrawerOpened() {
        if (view != null) {
            view.notifyMenuChanged();
        }
    }
}
