/*
 * Serializable description of one bank card: owner kind, card kind, bank name, last four digits, a
 * total cash amount, and ids for both the user and the card. Accessors store and return values
 * unchanged, with no checks on ranges or formats.
 */
package com.zalnerio.carowner.bean;

import java.io.Serializable;

public class BankCard implements Serializable {
    //用户id
    private String id;
     //0个人  1公户

    private int belongto;
    //银行名
    private String bankname;
    //0个人卡  1信用卡

    private int type;
    //卡后四位
    private String cardlast;
    //银行卡总额
    private double cashaccount;
    //银行卡id
    private String cardid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBelongto() {
        return belongto;
    }

    public void setBelongto(int belongto) {
        this.belongto = belongto;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCardlast() {
        return cardlast;
    }

    public void setCardlast(String cardlast) {
        this.cardlast = cardlast;
    }

    public double getCashaccount() {
        return cashaccount;
    }

    public void setCashaccount(double cashaccount) {
        this.cashaccount = cashaccount;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }
}
