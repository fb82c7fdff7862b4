/*
 * Launches MainActivity the way the launcher does and checks several things: the bottom tabs built
 * from the app config, which page fragment is shown, how tabs follow taps, bus events and a "tab"
 * extra, and what the back key does with the drawer and the exit dialog. The static helpers are
 * shared with CityDrawerTest. launch starts and idles the activity, settleDrawer steps the drawer
 * animation, and enableAdPlaces and configTabs write the ad config and the app config that a
 * launch reads. A test that changes the ad config partway through calls AppStateReset.before() so
 * the next launch reads it anew.
 */
package com.fennovel.zrwnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.fennovel.kmwnl.home.MainActivity;
import com.fennovel.kmwnl.mid.appconfig.bean.AppConfigBean;

import java.time.Duration;
import java.util.ArrayList;

import lib.app.main.config.manager.AppConfigManager;
import lib.app.main.event.TabSwitchEvent;
import lib.base.common.util.MessageBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen as the launcher starts it: tabs, tab routing, back key and the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final AppStateReset reset = new AppStateReset();

    /**
     * Starts from the package's launch intent and adds the "tab" extra only when one is given, so
     * null keeps the default tab. setup() runs create through resume, and the main looper is then
     * idled so that work posted during startup runs before the test looks.
     */
    static ActivityController<MainActivity> launch(String tab) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (tab != null) {
            intent.putExtra("tab", tab);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        // Runs, without any real waiting, every main-looper task due within two seconds, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Robolectric draws no frames, so the drawer's slide is driven here as frames would.
     */
    static void settleDrawer(MainActivity activity) {
        // Takes 40 steps of 16 ms, 640 ms in all. Each step calls computeScroll so the drawer's
        // scroller advances as it would once per frame.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
    }

    /**
     * Writes one ad_place_list entry per id, each with a single "csj" source; one id "p" gives
     * {"ad_place_list":[{"place_id":"p","ad_list":[{"ad_source":"csj"}]}]}. Only the stored
     * preference changes, so the app sees it only when it reads the config anew.
     */
    static void enableAdPlaces(String... placeIds) {
        StringBuilder places = new StringBuilder();
        for (String id : placeIds) {
            places.append(places.length() == 0 ? "" : ",")
                    .append("{\"place_id\":\"").append(id).append("\",\"ad_list\":[{\"ad_source\":\"csj\"}]}");
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit()
                .putString("config", "{\"ad_place_list\":[" + places + "]}").commit();
    }

    /**
     * Installs an app config holding only tabs of the given types, in the given order, with no
     * other fields set.
     */
    private static void configTabs(String... types) {
        AppConfigBean config = new AppConfigBean();
        config.tabs = new ArrayList<>();
        for (String type : types) {
            AppConfigBean.Tab tab = new AppConfigBean.Tab();
            tab.type = type;
            config.tabs.add(tab);
        }
        AppConfigManager.getInstance().config = config;
    }

    private static String titles(MainActivity activity) {
        // Joins the bottom bar's item titles in menu order, separated by single spaces.
        Menu menu = activity.bottomNavBar.getMenu();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            titles.append(menu.getItem(i).getTitle()).append(' ');
        }
        return titles.toString().trim();
    }

    /**
     * Returns the tag of the one visible fragment, or null if there is none; a second visible
     * fragment fails the test.
     */
    private static String shownPage(MainActivity activity) {
        String shown = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) {
                assertNull("one page at a time", shown);
                shown = page.getTag();
            }
        }
        return shown;
    }

    @Test
    public void launchShowsConfigTabsWithCalendarSelected() {
        MainActivity activity = launch(null).get();
        // With no app config set, the launch shows four tabs with calendar selected.
        assertEquals("日历 黄历 天气 我的", titles(activity));
        assertEquals(R.id.tab_id_calendar, activity.bottomNavBar.getSelectedItemId());
        assertEquals("tab_calendar", shownPage(activity));
        assertEquals(R.id.frame_main, activity.getSupportFragmentManager().findFragmentByTag("tab_calendar").getId());
        // The latest dialog after launch must be an AlertDialog that is still showing.
        AlertDialog startup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(startup.isShowing());
    }

    @Test
    public void configTabsCountOnlyFromThreeToFiveAndVideoNeedsItsPlace() throws Throwable {
        // Two configured tabs are too few, so the bar falls back to a five-tab set; the six
        // configured below are too many and give the same set.
        configTabs("calendar", "weather");
        assertEquals("日历 黄历 祈福 天气 我的", titles(launch(null).get()));
        assertNull("no startup dialog when the config has none", ShadowDialog.getLatestDialog());
        configTabs("calendar", "almanac", "weather", "fortune", "my", "pray");
        assertEquals("日历 黄历 祈福 天气 我的", titles(launch(null).get()));
        // Video is dropped while no ad place for it is stored, which leaves three tabs in the
        // configured order.
        configTabs("my", "fortune", "video", "calendar");
        assertEquals("我的 运势 日历", titles(launch(null).get()));
        // The page shown at launch is the one for the first configured tab.
        configTabs("almanac", "weather", "my");
        assertEquals("tab_almanac", shownPage(launch(null).get()));
        // Clears AdConfigManager's instance and the other statics, so the ad config stored next is
        // read on the following launch.
        reset.before();
        enableAdPlaces("10007contentvideo3WS8");
        configTabs("my", "fortune", "video", "calendar");
        assertEquals("我的 运势 视频 日历", titles(launch(null).get()));
    }

    @Test
    public void tabsSwitchByTapEventAndRouteExtra() {
        ActivityController<MainActivity> controller = launch("tab_weather");
        MainActivity activity = controller.get();
        assertEquals("tab_weather", shownPage(activity));
        // The weather page unlocks the drawer, while other pages lock it closed.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.drawerLayout.getDrawerLockMode(activity.slidingMenu));

        activity.findViewById(R.id.tab_id_almanac).performClick();
        assertEquals("tab_almanac", shownPage(activity));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawerLayout.getDrawerLockMode(activity.slidingMenu));

        MessageBus.getInstance().post(new TabSwitchEvent("tab_mine"));
        assertEquals("tab_mine", shownPage(activity));
        // Unknown and null tab names are ignored, so the current page stays.
        MessageBus.getInstance().post(new TabSwitchEvent("tab_unknown"));
        MessageBus.getInstance().post(new TabSwitchEvent(null));
        assertEquals("tab_mine", shownPage(activity));

        // A new intent with a tab extra reroutes the running activity, and it reuses the existing
        // calendar fragment instead of adding a second one.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("tab", "tab_calendar"));
        assertEquals("tab_calendar", shownPage(activity));
        assertEquals(R.id.tab_id_calendar, activity.bottomNavBar.getSelectedItemId());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(page -> "tab_calendar".equals(page.getTag())).count());
    }

    @Test
    public void backClosesTheDrawerElseAsksAndOnlyConfirmFinishes() {
        MainActivity activity = launch(null).get();
        // Clears the startup dialog so that getLatestDialog later returns only the exit dialog.
        ShadowDialog.reset();
        activity.openDrawerMenu();
        settleDrawer(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.slidingMenu));
        // Back first closes an open drawer and consumes the key without asking to exit.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        settleDrawer(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.slidingMenu));
        assertNull(ShadowDialog.getLatestDialog());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel dismisses the dialog and keeps the activity alive.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        exit = (AlertDialog) ShadowDialog.getLatestDialog();
        Button confirm = exit.getButton(AlertDialog.BUTTON_POSITIVE);
        // Only confirming finishes the activity.
        confirm.performClick();
        idle();
        assertFalse(exit.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyedHomeNoLongerGetsEventsWhileALiveOneDoes() {
        // Both activities subscribe to the bus; once the first is destroyed only the second
        // follows the event, so the first keeps calendar selected.
        ActivityController<MainActivity> first = launch(null);
        MainActivity second = launch(null).get();
        first.pause().stop().destroy();
        MessageBus.getInstance().post(new TabSwitchEvent("tab_weather"));
        assertEquals(R.id.tab_id_calendar, first.get().bottomNavBar.getSelectedItemId());
        assertEquals(R.id.tab_id_weather, second.bottomNavBar.getSelectedItemId());
    }
}
