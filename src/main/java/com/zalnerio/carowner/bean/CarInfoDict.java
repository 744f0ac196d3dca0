/*
 * Carries the option lists a vehicle form chooses from: plate colours, brands, models and lengths,
 * each a list of strings. The getters return the stored lists themselves, so a change made through
 * one caller's reference is seen by every holder of the object.
 */
package com.zalnerio.carowner.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  车辆信息字典
 * */

public class CarInfoDict implements Serializable {
    //可选车牌颜色
    private List<String> platecolors;
    //可选车辆品牌
    private List<String> vehiclebrands;
    //可选车辆类型
    private List<String> vehiclemodels;
    //可选车辆长
    private List<String> vehiclelengths;

    public List<String> getPlatecolors() {
        return platecolors;
    }

    public void setPlatecolors(List<String> platecolors) {
        this.platecolors = platecolors;
    }

    public List<String> getVehiclebrands() {
        return vehiclebrands;
    }

    public void setVehiclebrands(List<String> vehiclebrands) {
        this.vehiclebrands = vehiclebrands;
    }

    public List<String> getVehiclemodels() {
        return vehiclemodels;
    }

    public void setVehiclemodels(List<String> vehiclemodels) {
        this.vehiclemodels = vehiclemodels;
    }

    public List<String> getVehiclelengths() {
        return vehiclelengths;
    }

    public void setVehiclelengths(List<String> vehiclelengths) {
        this.vehiclelengths = vehiclelengths;
    }
}
