/*
 * Singleton that receives raw push payloads as byte arrays, queues them, and drains the queue on a
 * background thread while the service runs. The worker parses each payload with Gson. It treats a
 * payload as a PushB when its text contains a next_time key and as a NotifiesItemB otherwise, and
 * hands it to listeners only when its receiver uid matches the current local user. startMsgService
 * initializes the push SDK and starts the worker; stopMsgService stops the SDK and interrupts the
 * worker. The last client id is kept so that listeners registering later still receive it.
 */
package com.app.msg;

import android.content.Context;
import android.text.TextUtils;

import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.model.protocol.bean.PushB;
import com.app.util.MLog;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * 推送消息服务管理
 * 
 */
public class MsgPush extends MsgBase implements IMsgObserver {

    private static MsgPush _instance = null;

    /**
     * Filled by addMsg from the push callback and emptied from the front by the worker, so
     * payloads are handled in arrival order.
     */
    private ConcurrentLinkedDeque<byte[]> msgQueue = null;
    private Thread thread               = null;
    private Gson gson                   = null;
    /**
     * Controls the worker loop; addMsg can start a thread while this is false, and that thread's
     * loop exits at once, leaving the payload queued.
     */
    private boolean isRunning           = false;
    /**
     * Empty until the SDK reports a client id; regListener replays it only when it is non-empty.
     */
    private String cid                  ="";
    private IUserController userController;

    private MsgPush() {
        userController = ControllerFactory.getUserController();
        msgQueue = new ConcurrentLinkedDeque<byte[]>();
        gson = new Gson();
    }

    public static MsgPush Instance() {
        if (_instance == null) {
            _instance = new MsgPush();
        }
        return _instance;
    }

    @Override
    public void startMsgService() {
        Context ctx = RuntimeData.getInstance().getContext();
        // The SDK is initialized on every call, even when the worker already runs; only the worker
        // start is guarded by isRunning.
        PushManager.getInstance().initialize(ctx);

        if (!isRunning) {
            isRunning = true;
            startQueue();
            if (MLog.debug) {
                MLog.d("msg", "startMsgService");
            }
        }
    }

    @Override
    public void stopMsgService() {
        if (isRunning) {
            // Cleared before the interrupt, so the loop condition fails once the interrupted sleep
            // returns.
            isRunning = false;

            Context ctx = RuntimeData.getInstance().getContext();
            PushManager.getInstance().stopService(ctx);
            stopQueue();
        }
        if (MLog.debug) {
            MLog.d("msg", "stopMsgService");
        }
    }

    @Override
    public void regListener(IMsgListener listener) {
        super.regListener(listener);
        if(!TextUtils.isEmpty(cid)){
            // A listener added after the client id arrived receives it immediately, as well as any
            // later cid broadcasts.
            listener.cid(cid);
        }
    }

    @Override
    public void cid(String cid) {
        this.cid=cid;
        super.cid(cid);
        if (MLog.debug) {
            MLog.e("cid",cid);
        }
    }

    @Override
    public void message(byte[] data) {
        addMsg(data);
    }

    private void addMsg(byte[] msg) {
        if (null != msg) {
            if (MLog.debug) {
                MLog.i("messageManager addMsg", new String(msg));
            }
            msgQueue.add(msg);
            // Starts a new worker if the previous one has ended, for example after stopQueue
            // interrupted it.
            startQueue();
        }
    }

    private void stopQueue() {
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
        }
    }

    private void startQueue() {
        // A live worker is reused; a new one is made only when none exists or the last one has
        // finished.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread() {
                @Override
                public void run() {
                    while (isRunning) {
                        // Payloads stay queued while no listener has ever registered, and the loop
                        // polls once a second instead.
                        if (msgQueue.size() > 0 && hasListener()) {
                            try {
                                byte[] data = msgQueue.removeFirst();
                                String str = new String(data);
                                // Classification is a plain text search, not JSON parsing: any
                                // payload containing the quoted key next_time followed by a colon
                                // is parsed as a PushB.
                                if (str.indexOf("\"next_time\":") > -1) {
                                    PushB push = gson.fromJson(str, PushB.class);
                                    // Dropped when the local uid is empty or the payload is
                                    // addressed to another uid.
                                    if(!TextUtils.isEmpty(userController.getCurrentLocalUser().getUid())&&userController.getCurrentLocalUser().getUid().equals(push.getReceiver_uid())){
                                        MsgPush.this.push(push);
                                    }
                                } 
                                else {
                                    NotifiesItemB notify = gson.fromJson(str, NotifiesItemB.class);
                                    if(!TextUtils.isEmpty(userController.getCurrentLocalUser().getUid())&&userController.getCurrentLocalUser().getUid().equals(notify.getReceiver_uid())){
                                        MsgPush.this.message(notify);
                                    }
                                    
                                }
                            } catch (Exception e) {
                                // Any parse or lookup failure discards that single payload, which
                                // was already removed from the queue.
                                if (MLog.debug) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else{
                            try {
                                // Idle wait used when the queue is empty or no listener has
                                // registered yet.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                if (MLog.debug) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            };
            thread.start();
        }
    }

}
