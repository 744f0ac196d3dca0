/*
 * Reads phone and device details from the TelephonyManager fetched in the constructor and from the
 * static Build fields. The telephony getters query the service on each call, and getIMSI and
 * getProvidersName also store the subscriber ID in the IMSI field.
 */
package com.zalnerio.carowner.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneInfo {
    private TelephonyManager telephonyManager;
    private String IMSI;

    private Context cxt;

    public String getPhone() {
        String NativePhoneNumber = telephonyManager.getLine1Number();
        // A missing line number comes back as an empty string rather than null.
        return (NativePhoneNumber == null) ? "" : NativePhoneNumber;
    }

    public String getProvidersName() {
        String ProvidersName = "N/A";
        try {
            // If reading the ID fails or gives null, startsWith throws, the exception is caught
            // and the result stays "N/A"; an ID with none of the listed prefixes also gives "N/A".
            IMSI = telephonyManager.getSubscriberId();
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                ProvidersName = "中国移动";
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = "中国联通";
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = "中国电信";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ProvidersName;
    }

    public PhoneInfo(Context context) {
        super();
        cxt = context;
        telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getIMSI() {
        try {
            IMSI = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            // On failure the field keeps whatever an earlier call stored, so that older value, or
            // null, is returned.
            e.printStackTrace();
        }
        return IMSI;
    }

    /**
     * 获取品牌和设备名
     */
    public String getBrandAndModel() {
        return Build.BRAND + "-" + Build.DEVICE;
    }

    /**
     * 获取当前系统版本
     */
    public String getSystemVersion() {
        return "Android" + Build.VERSION.RELEASE;
    }

    /**
     * 获取系统
     */
    public String getOS() {
        return Build.USER;
    }

    /**
     * 获取手机生产厂商
     */
    public String getPhoneName() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取手机IMEI号
     */
    public String getIMEI() {
        return telephonyManager.getDeviceId();
    }
}
