// Stand-in for the Baidu search SDK (not the real library): one driving route, made of straight
// steps between the nodes it was asked for.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingRouteLine {

    private final List<DrivingStep> steps;
    private final int distance;

    DrivingRouteLine(List<DrivingStep> steps, int distance) {
        this.steps = steps;
        this.distance = distance;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }

    /** One leg of the route, in driving order. */
    public static class DrivingStep {

        private final List<LatLng> wayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
