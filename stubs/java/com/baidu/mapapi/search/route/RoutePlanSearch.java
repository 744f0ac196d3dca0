// Stand-in for the Baidu search SDK (not the real library): there is no routing server, so a
// driving search answers from the nodes it is given: straight legs from the start through the
// pass-by nodes to the end, the length summed by great-circle distance.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutePlanSearch {

    private static final double EARTH_RADIUS = 6371008.8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread, as a search over the network would. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<LatLng> nodes = new ArrayList<>();
        nodes.add(option.from.getLocation());
        for (PlanNode node : option.passBy) {
            nodes.add(node.getLocation());
        }
        nodes.add(option.to.getLocation());
        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        double distance = 0;
        for (int i = 1; i < nodes.size(); i++) {
            steps.add(new DrivingRouteLine.DrivingStep(Arrays.asList(nodes.get(i - 1), nodes.get(i))));
            distance += distance(nodes.get(i - 1), nodes.get(i));
        }
        final DrivingRouteResult result = new DrivingRouteResult();
        result.getRouteLines().add(new DrivingRouteLine(steps, (int) Math.round(distance)));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
