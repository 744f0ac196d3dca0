/*
 * Holds the fields of one freight listing (route, vehicle, cargo, price, payment split,
 * coordinates) behind plain getters and setters, and a few getters turn stored values into display
 * text. Some string getters return an empty string in place of null, so callers can concatenate
 * without getting "null". The payment getters build short labelled fragments: the arrival fragment
 * always starts with a slash, and the tail fragment starts with one only when an arrival amount is
 * set. getAdd picks the most specific non-empty address part it is given, and getGoodsCount joins
 * weight, volume and piece count. Only the setters change state.
 */
package com.zalnerio.carowner.bean;

import android.text.TextUtils;

public class Goods {
    private String id;

    private boolean highSupply;
    // 头像
    private String headportrait;
    // 姓名
    private String name;
    // 手机
    private String phone;
    // 服务费
    private double servicefee;
    // 运费
    private int freightquote;
    // 装货省份
    private String loadprovince;
    // 装货市
    private String loadcity;
    // 装货区
    private String loaddistrict;
    // 卸货省份
    private String unloadprovince;
    // 卸货市
    private String unloadcity;
    // 卸货区
    private String unloaddistrict;
    // 车长
    private String vehiclelength;
    // 车型
    private String vehiclemodel;
    // 货物类型
    private String goodstypename;
    // 包装
    private String goodspack;
    // 使用类型
    private int usetype;
    // 结算方式
    private int paymentmethod;
    // 类型
    private int paymenttype;
    // 装货时间
    private String loadtime = "";
    // 供需状态
    private int supplystatus;
    // 发布时间
    private String releasetime;
    // 卸货时间
    private String unloadtime = "";

    // 发货次数
    private int shiptimes;
    // 货物数量
    private int goodscount;
    // 重量
    private double goodsweight;
    // 体积
    private double goodsvolume;
    // 预付
    private int firstpayment;
    // 到付
    private int arrivalpayment;
    // 尾款
    private int tailpayment;

    // 油卡
    private int oilcardpayment;

    private String goodsname;
    private String remarks;

    private boolean ownsupply;
    private int driverpaystatus;

    /**
     * Coordinates default to 0.0 until set, and no getter treats 0.0 differently from a real
     * value.
     */
    private double loadlongitude;
    private double loadlatitude;
    private double unloadlongitude;
    private double unloadlatitude;

    private int payer;

    public int getPayer() {
        return payer;
    }

    public void setPayer(int payer) {
        this.payer = payer;
    }

    private int unloadtype;

    public int getUnloadtype() {
        return unloadtype;
    }

    public void setUnloadtype(int unloadtype) {
        this.unloadtype = unloadtype;
    }

    //车主报价
    private String driverFreightquote;
    /**
     * The driver's quote is kept as a String, unlike the int freightquote, so nothing here parses
     * or checks it as a number.
     */
    public String getDriverFreightquote() {
        return driverFreightquote;
    }

    public void setDriverFreightquote(String driverFreightquote) {
        this.driverFreightquote = driverFreightquote;
    }

    //货源分类
    private int sourceType;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * 当前状态
     */
    private int currentstatus;

    public int getCurrentstatus() {
        return currentstatus;
    }

