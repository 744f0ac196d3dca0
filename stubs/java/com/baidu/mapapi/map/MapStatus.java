// Stand-in for the Baidu map SDK (not the real library): where the map looks: its centre and,
// when it was fitted to a box, that box.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatus {

    public final LatLng target;
    public final LatLngBounds bound;

    MapStatus(LatLng target, LatLngBounds bound) {
        this.target = target;
        this.bound = bound;
    }
}
