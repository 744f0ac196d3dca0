package com.zalnerio.carowner.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App version helpers.
 */
public class VersionUtils {
    /**
     * 当前版本名, e.g. "1.0.0"; "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10.0" is newer than "1.9.2"); a leading
     * "V" and other non-digits are ignored and missing parts count as 0.
     *
     * @return 1 when version1 is newer, -1 when older, 0 when equal
     */
    public static int compareVersion(String version1, String version2) {
        String[] a = (version1 == null ? "" : version1).split("\\.");
        String[] b = (version2 == null ? "" : version2).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? toNumber(a[i]) : 0;
            long y = i < b.length ? toNumber(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long toNumber(String part) {
        String digits = part.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}
