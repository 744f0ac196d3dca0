/*
 * Holds one freight order as a plain data object and turns a few fields into display text. The
 * getters for city, district and address replace null or empty values with "", so callers can join
 * them without getting "null". The payment getters do not return the stored int amount. Each
 * returns labeled text, or "" when the amount is 0. getGoodsCount builds on the weight, volume and
 * count getters to make one slash-separated line. toString reads the fields directly, so it shows
 * raw values rather than the getter text.
 */
package com.zalnerio.carowner.bean;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * No constructor is declared, so a new Order starts with null strings, numeric zeros and false;
 * every value comes in through the setters one field at a time.
 */
public class Order {
    private String id;//订单ID
    private String name;
    private int paymentmethod;//支付方式
    private int paymenttype;//支付类型
    private int usetype;//订单类型
    private int orderstatus;//当前订单状态
    private int paymentstatus;//支付状态
    private String goodstypename;//货品类型名称
    /**
     * Weight, volume and count use 0 to mean "not given": getGoodsCount leaves out any part that
     * equals 0.
     */
    private double goodsweight;//货品重量
    private double goodsvolume;//货品体积
    private int goodscount;//货品件数
    private boolean needreceipt;//是否需要回单
    private int abnormalstatus;//异常状态
    private double servicefee;//平台服务费
    /**
     * The base freight quote is kept as a String, while driverFreightquote below is a BigDecimal;
     * nothing in this class converts between them or checks that this string is numeric.
     */
    private String freightquote;//基础运费
    private String loadprovince;//装货省份
    private String loadcity;//装货城市
    private String loaddistrict;//装货，区县
    private String unloadprovince;//卸货省份
    private String unloadcity;//卸货城市
    private String unloaddistrict;//卸货，区县
    private String signtime;//接单时间
    private int currentstatus;//当前车牌状态
    private String goodsname;//货品名称
    private String loadaddress;//装货地址
    /**
     * Coordinates are primitive doubles, so an unset location reads as 0.0, the same value as a
     * real point at 0.0.
     */
    private double loadlongitude;//装货地经度
    private double loadlatitude;//装货地纬度
    private String unloadaddress;//卸货地址
    private double unloadlongitude;//卸货地经度
    private double unloadlatitude;//卸货地纬度
    private String plateno;//车牌号码
    private String vehiclemodel;//车型
    private String vehiclelength;//车长
    private String ordercode;//运单号
    private int payer; //付款方
    private int unloadtype; //卸车方式
    /**
     * The four payment amounts are stored as ints, but their getters return formatted strings. The
     * raw numbers can only be seen through toString.
     */
    private int firstpayment; //预付款
    private int arrivalpayment; //到付款
    private int tailpayment; //尾款
    private int oilcardpayment; //油卡
    private String loadtag;//实时订单/预约装货标志
    /**
     * All time and date fields are plain strings; this class neither parses nor checks their
     * format.
     */
    private String departuretime;
    private String loadingtime;//预计装货时间
    private String fulfillmenttime;
    private String arrivaltime;//预计到达时间
    private String unloadingtime;
    private String shipper;//货主
    private String shipperphone;//货主电话
    private String contact;//发货人
    private String contactphone;//发货人电话
    private String loaddate;//装货日期
    private String unloaddate;//卸货日期
    private int loadingreceiptstatus;//装货回单状态
    private int arrivalreceiptstatus;//到货回单状态
    private String remarks;//订单备注
    private String trackingnumber;//货主追踪号
    private String goodspack;//货品包装形式
    /**
     * Stays null until set. It is one of three fields, with loaddate and unloaddate, that toString
     * leaves out.
     */
    private BigDecimal driverFreightquote;

    public String getLoaddate() {
        return loaddate;
    }

    public void setLoaddate(String loaddate) {
        this.loaddate = loaddate;
    }

    public String getUnloaddate() {
        return unloaddate;
    }

    public void setUnloaddate(String unloaddate) {
        this.unloaddate = unloaddate;
    }

