/*
 * A page of OilCard entries, with a nextPage flag for paging.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class OilCardList {
    private List<OilCard> list;
    private boolean nextPage;

    public List<OilCard> getList() {
        return list;
    }

    public boolean isNextPage() {
        return nextPage;
    }
}
