/*
 * One page of Goods entries, plus nextPage (whether more pages follow) and an integer
 * currentstatus that is passed through unchanged.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class GoodsList {
    private List<Goods> list;
    private boolean nextPage;
    private int currentstatus;

    public List<Goods> getList() {
        return list;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public int getCurrentstatus() {
        return currentstatus;
    }
}
