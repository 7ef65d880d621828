/*
 * Mutable holder for state shared with a camera strategy: handler, context, file name, recording
 * flag, logger and counters. init fills the first five, and the holder is then passed to the
 * strategy's init.
 */
package com.tencent.routebase.camera;

import android.content.Context;
import android.os.Handler;

import com.tencent.routebase.utils.RouteFileLogUtil;

public class CameraCommon {


    public Handler handler;
    public int counter = 0;
    public long timestamp = 0;
    public String fileName = "";
    public Context context = null;
    public boolean recording = false;
    //for logging
    RouteFileLogUtil logger = null;

    enum TakePhotoState {
        IDLE,
        SET,
        RESULT,
    }

    private TakePhotoState photoState = TakePhotoState.IDLE;


    public void init(Handler handler, Context context, String fileName, boolean recording, RouteFileLogUtil logger) {
        this.handler = handler;
        this.context = context;
        this.fileName = fileName;
        this.recording = recording;
        this.logger = logger;

    }

}
