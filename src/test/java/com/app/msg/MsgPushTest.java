/*
 * Feeds JSON payloads and a client id straight into MsgPush.Instance() and checks what comes out.
 * Only payloads for the signed-in user 1001 become notifications, and the cid is stored on the
 * server's user. The last cid is replayed to a listener that registers later. Payloads are held
 * while the service is stopped and delivered after a restart. Delivery goes on when listeners
 * remove themselves during it.
 */
package com.app.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.app.AppTestBase;
import com.app.model.protocol.NotifiesP;
import com.app.model.protocol.PushP;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.model.protocol.bean.PushB;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgPushTest extends AppTestBase {

	/** Writes down what reaches it. */
	private static class Recorder implements IMsgListener {
		/**
		 * A copy-on-write list, because the test thread reads it while deliveries add to it. Only
		 * the item-message and cid callbacks write here.
		 */
		final List<String> got = new CopyOnWriteArrayList<String>();

		public void message(NotifiesP notifies) {
		}

		public void message(NotifiesItemB notify) {
			got.add("notify:" + notify.getReceiver_uid());
		}

		public void push(PushB push) {
		}

		public void push(PushP pushs) {
		}

		public void cid(String cid) {
			got.add("cid:" + cid);
		}
	}

	@Test
	public void messagesForTheSignedInUserBecomeNotificationsAndTheCidReachesTheServer() throws Exception {
		launch();
		IMsgObserver pushService = MsgPush.Instance();
		// The payloads for 1003 and 1002 belong to other users and must make no notification, so
		// only the two for 1001 count toward the two awaited below.
		pushService.message("{\"receiver_uid\":\"1003\",\"content\":\"hi\"}".getBytes("UTF-8"));
		pushService.message("{\"receiver_uid\":\"1001\",\"content\":\"你好\"}".getBytes("UTF-8"));
		pushService.message("{\"receiver_uid\":\"1002\",\"next_time\":60,\"title\":\"推送\",\"content\":\"别人的\"}".getBytes("UTF-8"));
		pushService.message("{\"receiver_uid\":\"1001\",\"next_time\":60,\"title\":\"新访客\",\"content\":\"有人看过你\"}".getBytes("UTF-8"));
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil(() -> shadowOf(manager).size() == 2);
		// Gives any extra notification time to appear; a third entry would then show in the set
		// compared below.
		Thread.sleep(300);
		// The sorted set makes the check independent of posting order. The payload without a title
		// appears under the title 缘分.
		TreeSet<String> shown = new TreeSet<String>();
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			shown.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ":" + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		assertEquals("[新访客:有人看过你, 缘分:你好]", shown.toString());

		pushService.cid("cid-42");
		waitUntil(() -> server.user("1001").has("cid") && server.user("1001").get("cid").getAsString().equals("cid-42"));
	}

	@Test
	public void aLateListenerGetsTheCidAndAStoppedServiceKeepsPayloadsQueued() throws Exception {
		launch();
		MsgPush.Instance().cid("cid-7");
		final Recorder listener = new Recorder();
		MsgPush.Instance().regListener(listener);
		// The cid was given before the listener existed, yet it arrives on registration, and
		// nothing else does.
		assertEquals("[cid:cid-7]", listener.got.toString());

		MsgPush.Instance().stopMsgService();
		MsgPush.Instance().message("{\"receiver_uid\":\"1001\",\"content\":\"later\"}".getBytes("UTF-8"));
		// After 1.5 seconds the list still holds only the cid, so the stopped service kept the
		// payload instead of delivering it.
		Thread.sleep(1500);
		assertEquals(1, listener.got.size());
		MsgPush.Instance().startMsgService();
		waitUntil(() -> listener.got.size() == 2);
		// Unregisters so the listener is not left on MsgPush.Instance().
		MsgPush.Instance().unRegListener(listener);
	}

	@Test
	public void listenersThatLeaveOnAMessageDoNotStopItReachingTheOthers() throws Exception {
		launch();
		final Recorder[] once = new Recorder[2];
		for (int i = 0; i < once.length; i++) {
			once[i] = new Recorder() {
				public void message(NotifiesItemB notify) {
					super.message(notify);
					// Each listener unregisters itself from inside its own callback, and both must
					// still receive the message.
					MsgPush.Instance().unRegListener(this);
				}
			};
			MsgPush.Instance().regListener(once[i]);
		}
		MsgPush.Instance().message("{\"receiver_uid\":\"1001\",\"content\":\"once\"}".getBytes("UTF-8"));
		waitUntil(() -> once[0].got.contains("notify:1001") && once[1].got.contains("notify:1001"));
	}
}
