/*
 * Holds the picker's log tag and a constant debug switch set to true.
 */
package com.zalnerio.carowner.widget.wheelpicker.common;

public class AppConfig {

	public static final String DEBUG_TAG = "pickerdev";

	public static final boolean DEBUG_ENABLE = true;

}
