/*
 * Holds the int codes for push message types that the push handler and the receiver switch on.
 */
package com.zalnerio.carowner.push;

/**
 * Push message type codes, matched against the "type" field of the notification extra. Gaps in the
 * numbering are codes with no name here.
 */
public class MessageActions {
    /**
     * Code 0 makes the handler show a login dialog and makes the receiver clear the stored token
     * and JPush tags.
     */
    public static final int MESSAGE_OFFLINE = 0;
    public static final int MESSAGE_ORDER_INVITATION = 1;
    public static final int MESSAGE_PAID_FREIGHT = 3;
    public static final int MESSAGE_SIGN_SUCCEEDED = 5;
    public static final int MESSAGE_REVIEWED_LOAD_RECEIPT = 13;
    public static final int MESSAGE_REJECTED_LOAD_RECEIPT = 14;
    public static final int MESSAGE_REVIEWED_UNLOAD_RECEIPT = 15;
    public static final int MESSAGE_REJECTED_UNLOAD_RECEIPT = 16;
    public static final int MESSAGE_CONFIRMED_NEED_RECEIPT = 17;
    public static final int MESSAGE_CONFIRMED_NO_RECEIPT = 18;
    public static final int MESSAGE_RECEIVED_RECEIPT = 20;
    public static final int MESSAGE_ORDER_HANG_ON = 21;
    public static final int MESSAGE_ORDER_CLOSED_PAID = 23;
    public static final int MESSAGE_ORDER_CLOSED = 24;
    public static final int MESSAGE_PASSED_CERTIFICATION = 25;
    public static final int MESSAGE_REJECTED_CERTIFICATION = 27;
    public static final int MESSAGE_WITHDRAW = 29;
    public static final int MESSAGE_OIL_CARD_CHARGED = 30;
    /**
     * Codes 31 to 33, together with 0, are the types that the handler answers with a dialog
     * instead of a screen; the receiver routes them through MainActivity.
     */
    public static final int MESSAGE_COPILOT_INVITATION = 31;
    public static final int MESSAGE_ACCEPTED_COPILOT_INVITATION = 32;
    public static final int MESSAGE_REFUSED_COPILOT_INVITATION = 33;
    public static final int MESSAGE_UNBIND_COPILOT = 34;
    public static final int MESSAGE_UNBIND_PILOT = 35;
    public static final int MESSAGE_WITHDRAW_REJECTED = 38;
    public static final int MESSAGE_ORDER_EXCEPTION = 39;
}
