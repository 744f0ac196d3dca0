// Stand-in for the Baidu map SDK's map (not the real library): keeps the overlays
// drawn on it (route lines) and the last map status, so that a test can read them.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatus mapStatus;

    /** There are no tiles to draw, so the map type changes nothing. */
    public void setMapType(int mapType) {
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    /** What is drawn now, in the order it was added. */
    public List<OverlayOptions> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    public void clear() {
        overlays.clear();
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
