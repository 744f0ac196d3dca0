/*
 * One oil card: its id, its card number and an integer bindingstatus, all read-only through
 * getters.
 */
package com.zalnerio.carowner.bean;

public class OilCard {
    private String id;
    private String cardnumber;
    private int bindingstatus;

    public String getId() {
        return id;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public int getBindingstatus() {
        return bindingstatus;
    }
}
