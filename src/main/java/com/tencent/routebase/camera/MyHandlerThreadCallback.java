/*
 * Handler.Callback that passes every message to its MyHandlerThread; the thread field must be set
 * before the first message arrives.
 */
package com.tencent.routebase.camera;

import android.os.Handler;
import android.os.Message;

class MyHandlerThreadCallback implements Handler.Callback {
    MyHandlerThread thread ;

    @Override
    public boolean handleMessage(Message message) {
        return thread.onReceiveMessage(message);
    }
}
