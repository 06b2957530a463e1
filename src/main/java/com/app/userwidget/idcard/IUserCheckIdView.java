/*
 * Adds showPay and buyBeans, which takes an sid, to the ID-check contract.
 */
package com.app.userwidget.idcard;


public interface IUserCheckIdView extends IUserCheckIdWidgetView {
	void showPay();

	void buyBeans(String sid);
}