    public BigDecimal getDriverFreightquote() {
        return driverFreightquote;
    }

    public void setDriverFreightquote(BigDecimal driverFreightquote) {
        this.driverFreightquote = driverFreightquote;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean isNeedreceipt() {
        return needreceipt;
    }

    public void setNeedreceipt(boolean needreceipt) {
        this.needreceipt = needreceipt;
    }


    public int getUsetype() {
        return usetype;
    }

    public void setUsetype(int usetype) {
        this.usetype = usetype;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public String getGoodspack() {
        return goodspack;
    }

    public void setGoodspack(String goodspack) {
        this.goodspack = goodspack;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public int getPaymentstatus() {
        return paymentstatus;
    }

    public void setPaymentstatus(int paymentstatus) {
        this.paymentstatus = paymentstatus;
    }

    public String getGoodstypename() {
        return goodstypename;
    }

    public void setGoodstypename(String goodstypename) {
        this.goodstypename = goodstypename;
    }

    public double getGoodsvolume() {
        return goodsvolume;
    }

    public void setGoodsvolume(double goodsvolume) {
        this.goodsvolume = goodsvolume;
    }

    public double getGoodsweight() {
        return goodsweight;
    }

    public void setGoodsweight(double goodsweight) {
        this.goodsweight = goodsweight;
    }

    public int getGoodscount() {
        return goodscount;
    }

    public void setGoodscount(int goodscount) {
        this.goodscount = goodscount;
    }

    public double getServicefee() {
        return servicefee;
    }

    public void setServicefee(double servicefee) {
        this.servicefee = servicefee;
    }

    public int getAbnormalstatus() {
        return abnormalstatus;
    }

    public void setAbnormalstatus(int abnormalstatus) {
        this.abnormalstatus = abnormalstatus;
    }

    public String getFreightquote() {
        return freightquote;
    }

    public void setFreightquote(String freightquote) {
        this.freightquote = freightquote;
    }

    public String getLoadcity() {
        // TextUtils.isEmpty treats null and "" alike, so this returns "" for both and the stored
        // value otherwise. By contrast, getLoadprovince and getUnloadprovince return the raw
        // field, which may be null.
        return TextUtils.isEmpty(loadcity) ? "" : loadcity;
    }

    public void setLoadcity(String loadcity) {
        this.loadcity = loadcity;
    }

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

    public String getLoaddistrict() {
        // Same null-to-"" substitution as getLoadcity.
        return TextUtils.isEmpty(loaddistrict) ? "" : loaddistrict;
    }

    public void setLoaddistrict(String loaddistrict) {
        this.loaddistrict = loaddistrict;
    }

    public String getUnloadcity() {
        // Same null-to-"" substitution as getLoadcity; the unload province getter has none.
        return TextUtils.isEmpty(unloadcity) ? "" : unloadcity;
    }

    public void setUnloadcity(String unloadcity) {
        this.unloadcity = unloadcity;
    }

    public String getUnloaddistrict() {
        // Same null-to-"" substitution as getLoadcity.
        return TextUtils.isEmpty(unloaddistrict) ? "" : unloaddistrict;
    }

    public void setUnloaddistrict(String unloaddistrict) {
        this.unloaddistrict = unloaddistrict;
    }

    public String getSigntime() {
        return signtime;
    }

    public void setSigntime(String signtime) {
        this.signtime = signtime;
    }

    public int getCurrentstatus() {
        return currentstatus;
    }

    public void setCurrentstatus(int currentstatus) {
        this.currentstatus = currentstatus;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getLoadaddress() {
        // Returns "" for a null or empty address, so the result can be concatenated or shown
        // directly.
        return TextUtils.isEmpty(loadaddress) ? "" : loadaddress;
    }

    public void setLoadaddress(String loadaddress) {
        this.loadaddress = loadaddress;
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

    public String getUnloadaddress() {
        // Same null-to-"" substitution as getLoadaddress.
        return TextUtils.isEmpty(unloadaddress) ? "" : unloadaddress;
    }

    public void setUnloadaddress(String unloadaddress) {
        this.unloadaddress = unloadaddress;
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

    public String getPlateno() {
        return plateno;
    }

    public void setPlateno(String plateno) {
        this.plateno = plateno;
    }

    public String getVehiclemodel() {
        return vehiclemodel;
    }

    public void setVehiclemodel(String vehiclemodel) {
        this.vehiclemodel = vehiclemodel;
    }

    public String getVehiclelength() {
        return vehiclelength;
    }

    public void setVehiclelength(String vehiclelength) {
        this.vehiclelength = vehiclelength;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public int getPayer() {
        return payer;
    }

    public void setPayer(int payer) {
        this.payer = payer;
    }

    public int getUnloadtype() {
        return unloadtype;
    }

    public void setUnloadtype(int unloadtype) {
        this.unloadtype = unloadtype;
    }

    public String getFirstpayment() {
        // Returns display text, not the stored int. Zero gives "", otherwise the label is put
        // before the number. For example, 500 gives "预付500". It has no leading slash, unlike the
        // arrival and tail getters.
        return firstpayment == 0 ? "" : "预付" + firstpayment;
    }

    public void setFirstpayment(int firstpayment) {
        this.firstpayment = firstpayment;
    }

    public String getArrivalpayment() {
        // Non-zero amounts get a leading slash so the text can follow the first-payment text. For
        // example, 300 gives "/到付300", and 0 gives "".
        return arrivalpayment == 0 ? "" : "/到付" + arrivalpayment;
    }

    public void setArrivalpayment(int arrivalpayment) {
        this.arrivalpayment = arrivalpayment;
    }

    public String getTailpayment() {
        // Same pattern as getArrivalpayment. For example, 200 gives "/尾款200", and 0 gives "".
        return tailpayment == 0 ? "" : "/尾款" + tailpayment;
    }

    public void setTailpayment(int tailpayment) {
        this.tailpayment = tailpayment;
    }

    public String getOilcardpayment() {
        // No leading slash: 150 gives "油卡150" and 0 gives "", so a caller joining it to the other
        // payment texts has to add any separator itself.
        return oilcardpayment == 0 ? "" : "油卡" + oilcardpayment;
    }

    public void setOilcardpayment(int oilcardpayment) {
        this.oilcardpayment = oilcardpayment;
    }

    public String getLoadtag() {
        return loadtag;
    }

    public void setLoadtag(String loadtag) {
        this.loadtag = loadtag;
    }

    public String getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(String departuretime) {
        this.departuretime = departuretime;
    }

    public String getLoadingtime() {
        return loadingtime;
    }

    public void setLoadingtime(String loadingtime) {
        this.loadingtime = loadingtime;
    }

    public String getFulfillmenttime() {
        return fulfillmenttime;
    }

    public void setFulfillmenttime(String fulfillmenttime) {
        this.fulfillmenttime = fulfillmenttime;
    }

    public String getArrivaltime() {
        return arrivaltime;
    }

    public void setArrivaltime(String arrivaltime) {
        this.arrivaltime = arrivaltime;
    }

    public String getUnloadingtime() {
        return unloadingtime;
    }

    public void setUnloadingtime(String unloadingtime) {
        this.unloadingtime = unloadingtime;
    }

    public String getShipper() {
        return shipper;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    public String getShipperphone() {
        return shipperphone;
    }

    public void setShipperphone(String shipperphone) {
        this.shipperphone = shipperphone;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactphone() {
        return contactphone;
    }

    public void setContactphone(String contactphone) {
        this.contactphone = contactphone;
    }

    public int getLoadingreceiptstatus() {
        return loadingreceiptstatus;
    }

    public void setLoadingreceiptstatus(int loadingreceiptstatus) {
        this.loadingreceiptstatus = loadingreceiptstatus;
    }

    public int getArrivalreceiptstatus() {
        return arrivalreceiptstatus;
    }

    public void setArrivalreceiptstatus(int arrivalreceiptstatus) {
        this.arrivalreceiptstatus = arrivalreceiptstatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTrackingnumber() {
        return trackingnumber;
    }

    public void setTrackingnumber(String trackingnumber) {
        this.trackingnumber = trackingnumber;
    }

    public String getGoodsCount() {
        // Each non-zero part gets a leading slash and a unit. replaceFirst then removes only the
        // first slash. The argument is a regex, but "/" has no special meaning in it. Example:
        // weight 12.5, volume 0, count 30 first gives "/12.5吨/30件" and then "12.5吨/30件". If all
        // three are 0, the result is "". The doubles use Java's default string conversion, so a
        // weight of 10 shows as "10.0".
        return ((getGoodsweight() == 0 ? "" : ("/" + getGoodsweight() + "吨"))
                + (getGoodsvolume() == 0 ? "" : ("/" + getGoodsvolume() + "方"))
                + (getGoodscount() == 0 ? "" : ("/" + getGoodscount() + "件"))).replaceFirst("/", "");
    }


    /**
     * Reads the fields directly rather than through the getters. Null addresses therefore print as
     * null, and payments print as bare ints such as firstpayment=0. loaddate, unloaddate and
     * driverFreightquote are not included.
     */
    @Override
    public String toString() {
        return "Order{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", paymentmethod=" + paymentmethod +
                ", paymenttype=" + paymenttype +
                ", usetype=" + usetype +
                ", orderstatus=" + orderstatus +
                ", paymentstatus=" + paymentstatus +
                ", goodstypename='" + goodstypename + '\'' +
                ", goodsweight=" + goodsweight +
                ", goodsvolume=" + goodsvolume +
                ", goodscount=" + goodscount +
                ", needreceipt=" + needreceipt +
                ", abnormalstatus=" + abnormalstatus +
                ", servicefee=" + servicefee +
                ", freightquote='" + freightquote + '\'' +
                ", loadprovince='" + loadprovince + '\'' +
                ", loadcity='" + loadcity + '\'' +
                ", loaddistrict='" + loaddistrict + '\'' +
                ", unloadprovince='" + unloadprovince + '\'' +
                ", unloadcity='" + unloadcity + '\'' +
                ", unloaddistrict='" + unloaddistrict + '\'' +
                ", signtime='" + signtime + '\'' +
                ", currentstatus=" + currentstatus +
                ", goodsname='" + goodsname + '\'' +
                ", loadaddress='" + loadaddress + '\'' +
                ", loadlongitude=" + loadlongitude +
                ", loadlatitude=" + loadlatitude +
                ", unloadaddress='" + unloadaddress + '\'' +
                ", unloadlongitude=" + unloadlongitude +
                ", unloadlatitude=" + unloadlatitude +
                ", plateno='" + plateno + '\'' +
                ", vehiclemodel='" + vehiclemodel + '\'' +
                ", vehiclelength='" + vehiclelength + '\'' +
                ", ordercode='" + ordercode + '\'' +
                ", payer=" + payer +
                ", unloadtype=" + unloadtype +
                ", firstpayment=" + firstpayment +
                ", arrivalpayment=" + arrivalpayment +
                ", tailpayment=" + tailpayment +
                ", oilcardpayment=" + oilcardpayment +
                ", loadtag='" + loadtag + '\'' +
                ", departuretime='" + departuretime + '\'' +
                ", loadingtime='" + loadingtime + '\'' +
                ", fulfillmenttime='" + fulfillmenttime + '\'' +
                ", arrivaltime='" + arrivaltime + '\'' +
                ", unloadingtime='" + unloadingtime + '\'' +
                ", shipper='" + shipper + '\'' +
                ", shipperphone='" + shipperphone + '\'' +
                ", contact='" + contact + '\'' +
                ", contactphone='" + contactphone + '\'' +
                ", loadingreceiptstatus=" + loadingreceiptstatus +
                ", arrivalreceiptstatus=" + arrivalreceiptstatus +
                ", remarks='" + remarks + '\'' +
                ", trackingnumber='" + trackingnumber + '\'' +
                ", goodspack='" + goodspack + '\'' +
                '}';
    }
}
