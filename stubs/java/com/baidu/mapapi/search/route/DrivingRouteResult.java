// Stand-in for the Baidu search SDK (not the real library): the answer to a driving search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {

    private final List<DrivingRouteLine> routeLines = new ArrayList<>();

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }

    public SuggestAddrInfo getSuggestAddrInfo() {
        return null;
    }
}
