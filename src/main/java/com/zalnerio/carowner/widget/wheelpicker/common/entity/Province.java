package com.zalnerio.carowner.widget.wheelpicker.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份, read from the city.json asset. The first entry of the file is "全国", and the first city of
 * a province is "全部".
 */
public class Province implements LinkageFirst<City> {
    private String areaId;
    private String areaName;
    private List<City> cities = new ArrayList<>();

    @Override
    public Object getId() {
        return areaId;
    }

    @Override
    public String getName() {
        return areaName;
    }

    @Override
    public List<City> getSeconds() {
        return cities;
    }

}
