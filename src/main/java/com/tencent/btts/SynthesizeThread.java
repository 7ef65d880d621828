/*
 * Turns queued TtsRequests into audio on its own thread through EngineProxy and sends each result
 * either to the PlayThread or to the client's onData. run takes one request at a time, brackets it
 * with SYNTH_STATUS_START and SYNTH_STATUS_END, and splits its text into chunks with
 * TextCodec.splitText. Each speakable chunk is then served from an LRU cache or passed to the
 * engine, which reports audio back through onResult. When caching is on, onResult collects the
 * engine's results in cachedChunks, and run joins them into one array stored under the chunk's
 * cache key as soon as synthesize returns 0.
 */
package com.tencent.btts;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.btts.engine.EngineProxy;
import com.tencent.btts.engine.TtsCallback;
import com.tencent.btts.engine.TtsOptions;
import com.tencent.btts.util.LruCache;
import com.tencent.btts.util.SyncLinkedQueue;
import com.tencent.btts.util.TextCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Vector;

class SynthesizeThread extends Thread implements TtsCallback {
    /**
     * Set only by shutdown; run checks it after every take so wakeAll ends the loop.
     */
    private boolean stopRequested = false;
    private SyncLinkedQueue<TtsRequest> utteranceQueue = null;
    private EngineProxy engine = null;
    private CallbackHandler callbackHandler = null;
    private PlayThread playThread = null;
    /**
     * Keyed by TextCodec.toCacheKey of a chunk's text and holding that chunk's whole joined audio.
     */
    private LruCache<String, byte[]> audioCache;
    /**
     * Filled by onResult and read and cleared by run after each successful synthesize call; Vector
     * makes each single add or read synchronized.
     */
    private Vector<TtsResult> cachedChunks;
    private boolean cacheEnabled;


    SynthesizeThread(CallbackHandler callbackHandler, PlayThread playThread) {
        super("SynthesizeThread");
        Log.d("SynthesizeThread", "SynthesizeThread");
        this.engine = new EngineProxy();
        this.callbackHandler = callbackHandler;
        this.playThread = playThread;
        this.utteranceQueue = new SyncLinkedQueue<TtsRequest>();
        this.audioCache = new LruCache<String, byte[]>(50, 0.75f);
        this.cachedChunks = new Vector<TtsResult>(100);
        this.cacheEnabled = false;
    }

    /**
     * Name 0 is what setSpeaker passes; the cache is cleared on every such call, even when the
     * value is unchanged. Returns -2 once release has cleared the engine.
     */
    public int setEngineArg(int name, int value) {
        if (name == 0) {
            // clean the cache if speaker changed
            audioCache.clear();
        }
        if (this.engine != null) {
            return this.engine.setParam(name, value);
        } else {
            return -2;
        }
    }

    int initEngine(Context context, String parametersPorperties) {
        return this.engine.initialize(context, parametersPorperties);
    }

    void shutdown() {
        this.stopRequested = true;
        this.utteranceQueue.wakeAll();
    }

    void enqueue(TtsRequest request) {
        utteranceQueue.put(request);
    }

    /**
     * Receives results from the engine, since run passes this as the callback, and directly from
     * run on cache hits. Results marked cached are never added to cachedChunks, so replayed audio
     * is not stored again.
     */
    @Override
    public void onResult(TtsResult result) {
        if (result == null) {
            return;
        }
        if (result.isSpeak()) {
            this.playThread.enqueue(result);
        } else {
            // just output the result to client
            this.callbackHandler.postData(result.getAudio(), result.isLast(),
                    result.getUserParam());
        }
        // is cache this result
        if (!result.isCached()) {
            if (this.cacheEnabled) {
                // add to wait for aggregate
                this.cachedChunks.add(result);
            }
        }
    }

    /**
     * Also changes the third argument given to splitText for requests taken afterward.
     */
    void setCacheEnabled(boolean use) {
        this.cacheEnabled = use;
    }

    /**
     * engine.stop comes first so that a synthesize call in progress ends; then the requests not
     * yet started are removed and returned, and Synthesizer.stop posts STATUS_END for each. The
     * request run is currently handling is not in that list.
     */
    LinkedList<TtsRequest> drainPending() {
        // stop engine doSynthesize
        engine.stop();
        return this.utteranceQueue.drain();
    }

    public void release() {
        if (this.engine != null) {
            this.engine.release();
            this.engine = null;
        }

        // Only clears references; the run loop ends only through shutdown.
        if (this.playThread != null) {
            this.playThread = null;
        }
        if (this.callbackHandler != null) {
            this.callbackHandler = null;
        }
    }

