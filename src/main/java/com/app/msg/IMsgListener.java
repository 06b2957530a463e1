package com.app.msg;

import com.app.model.protocol.NotifiesP;
import com.app.model.protocol.PushP;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.model.protocol.bean.PushB;

/**
 * Receives the messages and the client id that the push service hands in.
 */
public interface IMsgListener {
	void message(NotifiesP notifies);

	void message(NotifiesItemB notify);

	void push(PushB push);

	void push(PushP pushs);

	void cid(String cid);
}
