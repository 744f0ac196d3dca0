/*
 * Holds one driver's profile (type, avatar, name, phone) and turns numeric review and binding
 * status codes into display labels. The info and vehicle statuses are static, so they are shared
 * by every instance, while copilot status belongs to each object. Each label getter recomputes its
 * label from the current code on every call, so labels set by hand only survive for unknown codes.
 */
package com.zalnerio.carowner.bean;

import java.io.Serializable;

/**
 * 司机信息对象
 * 
 */
public class User implements Serializable {
	private int type;
	private String headportrait;
	private String name;
	private String phone;
	/**
	 * Static, like vehicleStatus below: one value for the whole process, so calling setInfoStatus
	 * on any instance changes what every User reports.
	 */
	private static int infoStatus;
	private static int vehicleStatus;
	private int copilotStatus;
	private String infoStatusStr;
	private String vehicleStatusStr;
	private String copilotStatusStr;
	private boolean unreadmsg = true;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getHeadportrait() {
		return headportrait;
	}

	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public static int getInfoStatus() {
		return User.infoStatus;
	}

	/**
	 * An instance setter that writes the shared static field, not a per-object value.
	 */
	public void setInfoStatus(int userinfoStatus) {
		User.infoStatus = userinfoStatus;
	}

	public static int getVehicleStatus() {
		return User.vehicleStatus;
	}

	public void setVehicleStatus(int vehicleStatus) {
		User.vehicleStatus = vehicleStatus;
	}

	public int getCopilotStatus() {
		return this.copilotStatus;
	}

	public void setCopilotStatus(int copilotStatus) {
		this.copilotStatus = copilotStatus;
	}

	public String getUserName() {
		return this.name;
	}

	/**
	 * Prefixes the phone, e.g. phone "138" and name "Li" give "138 Li"; with neither set it gives
	 * "null null". getUserName returns the bare name.
	 */
	public String getName() {
		return phone + " " + this.name;
	}



	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Codes 0 to 3 overwrite the cached label; any other code returns whatever setInfoStatusStr
	 * stored last, or null if nothing was stored.
	 */
	public String getInfoStatusStr() {
		switch (infoStatus) {
		case 0:
			infoStatusStr = "已认证";
			break;
		case 1:
			infoStatusStr = "未通过";
			break;
		case 2:
			infoStatusStr = "待审核";
			break;
		case 3:
			infoStatusStr = "未认证";
			break;
		default:
			break;
		}
		return infoStatusStr;
	}

	public void setInfoStatusStr(String infoStatusStr) {
		this.infoStatusStr = infoStatusStr;
	}

	public String getVehicleStatusStr() {
		switch (vehicleStatus) {
		case 0:
			vehicleStatusStr = "已认证";
			break;
		case 1:
			vehicleStatusStr = "未通过";
			break;
		case 2:
			vehicleStatusStr = "待审核";
			break;
		case 3:
			vehicleStatusStr = "未认证";
			break;
		default:
			break;
		}
		return vehicleStatusStr;
	}

	public void setVehicleStatusStr(String vehicleStatusStr) {
		this.vehicleStatusStr = vehicleStatusStr;
	}

	/**
	 * Only codes 0 and 1 have labels here; other codes fall back to the stored string, as with the
	 * other status labels.
	 */
	public String getCopilotStatusStr() {
		switch (copilotStatus) {
		case 0:
			copilotStatusStr = "已绑定";
			break;
		case 1:
			copilotStatusStr = "未绑定";
			break;
		default:
			break;
		}
		return copilotStatusStr;
	}

	public void setCopilotStatusStr(String copilotStatusStr) {
		this.copilotStatusStr = copilotStatusStr;
	}

	public boolean isUnreadmsg() {
		return unreadmsg;
	}

	public void setUnreadmsg(boolean unreadmsg) {
		this.unreadmsg = unreadmsg;
	}
}
