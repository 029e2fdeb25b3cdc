/*
 * Home page fragment that shows the icon of the model saved in config.xml, found by its index in
 * GSMConfig.listName.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;

import java.util.Arrays;

/**
 * 首页：显示所选设备的图片
 */
public class HomePager1Fragment extends Fragment {

	public static HomePager1Fragment newInstance() {
		return new HomePager1Fragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment container adds the view itself, so the inflated view is not attached here.
		View view = inflater.inflate(R.layout.activity_homepager1, container, false);
		String deviceName = getActivity().getSharedPreferences("config.xml", Context.MODE_PRIVATE)
				.getString("device_name", "");
		int type = Arrays.asList(GSMConfig.listName).indexOf(deviceName);
		// A name missing from the list gives -1 and leaves the image set by the layout in place.
		if (type >= 0) {
			((ImageView) view.findViewById(R.id.iv_device)).setImageResource(GSMConfig.listIcon[type]);
		}
		return view;
	}
}
