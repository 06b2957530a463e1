package com.app;

import android.app.Application;

import com.app.controller.ControllerFactory;
import com.app.model.RuntimeData;
import com.app.msg.MsgPush;

/**
 * The app's start: its context for the controllers, the ads loading, the push messages.
 */
public class App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		RuntimeData.getInstance().setContext(this);
		ControllerFactory.getADController();
		MsgPush.Instance().startMsgService();
	}
}
