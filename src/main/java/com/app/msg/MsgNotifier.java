/*
 * Turns payloads handed in through IMsgListener into system notifications and sends the push
 * client id to the user controller. List payloads are unrolled into their items. A single notify
 * gets the app name as its title, while a push keeps its own title. Every path ends in show, which
 * posts on the msg channel with a new id. The one instance returned by Instance() owns that id
 * counter, so ids keep rising across all calls made through it.
 */
package com.app.msg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.app.R;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.NotifiesP;
import com.app.model.protocol.PushP;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.model.protocol.bean.PushB;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's own listener: each message for the signed-in user becomes a system notification with
 * its text, and the push client id goes to the server for the signed-in user.
 */
public class MsgNotifier implements IMsgListener {
	private static final String CHANNEL = "msg";
	/**
	 * Created by the first call to Instance(); every later call returns this same object.
	 */
	private static MsgNotifier _instance = null;
	/**
	 * Feeds notification ids; the first post gets 1.
	 */
	private final AtomicInteger lastId = new AtomicInteger();

	public static MsgNotifier Instance() {
		if (_instance == null) {
			_instance = new MsgNotifier();
		}
		return _instance;
	}

	@Override
	public void message(NotifiesP notifies) {
		// Each item goes through the single-item overload, so a list of three posts three
		// notifications.
		for (NotifiesItemB notify : notifies.getList()) {
			message(notify);
		}
	}

	@Override
	public void message(NotifiesItemB notify) {
		// A notify carries no title, so the app's name from resources is used as the title.
		show(RuntimeData.getInstance().getContext().getString(R.string.app_name), notify.getContent());
	}

	@Override
	public void push(PushB push) {
		show(push.getTitle(), push.getContent());
	}

	@Override
	public void push(PushP pushs) {
		for (PushB push : pushs.getList()) {
			push(push);
		}
	}

	@Override
	public void cid(String cid) {
		// The reply is ignored whether it succeeds or fails.
		ControllerFactory.getUserController().bindCid(cid, new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP data) {
				// Nothing to show: the server keeps the id.
			}
		});
	}

	private void show(String title, String text) {
		Context context = RuntimeData.getInstance().getContext();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Channels only exist from API 26 on. There the channel is created before every post, and
		// creating it again with the same id does not reset a user's changes. Below 26 the builder
		// takes no channel.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		// Auto-cancel removes the notification when it is tapped; no tap intent is set.
		builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(text).setAutoCancel(true);
		// incrementAndGet gives 1, 2, 3 and so on, so each post gets a fresh id and earlier
		// notifications stay on screen instead of being replaced.
		manager.notify(lastId.incrementAndGet(), builder.build());
	}
}
