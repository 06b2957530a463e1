package com.app.msg;

import static org.junit.Assert.assertEquals;

import com.app.AppTestBase;
import com.app.model.protocol.NotifiesP;
import com.app.model.protocol.PushP;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.model.protocol.bean.PushB;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgPushTest extends AppTestBase {

	/** Writes down what reaches it. */
	private static class Recorder implements IMsgListener {
		final List<String> got = new CopyOnWriteArrayList<String>();

		public void message(NotifiesP notifies) {
		}

		public void message(NotifiesItemB notify) {
			got.add("notify:" + notify.getReceiver_uid());
		}

		public void push(PushB push) {
			got.add("push:" + push.getReceiver_uid());
		}

		public void push(PushP pushs) {
		}

		public void cid(String cid) {
			got.add("cid:" + cid);
		}
	}

	@Test
	public void payloadsReachListenersOnlyForTheSignedInUser() throws Exception {
		launch();
		IMsgObserver pushService = MsgPush.Instance();
		// Queued before any listener: it waits for the first one.
		pushService.message("{\"receiver_uid\":\"1001\",\"content\":\"你好\"}".getBytes("UTF-8"));
		pushService.cid("cid-42");
		final Recorder listener = new Recorder();
		MsgPush.Instance().regListener(listener);
		waitUntil(() -> listener.got.size() == 2);
		pushService.message("{\"receiver_uid\":\"1002\",\"next_time\":60}".getBytes("UTF-8"));
		pushService.message("{\"receiver_uid\":\"1003\",\"content\":\"hi\"}".getBytes("UTF-8"));
		pushService.message("{\"receiver_uid\":\"1001\",\"next_time\":60}".getBytes("UTF-8"));
		waitUntil(() -> listener.got.size() == 3);
		Thread.sleep(300);
		assertEquals("[cid:cid-42, notify:1001, push:1001]", listener.got.toString());

		// Stopped, the worker leaves payloads queued until the service starts again.
		MsgPush.Instance().stopMsgService();
		pushService.message("{\"receiver_uid\":\"1001\",\"content\":\"later\"}".getBytes("UTF-8"));
		Thread.sleep(1500);
		assertEquals(3, listener.got.size());
		MsgPush.Instance().startMsgService();
		waitUntil(() -> listener.got.size() == 4);
		MsgPush.Instance().unRegListener(listener);
	}
}
