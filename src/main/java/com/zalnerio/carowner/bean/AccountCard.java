/*
 * Serializable holder for an account balance, kept as BigDecimal so amounts avoid binary
 * floating-point rounding.
 */
package com.zalnerio.carowner.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class AccountCard  implements Serializable {
    //账户余额
    BigDecimal account;

    public BigDecimal getAccount() {
        return account;
    }

    public void setAccount(BigDecimal account) {
        this.account = account;
    }
}
