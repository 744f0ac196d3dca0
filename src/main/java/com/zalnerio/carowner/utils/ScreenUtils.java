/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.zalnerio.carowner.utils;

import android.content.Context;

/**
 * Screen measurements.
 */
public class ScreenUtils {
    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
