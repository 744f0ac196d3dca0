/*
 * Carries one integer id, exposed read-only through getId.
 */
package com.zalnerio.carowner.bean;

public class PayType {
    private int id;

    public int getId() {
        return id;
    }
}
