/*
 * Holds a list of Location points and hands back that list.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class LocationList {
    private List<Location> list;

    public List<Location> getList() {
        return list;
    }
}
