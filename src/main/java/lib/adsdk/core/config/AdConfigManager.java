/*
 * Keeps the current ad configuration in memory and in private SharedPreferences. The constructor
 * restores the last saved JSON. fetch replaces it asynchronously, and only when a reply succeeds
 * and carries data. getAdPlace and isEnabled read whichever config is current, which is null until
 * one has been saved or fetched.
 */
package lib.adsdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalladex.adshell.http.AdBean;
import com.lanberia.library.ad.config.dto.DTOAdConfig;
import com.lanberia.library.ad.net.data.ApiAdResponse;

import ads.network.api.AdApi;
import lib.base.common.AppContext;
import lib.base.core.log.LogUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 广告配置：从广告服务器取得，并以 JSON 缓存，下次启动在取得之前就能用；取得失败时保留缓存
 */
public class AdConfigManager {

    private static final String TAG = "AdConfig";
    private static final String PREFS_NAME = "ad_config";
    private static final String KEY_CONFIG = "config";

    private static AdConfigManager instance;

    private final Gson gson = new Gson();

    /**
     * Volatile because the network callback writes this field while other threads may read it.
     */
    private volatile DTOAdConfig config;

    private AdConfigManager() {
        // With nothing saved, getString yields null and Gson returns null, so config starts out
        // null.
        config = gson.fromJson(prefs().getString(KEY_CONFIG, null), DTOAdConfig.class);
    }

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public DTOAdConfig getConfig() {
        return config;
    }

    /**
     * 向广告服务器请求配置
     */
    public void fetch() {
        AdApi.ServiceHolder.getService().getAdConfig().enqueue(new Callback<ApiAdResponse<DTOAdConfig>>() {
            @Override
            public void onResponse(Call<ApiAdResponse<DTOAdConfig>> call, Response<ApiAdResponse<DTOAdConfig>> response) {
                ApiAdResponse<DTOAdConfig> body = response.body();
                // HTTP errors, a non-zero code and an empty payload all leave both memory and the
                // cache untouched.
                if (body == null || !body.isSuccess() || body.data == null) {
                    LogUtils.d(TAG, "config not updated: HTTP " + response.code());
                    return;
                }
                // Memory is updated before the asynchronous apply write, so readers see the new
                // config at once even if the write has not finished.
                config = body.data;
                prefs().edit().putString(KEY_CONFIG, gson.toJson(body.data)).apply();
            }

            @Override
            public void onFailure(Call<ApiAdResponse<DTOAdConfig>> call, Throwable t) {
                LogUtils.d(TAG, "config not updated: " + t);
            }
        });
    }

    public AdBean.AdPlace getAdPlace(String placeId) {
        // Reads the field once, so a concurrent fetch cannot swap the config partway through the
        // scan.
        DTOAdConfig current = config;
        if (current == null || current.getAdPlaces() == null || placeId == null) {
            return null;
        }
        // Returns the first place whose id matches. Null places are skipped, and no match yields
        // null.
        for (AdBean.AdPlace place : current.getAdPlaces()) {
            if (place != null && placeId.equals(place.getPlaceId())) {
                return place;
            }
        }
        return null;
    }

    /**
     * 广告位在配置中且至少有一个广告源
     */
    public boolean isEnabled(String placeId) {
        AdBean.AdPlace place = getAdPlace(placeId);
        return place != null && place.getAdList() != null && !place.getAdList().isEmpty();
    }
}
