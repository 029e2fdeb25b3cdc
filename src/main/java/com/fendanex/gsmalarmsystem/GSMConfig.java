/*
 * Model names and icon resource ids, matched by index: callers find a name with indexOf in
 * listName and use that index into listIcon.
 */
package com.fendanex.gsmalarmsystem;

import com.fendanex.gsmalarmsystem.gsmsevenpic.R;

/**
 * 支持的设备型号及其图标，两个数组一一对应
 */
public class GSMConfig {
	public static final String[] listName = { "7016G", "G11", "G12", "5800G", "5900G", "6120G", "8218G" };
	public static final int[] listIcon = { R.drawable.icon_7016g, R.drawable.icon_g11, R.drawable.icon_g12,
			R.drawable.icon_5008g, R.drawable.icon_5900g, R.drawable.icon_6120g, R.drawable.icon_8218g };
}
