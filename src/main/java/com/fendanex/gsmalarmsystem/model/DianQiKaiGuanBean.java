/*
 * Plain holder for one dianqikaiguan row; username is that table's UNIQUE key, so DBHelper keeps
 * one row per user, and a null lookup means there is none yet.
 */
package com.fendanex.gsmalarmsystem.model;

/**
 * 电器开关：每个用户一行，含 CID
 */
public class DianQiKaiGuanBean {
	private String cid;
	private String username;
	private String dianqi;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDianqi() {
		return dianqi;
	}

	public void setDianqi(String dianqi) {
		this.dianqi = dianqi;
	}
}
