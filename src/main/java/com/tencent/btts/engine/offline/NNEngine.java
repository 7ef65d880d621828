/*
 * Runs speech synthesis through a native library that initialize loads. One lock keeps the native
 * set, initialize and synthesize calls from overlapping. Synthesize packs the request, callback
 * and options into a holder and passes it to native code as user data. Native code then calls
 * onSynthesize with each audio chunk and that holder, and onSynthesize builds a result for the
 * callback. Stop and release call native code outside the lock, so they can run while a synthesis
 * holds it.
 */
package com.tencent.btts.engine.offline;

import android.content.Context;
import android.util.Log;

import com.tencent.btts.TtsRequest;
import com.tencent.btts.TtsResult;
import com.tencent.btts.engine.SynthesisEngine;
import com.tencent.btts.engine.TtsCallback;
import com.tencent.btts.engine.TtsOptions;
import com.tencent.btts.util.TextCodec;

public class NNEngine extends SynthesisEngine {

    public NNEngine() {
    }

    @Override
    public int setParam(int key,long value) {
        // Any nonzero native status collapses to -1.
        synchronized(lock) {
            int ret = engineSet(key,value);
            if (ret != 0)
                return -1;
            return 0;
        }
    }

    @Override
    public int initialize(Context context, String resourcePath) {
        // Null input returns -4 before the lock is taken or the library is loaded.
        if (null == context || null == resourcePath) {
            Log.d("NNEngine", "initialize: context or resourcePath null");
            return -4;
        }
        synchronized (lock) {
            Log.d("NNEngine", "initialize: resourcePath " + resourcePath);
            boolean isSoError = false;
            try {
                System.loadLibrary("btts_imp");
                // Only reached when loadLibrary returns normally; a failed load raises an Error,
                // which this catch also handles.
                isSoError = true;
            } catch (Exception | UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
            if (!isSoError) {
                Log.e("NNEngine", "initialize: load so file error ");
                return -2;
            }
            // The ready flag is cleared before native initialization, so a nonzero result leaves
            // the engine not ready and synthesize refuses with -2.
            native_tts_handle = 0;
            setReady(false);

            // The path is passed as bytes in the platform default charset.
            int ret = engineInitialize(resourcePath.getBytes());
            Log.i("NNEngine", "initialize: engineInitialize ret:" + ret);
            if (ret != 0) {
                return -2;
            }
            setReady(true);
            return 0;
        }
    }


    @Override
    public int synthesize(TtsRequest ttsRequest, Object options, TtsCallback cb) {
        if(!isReady()) {
            Log.e("NNEngine", "synthesize: initialize error,please check it");
            return -2;
        }
        synchronized(lock) {
            byte[] by_text;
            byte[] text = ttsRequest.getText();
            by_text = TextCodec.convert(text);
            // Text that converts to null or to an empty array produces no callback and reports
            // success (0).
            if (null == by_text || by_text.length <= 0) {
                return 0;
            }

            // options must be a TtsOptions, here and in onSynthesize, since both cast it without a
            // check.
            TtsOptions options_ = (TtsOptions) options;

            // 这里申请内存,以便一直引用
            SynthRequest req = new SynthRequest();
            req.request = ttsRequest;
            req.callback = cb;
            req.options = options;

            int err = engineSynthesize(by_text, ttsRequest.getMode(), req);
            // On native failure the callback still gets one result with null audio and the
            // request's format plus the option volume and speed, so the caller is notified. The
            // code is then mapped: 5099 becomes -5 and any other nonzero value becomes -3.
            if(0 != err) {
                TtsResult result = new TtsResult(ttsRequest.getId(),ttsRequest.getVoice(),false,true);
                result.setVolume(options_.getVolume());
                result.setSpeed(options_.getSpeed());
                result.setLast(false);
                result.setFormat(ttsRequest.getFormat());
                result.setAudio(null);
                cb.onResult(result);
                return mapError(err, -3);
            }
            return 0;
        }
    }

    /**
     * Holder passed to native code as user data and handed back to onSynthesize, tying each audio
     * chunk to its request, callback and options.
     */
    class SynthRequest {
        TtsRequest request;
        TtsCallback callback;
        Object options;
    }

    @Override
    public void release() {
        engineRelease();
        synchronized (lock){
            Log.d("NNEngine", "release current synthesize");
        }
    }

    @Override
    public void stop(){
        engineStop();
        synchronized (lock){
            Log.d("NNEngine", "stop current synthesize");
        }
    }

    // 将引擎返回参数转换为通用错误码
    private int mapError(int err, int unkownError){
        // Only 0 and 5099 have fixed mappings; every other code returns the fallback, which
        // synthesize passes as -3.
        switch (err) {
            case 0:
                return 0;
            case 5099:
                return -5;
            default:
                return unkownError;
        }
    }

    // called from native code with each chunk of synthesized audio
    private void onSynthesize(byte[] audio, boolean finished, boolean force, Object userData) {
        SynthRequest req = (SynthRequest) userData;
        TtsRequest request = req.request;
        TtsCallback cb = req.callback;
        TtsOptions options = (TtsOptions) req.options;
        // The word-timing flag is set only on the finished chunk and the phoneme-timing flag only
        // when native code passes force, each also needing its option enabled. setLast mirrors
        // finished.
        boolean wordResult = options.isWordTiming() && finished;
        boolean phonemeResult = options.isPhonemeTiming() && force;
        TtsResult result = new TtsResult(request.getId(), request.getVoice(), wordResult, phonemeResult);
        result.setFormat(request.getFormat());
        result.setAudio(audio);
        result.setVolume(options.getVolume());
        result.setSpeed(options.getSpeed());
        result.setLast(finished);

        cb.onResult(result);
    }

    private native int engineInitialize(byte[] config);
    private native int engineSet(int key,long value);
    private native int engineSynthesize(byte[] text, int textType, Object userData);
    private native int engineRelease();
    private native int engineStop();

    private long native_tts_handle;
    private final Object lock = new Object();
}
