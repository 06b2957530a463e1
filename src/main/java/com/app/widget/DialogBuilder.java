/*
 * Holds one lazily created instance. showPayVip builds an AlertDialog from string resources in the
 * given context and shows it at once; each call makes a new dialog.
 */
package com.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.R;
import com.app.controller.ControllerFactory;

/**
 * The app's shared dialogs.
 */
public class DialogBuilder {
	private static DialogBuilder _instance = null;

	/**
	 * Created by the first call; every later call returns the same object.
	 */
	public static DialogBuilder Instance() {
		if (_instance == null) {
			_instance = new DialogBuilder();
		}
		return _instance;
	}

	/** Offers VIP; its positive button opens the VIP page. */
	public void showPayVip(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.buy_vip_looked_me)
				.setMessage(R.string.message_looked_me)
				.setPositiveButton(R.string.positive_looked_me, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ControllerFactory.getAppController().getFunctionRouter().vipMemberDes();
					}
				})
				.setNegativeButton(R.string.negative_looked_me, null)
				.create().show();
	}
}
