package com.app.webwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.IFunctionRouter;
import com.app.ui.IView;

public class WebPresenter extends Presenter {

	@Override
	public IView getIView() {
		return null;
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void onDestroy() {
	}

	/** The router that takes the page's links, downloads and JS calls. */
	public IFunctionRouter getFunctionRounter() {
		return getAppController().getFunctionRouter();
	}
}
