/*
 * Holder for one dingshibuchefang row; it is Serializable so it can travel to DingshiActivity as
 * the "obj" Intent extra.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

/**
 * 定时布撤防的一组：布防时间、撤防时间（HH:mm）和星期
 */
public class DingShiBuCheFangBean implements Serializable {
	private String username;
	private String devicetitle;
	/**
	 * Third part of the table key, together with username and devicetitle.
	 */
	private String position;
	/**
	 * Read by DingshiActivity.setTime, which expects "HH:mm".
	 */
	private String bufang;
	private String chefang;
	/**
	 * Checked weekdays as ascending digits 1 to 7, for example "135"; it may be empty.
	 */
	private String xingqi;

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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getBufang() {
		return bufang;
	}

	public void setBufang(String bufang) {
		this.bufang = bufang;
	}

	public String getChefang() {
		return chefang;
	}

	public void setChefang(String chefang) {
		this.chefang = chefang;
	}

	public String getXingqi() {
		return xingqi;
	}

	public void setXingqi(String xingqi) {
		this.xingqi = xingqi;
	}
}
