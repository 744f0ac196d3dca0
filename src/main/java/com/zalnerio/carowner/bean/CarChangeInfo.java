/*
 * Holds one vehicle binding record: plate number, bind time, and two int codes for binding status
 * and relation.
 */
package com.zalnerio.carowner.bean;

public class CarChangeInfo{
    private String  plateno;
    private String bindtime;
    //绑定状态
    private int bindingstatus;
    //绑定关系
    private int bindingrelation;

    /**
     * Returns a ready-made message, not the raw plate: for plate A12345 it gives 绑定A12345成功. A
     * null plate gives 绑定null成功, because string concatenation prints null.
     */
    public String getPlateno() {
        return  "绑定"+plateno+"成功";
    }

    public void setPlateno(String plateno) {
        this.plateno = plateno;
    }

    public String getBindtime() {
        return bindtime;
    }

    public void setBindtime(String bindtime) {
        this.bindtime = bindtime;
    }

    public int getBindingstatus() {
        return bindingstatus;
    }

    public void setBindingstatus(int bindingstatus) {
        this.bindingstatus = bindingstatus;
    }

    public int getBindingrelation() {
        return bindingrelation;
    }

    public void setBindingrelation(int bindingrelation) {
        this.bindingrelation = bindingrelation;
    }
}
