/*
 * Wraps a list of Route entries, with no paging flag.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class RouteList {
    private List<Route> list;

    public List<Route> getList() {
        return list;
    }
}
