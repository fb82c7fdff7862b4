/*
 * Gson bean for one saved city; city_id and city_name are the keys inside the JSON list that
 * WeatherDataManager stores, so renaming them would stop older saved lists from reading back.
 */
package lib.module.weather.data.city.manager.bean;

import com.dorromex.baselib.base.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

/**
 * 已保存的城市
 */
public class CityEntity extends BaseBean {

    @SerializedName("city_id")
    public String cityId;

    @SerializedName("city_name")
    public String cityName;

    public CityEntity(String cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
