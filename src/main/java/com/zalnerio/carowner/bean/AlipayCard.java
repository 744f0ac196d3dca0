/*
 * Serializable record of one Alipay account entry, holding an id, an account number and a name.
 * Each value is stored and returned unchanged by plain getters and setters.
 */
package com.zalnerio.carowner.bean;

import java.io.Serializable;

public class AlipayCard implements Serializable {
    private String id;
    private String alicardnumber;
    private String alipayName;

    public String getAlicardnumber() {
        return alicardnumber;
    }

    public void setAlicardnumber(String alicardnumber) {
        this.alicardnumber = alicardnumber;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
