/*
 * Holds account settings: the current plate status, the operating status, whether publishing is
 * allowed, the phone number, and whether a login and a payment password are set. It has plain
 * getters and setters with no checks, so unset ints read 0, booleans read false and the phone
 * reads null.
 */
package com.zalnerio.carowner.bean;

public class SettingsInfo {
    private int currentstatus;//车牌当前状态
    private int operatingstatus;//运营状态
    private boolean publish;//是否能准备发运单
    private String phone;//手机号
    /**
     * The setters are named setSetPwd and setSetPayPwd because the property names themselves begin
     * with "set".
     */
    private boolean setPwd;//是否设置密码
    private boolean setPayPwd;//是否设置支付密码

    public int getCurrentstatus() {
        return currentstatus;
    }

    public void setCurrentstatus(int currentstatus) {
        this.currentstatus = currentstatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSetPwd() {
        return setPwd;
    }

    public void setSetPwd(boolean setPwd) {
        this.setPwd = setPwd;
    }

    public boolean isSetPayPwd() {
        return setPayPwd;
    }

    public void setSetPayPwd(boolean setPayPwd) {
        this.setPayPwd = setPayPwd;
    }

    public int getOperatingstatus() {
        return operatingstatus;
    }

    public void setOperatingstatus(int operatingstatus) {
        this.operatingstatus = operatingstatus;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }
}
