/*
 * Callbacks that MainPresenter needs from the home screen: the container id, the drawer lock, the
 * city list and refresh hooks.
 */
package lib.app.main.home;

import java.util.List;

import lib.module.weather.data.home.menu.bean.MenuCityBean;

/**
 * 首页界面
 */
public interface MainView {

    void notifyMenuChanged();

    void updateCityList(List<MenuCityBean> cityList);

    int getFragmentContainerId();

    void setDrawerLocked(boolean locked);

    void onTabsConfigReady(String fragmentTag);
}
