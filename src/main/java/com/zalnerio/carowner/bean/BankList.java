/*
 * Holds a list of Bank entries and returns that same reference.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class BankList {
    private List<Bank> list;

    public List<Bank> getList() {
        return list;
    }
}
