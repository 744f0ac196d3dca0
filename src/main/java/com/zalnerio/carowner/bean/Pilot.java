/*
 * Read-only record of a driver: driverid, name, phone, plateno and msgid, all strings that their
 * getters return unchanged.
 */
package com.zalnerio.carowner.bean;

public class Pilot {
    private String driverid;
    private String name;
    private String phone;
    private String plateno;
    private String msgid;

    public String getDriverid() {
        return driverid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlateno() {
        return plateno;
    }

    public String getMsgid() {
        return msgid;
    }
}
