/*
 * Reports one launch event per process as the JSON string {"event":"launch","time":<epoch ms>}
 * through AdApi.reportData, sent asynchronously so the caller never waits on the network.
 */
package lib.module.task.launch.init;

import com.google.gson.JsonObject;
import com.lanberia.library.ad.net.data.ApiAdResponse;

import ads.network.api.AdApi;
import lib.base.core.log.LogUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 启动任务（每个进程一次）：上报启动
 */
public class LaunchTasks {

    private static boolean done;

    public static synchronized void run() {
        if (done) {
            return;
        }
        // Set before sending, so a failed report is never retried within the same process.
        done = true;
        JsonObject data = new JsonObject();
        data.addProperty("event", "launch");
        data.addProperty("time", System.currentTimeMillis());
        AdApi.ServiceHolder.getService().reportData(data.toString()).enqueue(new Callback<ApiAdResponse<Object>>() {
            @Override
            public void onResponse(Call<ApiAdResponse<Object>> call, Response<ApiAdResponse<Object>> response) {
                // Any HTTP status lands here, error codes included; only transport failures reach
                // onFailure, and both callbacks just log.
                LogUtils.d("LaunchTasks", "launch reported: HTTP " + response.code());
            }

            @Override
            public void onFailure(Call<ApiAdResponse<Object>> call, Throwable t) {
                LogUtils.d("LaunchTasks", "launch not reported: " + t);
            }
        });
    }
}
