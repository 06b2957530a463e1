/*
 * Adds two button calls to the bind-phone contract: one taking an int, one making the button
 * clickable.
 */
package com.app.userwidget.bindphone;


public interface IUserBindPhoneView extends IUserBindPhoneWidgetView {
	void changeBtn(int time);

	void setBtnClickable();
}
