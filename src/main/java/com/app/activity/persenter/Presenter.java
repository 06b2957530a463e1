package com.app.activity.persenter;

import android.content.Context;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;

/**
 * Logic behind a widget: the widget starts it and it answers through its view.
 */
public abstract class Presenter {
	public abstract IView getIView();

	public abstract void onCreate(Context context);

	public abstract void onDestroy();

	public IAppController getAppController() {
		return ControllerFactory.getAppController();
	}

	/**
	 * False for a missing answer (the request failed), after telling the view: netUnable when
	 * netUnable is true, else netUnablePrompt.
	 */
	public boolean checkCallbackData(BaseProtocol data, boolean netUnable) {
		if (data != null) {
			return true;
		}
		if (netUnable) {
			getIView().netUnable();
		} else {
			getIView().netUnablePrompt();
		}
		return false;
	}
}
