/*
 * Keeps one process-wide phone number in a static field.
 */
package com.zalnerio.carowner.bean;

public class UserPhone {
	public static String phone;

	public static String getPhone() {
		return phone;
	}

	public static void setPhone(String phone) {
		UserPhone.phone = phone;
	}
}
