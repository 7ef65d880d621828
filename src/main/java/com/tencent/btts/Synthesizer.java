package com.tencent.btts;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * BTTS SDK main interface class.
 */
public class Synthesizer {
    /**
     * Guards only the creation of the single instance; the rest of the class uses speakLock or no
     * lock at all.
     */
    static final Object instanceLock = new Object();
    private static Synthesizer instance = null;
    private final Object speakLock = new Object();
    PlayThread playThread = null;
    CallbackHandler callbackHandler = null;
    private SynthesizeThread synthesizeThread = null;
    private HandlerThread callbackThread = null;
    private boolean initialized = false;


    /**
     * SDK callback interface.
     */
    public interface Listener {

        int STATUS_START = 1001;
        int STATUS_END = 1002;

        int SYNTH_STATUS_START = 2001;
        int SYNTH_STATUS_END = 2002;

        int PLAYING_STATUS_SPEAKING = 3001;
        int PLAYING_STATUS_PAUSED = 3002;
        int PLAYING_STATUS_STOPPED = 3003;


        /**
         * do not do heavy work on this callback,this callback is running on the callback thread
         *
         * @param state     status coder
         * @param userParam user specify param
         */
        void onStatusChanged(int state, Object userParam);

        /**
         * do not do heavy work on this callback,this callback is running on the callback thread
         *
         * @param current   current position
         * @param total     total count
         * @param userParam user specify param
         */
        void onSynthProgress(int current, int total, Object userParam);

        /**
         * do not do heavy work on this callback,this callback is running on the callback thread
         *
         * @param current   current position
         * @param total     total count
         * @param userParam user specify param
         */
        void onPlayingProgress(int current, int total, Object userParam);

        /**
         * called when an error occurs
         *
         * @param errorCode error code
         * @param userParam user specify param
         */
        void onError(int errorCode, Object userParam);

        /**
         * running on the callback thread
         *
         * @param data      synthesize data
         * @param last      is last chunk data
         * @param userParam user specify param
         */
        void onData(byte[] data, boolean last, Object userParam);
    }

    private Synthesizer() {
        Log.d("Synthesizer", "Synthesizer ");
    }

