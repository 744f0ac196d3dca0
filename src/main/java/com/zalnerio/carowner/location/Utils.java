/*
 * Holds three coordinate-type name strings and a five-entry float array, EARTH_WEIGHT, which is
 * public and not final.
 */
package com.zalnerio.carowner.location;

public class Utils {
    public static final String CoorType_BD09MC = "bd09";
    public static final String CoorType_GCJ02 = "gcj02";
    public static final String CoorType_BD09LL = "bd09ll";
    public static float[] EARTH_WEIGHT = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
