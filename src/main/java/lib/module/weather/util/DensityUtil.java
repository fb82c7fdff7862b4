/*
 * Converts dp to pixels with the system display density, so no Context is needed; the int form
 * rounds to nearest, e.g. 3 dp at density 2.75 is 8.25, giving 8.
 */
package lib.module.weather.util;

import android.content.res.Resources;

/**
 * dp 换算成像素（按系统屏幕密度）
 */
public class DensityUtil {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPxInt(int dp) {
        return (int) (dpToPx(dp) + 0.5f);
    }
}
