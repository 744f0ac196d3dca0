/*
 * One page of AccountBill entries, with nextPage telling whether another page follows.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class AccountBillList {
    private List<AccountBill> list;
    private boolean nextPage;

    public List<AccountBill> getList() {
        return list;
    }

    public boolean isNextPage() {
        return nextPage;
    }
}
