/*
 * Host-side contract that a widget delegates photo taking, toasts and the followed-list page to.
 */
package com.app.userwidget;

import com.app.controller.RequestDataCallback;
import com.app.ui.IView;

public interface IUserMainWidgetView extends IView{
	void takePicture(RequestDataCallback<String> callback);
	void showToast(String msg);
	// 进入我的关注界面
	void toMyAttention();

}
