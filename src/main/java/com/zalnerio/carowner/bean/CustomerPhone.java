/*
 * Carries a single phone string, readable only through getPhone.
 */
package com.zalnerio.carowner.bean;

public class CustomerPhone {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
