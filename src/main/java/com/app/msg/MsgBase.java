/*
 * Keeps a set of IMsgListener objects and passes each incoming notification, push or client id to
 * every registered listener in turn. The set is created lazily on the first registration.
 * Subclasses supply startMsgService and stopMsgService and call message, push and cid to deliver
 * data. The set is a CopyOnWriteArraySet, so listeners can register or unregister while a delivery
 * loop iterates over a snapshot of it.
 */
package com.app.msg;

import com.app.model.protocol.NotifiesP;
import com.app.model.protocol.PushP;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.model.protocol.bean.PushB;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 消息管理抽象类
 * 
 */
public abstract class MsgBase {

    /**
     * Null until the first regListener call; every dispatch method checks for null and then does
     * nothing.
     */
    private Set<IMsgListener> listenerSet = null;

    /**
     * 
     * 注册监听
     * 
     * @param listener
     */
    public void regListener(IMsgListener listener) {
        if (listenerSet == null) {
            listenerSet = new CopyOnWriteArraySet<IMsgListener>();
        }
        // Registering the same listener twice leaves a single entry, so it receives each event
        // once.
        if (!listenerSet.contains(listener)) {
            listenerSet.add(listener);
        }
    }

    /**
     * 不监听
     * 
     * @param listener
     */
    public void unRegListener(IMsgListener listener) {
        if (listenerSet != null) {
            listenerSet.remove(listener);
        }
    }

    /**
     * Each listener gets the same object, on the caller's thread, one after another in set order.
     */
    public void message(NotifiesP notifies) {
        if (listenerSet != null) {
            for (IMsgListener msgListener : listenerSet) {
                msgListener.message(notifies);
            }
        }
    }

    public void message(NotifiesItemB notify) {
        if (listenerSet != null) {
            for (IMsgListener msgListener : listenerSet) {
                msgListener.message(notify);
            }
        }
    }

    public void push(PushB push) {
        if (listenerSet != null) {
            for (IMsgListener msgListener : listenerSet) {
                msgListener.push(push);
            }
        }
    }

    public void push(PushP pushs) {
        if (listenerSet != null) {
            for (IMsgListener msgListener : listenerSet) {
                msgListener.push(pushs);
            }
        }
    }

    public void cid(String cid) {
        if (listenerSet != null) {
            for (IMsgListener msgListener : listenerSet) {
                msgListener.cid(cid);
            }
        }
    }

    /**
     * True once any listener has ever registered, and it stays true after all are unregistered,
     * because the set is emptied but never reset to null.
     */
    public boolean hasListener() {
        return null != listenerSet;
    }

    // 开启消息服务
    public abstract void startMsgService();

    // 停止消息服务
    public abstract void stopMsgService();

}
