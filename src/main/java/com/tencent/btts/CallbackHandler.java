/*
 * Moves events from the synthesis and playback threads onto the looper given at construction, so
 * every Listener callback runs on that one thread. Each post method wraps its arguments in a small
 * holder object and sends it with a fixed what code: 1 for error, 3 for audio data, 4 for status
 * and 5 for progress. Synthesis and playing progress share code 5, and the holder's type field (0
 * or 1) tells them apart. handleMessage casts msg.obj back to the holder matching the what code
 * and calls the matching Listener method.
 */
package com.tencent.btts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.btts.Synthesizer.Listener;

/**
 * The Message Handler for Listener
 */
public final class CallbackHandler extends Handler {

    /**
     * Set only by the constructor; when it is null, handleMessage logs and drops every message, so
     * nothing reaches the client.
     */
    private Listener listener = null;

    CallbackHandler(Looper looper, Listener listener) {
        super(looper);
        this.listener = listener;
    }

    Listener getListener() {
        return this.listener;
    }

    void postPlayingProgress(int current, int total, Object userParam) {
        // Type 1 makes handleMessage route this progress to onPlayingProgress instead of
        // onSynthProgress.
        ProgressMessage pm = new ProgressMessage(1,
                current, total, userParam);
        this.obtainMessage(5, pm).sendToTarget();
    }

    void postStatus(int state, Object userParam) {
        StatusMessage sm = new StatusMessage(state, userParam);
        this.obtainMessage(4, sm).sendToTarget();
    }

    void postData(byte[] data, boolean isLast, Object userParam) {
        // The holder keeps the array reference itself, so the listener receives the same byte
        // array the producer passed in.
        DataMessage dm = new DataMessage(data, isLast,
                userParam);
        this.obtainMessage(3, dm).sendToTarget();
    }

    void postSynthProgress(int current, int total, Object userParam) {
        ProgressMessage pm = new ProgressMessage(0,
                current, total, userParam);
        this.obtainMessage(5, pm).sendToTarget();
    }

    void postError(int error, Object userParam) {
        ErrorMessage em = new ErrorMessage(error, userParam);
        this.obtainMessage(1, em).sendToTarget();
    }


    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        // Checked per message rather than per post, so events already queued are still dropped if
        // the listener is missing.
        if (listener == null) {
            Log.e("CallbackHandler", "handleMessage what:" + what + ",listener is null");
            return;
        }
        if (what == 4) {
            StatusMessage sm = (StatusMessage) msg.obj;
            int state = sm.status;
            Log.d("CallbackHandler", "handleMessage what:" + what + ",status:" + state);
            // Only the seven status codes defined in Listener are forwarded; any other value is
            // only logged, so a new status code must also be added here to reach the client.
            if (state == Listener.STATUS_START || state == Listener.STATUS_END
                    || state == Listener.SYNTH_STATUS_START
                    || state == Listener.SYNTH_STATUS_END
                    || state == Listener.PLAYING_STATUS_SPEAKING
                    || state == Listener.PLAYING_STATUS_PAUSED
                    || state == Listener.PLAYING_STATUS_STOPPED) {
                listener.onStatusChanged(state, sm.userData);
            } else {
                Log.e("CallbackHandler", "handleMessage: status:" + state);
            }
        } else if (what == 5) {
            ProgressMessage pm = (ProgressMessage) msg.obj;
            // Type 0 comes from postSynthProgress and type 1 from postPlayingProgress; any other
            // type is logged and dropped.
            if (pm.type == 0) {
                listener.onSynthProgress(pm.current, pm.total,
                        pm.userData);
            } else if (pm.type == 1) {
                listener.onPlayingProgress(pm.current, pm.total,
                        pm.userData);
            } else {
                Log.e("CallbackHandler", "handleMessage: progress type:" + pm.type);
            }
        } else if (what == 3) {
            DataMessage dm = (DataMessage) msg.obj;
            listener.onData(dm.audio, dm.isLast, dm.userData);
        } else if (what == 1) {
            ErrorMessage em = (ErrorMessage) msg.obj;
            listener.onError(em.code, em.userData);
        } else {
            Log.e("CallbackHandler", "handleMessage: unknown what:" + what);
        }
    }

    /**
     * Holder classes are inner, not static, so each instance also keeps a reference to the handler
     * that created it.
     */
    class ErrorMessage {
        int code;
        Object userData;

        ErrorMessage(int code, Object userData) {
            this.code = code;
            this.userData = userData;
        }
    }

    class ProgressMessage {
        int type;
        int current;
        int total;
        Object userData;

        ProgressMessage(int type, int current, int total, Object userData) {
            this.type = type;
            this.current = current;
            this.total = total;
            this.userData = userData;
        }
    }

    class DataMessage {

        byte[] audio;
        boolean isLast;
        Object userData;

        DataMessage(byte[] data, boolean isLast, Object userData) {
            this.audio = data;
            this.isLast = isLast;
            this.userData = userData;
        }
    }

    class StatusMessage {
        int status;
        Object userData;

        StatusMessage(int status, Object userData) {
            this.status = status;
            this.userData = userData;
        }
    }
}
