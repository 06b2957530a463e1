package com.app.batchgreet;

import com.app.ui.IView;

public interface IBatchGreetWidgetView extends IView {
	void showToast(String msg);
}
