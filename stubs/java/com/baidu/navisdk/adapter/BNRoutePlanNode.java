// Stand-in for the Baidu navigation SDK (not the real library): a start or end point of a
// navigation, handed between screens.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {

    public enum CoordinateType {
        GCJ02
    }

    private final double longitude;
    private final double latitude;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
