/*
 * Linear interpolation between two points, clamped at both ends of the x range.
 */
package lib.module.weather.util;

/**
 * 数学工具
 */
public class MathUtil {

    /**
     * 过 (x0, y0) 和 (x1, y1) 的直线在 x 处的 y，限定在 y0 到 y1 之间
     */
    public static float linear(int x0, int x1, float y0, float y1, int x) {
        if (x <= x0) {
            return y0;
        }
        if (x >= x1) {
            return y1;
        }
        // Reached only when x0 < x < x1, so x1 - x0 is never zero; e.g. mapping 0..10 to 0..100
        // gives 30 at x = 3.
        return y0 + (y1 - y0) * (x - x0) / (x1 - x0);
    }
}
