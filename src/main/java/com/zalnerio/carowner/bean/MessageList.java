/*
 * One page of Message entries; nextPage says whether another page exists.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class MessageList {
    private List<Message> list;
    private boolean nextPage;

    public List<Message> getList() {
        return list;
    }

    public boolean isNextPage() {
        return nextPage;
    }
}
