/*
 * Carries filter options: vehicle lengths and models as plain strings, and goods types as id-value
 * pairs held in the nested GoodstypesBean. Unlike CarInfoDict, it is not Serializable.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class GoodFilterDict {

    /**
     * 车辆长度
     */
    private List<String> vehiclelengths;
    /**
     * 车辆类型
     */
    private List<String> vehiclemodels;
    /**
     * 货物类型
     */
    private List<GoodstypesBean> goodstypes;

    public List<String> getVehiclelengths() {
        return vehiclelengths;
    }

    public void setVehiclelengths(List<String> vehiclelengths) {
        this.vehiclelengths = vehiclelengths;
    }

    public List<String> getVehiclemodels() {
        return vehiclemodels;
    }

    public void setVehiclemodels(List<String> vehiclemodels) {
        this.vehiclemodels = vehiclemodels;
    }

    public List<GoodstypesBean> getGoodstypes() {
        return goodstypes;
    }

    public void setGoodstypes(List<GoodstypesBean> goodstypes) {
        this.goodstypes = goodstypes;
    }

    /**
     * Static nested, so it can be built without a GoodFilterDict instance.
     */
    public static class GoodstypesBean {

        private String id;
        private String value;

        public GoodstypesBean(String id, String value){
            this.id = id;
            this.value = value;
        }
        /**
         * Leaves id and value null until the setters are called. The two-argument constructor sets
         * both at once.
         */
        public GoodstypesBean(){

        }
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
