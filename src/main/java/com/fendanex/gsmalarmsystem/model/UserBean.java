/*
 * Holder for one user row; it is Serializable so ChooseUserActivity can pass it to the editor as
 * the "obj" extra.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

/**
 * 用户设备条目：用户名、设备型号、设备密码和设备号码
 */
public class UserBean implements Serializable {
	private long id = -1;// 数据库行号，-1 表示不是从数据库读出的
	/**
	 * UNIQUE in the user table, and the match key for updates when id is -1.
	 */
	private String username;
	private String devicetitle;
	private String devicepaw;
	/**
	 * The number the SMS helper sends to; it is copied into config.xml as device_number when the
	 * entry is chosen.
	 */
	private String devicetel;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDevicetitle() {
		return devicetitle;
	}

	public void setDevicetitle(String devicetitle) {
		this.devicetitle = devicetitle;
	}

	public String getDevicepaw() {
		return devicepaw;
	}

	public void setDevicepaw(String devicepaw) {
		this.devicepaw = devicepaw;
	}

	public String getDevicetel() {
		return devicetel;
	}

	public void setDevicetel(String devicetel) {
		this.devicetel = devicetel;
	}
}
