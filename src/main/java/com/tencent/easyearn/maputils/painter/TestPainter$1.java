/*
 * Android Handler that casts each message's obj to a list of LinkInfo and passes it to the
 * painter's refreshPolylines on the handler's thread.
 */
package com.tencent.easyearn.maputils.painter;

import android.os.Handler;
import android.os.Message;

import iShare.LinkInfo;

import java.util.List;

class TestPainter$1 extends Handler {

    TestPainter painter;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        painter.refreshPolylines((List<LinkInfo>) msg.obj);
    }

}
