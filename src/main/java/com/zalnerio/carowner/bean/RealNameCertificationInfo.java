/*
 * Holds a driver's real-name certification form: name, ID number and six photo references. It also
 * checks the form for completeness. It extends BaseObservable so data-bound views refresh when the
 * six photo setters call notifyPropertyChanged with their generated BR ids. Name and ID number
 * have no @Bindable getter and send no notification, so views bound to them are not told when they
 * change. isProfileEmpty names the first field still missing, while isEmpty tells whether nothing
 * at all has been entered.
 */
package com.zalnerio.carowner.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.zalnerio.carowner.BR;

import java.io.Serializable;

public class RealNameCertificationInfo extends BaseObservable implements Serializable {
    private String name;//真实姓名
    private String idcardnum;//身份证号码
    private String idcardfront;//身份证正面照
    private String idcardnegative;//身份证反面照
    private String licensefront;//驾驶证正本照
    private String licensecopy;//驾驶证副本照
    private String transportCardFront;//货运资格证正面照
    private String transportCardBack;//货运资格证反面照

    @Bindable
    public String getTransportCardFront() {
        return transportCardFront;
    }

    public void setTransportCardFront(String transportCardFront) {
        this.transportCardFront = transportCardFront;
        // BR.transportCardFront is generated from the @Bindable getter's property name, so
        // renaming the getter means renaming this id as well.
        notifyPropertyChanged(BR.transportCardFront);
    }

    @Bindable
    public String getTransportCardBack() {
        return transportCardBack;
    }

    public void setTransportCardBack(String transportCardBack) {
        this.transportCardBack = transportCardBack;
        notifyPropertyChanged(BR.transportCardBack);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcardnum() {
        return idcardnum;
    }

    public void setIdcardnum(String idcardnum) {
        this.idcardnum = idcardnum;
    }

    @Bindable
    public String getIdcardfront() {
        return idcardfront;
    }

    public void setIdcardfront(String idcardfront) {
        this.idcardfront = idcardfront;
        notifyPropertyChanged(BR.idcardfront);
    }

    @Bindable
    public String getIdcardnegative() {
        return idcardnegative;
    }

    public void setIdcardnegative(String idcardnegative) {
        this.idcardnegative = idcardnegative;
        notifyPropertyChanged(BR.idcardnegative);
    }

    @Bindable
    public String getLicensefront() {
        return licensefront;
    }

    public void setLicensefront(String licensefront) {
        this.licensefront = licensefront;
        notifyPropertyChanged(BR.licensefront);
    }

    @Bindable
    public String getLicensecopy() {
        return licensecopy;
    }

    public void setLicensecopy(String licensecopy) {
        this.licensecopy = licensecopy;
        notifyPropertyChanged(BR.licensecopy);
    }

    /**
     * Returns a String, not a boolean. The result is the prompt for the first empty field in a
     * fixed order: name, ID number, ID front, ID back, licence original, licence copy, freight
     * certificate front, freight certificate back. It returns null only when all eight are filled.
     * Example: if the name is set but the ID number is empty, the ID-number prompt comes back even
     * when photos are missing too.
     */
    public String isProfileEmpty() {
        return TextUtils.isEmpty(name) ? "请输入真实姓名" :
                TextUtils.isEmpty(idcardnum) ? "请输入身份证号" :
                        TextUtils.isEmpty(idcardfront) ? "请上传身份证正面照" :
                                TextUtils.isEmpty(idcardnegative) ? "请上传身份证反面照" :
                                        TextUtils.isEmpty(licensefront) ? "请上传驾驶证正本照" :
                                                TextUtils.isEmpty(licensecopy) ? "请上传驾驶证副本照" :
                                                        TextUtils.isEmpty(transportCardFront) ? "请上传货运资格证正面照片" :
                                                                TextUtils.isEmpty(transportCardBack) ? "请上传货运资格证反面照片" :
                                                                        null;
    }

    /**
     * True only when all eight fields are null or empty. A single filled field makes it false, so
     * a false result does not mean isProfileEmpty returns null.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(idcardnum) &&
                TextUtils.isEmpty(idcardfront) && TextUtils.isEmpty(idcardnegative) &&
                TextUtils.isEmpty(licensefront) && TextUtils.isEmpty(licensecopy) &&
                TextUtils.isEmpty(transportCardFront) && TextUtils.isEmpty(transportCardBack);
    }


}
