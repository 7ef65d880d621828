/*
 * Plays 16 kHz mono 16-bit PCM chunks through a streaming AudioTrack on its own thread and reports
 * playback status and progress through the CallbackHandler. Producers call enqueue to add
 * TtsResult chunks to a SyncLinkedQueue; run takes them one at a time, waits while paused, writes
 * the audio, puts a partly written chunk back at the head, and on the last chunk stops the track
 * and posts STOPPED then END. The paused and flushed flags are shared with pause, resumePlayback
 * and stopAndDrain, which run on other threads. When a marker file exists on external storage,
 * played chunks are also written to a .pcm dump file.
 */
package com.tencent.btts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.btts.Synthesizer.Listener;
import com.tencent.btts.util.SyncLinkedQueue;
import com.tencent.btts.util.TextCodec;

import java.io.FileOutputStream;
import java.util.LinkedList;

class PlayThread extends Thread {
    private SyncLinkedQueue<TtsResult> queue;
    /**
     * Set by cancel or release and checked again right after each take, so a thread woken by
     * wakeAll exits without playing the item it got.
     */
    private boolean stopRequested = false;
    private boolean initialized = false;
    private AudioTrack audioTrack = null;
    //isPause
    private boolean paused = false;
    private CallbackHandler callbackHandler = null;
    //if flushed,AudioTrack#write will return immediately..
    private boolean flushed = false;
    private boolean dumpEnabled = false;
    private FileOutputStream dumpStream = null;
    private String dumpPath = null;

