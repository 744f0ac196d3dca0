/*
 * Wraps a list of AlipayCard entries. The getter returns the stored list itself, or null if none
 * was set.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class AlipayCardList{
    private List<AlipayCard> list;

    public List<AlipayCard> getList() {
        return list;
    }

    public void setList(List<AlipayCard> list) {
        this.list = list;
    }
}
