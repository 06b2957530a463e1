package com.app;

import android.app.Application;

import com.app.controller.ControllerFactory;
import com.app.model.RuntimeData;
import com.app.msg.MsgNotifier;
import com.app.msg.MsgPush;

/**
 * The app's start: its context for the controllers, the ads loading, the push messages and
 * their notifications.
 */
public class App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		RuntimeData.getInstance().setContext(this);
		ControllerFactory.getADController();
		MsgPush.Instance().regListener(MsgNotifier.Instance());
		MsgPush.Instance().startMsgService();
	}
}
