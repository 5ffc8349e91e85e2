/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package internal.base.core.util;

public class CommonUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
