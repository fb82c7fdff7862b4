/*
 * Immutable drawer-menu row pairing an int type with the city it shows; both are fixed at
 * construction.
 */
package lib.module.weather.data.home.menu.bean;

import lib.module.weather.data.city.manager.bean.CityEntity;

/**
 * 侧滑菜单的一项；类型 1 为已保存的城市
 */
public class MenuCityBean {

    private final int type;
    private final CityEntity city;

    public MenuCityBean(int type, CityEntity city) {
        this.type = type;
        this.city = city;
    }

    public int getType() {
        return type;
    }

    public CityEntity getCity() {
        return city;
    }
}