    /**
     * Double-checked creation. The field is not volatile, so the outer null test can race; the
     * inner test under instanceLock keeps creation to one.
     */
    public static Synthesizer getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new Synthesizer();
                }
            }
        }
        return instance;
    }


    /**
     * initialize the SDK
     *
     * @param context             ApplicationContext environment
     * @param parametersPorperties SDK will read parameters form this properties
     * @param listener            SDK callback listener function
     * @return 0 on success
     */
    public int initialize(Context context, String parametersPorperties, Listener listener) {
        // Cleared first so a failed or repeated call leaves every other public method rejecting
        // work until this run reaches the end.
        initialized = false;
        /*
		 *  create the callback thread & handler for SDK callback
		 */
        this.callbackThread = new HandlerThread("CallbackThread");
        this.callbackThread.start();
        // The handler is bound to the new thread's looper, so every listener callback runs on
        // "CallbackThread" and never on a caller's or worker thread.
        this.callbackHandler = new CallbackHandler(callbackThread.getLooper(), listener);

        /*
		 *  create the AudioTrack work thread for PCM data play back
		 */
        this.playThread = new PlayThread(context, callbackHandler);
        // Returns -2 when no AudioTrack could be built. The callback thread already started here
        // keeps running until destroy() quits it.
        if (!this.playThread.isInitialized()) {
            Log.e("Synthesizer", "initialize: PlayThread isInitialize error,must reason is foud sound device failed");
            return -2;
        }

        // create the SynthesizeThread for Native synthesize callback
        this.synthesizeThread = new SynthesizeThread(callbackHandler, playThread);
        // A nonzero engine status is passed back unchanged. Neither worker thread has been started
        // at this point.
        int status = synthesizeThread.initEngine(context, parametersPorperties);
        if (status != 0) {
            Log.e("Synthesizer", "initialize: synthesizeThread.initialize erorr" + status);
            return status;
        }

        // The threads start only after both constructed parts succeed, so a failed initialize
        // never leaves a worker running.
        playThread.start();
        synthesizeThread.start();

        // Set last; pause, resume, stop, speak, synthesize and the setters all check this flag.
        initialized = true;

        return 0;
    }

    /**
     * pause play back
     */
    public void pause() {
        if (!initialized) {
            Log.e("Synthesizer", "pause: engine initialized failed,you need check it first");
            return;
        }
        playThread.pause();
    }

    /**
     * resume play back
     */
    public void resume() {
        if (!initialized) {
            Log.e("Synthesizer", "resume: engine initialized failed,you need check it first");
            return;
        }
        this.playThread.resumePlayback();
    }


    /**
     * stop synthesize and play back.
     */
    public void stop() {
        if (!initialized) {
            Log.e("Synthesizer", "stop: engine initialized failed,you need check it first");
            return;
        }

		/*
		 * the play thread may block on the native function AudioTrack.write
		 * so need AudioTrack.stop to exit AudioTrack.write
		 */
        synchronized (speakLock) {

		    /*
		     *  stop synthesize thread
		     *  and remove enqueued requests
		     */
            LinkedList<TtsRequest> enqueuedL = this.synthesizeThread.drainPending();

		    /*
		     *  stop play thread
		     *   remove enqueued play wave data from the playThread
		     */
            LinkedList<TtsResult> enqueuedS = this.playThread.stopAndDrain();

		    /*
		     *  callback utterances stop play & end
		     */
            // utterances stop by call stop
            Set<Integer> uttidPlayStopSet = new HashSet<Integer>();
            // utterances end by call stop
            Set<Integer> uttidEndSet = new HashSet<Integer>();

            // callback status stop to client for match speecher
            if (enqueuedS != null && enqueuedS.size() > 0) {
                // Each utterance id gets PLAYING_STATUS_STOPPED followed by STATUS_END once,
                // however many audio chunks it had queued.
                for (TtsResult ttsR : enqueuedS) {
                    if (!uttidPlayStopSet.contains(ttsR.getUtteranceId())) {
                        // post playing called stop
                        this.callbackHandler.postStatus(Listener.PLAYING_STATUS_STOPPED, ttsR.getUserParam());
                        uttidPlayStopSet.add(ttsR.getUtteranceId());
                        // post active called stop then end
                        this.callbackHandler.postStatus(Listener.STATUS_END, ttsR.getUserParam());
                        uttidEndSet.add(ttsR.getUtteranceId());
                    }
                }
            }
            // Requests not yet synthesized get only STATUS_END, because they never reached
            // playback. An id already ended from the play queue is skipped, so STATUS_END is never
            // posted twice for one id.
            if (enqueuedL != null && enqueuedL.size() > 0) {
                for (TtsRequest ttsR : enqueuedL) {
                    if (!uttidEndSet.contains(ttsR.getUtteranceId())) {
                        this.callbackHandler.postStatus(Listener.STATUS_END, ttsR.getUserParam());
                        uttidEndSet.add(ttsR.getUtteranceId());
                    }
                }
            }
        }
    }


    /**
     * speak text
     *
     * @param text      speak text info
     * @param uttid     utterance id
     * @param userParam user specify param
     * @return 0 on success
     */
    public int speak(String text, int uttid, Object userParam) {
        if (!initialized) {
            Log.e("Synthesizer", "speak: engine initialized failed,you need check it first");
            return -2;
        }
        // Any earlier utterance is cancelled first, so only one speak or synthesize request is
        // ever active at a time.
        this.stop();
        synchronized (speakLock) {
            // set all wave data to play
            TtsRequest ttsR = new TtsRequest(text, uttid, true, userParam);
            // Clears the paused flag left by stopAndDrain(); otherwise PlayThread would hold the
            // new audio in its pause loop.
            this.playThread.resumePlayback();
            // STATUS_START is posted before enqueuing, so the listener sees it ahead of any
            // SYNTH_STATUS_START from the worker thread.
            this.callbackHandler.postStatus(Synthesizer.Listener.STATUS_START, userParam);
            this.synthesizeThread.enqueue(ttsR);
            return 0;
        }
    }


    /**
     * synthesize text,and callback through the listener
     *
     * @param text      speak text info
     * @param uttid     utterance id
     * @param userParam user specify param
     * @return 0 on success
     */
    public int synthesize(String text, int uttid, Object userParam) {
        if (!initialized) {
            Log.e("Synthesizer", "synthesize: engine initialized failed,you need check it first");
            return -2;
        }

        // Like speak(), but the request is built with speak=false, so audio goes to
        // Listener.onData instead of the AudioTrack.
        this.stop();

        synchronized (speakLock) {
            Listener listener = this.callbackHandler.getListener();
            // Returns -4 with no listener, because the audio would have nowhere to go. stop() has
            // already run at this point.
            if (listener == null) {
                Log.e("Synthesizer", "synthesize: listener is null,cannot output data");
                return -4;
            }
            // set all wave data callback through listener
            TtsRequest ttsR = new TtsRequest(text, uttid, false, userParam);
            this.playThread.resumePlayback();
            this.callbackHandler.postStatus(Synthesizer.Listener.STATUS_START, userParam);
            this.synthesizeThread.enqueue(ttsR);
            return 0;
        }
    }

    /**
     * destroy the SDK to release resource
     *
     * @return 0 on success
     */
    public int destroy() {

        // Dropping the handler reference stops this class posting further callbacks. The worker
        // threads still hold their own reference until their release() calls.
        if (this.callbackHandler != null) {
            // just del the listener ref
            this.callbackHandler = null;
        }

        // wake up play thread from block in LinkedQueue#take statement
        if (this.playThread != null) {
            // The stop flags and queue wake-ups are set before any release, so threads blocked in
            // take() exit their loops instead of using freed resources.
            playThread.cancel();
        }
        // wake up synthesize thread from block in LinkedQueue#take statement
        if (synthesizeThread != null) {
            synthesizeThread.shutdown();
        }

        // Worker threads are not joined; a release can run while a thread is still finishing its
        // current item.
        if (playThread != null) {
            playThread.release();
            playThread = null;
        }

        // release native engine resource
        if (synthesizeThread != null) {
            synthesizeThread.release();
            synthesizeThread = null;
        }

        // quit() drops messages still queued, so callbacks posted just before destroy() may never
        // be delivered.
        if (this.callbackThread != null) {
            this.callbackThread.quit();
            this.callbackThread = null;
        }

        // After destroy() the object must be initialized again before use; getInstance() keeps
        // returning this same object.
        this.initialized = false;

        return 0;
    }

    /**
     * set synthesize speaker
     *
     * @param speaker speaker id
     */
    public void setSpeaker(int speaker) {
        if (!initialized) {
            Log.e("Synthesizer", "setSpeaker: engine initialized failed,you need check it first");
            return;
        }
        // Engine arg 0 is the speaker. SynthesizeThread clears its audio cache for this arg,
        // because cached audio belongs to the previous speaker.
        this.synthesizeThread.setEngineArg(0, speaker);
    }

    /**
     * set native need args
     *
     * @param type  type
     * @param value arg value
     */
    public void setArgs(int type, int value) {
        if (!initialized) {
            Log.e("Synthesizer", "setArgs: engine initialized failed,you need check it first");
            return;
        }
        Log.d("Synthesizer", "setArgs: args:" + type + ",value:" + value);
        this.synthesizeThread.setEngineArg(type, value);
    }

    /**
     * set if use cache
     *
     * @param use true the engine will cache the doing text audio;false will not cache
     */
    public void setEngineCache(boolean use) {
        if (!initialized) {
            Log.e("Synthesizer", "setEngineCache: engine initialized failed,you need check it first");
            return;
        }
        // Only new requests see the change fully: the text split and cache lookup read the flag
        // per request and per chunk.
        this.synthesizeThread.setCacheEnabled(use);
    }

    /**
     * get current BTTS SDK version info
     *
     * @return BTTS SDK version
     */
    public int getVersion() {
        return 10001;
    }

    /**
     * set if use cpu peak.
     *
     * @param use true use the cpu peak for high speed speed,false will shutdown the cpu peak feature for cost less cpu core power.
     */
    public void setCpuPeak(boolean use) {
        if (!initialized) {
            Log.e("Synthesizer", "setCpuPeak: engine initialized failed,you need check it first");
            return;
        }
        // Engine arg 2 takes 1 for true and 0 for false.
        this.synthesizeThread.setEngineArg(2, use ? 1 : 0);
    }
}
