/*
 * Wraps a single boolean flag, false until setPayfee is called.
 */
package com.zalnerio.carowner.bean;

public class NeedPayServicefee {
    private boolean payfee;

    public boolean isPayfee() {
        return payfee;
    }

    public void setPayfee(boolean payfee) {
        this.payfee = payfee;
    }
}
