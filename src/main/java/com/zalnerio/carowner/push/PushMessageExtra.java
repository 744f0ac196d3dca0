package com.zalnerio.carowner.push;

/**
 * The JSON extra of a push (JPushInterface.EXTRA_EXTRA): its type (MessageActions) and the ids
 * and copilot-invitation details the type needs.
 */
public class PushMessageExtra {
    private int type;
    private String msgid;
    private String driverid;
    private String supplyid;
    private String orderid;
    private String name;
    private String phone;
    private String plateno;

    public int getType() {
        return type;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getDriverid() {
        return driverid;
    }

    public String getSupplyid() {
        return supplyid;
    }

    public String getOrderid() {
        return orderid;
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
}
