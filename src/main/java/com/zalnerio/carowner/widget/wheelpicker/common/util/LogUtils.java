package com.zalnerio.carowner.widget.wheelpicker.common.util;

import android.util.Log;

import com.zalnerio.carowner.widget.wheelpicker.common.AppConfig;

public class LogUtils {

    /**
     * Debug log under AppConfig.DEBUG_TAG, written only while AppConfig.DEBUG_ENABLE is on.
     */
    public static void debug(String message) {
        if (AppConfig.DEBUG_ENABLE) {
            Log.d(AppConfig.DEBUG_TAG, message);
        }
    }

}
