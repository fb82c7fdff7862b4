/*
 * Keeps the saved city list as a Gson JSON array and the selected city id in one preferences file,
 * reading and rewriting the whole list on every call. Deleting a city rewrites the list, moves the
 * selection if it pointed at that city, and posts a list-changed CityEvent on MessageBus so
 * listeners reload.
 */
package lib.module.weather.data.city.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.base.common.AppContext;
import lib.base.common.util.MessageBus;
import lib.module.weather.data.city.manager.bean.CityEntity;
import lib.module.weather.data.event.CityEvent;

/**
 * 已保存的城市和当前选中的城市，以 JSON 存在 SharedPreferences 中（添加城市属于天气页面）
 */
public class WeatherDataManager {

    private static final String PREFS_NAME = "weather_city";
    private static final String KEY_CITY_LIST = "city_list";
    private static final String KEY_SELECTED_CITY_ID = "selected_city_id";

    private static final WeatherDataManager INSTANCE = new WeatherDataManager();

    private final Gson gson = new Gson();

    public static WeatherDataManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public List<CityEntity> getCityList() {
        List<CityEntity> cityList = gson.fromJson(prefs().getString(KEY_CITY_LIST, null),
                new TypeToken<List<CityEntity>>() {
                }.getType());
        // Gson returns null for the null default when nothing is stored, so callers always get a
        // mutable list, empty on first use.
        return cityList == null ? new ArrayList<>() : cityList;
    }

    public void selectCity(String cityId) {
        // The id is stored as given, without checking it against the list and without posting an
        // event.
        prefs().edit().putString(KEY_SELECTED_CITY_ID, cityId).apply();
    }

    /**
     * 删除城市；删除的是选中的城市时改选剩下的第一个
     */
    public void deleteCity(CityEntity city) {
        if (city == null) {
            return;
        }
        List<CityEntity> cityList = getCityList();
        boolean removed = false;
        // Matches by city id rather than object identity and removes every entry with that id, so
        // duplicates all go.
        for (Iterator<CityEntity> it = cityList.iterator(); it.hasNext(); ) {
            if (it.next().getCityId().equals(city.getCityId())) {
                it.remove();
                removed = true;
            }
        }
        if (!removed) {
            // An unknown city writes nothing and posts no event.
            return;
        }
        SharedPreferences.Editor editor = prefs().edit().putString(KEY_CITY_LIST, gson.toJson(cityList));
        // The selection is read before apply(), so it is compared with the old stored value.
        // Example: list A, B, C with B selected; deleting B saves A, C and selects A.
        if (city.getCityId().equals(prefs().getString(KEY_SELECTED_CITY_ID, null))) {
            // With no city left the id is put as null, which SharedPreferences treats as removing
            // the key.
            editor.putString(KEY_SELECTED_CITY_ID, cityList.isEmpty() ? null : cityList.get(0).getCityId());
        }
        editor.apply();
        MessageBus.getInstance().post(new CityEvent(CityEvent.TYPE_CITY_LIST_CHANGED));
    }
}
