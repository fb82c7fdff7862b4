package lib.module.weather.data.event;

/**
 * 刷新城市列表
 */
public class CityRefreshEvent {
}
