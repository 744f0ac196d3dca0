/*
 * A page of Order records, with a nextPage flag for loading more.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class OrderList {
    private List<Order> list;
    private boolean nextPage;

    public List<Order> getList() {
        return list;
    }

    public boolean isNextPage() {
        return nextPage;
    }
}
