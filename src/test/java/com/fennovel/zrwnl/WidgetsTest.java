/*
 * Tests AlmanacHourView's row of hour cells and SunRiseSetView's arc under Robolectric. The sun
 * view is built with an explicit dash width, bitmap height and animation duration, and the default
 * time zone is shifted so that the view's clock reads noon. Its private progress, animator and
 * pathMeasure fields are read by reflection. The Dash and Measure shadows expose the dash
 * intervals and give PathMeasure a working setPath, and WallpaperTest's recording canvas captures
 * what draw paints.
 */
package com.fennovel.zrwnl;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.*;
import android.view.View;
import android.widget.*;
import com.lanberia.weather.weight.SunRiseSetView;
import com.lanberia.wnl.weight.AlmanacHourView;
import java.lang.reflect.Field;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPathMeasure;

/**
 * The almanac hour row and the sunrise/sunset arc. Dash records dash intervals; Measure adds
 * setPath, which the legacy shadow lacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WidgetsTest.Dash.class, WidgetsTest.Measure.class})
public class WidgetsTest {
    @Rule
    public final AppStateReset reset = new AppStateReset();

    private final Context context = RuntimeEnvironment.getApplication();
    // Saved before any test changes it, so restoreTimeZone can put it back after each test.
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void hourRowHasEqualCellsCurrentInRed() {
        AlmanacHourView row = new AlmanacHourView(context);
        // Two cells with current index 1: that cell is drawn red, while the other keeps the
        // default text colour.
        row.setHourData(new String[]{"a", "b"}, new String[]{"x", "y"}, new String[]{"1", "2"}, 1);
        assertEquals(2, row.getChildCount());
        LinearLayout.LayoutParams cell = (LinearLayout.LayoutParams) row.getChildAt(1).getLayoutParams();
        // Width 0 with weight 1 splits the row equally.
        assertEquals(0, cell.width);
        assertEquals(1f, cell.weight, 0);
        assertEquals("a/x/1/", cell(row, 0, R.color.wnl_font_black_2));
        assertEquals("b/y/2/", cell(row, 1, R.color.wnl_app_red));
    }

    @Test
    public void hourRowSkipsMissingTextsAndClears() {
        AlmanacHourView row = new AlmanacHourView(context);
        String[] one = {"1"};
        // The cell count follows the first array, and shorter arrays leave their texts empty.
        // Index 3 is past the last cell, so no cell is red.
        row.setHourData(new String[]{"a", "b", "c"}, new String[]{"x", "y"}, one, 3);
        assertEquals(3, row.getChildCount());
        assertEquals("b/y//", cell(row, 1, R.color.wnl_font_black_2));
        assertEquals("c///", cell(row, 2, R.color.wnl_font_black_2));
        // An empty array leaves the row with no cells.
        row.setHourData(one, new String[0], one, 0);
        assertEquals(0, row.getChildCount());
        // Refills the row with one cell, so the null call that follows must clear existing cells.
        row.setHourData(one, one, one, 0);
        row.setHourData(null, one, one, 0);
        assertEquals(0, row.getChildCount());
    }

    @Test
    public void sunAnimatesToShareOfDaylight() throws Exception {
        SunRiseSetView sun = sun();
        // The clock reads noon, which falls half-way between these two times, so progress is half
        // the arc's length.
        sun.setTimes("18:00", "06:00", true);
        assertEquals(length(sun) / 2, progress(sun), 0.01f);
        ValueAnimator animator = (ValueAnimator) field(sun, "animator");
        assertEquals(500, animator.getDuration());
        // Ending the animation must land its value exactly on the stored progress.
        animator.end();
        assertEquals(progress(sun), (Float) animator.getAnimatedValue(), 0);
        WallpaperTest.Rec canvas = new WallpaperTest.Rec(400, 200);
        sun.draw(canvas);
        // The 10px dashPathWidth gives a dash and a gap of 10 each, and the drawn bitmap is 20
        // wide, the size given as bitmapHeight.
        assertArrayEquals(new float[]{10, 10}, ((Dash) Shadow.extract(canvas.effect)).intervals, 0);
        assertEquals(20, canvas.bitmap.getWidth());
    }

    @Test
    public void sunRestsAtArcEndsAndIgnoresEqualTimes() throws Exception {
        SunRiseSetView sun = sun();
        // With these times progress is 0. A false third argument also gives 0 and creates no
        // animator, while 11:00 and 06:00 give the full length.
        sun.setTimes("06:00", "18:00", true);
        assertEquals(0f, progress(sun), 0);
        sun.setTimes("18:00", "06:00", false);
        assertEquals(0f, progress(sun), 0);
        assertNull(field(sun, "animator"));
        sun.setTimes("11:00", "06:00", true);
        assertEquals(length(sun), progress(sun), 0.01f);
        Object animator = field(sun, "animator");
        // Equal times are ignored: progress and the animator stay as they were.
        sun.setTimes("09:00", "09:00", true);
        assertEquals(length(sun), progress(sun), 0.01f);
        assertSame(animator, field(sun, "animator"));
    }

    @Test
    public void sunWrapsToOfferedWidthAndHalfOfIt() {
        SunRiseSetView sun = new SunRiseSetView(context);
        int atMost400 = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
        // Under AT_MOST 400 the view takes the full 400 as its width and half of that as its
        // height.
        sun.measure(atMost400, atMost400);
        assertEquals(400, sun.getMeasuredWidth());
        assertEquals(200, sun.getMeasuredHeight());
    }

    private SunRiseSetView sun() throws Exception {
        SunRiseSetView sun = new SunRiseSetView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dashPathWidth, "10px")
                .addAttribute(R.attr.bitmapHeight, "20px").addAttribute(R.attr.animateDuration, "500").build());
        // Each layout reads the clock: the default zone is set so that it reads 12:00:00 now.
        long day = 86_400_000L;
        // The raw offset is half a day minus the time elapsed since UTC midnight, so local time
        // becomes exactly 12:00; at 03:00 UTC, for example, the offset is +9 h.
        TimeZone.setDefault(new SimpleTimeZone((int) (day / 2 - System.currentTimeMillis() % day), "noon"));
        // The clock is read during this 400×200 layout, so the zone must be set before it.
        sun.layout(0, 0, 400, 200);
        return sun;
    }

    private static float progress(SunRiseSetView sun) throws Exception {
        return (Float) field(sun, "progress");
    }

    private static float length(SunRiseSetView sun) throws Exception {
        // The length must be positive, or the progress checks that compare against it would pass
        // trivially.
        float length = ((PathMeasure) field(sun, "pathMeasure")).getLength();
        assertTrue(length > 0);
        return length;
    }

    private String cell(AlmanacHourView row, int index, int color) {
        StringBuilder texts = new StringBuilder();
        // Requires all three texts of a cell to have the expected colour and joins them with "/",
        // as in "a/x/1/"; a missing text shows as nothing between the slashes.
        for (int id : new int[]{R.id.tv_celestialStem, R.id.tv_earthlyBranch, R.id.tv_hour_hate}) {
            TextView text = row.getChildAt(index).findViewById(id);
            assertEquals(context.getColor(color), text.getCurrentTextColor());
            texts.append(text.getText()).append('/');
        }
        return texts.toString();
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Implements(DashPathEffect.class)
    public static class Dash {
        float[] intervals;

        @Implementation
        protected void __constructor__(float[] intervals, float phase) {
            this.intervals = intervals.clone();
        }
    }

    @Implements(PathMeasure.class)
    public static class Measure extends ShadowPathMeasure {
        @Implementation
        protected void setPath(Path path, boolean forceClosed) {
            __constructor__(path, forceClosed);
        }
    }
}
