// Stand-in for the Baidu map SDK (not the real library): makes map status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(new MapStatus(bounds.getCenter(), bounds));
    }
}
