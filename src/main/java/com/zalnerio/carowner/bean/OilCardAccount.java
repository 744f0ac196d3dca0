/*
 * Holds a single double value, 0.0 until setOilcardaccount assigns a value.
 */
package com.zalnerio.carowner.bean;

public class OilCardAccount {
    private double oilcardaccount;

    public double getOilcardaccount() {
        return oilcardaccount;
    }

    public void setOilcardaccount(double oilcardaccount) {
        this.oilcardaccount = oilcardaccount;
    }
}
