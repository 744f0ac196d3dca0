/*
 * Read-only record of one account bill entry: description, impletime, balance and amount. The
 * class itself never assigns these fields; it only returns them.
 */
package com.zalnerio.carowner.bean;

public class AccountBill {
    private String description;
    private String impletime;
    private double balance;
    private double amount;

    public String getDescription() {
        return description;
    }

    public String getImpletime() {
        return impletime;
    }

    public double getBalance() {
        return balance;
    }

    public double getAmount() {
        return amount;
    }
}
