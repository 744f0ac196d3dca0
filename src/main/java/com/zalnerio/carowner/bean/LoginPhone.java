/*
 * Holds one phone number in a static field shared across the whole process.
 */
package com.zalnerio.carowner.bean;

public class LoginPhone {
    public static String phone;

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        LoginPhone.phone = phone;
    }
}