    PlayThread(Context context, CallbackHandler callbackHandler) {
        super("PlayThread");
        this.callbackHandler = callbackHandler;
        queue = new SyncLinkedQueue<TtsResult>();
        int fs, encodingFmt, channelConf;
        fs = 16000;
        channelConf = AudioFormat.CHANNEL_OUT_MONO;
        encodingFmt = AudioFormat.ENCODING_PCM_16BIT;
        Log.d("PlayThread", "PlayThread: context:" + context);
        // A non-positive result is an error code for an unsupported format; the track then stays
        // null and initialized stays false, which Synthesizer.initialize reports as -2.
        int minBufSize = AudioTrack.getMinBufferSize(fs, channelConf, encodingFmt);
        if (minBufSize <= 0) {
            Log.e("PlayThread", "PlayThread init AudioTrack.getMinBufferSize error:" + minBufSize);
            this.audioTrack = null;
        } else {
            try {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, fs,
                        channelConf, encodingFmt, minBufSize, AudioTrack.MODE_STREAM);
                // The constructor can hand back a track that failed to set up without throwing, so
                // its state is checked too.
                if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                    Log.e("PlayThread", "PlayThread init AudioTrack error,STATE_UNINITIALIZED");
                    this.audioTrack = null;
                } else {
                    initialized = true;
                    this.audioTrack.setNotificationMarkerPosition(0);
                    checkDumpEnabled();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.audioTrack = null;
                Log.e("PlayThread", "PlayThread init AudioTrack error");
            }
        }
    }

    /**
     * A first chunk closes any open dump and starts a new file named by the current time in
     * milliseconds; an end chunk closes it. Any exception drops the stream, so writes are skipped
     * until the next first chunk opens a new file.
     */
    private void dumpAudio(byte[] audio, boolean first, boolean end) {
        if (!dumpEnabled) {
            return;
        }
        try {
            if (first) {
                if (dumpStream != null) {
                    dumpStream.close();
                    dumpStream = null;
                }
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                dumpPath = path + "/btts_" + System.currentTimeMillis() + ".pcm";
                dumpStream = new FileOutputStream(dumpPath);
                Log.d("PlayThread", "dumpAudio: new file:" + dumpPath);
            }
            if (audio != null && audio.length > 0 && dumpStream != null) {
                Log.d("PlayThread", "dumpAudio: dump length:" + audio.length + ",waveFile:" + dumpPath);
                dumpStream.write(audio);
            }
            if (end) {
                if (dumpStream != null) {
                    dumpStream.close();
                }
                dumpStream = null;
                Log.d("PlayThread", "dumpAudio: close file,waveFile:" + dumpPath);
            }
        } catch (Exception e) {
            dumpStream = null;
            e.printStackTrace();
            Log.e("PlayThread", "dumpAudio: error" + e.toString());
        }
    }

    private void checkDumpEnabled() {
        this.dumpEnabled = false;

        String filename = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/btts_dump_playing_audio";
        // The presence of the marker file is the only switch, and it is read once, when the track
        // is built.
        if (TextCodec.fileExists(filename)) {
            dumpEnabled = true;
        }
        Log.i("PlayThread", "checkNeedDumpAudio: " + dumpEnabled + ",checkFile:" + filename);

    }

    void enqueue(TtsResult item) {
        this.queue.put(item);
    }

    boolean isInitialized() {
        return this.initialized;
    }

    void cancel() {
        // Does not touch the AudioTrack; release stops and frees it.
        this.stopRequested = true;
        this.queue.wakeAll();
    }

    public void release() {
        this.stopRequested = true;
        // Only a track in STATE_INITIALIZED is stopped and released before the reference is
        // cleared.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            this.audioTrack.stop();
            this.audioTrack.release();
            this.audioTrack = null;
        }
        if (this.callbackHandler != null) {
            this.callbackHandler = null;
        }

        try {
            if (dumpStream != null) {
                dumpStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PlayThread", "release: " + e.toString());
        }
    }

    void pause() {
        paused = true;
        if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            this.audioTrack.pause();
        }
    }

    /**
     * Only clears the flag; run's wait loop sees it within about 100 ms, and run then calls play
     * before the next write.
     */
    void resumePlayback() {
        paused = false;

    }

    /**
     * Pausing first makes a write in progress return; the queued chunks are removed and returned
     * so Synthesizer.stop can post STOPPED and END once per utterance id. stop and flush then drop
     * the buffered audio, and flushed=true lets run leave its pause loop and skip the chunk it
     * holds. paused stays true until resumePlayback, which speak and synthesize call before
     * queuing new text.
     */
    LinkedList<TtsResult> stopAndDrain() {
        paused = true;
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            this.audioTrack.pause();
        }
        LinkedList<TtsResult> currentSpeakingQueue = this.queue.drain();
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            this.audioTrack.stop();
            this.audioTrack.flush();
        }
        flushed = true;
        // will write return immediately
        return currentSpeakingQueue;
    }

    @Override
    public void run() {
        try {
            // urgent audio thread priority
            android.os.Process.setThreadPriority(-19);
            Log.d("PlayThread", "run: set play thread Standard priority of the most important audio threads");
        } catch (Exception e) {
            Log.e("PlayThread", "run: android.os.Process.setThreadPriority Exception:" + e.toString());
        }
        // Remembers the last playing status posted, so SPEAKING and PAUSED are each posted once
        // per change, not once per chunk.
        int lastStatus = Listener.PLAYING_STATUS_SPEAKING;
        while (!this.stopRequested) {
            TtsResult result = this.queue.take(true);
            if (this.stopRequested)
                break;
            if (result != null) {
                // Cleared for each chunk so that only a stopAndDrain arriving after this take
                // causes the chunk to be skipped.
                flushed = false;
                // Polls every 100 ms and posts PAUSED only on the first pass.
                while (paused && !flushed) {
                    if (this.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PAUSED)
                        this.audioTrack.pause();
                    if (lastStatus != Listener.PLAYING_STATUS_PAUSED) {
                        callbackHandler.postStatus(Listener.PLAYING_STATUS_PAUSED, result.getUserParam());
                        lastStatus = Listener.PLAYING_STATUS_PAUSED;
                    }
                    SystemClock.sleep(100);
                }
                if (flushed)
                    continue;
                if (this.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
                    this.audioTrack.play();
                // SPEAKING is posted on the first chunk of an utterance and again on the first
                // chunk after a pause.
                if (result.isFirst() || lastStatus != Listener.PLAYING_STATUS_SPEAKING) {
                    lastStatus = Listener.PLAYING_STATUS_SPEAKING;
                    callbackHandler.postStatus(Listener.PLAYING_STATUS_SPEAKING, result.getUserParam());
                }
                // callback for progress.
                if (result.hasProgress()) {
                    callbackHandler.postPlayingProgress(result.getProgressCurrent(), result.getProgressTotal(),
                            result.getUserParam());
                }

                final int PLAYSTATE_STOPPED = 1;
                // play data
                if (this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && result.getAudio() != null) {
                    int wn = this.audioTrack.write(result.getAudio(), 0, result.getAudio().length);
                    dumpAudio(result.getAudio(), result.isFirst(), result.isLast());
                    // In streaming mode write returns the number of bytes accepted. For example,
                    // if a 3200-byte chunk returns 1600, the track is not stopped and the result
                    // is retryable, so the chunk goes back to the head of the queue with its first
                    // flag cleared, which stops SPEAKING from being posted again. A return of 0 or
                    // of 3200 is not retried.
                    if (wn != result.getAudio().length && wn != 0
                            && this.audioTrack.getPlayState() != PLAYSTATE_STOPPED && result.isRetryable()) {
                        // retry play the un-played chunk at first
                        result.setFirst(false);
                        this.queue.putFirst(result);
                        if (this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                            // The short sleep gives the playing track time to consume its buffer
                            // before the retry.
                            SystemClock.sleep(5);
                        }
                        continue;
                    }
                }
                // last chunk
                if (result.isLast()) {
                    stopAndDrain();
                    callbackHandler.postStatus(Listener.PLAYING_STATUS_STOPPED, result.getUserParam());
                    callbackHandler.postStatus(Listener.STATUS_END, result.getUserParam());
                    dumpAudio(result.getAudio(), result.isFirst(), result.isLast());
                }
            } else {
                // A null take means nothing was ready; sleep briefly before polling again.
                SystemClock.sleep(5);
            }
        }
    }
}
