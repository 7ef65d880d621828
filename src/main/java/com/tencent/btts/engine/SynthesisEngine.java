/*
 * Base type for synthesis engines: subclasses supply the operations, and this class keeps a ready
 * flag that is set after initialization and checked before synthesizing or stopping.
 */
package com.tencent.btts.engine;

import android.content.Context;

import com.tencent.btts.TtsRequest;

public abstract class SynthesisEngine {

    private boolean ready = false;

    public abstract int setParam(int key,long value);

    public abstract int initialize(Context context, String resPath);
    public abstract int synthesize(TtsRequest request, Object options, TtsCallback cb);
    public abstract void release();
    public abstract void stop();

    public void setReady(boolean readystatus) {
        ready = readystatus;
    }
    public boolean isReady() {
        return ready;
    }
}
