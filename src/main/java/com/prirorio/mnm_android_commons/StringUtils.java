package com.prirorio.mnm_android_commons;

public class StringUtils {

    /**
     * @return true if the string is not null and holds more than whitespace.
     */
    public static boolean verifyString(String string) {
        // trim() only strips characters up to U+0020, so a string of non-breaking spaces still
        // counts as text.
        return string != null && string.trim().length() > 0;
    }

    /**
     * @return the string itself, or an empty string for null.
     */
    public static String neverNull(String string) {
        return string == null ? "" : string;
    }
}