    public void setCurrentstatus(int currentstatus) {
        this.currentstatus = currentstatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHighSupply() {
        return highSupply;
    }

    public void setHighSupply(boolean highSupply) {
        this.highSupply = highSupply;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getServicefee() {
        return servicefee;
    }

    public void setServicefee(double servicefee) {
        this.servicefee = servicefee;
    }

    public int getFreightquote() {
        return freightquote;
    }

    public void setFreightquote(int freightquote) {
        this.freightquote = freightquote;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a null city comes back as "", while a
     * non-empty city is returned unchanged.
     */
    public String getLoadcity() {
        return TextUtils.isEmpty(loadcity) ? "" : loadcity;
    }

    public void setLoadcity(String loadcity) {
        this.loadcity = loadcity;
    }

    /**
     * Unlike the city and district getters, the province getters return the stored value as is,
     * null included.
     */
    public String getLoadprovince() {
        return loadprovince;
    }

    public void setLoadprovince(String loadprovince) {
        this.loadprovince = loadprovince;
    }

    public String getUnloadprovince() {
        return unloadprovince;
    }

    public void setUnloadprovince(String unloadprovince) {
        this.unloadprovince = unloadprovince;
    }

    /**
     * Uses the same null-to-empty rule as getLoadcity; getUnloadcity and getUnloaddistrict below
     * do the same.
     */
    public String getLoaddistrict() {
        return TextUtils.isEmpty(loaddistrict) ? "" : loaddistrict;
    }

    public void setLoaddistrict(String loaddistrict) {
        this.loaddistrict = loaddistrict;
    }

    public String getUnloadcity() {
        return TextUtils.isEmpty(unloadcity) ? "" : unloadcity;
    }

    public void setUnloadcity(String unloadcity) {
        this.unloadcity = unloadcity;
    }

    public String getUnloaddistrict() {
        return TextUtils.isEmpty(unloaddistrict) ? "" : unloaddistrict;
    }

    public void setUnloaddistrict(String unloaddistrict) {
        this.unloaddistrict = unloaddistrict;
    }

    public String getVehiclelength() {
        return vehiclelength;
    }

    public void setVehiclelength(String vehiclelength) {
        this.vehiclelength = vehiclelength;
    }

    public String getVehiclemodel() {
        return vehiclemodel;
    }

    public void setVehiclemodel(String vehiclemodel) {
        this.vehiclemodel = vehiclemodel;
    }

    /**
     * Only null is replaced here; an empty name is returned as is, which gives the same "" result.
     */
    public String getGoodstypename() {
        return goodstypename == null ? "" : goodstypename;
    }

    public void setGoodstypename(String goodstypename) {
        this.goodstypename = goodstypename;
    }

    public String getGoodspack() {
        return goodspack;
    }

    public void setGoodspack(String goodspack) {
        this.goodspack = goodspack;
    }

    public int getUsetype() {
        return usetype;
    }

    public void setUsetype(int usetype) {
        this.usetype = usetype;
    }

    public int getPaymentmethod() {
        return paymentmethod;
    }

    public void setPaymentmethod(int paymentmethod) {
        this.paymentmethod = paymentmethod;
    }

    public int getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(int paymenttype) {
        this.paymenttype = paymenttype;
    }

    /**
     * The field starts as "", but setLoadtime may store null; the getter turns that back into "".
     * getUnloadtime does the same.
     */
    public String getLoadtime() {
        return TextUtils.isEmpty(loadtime) ? "" : loadtime;
    }

    public void setLoadtime(String loadtime) {
        this.loadtime = loadtime;
    }

    public int getSupplystatus() {
        return supplystatus;
    }

    public void setSupplystatus(int supplystatus) {
        this.supplystatus = supplystatus;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public String getUnloadtime() {
        return TextUtils.isEmpty(unloadtime) ? "" : unloadtime;
    }

    public void setUnloadtime(String unloadtime) {
        this.unloadtime = unloadtime;
    }

    public int getGoodscount() {
        return goodscount;
    }

    public void setGoodscount(int goodscount) {
        this.goodscount = goodscount;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

    public boolean isOwnsupply() {
        return ownsupply;
    }

    public void setOwnsupply(boolean ownsupply) {
        this.ownsupply = ownsupply;
    }

    public int getDriverpaystatus() {
        return driverpaystatus;
    }

    public void setDriverpaystatus(int driverpaystatus) {
        this.driverpaystatus = driverpaystatus;
    }

    /**
     * Returns "" for 0; otherwise the label followed by the amount, e.g. 500 gives "预付500". This
     * fragment never has a leading slash.
     */
    public String getFirstpayment() {
        return "" + (firstpayment == 0 ? "" : "预付" + firstpayment);
    }

    public void setFirstpayment(int firstpayment) {
        this.firstpayment = firstpayment;
    }

    /**
     * Returns "" for 0; otherwise the fragment always starts with "/", e.g. 300 gives "/到付300".
     */
    public String getArrivalpayment() {
        return "" + (arrivalpayment == 0 ? "" : "/到付" + arrivalpayment);
    }

    public void setArrivalpayment(int arrivalpayment) {
        this.arrivalpayment = arrivalpayment;
    }

    /**
     * Returns "" when tailpayment is 0. Otherwise the slash depends only on arrivalpayment, not on
     * firstpayment: with arrival 300 and tail 200 the result is "/尾款200"; with arrival 0 it is
     * "尾款200".
     */
    public String getTailpayment() {
        return tailpayment == 0 ? "" : "" + (arrivalpayment == 0 ? "尾款" : "/尾款") + tailpayment;
    }

    public void setTailpayment(int tailpayment) {
        this.tailpayment = tailpayment;
    }

    /**
     * Returns "" for 0; otherwise the label and the amount with no slash, e.g. 800 gives "油卡800".
     */
    public String getOilcardpayment() {
        return oilcardpayment == 0 ? "" : "油卡" + oilcardpayment;
    }

    public void setOilcardpayment(int oilcardpayment) {
        this.oilcardpayment = oilcardpayment;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public int getShiptimes() {
        return shiptimes;
    }

    public void setShiptimes(int shiptimes) {
        this.shiptimes = shiptimes;
    }

    /**
     * Reads only its arguments, never this object's fields. It returns district if that is
     * non-empty, else city if non-empty, else province as passed, which may itself be null or
     * empty. For example ("P", "C", "") gives "C", and ("P", null, null) gives "P".
     */
    public String getAdd(String province, String city, String district) {
        String add;
        if (TextUtils.isEmpty(district)) {
            if (TextUtils.isEmpty(city)) {
				add = province;
            } else {
				add = city;
            }
        } else {
			add = district;
        }
        return add;
    }

    public double getGoodsweight() {
        return goodsweight;
    }

    public void setGoodsweight(double goodsweight) {
        this.goodsweight = goodsweight;
    }

    public double getGoodsvolume() {
        return goodsvolume;
    }

    public void setGoodsvolume(double goodsvolume) {
        this.goodsvolume = goodsvolume;
    }

    /**
     * Each non-zero quantity is appended as "/" + value + unit, and then the first slash is
     * removed. For example, weight 2.5, volume 0 and count 10 build "/2.5吨/10件", which becomes
     * "2.5吨/10件". Weight and volume go through String.valueOf(double), so 3 tonnes shows as
     * "3.0吨". When all three are zero the string stays "", and replaceFirst finds nothing to
     * remove.
     */
    public String getGoodsCount() {
        String goodsCount = "";
        goodsCount += (getGoodsweight() == 0 ? "" : "/" + String.valueOf(getGoodsweight()) + "吨");
        goodsCount += (getGoodsvolume() == 0 ? "" : "/" + String.valueOf(getGoodsvolume()) + "方");
        goodsCount += (getGoodscount() == 0 ? "" : "/" + String.valueOf(getGoodscount()) + "件");
        return goodsCount.replaceFirst("/", "");
    }

    public double getLoadlongitude() {
        return loadlongitude;
    }

    public void setLoadlongitude(double loadlongitude) {
        this.loadlongitude = loadlongitude;
    }

    public double getLoadlatitude() {
        return loadlatitude;
    }

    public void setLoadlatitude(double loadlatitude) {
        this.loadlatitude = loadlatitude;
    }

    public double getUnloadlongitude() {
        return unloadlongitude;
    }

    public void setUnloadlongitude(double unloadlongitude) {
        this.unloadlongitude = unloadlongitude;
    }

    public double getUnloadlatitude() {
        return unloadlatitude;
    }

    public void setUnloadlatitude(double unloadlatitude) {
        this.unloadlatitude = unloadlatitude;
    }
}
