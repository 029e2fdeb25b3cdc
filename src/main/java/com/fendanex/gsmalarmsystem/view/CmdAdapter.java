/*
 * Adapts a list of CmdBean items for a grid: each cell is a centred TextView showing the item's
 * name. The public isSelected list, indexed like datas, decides each cell's colours. Callers flip
 * those flags and the cells change only when getView runs again.
 */
package com.fendanex.gsmalarmsystem.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.model.CmdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 指令网格：每格显示名称，选中的格子换底色
 */
public class CmdAdapter extends BaseAdapter {
	private Context context;
	private List<CmdBean> datas;
	/**
	 * Needs one flag per item in datas; the constructor fills it with false, and getView reads it
	 * by position, so the two lists must stay the same length.
	 */
	public List<Boolean> isSelected = new ArrayList<Boolean>();

	public CmdAdapter(Context context, List<CmdBean> datas) {
		this.context = context;
		this.datas = datas;
		for (int i = 0; i < datas.size(); i++) {
			isSelected.add(false);
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new TextView with fresh padding and
		// colours.
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(8, 24, 8, 24);
		tv.setText(datas.get(position).getName());
		// A selected cell is white on blue, and any other cell is black on light grey.
		if (isSelected.get(position)) {
			tv.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
			tv.setTextColor(Color.WHITE);
		} else {
			tv.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
			tv.setTextColor(Color.BLACK);
		}
		return tv;
	}
}
