/*
 * Latitude and longitude pair as doubles; no method here sets them, so both default to 0.0.
 */
package com.zalnerio.carowner.bean;

public class Location {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
