/*
 * Serializable pair of an id and a value for one bank, exposed through getters only.
 */
package com.zalnerio.carowner.bean;

import java.io.Serializable;

public class Bank implements Serializable {
    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
