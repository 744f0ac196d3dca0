/*
 * Holds the search criteria for a goods query: load and unload province, city and district; lists
 * of vehicle lengths, vehicle models and goods types; optional use type and payment method; a page
 * number; and a source type. Strings start as "" and lists as empty ArrayLists, so an untouched
 * filter holds empty values rather than null, except for the two Integer fields. It implements
 * Serializable, so the whole object can be serialized. exchangeAddress swaps the load and unload
 * locations in place.
 */
package com.zalnerio.carowner.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsFilter implements Serializable {
    private String loadprovince = ""; // 	装货省份
    private String loadcity = "";  // 	装货市
    private String loaddistrict = "";  // 	装货区域
    private String unloadprovince = "";  // 	卸货省份
    private String unloadcity = "";  // 	卸货市
    private String unloaddistrict = "";  // 	卸货区域
    private List<String> vehiclelengths = new ArrayList<>();  // 	车长数组
    private List<String> vehiclemodels = new ArrayList<>();   // 	车型数组
    private List<String> goodstypes = new ArrayList<>();  // 	货物类型数组
    /**
     * The two Integer fields are boxed and start as null, which keeps "not set" apart from 0.
     */
    private Integer usetype = null;  // 	使用类型
    private Integer paymentmethod = null;  // 	结算方式
    /**
     * Page numbering starts at 1.
     */
    private int page = 1;  // 	当前页码

    private int sourceType = 0;  // 货源类型

    public GoodsFilter() {
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getLoadprovince() {
        return loadprovince;
    }

    public void setLoadprovince(String loadprovince) {
        this.loadprovince = loadprovince;
    }

    public String getLoadcity() {
        return loadcity;
    }

    public void setLoadcity(String loadcity) {
        this.loadcity = loadcity;
    }

    public String getLoaddistrict() {
        return loaddistrict;
    }

    public void setLoaddistrict(String loaddistrict) {
        this.loaddistrict = loaddistrict;
    }

    public String getUnloadcity() {
        return unloadcity;
    }

    public void setUnloadcity(String unloadcity) {
        this.unloadcity = unloadcity;
    }

    public String getUnloaddistrict() {
        return unloaddistrict;
    }

    public void setUnloaddistrict(String unloaddistrict) {
        this.unloaddistrict = unloaddistrict;
    }

    public List<String> getVehiclelengths() {
        return vehiclelengths;
    }

    /**
     * The setter stores the list reference it is given, and the getter returns the internal list,
     * so a caller that adds to the returned list changes this filter directly.
     */
    public void setVehiclelengths(List<String> vehiclelengths) {
        this.vehiclelengths = vehiclelengths;
    }

    public String getUnloadprovince() {
        return unloadprovince;
    }

    public void setUnloadprovince(String unloadprovince) {
        this.unloadprovince = unloadprovince;
    }

    public List<String> getVehiclemodels() {
        return vehiclemodels;
    }

    public void setVehiclemodels(List<String> vehiclemodels) {
        this.vehiclemodels = vehiclemodels;
    }

    public List<String> getGoodstypes() {
        return goodstypes;
    }

    public void setGoodstypes(List<String> goodstypes) {
        this.goodstypes = goodstypes;
    }

    /**
     * Returns int, so the Integer field is unboxed; while usetype is still null this throws
     * NullPointerException. getPaymentmethod has the same precondition.
     */
    public int getUsetype() {
        return usetype;
    }

    public void setUsetype(Integer usetype) {
        this.usetype = usetype;
    }

    public int getPaymentmethod() {
        return paymentmethod;
    }

    public void setPaymentmethod(Integer paymentmethod) {
        this.paymentmethod = paymentmethod;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * All six values are copied into locals before any setter runs, so nothing is overwritten
     * before it is read. For example, load P1/C1/D1 and unload P2/C2/D2 become load P2/C2/D2 and
     * unload P1/C1/D1. Calling it twice restores the original.
     */
    public void exchangeAddress() {
        String unloadprovinceT = unloadprovince;
        String unloadcityT = unloadcity;
        String unloaddistrictT = unloaddistrict;

        String loadprovinceT = loadprovince;
        String loadcityT = loadcity;
        String loaddistrictT = loaddistrict;

        setLoadprovince(unloadprovinceT);
        setLoadcity(unloadcityT);
        setLoaddistrict(unloaddistrictT);
        setUnloadprovince(loadprovinceT);
        setUnloadcity(loadcityT);
        setUnloaddistrict(loaddistrictT);
    }
}
