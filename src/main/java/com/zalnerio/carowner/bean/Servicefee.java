/*
 * Holds a serviceFee amount beside a list of PayType entries.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class Servicefee {
    private List<PayType> list;
    private double serviceFee;

    public List<PayType> getList() {
        return list;
    }

    public double getServiceFee() {
        return serviceFee;
    }
}
