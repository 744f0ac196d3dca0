/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.zalnerio.carowner.bean;

public class DefaultData {
}
