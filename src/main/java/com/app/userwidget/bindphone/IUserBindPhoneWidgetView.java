package com.app.userwidget.bindphone;

import com.app.ui.IView;

public interface IUserBindPhoneWidgetView extends IView {
	/** true: the code was sent; false: the number is not valid. */
	void toastTitle(boolean sent);

	void finish();

	void bindSuccess(String msg);
}
