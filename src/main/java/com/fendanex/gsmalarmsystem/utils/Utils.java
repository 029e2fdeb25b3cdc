/*
 * Holds one static exit-confirmation dialog: the positive button finishes the passed activity, and
 * the negative button has a null listener, so it only closes the dialog.
 */
package com.fendanex.gsmalarmsystem.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fendanex.gsmalarmsystem.gsmsevenpic.R;

public class Utils {

	/**
	 * 退出确认：确定关闭界面，取消留在原处
	 */
	public static void exitAppDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setMessage(R.string.exit_app)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
