/*
 * Holder for one fangqushuxing row, with all fields kept as strings exactly as stored.
 */
package com.fendanex.gsmalarmsystem.model;

/**
 * 防区属性：防区号、类型（列表序号）、是否报警、常开常闭
 */
public class FangQuShuXingBean {
	/**
	 * position, devicetitle and username together form the table's unique key, so DBHelper
	 * replaces a row with the same three values instead of adding a second one.
	 */
	private String position;
	private String xinXi;
	private String isShow;
	private String isYouXian;
	private String devicetitle;
	/**
	 * Part of the key, so lookups must set it along with position and devicetitle.
	 */
	private String username;

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getXinXi() {
		return xinXi;
	}

	public void setXinXi(String xinXi) {
		this.xinXi = xinXi;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getIsYouXian() {
		return isYouXian;
	}

	public void setIsYouXian(String isYouXian) {
		this.isYouXian = isYouXian;
	}

	public String getDevicetitle() {
		return devicetitle;
	}

	public void setDevicetitle(String devicetitle) {
		this.devicetitle = devicetitle;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
