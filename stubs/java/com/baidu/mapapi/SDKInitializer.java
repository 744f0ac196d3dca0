// Stand-in for the Baidu map SDK (not the real library): a plain map that lets the app's code run.
// Only the members the app calls, written from those callers. Nothing needs setting up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
