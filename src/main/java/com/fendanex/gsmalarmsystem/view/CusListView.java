/*
 * ListView subclass that only adds the two-argument constructor used when inflating from layout
 * XML.
 */
package com.fendanex.gsmalarmsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 号码设置界面的列表
 */
public class CusListView extends ListView {

	public CusListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
