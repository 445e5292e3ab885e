/*
 * Keeps one shared progress dialog: initProgress replaces any existing one, and hindProgress
 * dismisses it.
 */
package com.valdanix.maps.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class ProgressDialogUtil {
	static ProgressDialog mDialog;
	public static void initProgress(Activity activity, String message){

		try {
			// The old dialog is dismissed first so only one shows. The new one can be cancelled
			// with back but not by an outside touch.
			if (mDialog != null) {
				mDialog.dismiss();
			}
			mDialog = new ProgressDialog(activity);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setCancelable(true);
			mDialog.setMessage(message);
			mDialog.show();

			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					onProgressDissmiss();
				}
			});

		}catch (Exception e){

		}
	}

	public static void onProgressDissmiss(){
	}

	public static void hindProgress(){
		if (mDialog!=null)
			mDialog.dismiss();
	}
}
