package com.zalnerio.carowner.utils;

import java.util.regex.Pattern;

/**
 * String checks for input fields.
 */
public class AbStrUtil {
    private static final Pattern TOO_MANY_DECIMALS = Pattern.compile("^\\d*\\.\\d{3,}$");

    /**
     * True when an amount has more than two decimal places, e.g. "1.234", so the caller drops the
     * last character; "1.23", "1." and "12" give false.
     */
    public static boolean matchFloat(String str) {
        return str != null && TOO_MANY_DECIMALS.matcher(str).matches();
    }
}
