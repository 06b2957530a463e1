package com.app.ui;

/**
 * Base contract of every screen: network and loading states the presenters report.
 */
public interface IView {
	void netUnable();

	void netUnablePrompt();

	void requestDataFail(String msg);

	void requestDataFinish();

	void startRequestData();
}
