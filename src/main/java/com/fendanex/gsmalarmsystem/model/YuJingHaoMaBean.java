/*
 * Mutable holder for one stored number entry, with plain getters and setters and every field kept
 * as a string; Page2Test builds one with only isMes and username set, to count stored numbers of
 * one kind for one user.
 */
package com.fendanex.gsmalarmsystem.model;

/**
 * 号码条目：isMes 区分号码种类（1 紧急电话，2 网络号码，3 紧急短信，4 求助循环拨号）
 */
public class YuJingHaoMaBean {
	/**
	 * Kind code held as text, so compare it with equals rather than ==.
	 */
	private String isMes;
	private String username;
	private String index;
	private String tel;
	private String devicetitle;

	public String getIsMes() {
		return isMes;
	}

	public void setIsMes(String isMes) {
		this.isMes = isMes;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getDevicetitle() {
		return devicetitle;
	}

	public void setDevicetitle(String devicetitle) {
		this.devicetitle = devicetitle;
	}
}
