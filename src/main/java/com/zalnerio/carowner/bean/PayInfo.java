/*
 * Holds one payinfo string, which getPayinfo returns as it is.
 */
package com.zalnerio.carowner.bean;

public class PayInfo {
    private String payinfo;

    public String getPayinfo() {
        return payinfo;
    }
}
