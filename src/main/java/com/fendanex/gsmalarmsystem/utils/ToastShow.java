/*
 * Shows a message as a short toast on the given context.
 */
package com.fendanex.gsmalarmsystem.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastShow {

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
