/*
 * Robolectric tests of the ad layer against a MockWebServer: fetching and caching the ad config,
 * recovering from failed fetches, the AdApi request format, and which ad places the home screen
 * loads at launch, on resume and for tab banners. Ad loads are checked through the AdLoader log,
 * and configs are placed in the ad_config preferences before MainActivity starts.
 */
package com.fennovel.zrwnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import ads.network.api.AdApi;
import com.fennovel.kmwnl.home.MainActivity;
import com.lanberia.library.ad.adapi.douyin.dto.DTODouYinCpsList;
import com.lanberia.library.ad.net.data.ApiAdResponse;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import lib.adsdk.core.config.AdConfigManager;
import lib.base.business.ad.BannerAdLoader;
import lib.base.common.app.helper.AppUtils;
import lib.module.sdk.init.SdkInitializer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Ads on the home screen: the ad config, the AdApi calls, the launch, resume and banner ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Rule
    public final AppStateReset reset = new AppStateReset();

    private final MockWebServer server = new MockWebServer();
    private final String base = System.getProperty("api.base");

    @Before
    public void setUp() throws Exception {
        QueueDispatcher dispatcher = new QueueDispatcher();
        // Fail-fast makes the server answer an unexpected request at once with a 404 instead of
        // blocking, which is why failedFetchKeepsCachedConfig ignores log lines ending in 404.
        dispatcher.setFailFast(true);
        server.setDispatcher(dispatcher);
        server.start();
        // Points the API base at the mock server for this test; the value found before is kept in
        // base and restored in tearDown.
        System.setProperty("api.base", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        if (base == null) {
            System.clearProperty("api.base");
        } else {
            System.setProperty("api.base", base);
        }
    }

    private static String q(String json) {
        // Lets JSON be written with single quotes inside Java strings; it assumes no value itself
        // contains a quote.
        return json.replace('\'', '"');
    }

    private static String place(String id, String more) {
        // Each place gets two sources, csj with priority 2 and gdt with priority 1, and the launch
        // tests expect gdt logged before csj; more is spliced in before the closing brace to add
        // extra fields.
        return "{'place_id':'" + id + "','ad_list':[{'ad_source':'csj','sdk_place_id':'c','priority':2},"
                + "{'ad_source':'gdt','sdk_place_id':'g','priority':1}]" + more + "}";
    }

    private static String config(String... places) {
        // Only gdt_app_id is set, and the quote swap also covers the places, so they may be
        // written with single quotes.
        return q("{'ad_app_id':{'gdt_app_id':'1'},'ad_place_list':[" + String.join(",", places) + "]}");
    }

    private void respond(int code, String data) {
        // data is appended after the conversion, so it must already use double quotes, as config()
        // output does; code 0 is the value the tests treat as success.
        server.enqueue(new MockResponse().setBody(q("{'code':" + code + ",'msg':'ok','data':") + data + "}"));
    }

    private AdConfigManager newManager() throws Throwable {
        // Runs the rule's before() again mid-test; the tests then read through the new
        // getInstance() to check what survived in the cached preferences.
        reset.before();
        return AdConfigManager.getInstance();
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Polls every 50 ms up to 100 times, about 5 seconds, then asserts the condition so a
        // timeout fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String adLog() {
        // Lines starting with gdt or csj and a space shrink to the bare source, so a full load
        // reads e.g. load 10007tableXZ|gdt|csj.
        return ShadowLog.getLogsForTag("AdLoader").stream().map(l -> l.msg.replaceAll("^(gdt|csj) .*", "$1"))
                .collect(Collectors.joining("|"));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ad_config", 0);
    }

    private static ActivityController<MainActivity> launch(String config) {
        // commit() writes synchronously, so the config is stored before the activity reads it.
        prefs().edit().putString("config", config).commit();
        return HomeTest.launch(null);
    }

    @Test
    public void initFetchesConfigAndNextManagerReadsItsCache() throws Throwable {
        respond(0, config(place("10007tableXZ", ""), q("{'place_id':'10007table59','ad_list':[]}")));
        SdkInitializer.getInstance().init();
        // init() must issue the config request; takeRequest waits up to 5 seconds for it.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET /common/v3/ads/config", request.getMethod() + " " + request.getPath());
        // The fetch is asynchronous, and the cache key appearing marks it done.
        await(() -> prefs().contains("config"));
        assertTrue(AdConfigManager.getInstance().isEnabled("10007tableXZ"));
        AdConfigManager manager = newManager();
        assertTrue(manager.isEnabled("10007tableXZ"));
        // A place with an empty ad_list is still returned but is not enabled; a place absent from
        // the config returns null.
        assertEquals("10007table59", manager.getAdPlace("10007table59").getPlaceId());
        assertFalse(manager.isEnabled("10007table59"));
        assertNull(manager.getAdPlace("10007table5G"));
    }

    @Test
    public void failedFetchKeepsCachedConfig() throws Throwable {
        prefs().edit().putString("config", config(place("10007tableXZ", ""))).commit();
        // Three failures, consumed one per fetch: HTTP 500, a nonzero code with an empty config,
        // and a truncated body.
        server.enqueue(new MockResponse().setResponseCode(500));
        respond(1, config());
        server.enqueue(new MockResponse().setBody("{"));
        for (int i = 0; i < 3; i++) {
            AdConfigManager.getInstance().fetch();
        }
        // One AdConfig log line per failed fetch; 404 lines from unqueued requests are not
        // counted.
        await(() -> ShadowLog.getLogsForTag("AdConfig").stream().filter(l -> !l.msg.endsWith("404")).count() == 3);
        assertTrue(AdConfigManager.getInstance().isEnabled("10007tableXZ"));
        // The cached config survives both in the live manager and in a manager rebuilt from
        // preferences.
        assertTrue(newManager().isEnabled("10007tableXZ"));
    }

    @Test
    public void apiCallsPostDataWithCommonHeadersAndParseDtos() throws Exception {
        // Responses are served in the order the three calls below are made; the report's data is
        // null.
        respond(0, "null");
        respond(0, q("{'list':[{'id':'1','title':'t','price':'9.9','cover':'c','link':'l'}]}"));
        respond(0, q("{'url':'u'}"));
        AdApi api = AdApi.ServiceHolder.getService();
        ApiAdResponse<Object> report = api.reportData(q("{'e':1}")).execute().body();
        assertTrue(report.isSuccess());
        assertEquals("ok", report.msg);
        DTODouYinCpsList.Product p = api.searchDouYinCpsList("s").execute().body().data.list.get(0);
        assertEquals("1 t 9.9 c l", p.id + " " + p.title + " " + p.price + " " + p.cover + " " + p.link);
        assertEquals("u", api.getDouYinCpsGrid("g").execute().body().data.url);
        // Each call POSTs a form field named data; the report's JSON {"e":1} arrives URL-encoded.
        String[] sent = {"data/report data=%7B%22e%22%3A1%7D", "douyin/search data=s", "douyin/aggregate_h5 data=g"};
        for (String expected : sent) {
            RecordedRequest r = server.takeRequest();
            assertEquals("POST /common/v3/" + expected, r.getMethod() + " " + r.getPath() + " " + r.getBody().readUtf8());
            assertEquals("com.fennovel.zrwnl 3.9.2", r.getHeader("package-name") + " " + r.getHeader("version-name"));
            // The timestamp header must be in milliseconds and within a minute of now.
            assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(r.getHeader("timestamp"))) < 60_000);
        }
    }

    private static void assertLaunchStepsRanOnce(MainActivity activity, String adLog) {
        assertEquals(adLog, adLog());
        // Exactly one dialog and the launched flag show the launch steps ran once; the message ad
        // card stays hidden.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(AppUtils.isLaunched());
        assertEquals(View.GONE, activity.messageAdCard.getVisibility());
    }

    @Test
    public void launchWithoutInterstitialRunsStepsAtOnce() {
        MainActivity activity = launch(config(place("10007templateD4T2", ""))).get();
        // Without either interstitial place only the 10007templateD4T2 place loads.
        assertLaunchStepsRanOnce(activity, "load 10007templateD4T2|gdt|csj");
    }

    @Test
    public void launchWithInterstitialRunsStepsWhenItFinishes() {
        MainActivity activity = launch(config(place("10007table59", ""), place("10007tableXZ", ""),
                place("10007templateD4T2", ""))).get();
        // With both interstitial places configured only 10007tableXZ loads, and the
        // 10007templateD4T2 load follows it.
        assertLaunchStepsRanOnce(activity, "load 10007tableXZ|gdt|csj|load 10007templateD4T2|gdt|csj");
    }

    @Test
    public void launchFallsBackToSecondInterstitialPlace() {
        MainActivity activity = launch(config(place("10007table59", ""))).get();
        // With only 10007table59 configured, that place is used instead.
        assertLaunchStepsRanOnce(activity, "load 10007table59|gdt|csj");
    }

    @Test
    public void resumeAdLoadsOnlyWhenComingBack() {
        ActivityController<MainActivity> controller = launch(config(place("10007tableXZ", "")));
        assertEquals("load 10007tableXZ|gdt|csj", adLog());
        // The launch loads once; only a pause followed by resume adds the on resume load.
        controller.pause().resume();
        assertEquals("load 10007tableXZ|gdt|csj|load 10007tableXZ on resume|gdt|csj", adLog());
    }

    @Test
    public void bannerLoadsOnlyForConfiguredTabsAfterInterval() {
        MainActivity activity = launch(config(place("10007table5G", ",'tab_config':['tab_weather'],'interval_time':60")))
                .get();
        // lastShowTime stays 0 until a configured tab reports ready.
        assertEquals(0, BannerAdLoader.lastShowTime);
        activity.onTabsConfigReady("tab_weather");
        long first = BannerAdLoader.lastShowTime;
        assertTrue(first > 0);
        // 50 s back is inside the 60 s interval_time, so no load happens and the value stays as
        // set.
        BannerAdLoader.lastShowTime = first - 50_000;
        activity.onTabsConfigReady("tab_weather");
        assertEquals(first - 50_000, BannerAdLoader.lastShowTime);
        // 61 s back exceeds the interval, so the banner loads again and lastShowTime moves to now.
        BannerAdLoader.lastShowTime = first - 61_000;
        activity.onTabsConfigReady("tab_weather");
        assertTrue(BannerAdLoader.lastShowTime >= first);
    }
}
