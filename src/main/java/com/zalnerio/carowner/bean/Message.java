/*
 * Serializable notice with an id, bigtype, title, content and send time. The only setter changes
 * readstatus, so code can mark a message read while every other field keeps its value.
 */
package com.zalnerio.carowner.bean;

import java.io.Serializable;

/**
 * readstatus is an int code (1 read, 0 unread); getReadstatus gives it as a boolean.
 */
public class Message implements Serializable {
    private String id;
    //0系统消息  其他公告通知
    private int bigtype;
    private String title;
    private String content;
    private String sendtime;
    private int readstatus;

    public String getId() {
        return id;
    }

    public int getBigtype() {
        return bigtype;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSendtime() {
        return sendtime;
    }

    public boolean getReadstatus() {
        return readstatus == 1;
    }

    /**
     * Stores the raw code; only 1 reads back as true, so passing 2 or -1 leaves the message
     * unread.
     */
    public void setReadstatus(int readstatus) {
        this.readstatus = readstatus;
    }
}
