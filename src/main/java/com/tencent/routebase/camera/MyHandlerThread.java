/*
 * Holds a handler thread and two handlers, none of them created here. It also has a message hook
 * that logs each message's what code and reports the message as not handled.
 */
package com.tencent.routebase.camera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

public class MyHandlerThread {
    private HandlerThread handlerThread = null;
    private Handler handler = null;
    private Handler workHandler = null;


    final boolean onReceiveMessage(Message msg) {
        Log.d("Test", "Receive Msg:" + msg.what);
        switch (msg.what) {

        }
        return false;
    }


}
