/*
 * Forwards text-to-speech calls to one offline engine instance that initialize creates. Each call
 * checks that the engine exists, and synthesize and stop also check its ready flag. Callers must
 * call initialize first: until then setParam and synthesize return -2, and stop and release do
 * nothing.
 */
package com.tencent.btts.engine;

import android.content.Context;
import android.util.Log;

import com.tencent.btts.TtsRequest;
import com.tencent.btts.engine.offline.NNEngine;

public class EngineProxy {

    public EngineProxy() { }

    public int setParam(int key,long value) {
        Log.d("EngineProxy", "set: " + key + "->" + value);
        if (null != engine) {
            return engine.setParam(key,value);
        }
        return -2;
    }

    /**
     * Each call replaces the engine with a fresh instance. If that instance fails to initialize it
     * stays assigned but not ready, so synthesize returns -2 while setParam still reaches it.
     */
    public int initialize(Context context, String resPath) {
        int errCode;
        Log.d("EngineProxy", "initialize: resourcePath " + resPath);
        engine = new NNEngine();
        // initialize resource;
        errCode = engine.initialize(context, resPath);
        if (0 != errCode) {
            Log.e("EngineProxy", "initialize: beta offline init error " + errCode);
            return -2;
        }
        engine.setReady(true);
        return 0;
    }

    public int synthesize(TtsRequest ttsRequest, Object options, TtsCallback cb) {
        if (null == engine || !engine.isReady()) {
            Log.e("EngineProxy", "synthesize: engine is not initialize");
            return -2;
        }
        return engine.synthesize(ttsRequest, options, cb);
    }

    public void release() {
        Log.d("EngineProxy", "release");
        if (null != engine){
            engine.release();
        }
    }

    public void stop(){
        if (null == engine || !engine.isReady()){
            Log.e("EngineProxy", "synthesize: engine is not initialize");
            return ;
        }
        engine.stop();
    }

    private SynthesisEngine engine = null;
}
