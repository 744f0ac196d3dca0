package com.zalnerio.carowner.utils;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map as one line and zooms the map to it. The map's type (MapActivity's
 * "type" extra) picks the colour: 3, the trajectory already driven, is green; a route still to
 * drive is blue.
 */
public class DrivingRouteOverlay {
    private final BaiduMap baiduMap;
    private final int type;
    private final List<LatLng> points = new ArrayList<>();

    public DrivingRouteOverlay(BaiduMap baiduMap, int type) {
        this.baiduMap = baiduMap;
        this.type = type;
    }

    /**
     * Takes the route's points, step by step in driving order.
     */
    public void setData(DrivingRouteLine line) {
        points.clear();
        if (line == null || line.getAllStep() == null) {
            return;
        }
        for (DrivingRouteLine.DrivingStep step : line.getAllStep()) {
            if (step.getWayPoints() != null) {
                points.addAll(step.getWayPoints());
            }
        }
    }

    public void addToMap() {
        // A line needs two points.
        if (points.size() < 2) {
            return;
        }
        baiduMap.addOverlay(new PolylineOptions().points(points).width(10)
                .color(type == 3 ? Color.parseColor("#FF2E9E4F") : Color.parseColor("#FF3385FF")));
    }

    /**
     * Moves and zooms the map so that the whole route shows.
     */
    public void zoomToSpan() {
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
