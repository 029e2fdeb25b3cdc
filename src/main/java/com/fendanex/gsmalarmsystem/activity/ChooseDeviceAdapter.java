/*
 * Adapter that shows each position as one TextView, with the icon at index i drawn to the left of
 * the name at index i. getCount uses names alone, so icons must be at least as long as names.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 设备列表：每行显示图标和名称
 */
public class ChooseDeviceAdapter extends BaseAdapter {
	private Context context;
	private String[] names;
	private int[] icons;

	public ChooseDeviceAdapter(Context context, String[] names, int[] icons) {
		this.context = context;
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call and convertView is not reused. The padding values are
		// in pixels.
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(16, 16, 16, 16);
		tv.setCompoundDrawablePadding(16);
		tv.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
		tv.setText(names[position]);
		return tv;
	}
}
