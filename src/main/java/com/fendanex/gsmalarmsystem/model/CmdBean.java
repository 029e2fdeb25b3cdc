/*
 * Immutable name and code pair; both fields are set only in the constructor.
 */
package com.fendanex.gsmalarmsystem.model;

/**
 * 指令项：显示的名称和发给设备的代码
 */
public class CmdBean {
	private String name;
	private String code;

	public CmdBean(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