    @Override
    public void run() {
        try {
            // urgent audio thread priority
            android.os.Process.setThreadPriority(-19);
            Log.d("SynthesizeThread", "run: set synthesize thread Standard priority of the most important audio threads");
        } catch (Exception e) {
            Log.e("SynthesizeThread", "run: android.os.Process.setThreadPriority Exception:" + e.toString());
        }

        while (!this.stopRequested) {
            TtsRequest request = this.utteranceQueue.take(true);
            if (SynthesizeThread.this.stopRequested)
                break;
            if (request != null) {
                Log.d("SynthesizeThread", "run utteranceId:" + request.getUtteranceId() + ",text:" + request.getText());
                // send synth change active status
                this.callbackHandler.postStatus(
                        Synthesizer.Listener.SYNTH_STATUS_START, request.getUserParam());
                // Splitting depends on whether caching is on, so cache keys follow the same chunk
                // boundaries as synthesis.
                Vector<String> vctChunks = TextCodec.splitText(request.getText(),
                        request.getSplitOption(), this.cacheEnabled);

                // set transeq unit start pos
                int runTransUnitCount = 0;
                int ret = 0;
                // The last chunk that will be synthesized or reported carries the last flag.
                int lastSpeakable = vctChunks.size() - 1;
                while (lastSpeakable > 0 && !(vctChunks.elementAt(lastSpeakable).length() > 0
                        && TextCodec.isSpeakable(vctChunks.elementAt(lastSpeakable)))) {
                    --lastSpeakable;
                }
                // ret stays 0 on success; the first engine error skips the rest of this request's
                // chunks.
                for (int i = 0; i < vctChunks.size() && ret == 0; ++i) {
                    String ttsChunk = vctChunks.elementAt(i);
                    if (ttsChunk.length() > 0) {
                        // copy the request with the chunk text
                        TtsRequest ttsRequest = new TtsRequest(request);
                        ttsRequest.setText(ttsChunk);
                        TtsOptions options = new TtsOptions();
                        options.setFirst(i == 0);
                        options.setLast(i == lastSpeakable);
                        // The offset is the total length of the earlier chunks, including
                        // unspeakable ones; for "Hello," and " world" the second chunk has offset
                        // 6 and length 6. onSynthProgress receives this offset and length as its
                        // current and total values.
                        options.setOffset(runTransUnitCount);
                        options.setLength(ttsChunk.length());
                        // set next transeq unit start pos
                        runTransUnitCount += ttsChunk.length();
                        // Unspeakable chunks advance the offset but produce no progress, audio or
                        // cache entry.
                        if (TextCodec.isSpeakable(ttsChunk)) {
                            this.callbackHandler.postSynthProgress(options.getOffset(),
                                    options.getLength(), request.getUserParam());
                            String cacheKey = TextCodec.toCacheKey(ttsChunk);
                            // A cache hit builds a result flagged as cached with progress and
                            // sends it through onResult, exactly like engine output.
                            if (this.cacheEnabled && cacheKey != null
                                    && this.audioCache.containsKey(cacheKey)) {
                                byte[] cachedAudio = this.audioCache
                                        .get(cacheKey);
                                Log.d("SynthesizeThread", "hit cache:" + request.getUtteranceId() + ",len:" + cachedAudio.length + ",text:" + ttsChunk);
                                TtsResult ttR = new TtsResult(request.getUtteranceId(),
                                        request.isSpeak(), options.isFirst(),
                                        options.isLast());
                                ttR.setUserParam(ttsRequest.getUserParam());
                                ttR.setSpeak(ttsRequest.isSpeak());
                                ttR.setProgressCurrent(options.getOffset());
                                ttR.setProgressTotal(options.getLength());
                                ttR.setHasProgress(true);
                                ttR.setAudio(cachedAudio);
                                ttR.setCached(true);
                                onResult(ttR);
                            } else {
                                // the result will in callback
                                ret = this.engine.synthesize(ttsRequest,
                                        options, this);
                                // After an error, the loop exits, but SYNTH_STATUS_END, and
                                // STATUS_END for non-speak requests, are still posted below.
                                if (ret != 0) {
                                    Log.e("SynthesizeThread", "run: utteranceId:" + request.getUtteranceId() + ",ret:" + ret);
                                    this.callbackHandler.postError(ret,
                                            request.getUserParam());
                                } else {
                                    // Joins every collected result, skipping null audio; for
                                    // example, results of 3200 and 1600 bytes become one 4800-byte
                                    // entry. It is cached only when nothing failed and the joined
                                    // array is not empty, and the list is cleared in either case.
                                    if (this.cachedChunks.size() > 0
                                            && this.cacheEnabled) {
                                        // process cachedChunks
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream(
                                                1024 * 200);
                                        boolean hasError = false;
                                        for (int j = 0; j < this.cachedChunks
                                                .size(); j++) {
                                            TtsResult cr = this.cachedChunks
                                                    .elementAt(j);
                                            if (cr.getAudio() == null)
                                                continue;
                                            try {
                                                baos.write(cr.getAudio());
                                            } catch (IOException e) {
                                                hasError = true;
                                                Log.e("SynthesizeThread", "buffer:concat error");
                                            }
                                        }
                                        byte[] basis = baos.toByteArray();
                                        if (!hasError && basis != null
                                                && basis.length > 0) {
                                            this.audioCache.put(cacheKey,
                                                    basis);
                                            Log.d("SynthesizeThread", "set cache:" + request.getUtteranceId() + ",len:" + basis.length + ",text:" + ttsChunk);
                                        }
                                        cachedChunks.clear();
                                    }
                                }
                            }
                        }
                    }
                }
                // send synth change active status
                this.callbackHandler.postStatus(
                        Synthesizer.Listener.SYNTH_STATUS_END, request.getUserParam());
                // just callback to the user for stop playing status
                if (!request.isSpeak()) {
                    // send playing end
                    this.callbackHandler.postStatus(
                            Synthesizer.Listener.STATUS_END, request.getUserParam());
                }
            } else {
                // A null take means the queue was empty or was woken; wait 100 ms before polling
                // again.
                SystemClock.sleep(100);
            }
        }

    }
}
