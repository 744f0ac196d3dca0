/*
 * A page of OilCardOrder records, plus nextPage, which is true when more exist.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class OilCardOrderList {
    private List<OilCardOrder> list;
    private boolean nextPage;

    public List<OilCardOrder> getList() {
        return list;
    }

    public boolean isNextPage() {
        return nextPage;
    }
}
