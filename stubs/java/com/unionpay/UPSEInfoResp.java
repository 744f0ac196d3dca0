// Stand-in for the UnionPay SDK's SE info reply (not the real library): only the constant the
// project's com/unionpay/b/d.java reads.
package com.unionpay;

public class UPSEInfoResp {
    public static final String ERROR_NONE = "0";
}
