/*
 * Holds the app id that AppRegister registers with the WeChat API.
 */
package com.zalnerio.carowner.wxapi;

/**
 * 常量
 * 
 */
public class Constants {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
