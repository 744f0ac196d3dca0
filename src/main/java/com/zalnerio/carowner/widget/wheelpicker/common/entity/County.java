/*
 * A third-level entry of the linkage: getId and getName return the stored id and name, and it has
 * no children.
 */
package com.zalnerio.carowner.widget.wheelpicker.common.entity;

/**
 * 区县, read from the city.json asset.
 */
public class County implements LinkageThird {
    private String areaId;
    private String areaName;

    @Override
    public Object getId() {
        return areaId;
    }

    @Override
    public String getName() {
        return areaName;
    }

}
