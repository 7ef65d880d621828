// Stand-in for the iFlytek offline TTS engine's session (com.iflytek.tts; not served; its voice
// resources are native). Written from its caller (XunfeiTTSPlayer): it speaks through Android's
// own android.speech.tts.TextToSpeech instead.
// - The constructor starts the engine; ITtsInitListener.onTtsInited(true, 0) follows when it is
//   ready, or (false, ERROR_INIT) when it is not. The resource directory is not needed and only kept.
// - sessionStart(listener, type) attaches the playback listener; 0 means started.
// - startSpeak(text) queues the text (0 = accepted, ERROR_NOT_READY before init or after stop).
// - setParam(PARAM_SPEED, v) sets the rate from the engine's -32768..32767 scale (0 = normal),
//   setParam(PARAM_VOLUME, v) the volume from 0..32767; other params are kept and not used.
package com.iflytek.tts;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TtsSession {
    public static final int PARAM_SPEED = 1280;
    public static final int PARAM_VOLUME = 1284;
    /** The engine could not start. */
    public static final int ERROR_INIT = 10106;
    /** No session: init has not finished, or the session was stopped. */
    public static final int ERROR_NOT_READY = 10111;

    private final Context context;
    private final ITtsInitListener initListener;
    private final String resourceDir;
    private final Map<Integer, Integer> params = new HashMap<>();
    private final AtomicInteger utteranceIds = new AtomicInteger();
    private final Map<String, Integer> textLengths = new ConcurrentHashMap<>();
    private TextToSpeech tts;
    private volatile boolean ready;
    private volatile boolean started;
    private volatile ITtsListener listener;
    private float volume = 1f;

    public TtsSession(Context context, ITtsInitListener initListener, String resourceDir) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.initListener = initListener;
        this.resourceDir = resourceDir;
        initService();
    }

    /** (Re)starts the engine; the init listener is told the outcome. */
    public void initService() {
        TextToSpeech old = tts;
        ready = false;
        if (old != null) {
            old.shutdown();
        }
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ready = status == TextToSpeech.SUCCESS;
                if (ready) {
                    tts.setOnUtteranceProgressListener(progressListener);
                    applyParams();
                }
                if (initListener != null) {
                    initListener.onTtsInited(ready, ready ? 0 : ERROR_INIT);
                }
            }
        });
    }

    public int sessionStart(ITtsListener listener, int sessionType) {
        if (!ready) {
            return ERROR_INIT;
        }
        this.listener = listener;
        started = true;
        return 0;
    }

    public void sessionStop() {
        started = false;
        listener = null;
        ready = false;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    public int setParam(int param, int value) {
        params.put(param, value);
        if (ready) {
            applyParams();
        }
        return 0;
    }

    public int startSpeak(String text) {
        TextToSpeech engine = tts;
        if (!ready || !started || engine == null) {
            return ERROR_NOT_READY;
        }
        Bundle args = new Bundle();
        args.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
        String id = "iflytek-" + utteranceIds.incrementAndGet();
        textLengths.put(id, text == null ? 0 : text.length());
        int r = engine.speak(text, TextToSpeech.QUEUE_FLUSH, args, id);
        return r == TextToSpeech.SUCCESS ? 0 : ERROR_NOT_READY;
    }

    public int stopSpeak() {
        TextToSpeech engine = tts;
        if (engine != null) {
            engine.stop();
        }
        return 0;
    }

    private void applyParams() {
        TextToSpeech engine = tts;
        if (engine == null) {
            return;
        }
        Integer speed = params.get(PARAM_SPEED);
        if (speed != null && speed >= -32768 && speed <= 32767) {
            // -32768 .. 0 .. 32767 maps to half .. normal .. double speed
            engine.setSpeechRate((float) Math.pow(2.0, speed / 32768.0));
        }
        Integer vol = params.get(PARAM_VOLUME);
        if (vol != null) {
            volume = Math.max(0f, Math.min(1f, vol / 32767f));
        }
    }

    private final UtteranceProgressListener progressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            ITtsListener l = listener;
            if (l != null) {
                l.onPlayBegin();
            }
        }

        @Override
        public void onDone(String utteranceId) {
            textLengths.remove(utteranceId);
            ITtsListener l = listener;
            if (l != null) {
                l.onPlayCompleted();
            }
        }

        @Override
        public void onStop(String utteranceId, boolean interrupted) {
            textLengths.remove(utteranceId);
            ITtsListener l = listener;
            if (l != null) {
                l.onPlayInterrupted();
            }
        }

        @Override
        public void onRangeStart(String utteranceId, int start, int end, int frame) {
            ITtsListener l = listener;
            if (l != null) {
                Integer total = textLengths.get(utteranceId);
                l.onProgressReturn(end, total == null ? end : total);
            }
        }

        @Override
        @Deprecated
        public void onError(String utteranceId) {
            ITtsListener l = listener;
            if (l != null) {
                l.onPlayInterrupted();
            }
        }
    };
}
