/*
 * Event telling listeners which city data changed; type holds one of the two constants, and any
 * other value makes both checks false.
 */
package lib.module.weather.data.event;

/**
 * 城市变化
 */
public class CityEvent {

    public static final int TYPE_CITY_CHANGED = 1;
    public static final int TYPE_CITY_LIST_CHANGED = 2;

    public int type;

    public CityEvent(int type) {
        this.type = type;
    }

    public boolean isCityChanged() {
        return type == TYPE_CITY_CHANGED;
    }

    public boolean isCityListChanged() {
        return type == TYPE_CITY_LIST_CHANGED;
    }
}
