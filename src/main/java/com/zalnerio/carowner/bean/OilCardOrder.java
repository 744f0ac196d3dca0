/*
 * Read-only oil card order: order id, order code, update time as a string, and the oilcardpayment
 * amount held as a double.
 */
package com.zalnerio.carowner.bean;

public class OilCardOrder {
    private String orderid;
    private String ordercode;
    private String updatetime;
    private double oilcardpayment;

    public String getOrderid() {
        return orderid;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public double getOilcardpayment() {
        return oilcardpayment;
    }
}
