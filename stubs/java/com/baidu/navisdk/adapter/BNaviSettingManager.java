// Stand-in for the Baidu navigation SDK (not the real library): there is no navigation engine,
// so its settings change nothing.
package com.baidu.navisdk.adapter;

import android.os.Bundle;

public class BNaviSettingManager {

    public static void setShowTotalRoadConditionBar(int mode) {
    }

    public static void setVoiceMode(int mode) {
    }

    public static void setNaviSdkParam(Bundle params) {
    }

    public static void setRealRoadCondition(int mode) {
    }
}
