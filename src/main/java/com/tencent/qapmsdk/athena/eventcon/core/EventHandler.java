/*
 * Singleton that moves event work onto one background Handler: callers post Messages whose what
 * code picks the action, and handleMessage runs each in order on the background looper. Events
 * sent with code 1003 collect in a queue and go out as one batch through
 * EventController.reportEvents when the queue reaches 100, the memory flush interval has passed,
 * or the sender asks for immediate sending. Code 1005 forces a batch, and 1007 writes the queued
 * events to disk instead, as an encrypted .bak file or as plain lines through EventStorage. Both
 * batch paths reset lastFlushTime.
 */
package com.tencent.qapmsdk.athena.eventcon.core;

import android.os.Handler;
import android.os.Message;

import com.tencent.qapmsdk.athena.eventcon.entity.Event;
import com.tencent.qapmsdk.athena.eventcon.storage.EventStorage;
import com.tencent.qapmsdk.base.encrypt.SMUtils;
import com.tencent.qapmsdk.base.meta.EncryptedData;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.thread.ThreadHelper;
import com.tencent.qapmsdk.common.util.CodecUtils;
import com.tencent.qapmsdk.common.util.FileUtils2;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventHandler implements Handler.Callback
{
    private static volatile EventHandler instance;
    //队列
    private Queue<Event> queue;
    private Handler handler;
    /**
     * Set at construction, so the first interval counts from creation.
     */
    private long lastFlushTime;

    public static EventHandler getInstance()
    {
        if (instance == null) {
            synchronized (EventHandler.class)
            {
                if (instance == null) {
                    instance = new EventHandler();
                }
            }
        }
        return instance;
    }

    private EventHandler()
    {
        lastFlushTime = System.currentTimeMillis();
        queue = new ConcurrentLinkedQueue();
        // Every message code runs on this looper thread, one at a time.
        handler = new Handler(ThreadHelper.getBackgroundLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        boolean now;
        switch (msg.what)
        {
            case 1001:
            case 1004:
                // 1001 and 1004 report one event directly and skip the queue.
                EventController.reportEvent((Event)msg.obj);
                break;
            case 1002:
                // Code 1002 is what TimerUtil's file timer posts; it processes the files stored in
                // the cache directory.
                EventController.processCacheFiles(EventConConfig.getCachePath(), false);
                break;
            case 1003:
            // arg1 of 1 forces an immediate flush; any other value lets enqueue decide.
            now = msg.arg1 == 1 ? true : false;
            enqueue((Event)msg.obj, now);
            break;
            case 1005:
                flushQueue();
                break;
            case 1006:
                EventStorage.getInstance().write((String)msg.obj);
                break;
            case 1007:
            flushMemory();
            break;
            default:
                // Unknown codes are logged, and true is still returned so the Handler treats them
                // as handled.
                Logger.INSTANCE.e("QAPM_athena_EventHandler","can't accept msg.what: " + msg.what);
        }
        return true;
    }

    void flushQueue()
    {
        ArrayList<Event> events = new ArrayList();
        // An empty queue still reports an empty list and resets lastFlushTime.
        while (!queue.isEmpty()) {
            events.add(queue.poll());
        }
        EventController.reportEvents(events);
        lastFlushTime = System.currentTimeMillis();
    }

    public void postMessage(Message msg)
    {
        handler.sendMessage(msg);
    }

    private void enqueue(Event event, boolean fromMemory)
    {
        queue.offer(event);
        int size = queue.size();
        Logger.INSTANCE.d("QAPM_athena_EventHandler","log size :" + size);
        // 未满100条、未超过刷新间隔且无需立即上报时继续缓存
        if ((size < 100) && (System.currentTimeMillis() - lastFlushTime <= EventConStrategy.getInstance().getMemoryFlushInterval() * 1000L) && (!fromMemory)) {
            Logger.INSTANCE.d("QAPM_athena_EventHandler","go on ");
        } else {
            ArrayList<Event> events = new ArrayList();
            while (!queue.isEmpty()) {
                events.add(queue.poll());
            }
            EventController.reportEvents(events);
            lastFlushTime = System.currentTimeMillis();
        }
    }

    private void flushMemory()
    {
        try
        {
            if (queue.isEmpty()) {
                // No file is written for an empty queue.
                return;
            }
            if (EventConSettings.isEncrypt())
            {
                JSONObject j = new JSONObject();
                // In the encrypted path one meta header covers the whole batch.
                j.put("meta", EventConMeta.getInstance().toJson());
                JSONArray events = new JSONArray();
                while (!queue.isEmpty())
                {
                    Event event = (Event)queue.poll();
                    if (event == null) {
                        // poll on a concurrent queue returns null if another thread emptied it
                        // after the isEmpty check.
                        continue;
                    }
                    events.put(event.toJson());
                }
                j.put("events", events);
                // The JSON text is encoded with CodecUtils and then encrypted by SMUtils; nothing
                // is written when encryption returns null.
                String encoded = CodecUtils.encode(j.toString());
                EncryptedData enEvent = SMUtils.INSTANCE.encrypt(encoded, true);
                if (enEvent != null) {
                    // Each flush makes a new file named event-<millis>.bak in the cache directory;
                    // append is false.
                    FileUtils2.writeFile(EventConConfig.getCachePath() + "/event-" + System.currentTimeMillis() + ".bak", enEvent.toString(), false);
                    Logger.INSTANCE.i("QAPM_athena_EventHandler","flush memory now!, " + j.toString());
                }
            }
            else
            {
                StringBuilder sb = new StringBuilder();
                while (!queue.isEmpty())
                {
                    Event event = (Event)queue.poll();
                    if (event == null) {
                        continue;
                    }
                    // Plain path: one JSON object per line and no meta header.
                    sb.append(event.toJson().toString());
                    sb.append("\n");
                }
                String loginfo = sb.toString();
                Logger.INSTANCE.i("QAPM_athena_EventHandler","flush memory now!, ", loginfo);
                EventStorage.getInstance().write(loginfo);
            }
        }
        catch (Exception e)
        {
            // Events already polled before an exception are not put back.
            Logger.INSTANCE.exception("QAPM_athena_EventHandler",e);
        }
    }
}
