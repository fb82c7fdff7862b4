/*
 * Drives the home screen's city drawer with Robolectric. Each test seeds the "weather_city"
 * preferences with a city list, launches the weather tab through HomeTest.launch, opens the drawer
 * with a DrawerEvent and steps its slide with settleDrawer. Rows are read from the drawer's
 * RecyclerView after a forced layout. The tests then check what the drawer shows, and what it
 * writes back to the store, after taps, long presses, deletes and bus events.
 */
package com.fennovel.zrwnl;

import static com.fennovel.zrwnl.HomeTest.launch;
import static com.fennovel.zrwnl.HomeTest.settleDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.kmwnl.home.MainActivity;

import lib.base.common.util.MessageBus;
import lib.module.weather.data.event.CityEvent;
import lib.module.weather.data.event.CityRefreshEvent;
import lib.module.weather.data.event.DrawerEvent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's city drawer over the stored cities: list, select, delete, edit mode, events.
 */
@RunWith(RobolectricTestRunner.class)
public class CityDrawerTest {

    @Rule
    public final AppStateReset reset = new AppStateReset();

    /**
     * This is the file the app reads its cities and selected city from; tests both seed it and
     * read back what the drawer wrote.
     */
    private SharedPreferences store;

    @Before
    public void setUp() {
        store = RuntimeEnvironment.getApplication().getSharedPreferences("weather_city", Context.MODE_PRIVATE);
    }

    /**
     * Gives the cities ids "1", "2", … in order, so ("北京","上海") becomes
     * [{"city_id":"1","city_name":"北京"},{"city_id":"2","city_name":"上海"}]. It selects id "1" and
     * commits synchronously so that the activity sees the list at launch.
     */
    private MainActivity launchWith(String... cities) {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < cities.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"city_id\":\"").append(i + 1)
                    .append("\",\"city_name\":\"").append(cities[i]).append("\"}");
        }
        store.edit().putString("city_list", "[" + json + "]").putString("selected_city_id", "1").commit();
        MainActivity activity = launch("tab_weather").get();
        // The drawer opens only through this bus event, and its slide completes only once
        // settleDrawer steps it.
        MessageBus.getInstance().post(new DrawerEvent(true));
        settleDrawer(activity);
        return activity;
    }

    /**
     * Robolectric lays nothing out on its own, so the list is measured and laid out at 320×480
     * before its children are read. A child index equals the adapter position only while every row
     * fits and none is recycled.
     */
    private static View row(MainActivity activity, int position) {
        RecyclerView recycler = activity.menuCityRecycler;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 320, 480);
        return recycler.getChildAt(position);
    }

    private static String names(MainActivity activity) {
        StringBuilder names = new StringBuilder();
        // Stops at the first missing child, so an empty list yields "" after trim.
        for (int i = 0; row(activity, i) != null; i++) {
            names.append(((TextView) row(activity, i).findViewById(R.id.tv_city_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void drawerFollowsDrawerEventsAndListsTheStoredCities() {
        MainActivity activity = launchWith("北京", "上海", "广州");
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.slidingMenu));
        assertEquals("北京 上海 广州", names(activity));
        // Changing the store alone does not change the drawer; the CityRefreshEvent that follows
        // makes it reload the list.
        store.edit().putString("city_list", "[{\"city_id\":\"9\",\"city_name\":\"西安\"}]").commit();
        MessageBus.getInstance().post(new CityRefreshEvent());
        assertEquals("西安", names(activity));
        store.edit().putString("city_list", "[]").commit();
        // A CityEvent also reloads the list from the store, here to the empty list.
        MessageBus.getInstance().post(new CityEvent(1));
        assertEquals("", names(activity));
        MessageBus.getInstance().post(new DrawerEvent(false));
        settleDrawer(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.slidingMenu));
        // A one-element array lets the anonymous observer record whether reopening the drawer
        // refreshes the adapter.
        boolean[] refreshed = {false};
        activity.menuCityAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });
        MessageBus.getInstance().post(new DrawerEvent(true));
        settleDrawer(activity);
        assertTrue(refreshed[0]);
        activity.closeButton.performClick();
        settleDrawer(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.slidingMenu));
    }

    @Test
    public void tappingACitySelectsItAndClosesTheDrawer() {
        MainActivity activity = launchWith("北京", "上海");
        row(activity, 1).performClick();
        settleDrawer(activity);
        // Tapping the second row stores its id, "2", as the selected city.
        assertEquals("2", store.getString("selected_city_id", null));
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.slidingMenu));
    }

    @Test
    public void editModeShowsDeleteIconsAndEndsWhenTheDrawerCloses() {
        MainActivity activity = launchWith("北京", "上海");
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.img_weather_del).getVisibility());
        // Tapping the edit label enters edit mode: its text becomes "完成" and every row shows its
        // delete icon.
        activity.editText.performClick();
        assertEquals("完成", activity.editText.getText().toString());
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.img_weather_del).getVisibility());
        // A long press while editing leaves edit mode: the label returns to "编辑" and the icons are
        // hidden.
        row(activity, 1).performLongClick();
        assertEquals("编辑", activity.editText.getText().toString());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.img_weather_del).getVisibility());
        // Whatever this long press leaves behind, the checks after closing the drawer require edit
        // mode to be off.
        row(activity, 0).performLongClick();
        activity.closeDrawerMenu();
        settleDrawer(activity);
        assertEquals("编辑", activity.editText.getText().toString());
        assertFalse(activity.menuCityAdapter.isEditMode());
    }

    @Test
    public void deleteRemovesACityWhileMoreThanOneRemains() {
        MainActivity activity = launchWith("北京", "上海");
        activity.editText.performClick();
        // Deleting 北京 (id "1", the selected city) leaves 上海 and moves the selection to its id,
        // "2".
        row(activity, 0).findViewById(R.id.img_weather_del).performClick();
        assertEquals("上海", names(activity));
        assertEquals("2", store.getString("selected_city_id", null));
        // With one city left the delete is refused: the row stays and a toast says that at least
        // one city must be kept.
        row(activity, 0).findViewById(R.id.img_weather_del).performClick();
        assertEquals("上海", names(activity));
        assertEquals("至少要保留一个城市", ShadowToast.getTextOfLatestToast());
    }
}
