package com.zalnerio.carowner.widget.wheelpicker.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地市, read from the city.json asset. The first county of a real city is "全部".
 */
public class City implements LinkageSecond<County> {
    private String areaId;
    private String areaName;
    private List<County> counties = new ArrayList<>();

    @Override
    public Object getId() {
        return areaId;
    }

    @Override
    public String getName() {
        return areaName;
    }

    @Override
    public List<County> getThirds() {
        return counties;
    }

}
