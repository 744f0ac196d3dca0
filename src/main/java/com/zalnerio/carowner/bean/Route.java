/*
 * Holds one route. It has a departure and a destination, each as province, city and district, plus
 * vehicle length, vehicle model and a supply count. It is Serializable and has only getters and
 * setters apart from the two methods with their own notes. None of the place getters replaces null
 * with "", so callers see null for unset parts.
 */
package com.zalnerio.carowner.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Route implements Serializable {
    private String id;
    /**
     * Province, city and district are stored separately and never combined here; only the two
     * provinces are checked by firstMissingPrompt.
     */
    private String departureprovince;//出发地，省
    private String departurecity;//出发地，市
    private String departuredistrict;//出发地，区县
    private String destinationprovince;//目的地，省
    private String destinationcity;//目的地，市
    private String destinationdistrict;//目的地，区县
    private String vehiclelength;//车长
    private String vehiclemodel;//车型
    /**
     * Boxed so that a missing value stays null rather than 0. setSupplyNum takes an int, so once
     * it has been called the field can no longer become null through this class.
     */
    private Integer supplyNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartureprovince() {
        return departureprovince;
    }

    public void setDepartureprovince(String departureprovince) {
        this.departureprovince = departureprovince;
    }

    public String getDeparturecity() {
        return departurecity;
    }

    public void setDeparturecity(String departurecity) {
        this.departurecity = departurecity;
    }

    public String getDeparturedistrict() {
        return departuredistrict;
    }

    public void setDeparturedistrict(String departuredistrict) {
        this.departuredistrict = departuredistrict;
    }

    public String getDestinationprovince() {
        return destinationprovince;
    }

    public void setDestinationprovince(String destinationprovince) {
        this.destinationprovince = destinationprovince;
    }

    public String getDestinationcity() {
        return destinationcity;
    }

    public void setDestinationcity(String destinationcity) {
        this.destinationcity = destinationcity;
    }

    public String getDestinationdistrict() {
        return destinationdistrict;
    }

    public void setDestinationdistrict(String destinationdistrict) {
        this.destinationdistrict = destinationdistrict;
    }

    public String getVehiclelength() {
        return vehiclelength;
    }

    public void setVehiclelength(String vehiclelength) {
        this.vehiclelength = vehiclelength;
    }

    public String getVehiclemodel() {
        return vehiclemodel;
    }

    public void setVehiclemodel(String vehiclemodel) {
        this.vehiclemodel = vehiclemodel;
    }

    /**
     * supplyNum is a boxed Integer; a route that came without one counts 0.
     */
    public int getSupplyNum() {
        return supplyNum == null ? 0 : supplyNum;
    }

    public void setSupplyNum(int supplyNum) {
        this.supplyNum = supplyNum;
    }

    /**
     * Returns the prompt for the first missing place. Departure is checked first, and null means
     * both provinces are set. City and district are not checked.
     */
    public String firstMissingPrompt() {
        return TextUtils.isEmpty(departureprovince) ? "请选择出发地" :
                TextUtils.isEmpty(destinationprovince) ? "请选择目的地" :
                        null;
    }
}
