/*
 * Wraps a list of CarChangeInfo records. The getter returns the stored list itself, or null when
 * unset.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class CarChangelist {
    private List<CarChangeInfo> list;

    public List<CarChangeInfo> getList() {
        return list;
    }

    public void setList(List<CarChangeInfo> list) {
        this.list = list;
    }
}
