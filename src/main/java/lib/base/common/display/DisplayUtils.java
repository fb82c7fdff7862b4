/*
 * Screen width in pixels, and pixel-to-dp conversion.
 */
package lib.base.common.display;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class DisplayUtils {

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int px2dp(Context context, float px) {
        // Rounds to the nearest whole number: 300 px at density 2.75 is 109.09, plus 0.5 is
        // 109.59, which truncates to 109.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
