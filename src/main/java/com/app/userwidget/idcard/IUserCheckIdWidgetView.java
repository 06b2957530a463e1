/*
 * ID-check results the view must show: success, a wrong name, a wrong ID.
 */
package com.app.userwidget.idcard;

import com.app.ui.IView;

public interface IUserCheckIdWidgetView extends IView {
	void checkSuccess();

	void showNameWrong();

	void showIDWrong();
}
