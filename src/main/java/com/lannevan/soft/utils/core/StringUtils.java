/*
 * Treats null, blank text or the exact text "null" as empty; "null" with spaces around it is not
 * matched.
 */
package com.lannevan.soft.utils.core;

public class StringUtils {

    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }
}
