/*
 * Wraps a list of BankCard entries; getList returns the held reference.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class BankCardList {
    private List<BankCard> list;

    public List<BankCard> getList() {
        return list;
    }
}
