/*
 * Treats a null array and a zero-length array alike as empty.
 */
package lib.tools.core.util;

/**
 * 数组工具
 */
public class ArrayHelper {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
