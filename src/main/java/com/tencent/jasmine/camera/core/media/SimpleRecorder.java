/*
 * Wraps one MediaRecorder behind a chained configuration API: setters only store values, prepare()
 * applies them to the recorder in the order its state machine requires, and start() and stop()
 * drive recording. Flags limit start and stop to one call each per cycle; after stop the instance
 * stays inert until reset() clears the recorder, the registered info listeners and most settings.
 * Info events from the recorder are fanned out through a table of listeners keyed by event code,
 * which is how the max-duration callback reaches the caller with the output path.
 */
package com.tencent.jasmine.camera.core.media;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleRecorder {

    private static final Logger logger = LoggerFactory.getLogger(SimpleRecorder.class);

    private boolean isAudioEnabled = false;
    /**
     * -1 marks a setting left unset; prepare skips frame rate, max duration and orientation hint
     * while they hold -1.
     */
    private int frameRate = -1;
    private int videoWidth = -1;
    private int videoHeight = -1;
    private int orientationHint = -1;
    private int videoSource = -1;
    private Camera camera;
    private String path;
    private int maxVideoDuration = -1;
    /**
     * Maps an info event code to its listeners; filled during prepare and emptied by stop and
     * reset.
     */
    private SparseArray<List<MediaRecorder.OnInfoListener>> infoCallbacks = new SparseArray<>();
    private OnMaxDurationReached maxDurationReachedCallback;

    private boolean isStarted = false;
    private boolean isStopped = false;
    /**
     * Final, so every prepare/start/stop cycle reuses this one recorder; after release() it can no
     * longer be used.
     */
    private final MediaRecorder mediaRecorder = new MediaRecorder();

    public SimpleRecorder() {
    }

    public SimpleRecorder path(String path) {
        this.path = path;
        try {
            File file = new File(path);
            File folder = file.getParentFile();
            // getParentFile() is null for a bare file name; the exception that follows is caught
            // and printed, and the path is still kept.
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public SimpleRecorder audioEnabled(boolean audioEnabled) {
        this.isAudioEnabled = audioEnabled;
        return this;
    }

    public SimpleRecorder frameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public SimpleRecorder videoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
        return this;
    }

    public SimpleRecorder videoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
        return this;
    }

    public SimpleRecorder orientationHint(int orientationHint) {
        this.orientationHint = orientationHint;
        return this;
    }

    public SimpleRecorder maxVideoDuration(int duration, OnMaxDurationReached receiver) {
        this.maxVideoDuration = duration;
        this.maxDurationReachedCallback = receiver;
        return this;
    }

    public SimpleRecorder videoSource(int videoSource) {
        this.videoSource = videoSource;
        return this;
    }

    public SimpleRecorder camera(Camera camera) {
        this.camera = camera;
        return this;
    }

    public String getPath() {
        return this.path;
    }

    public Surface getSurface() {
        return mediaRecorder.getSurface();
    }

    public void prepare() throws IOException {
        if (videoSource == MediaRecorder.VideoSource.CAMERA) {
            if (camera == null) {
                throw new IllegalStateException(
                        "Camera cannot be null when videoSource equals VideoSource.CAMERA!");
            }
            // The camera must be unlocked before MediaRecorder can take it over, and setCamera
            // must come before the sources are set.
            camera.unlock();
            mediaRecorder.setCamera(camera);

        }
        if (isAudioEnabled) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }

        // Sources come before setOutputFormat, and the output file, size and encoders after it, as
        // MediaRecorder requires.
        mediaRecorder.setVideoSource(videoSource);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        mediaRecorder.setOutputFile(path);

        try {
            CamcorderProfile profile = CamcorderProfile
                    .get(CamcorderProfile.QUALITY_1080P);

            // Scales the 1080p profile bitrate by 8 over its frame rate, e.g. 17,000,000 at 30 fps
            // gives 17,000,000*8/30 = 4,533,333 bits per second. If the profile lookup fails, the
            // exception is logged and no bitrate is set.
            mediaRecorder.setVideoEncodingBitRate(
                    profile.videoBitRate * 8 / profile.videoFrameRate);

        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("media recorder error:", e);
        }

        if (frameRate != -1) {
            mediaRecorder.setVideoFrameRate(frameRate);
        }
        mediaRecorder.setVideoSize(videoWidth, videoHeight);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (isAudioEnabled) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }

        if (maxVideoDuration != -1) {
            // The listener wraps the receiver so it learns which file hit the limit.
            mediaRecorder.setMaxDuration(maxVideoDuration);
            registerInfoEvent(MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED,
                    new MediaRecorder.OnInfoListener() {
                        @Override
                        public void onInfo(MediaRecorder mr, int what, int extra) {
                            maxDurationReachedCallback.onMaxDurationReached(path);
                        }
                    });
        }
        if (orientationHint != -1) {
            mediaRecorder.setOrientationHint(orientationHint);
        }

        if (infoCallbacks != null && infoCallbacks.size() > 0) {
            // A listener is installed only when some event code has callbacks; it forwards every
            // event to processInfoEvent.
            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    logger.debug("onInfo() called with: mr = [" + mr + "], what = [" + what + "], extra = [" + extra + "]");
                    Log.e("video", "info 回调：" + Thread.currentThread().getId());
                    processInfoEvent(mr, what, extra);
                }
            });
        }
        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                logger.debug("onError() called with: mr = [" + mr + "], what = [" + what + "], extra = [" + extra + "]");

            }
        });

        mediaRecorder.prepare();
    }

    public void reset() {
        mediaRecorder.reset();
        infoCallbacks.clear();
        resetConfigurations();
    }

    public void start() {
        logger.debug("MediaRecorder is due to START right now: started?{}, stopped?{}", isStarted,
                isStopped);
        // Stopped is checked first: a stopped instance must go through reset() before it can start
        // again.
        if (isStopped) {
            logger.warn("MediaRecorder has been stopped, to reuse the instance you must " +
                    "call reset() first.");
            return;
        }

        if (isStarted) {
            logger.warn("MediaRecorder has been started before.");
            return;
        }

        mediaRecorder.start();
        isStarted = true;

    }

    public void stop() {
        logger.debug("MediaRecorder is due to STOP right now: " +
                " started?{}, stopped?{}", isStarted, isStopped);
        if (isStopped) {
            logger.warn("MediaRecorder has been stopped, and this " +
                    "method takes no effects until reset() called.");
            return;
        }

        // Only a started recorder is stopped; the info listeners are dropped with it, so
        // processInfoEvent finds none afterwards.
        if (isStarted) {
            mediaRecorder.stop();
            if (infoCallbacks != null && infoCallbacks.size() > 0) {
                infoCallbacks.clear();
            }
        } else {
            logger.warn("MediaRecorder is stopped now although it hasn't been started " +
                    "ever before, start method won't take any effects until reset() called.");
        }

        // Marked stopped even without a start, so a later start() is ignored until reset().
        isStopped = true;
    }

    public void release() {
        mediaRecorder.release();
    }

    /**
     * Creates the list for an event code on first use, so several listeners can share one code.
     */
    private void registerInfoEvent(int eventCode, MediaRecorder.OnInfoListener callback) {
        List<MediaRecorder.OnInfoListener> callbacks = this.infoCallbacks.get(eventCode);
        if (callbacks == null) {
            callbacks = new LinkedList<>();
            callbacks.add(callback);
            this.infoCallbacks.put(eventCode, callbacks);
        } else {
            callbacks.add(callback);
        }

    }

    /**
     * Codes with no list, such as unregistered events, are ignored.
     */
    private void processInfoEvent(MediaRecorder mr, int what, int extra) {
        List<MediaRecorder.OnInfoListener> callbacks = this.infoCallbacks.get(what);
        if (callbacks != null) {
            for (MediaRecorder.OnInfoListener callback : callbacks) {
                callback.onInfo(mr, what, extra);
            }
        }

    }

    private void resetConfigurations() {
        // Restores the initial values, e.g. videoSource goes back to -1, so the next prepare()
        // needs a source set again.
        this.isStarted = this.isStopped = false;
        this.isAudioEnabled = false;
        this.frameRate = this.videoWidth = this.videoHeight = this.orientationHint = this.videoSource = -1;
        this.camera = null;
        this.path = null;
    }

    public interface OnMaxDurationReached {
        void onMaxDurationReached(String path);
    }

}
