/*
 * Carries one integer event code through the bus; the constants name codes a sender can pass and a
 * receiver can compare msg against.
 */
package com.zalnerio.carowner.rxbus;

public class RxBusEvent {
    public static final int SIGN_IN = 0x0110;
    public static final int SIGN_UP = 0x0111;
    public static final int RESET_PASSWORD = 0x0112;
    public static final int USER_INFO_CHANGED = 0x0113;
    public static final int ADD_ROUTE = 0x0114;
    public static final int ORDER_STATUS_CHANGED = 0x0115;
    public static final int PAY_SERVICEFEE_SUCCESS = 0x0116;
    public static final int ADD_BANK_CARD = 0x0117;
    public static final int REMOVE_BANK_CARD = 0x0118;
    public static final int WITHDRAW = 0x0119;
    /**
     * Written in hex, so codes jump from 0x0119 (281) to 0x0120 (288); each stays distinct, since
     * events are told apart only by this number.
     */
    public static final int BIND_OIL_CARD = 0x0120;
    public static final int UNBIND_OIL_CARD = 0x0121;
    public static final int WECHAT_PAY_SUCCESS = 0x0122;
    public static final int OIL_CARD_CHARGED = 0x0123;
    public static final int ADD_ALIPAY_CARD = 0x0124;
    public static final int REMOVE_ALIPAY_CARD = 0x0125;

    /**
     * Public and non-final, so any holder can change the code after construction.
     */
    public int msg = -1;

    public RxBusEvent(int msg) {
        this.msg = msg;
    }
}
