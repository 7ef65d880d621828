/*
 * Carries one synthesized chunk and the data that travels with it: its identity and position in
 * the utterance, the audio bytes, progress figures, whether it came from the cache, playback
 * volume and speed, and a retry counter. Everything except the utterance id can be changed, so the
 * producer fills it in through setters after construction.
 */
package com.tencent.btts;

/**
 * One chunk of synthesized audio (16 kHz 16-bit mono PCM) of an utterance: whether it is played
 * (speak) or handed to the listener, whether it is the utterance's first or last chunk, the text
 * progress it covers, and whether it came from the audio cache. PlayThread puts a chunk back at
 * the head of its queue when AudioTrack took only part of it; that is allowed a few times.
 */
public class TtsResult {
    /**
     * Upper bound for isRetryable: with 3, a chunk can be requeued three times.
     */
    private static final int MAX_RETRIES = 3;

    private final int utteranceId;
    private boolean speak;
    private boolean first;
    private boolean last;
    /**
     * Stored by reference; setAudio does not copy the array.
     */
    private byte[] audio;
    private Object userParam;
    private int progressCurrent;
    private int progressTotal;
    /**
     * Tells whether progressCurrent and progressTotal were filled in; both stay 0 otherwise.
     */
    private boolean hasProgress;
    private boolean cached;
    /**
     * 1.0 is normal, the default for both volume and speed, the same scale TtsOptions uses.
     */
    private float volume = 1.0f;
    private float speed = 1.0f;
    private int format = TtsRequest.FORMAT_PCM_16K;
    /**
     * Counts isRetryable calls so far; it starts at 0 and only grows.
     */
    private int retries;

    public TtsResult(int utteranceId, boolean speak, boolean first, boolean last) {
        this.utteranceId = utteranceId;
        this.speak = speak;
        this.first = first;
        this.last = last;
    }

    public int getUtteranceId() {
        return utteranceId;
    }

    public boolean isSpeak() {
        return speak;
    }

    public void setSpeak(boolean speak) {
        this.speak = speak;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public byte[] getAudio() {
        return audio;
    }

    public void setAudio(byte[] audio) {
        this.audio = audio;
    }

    public Object getUserParam() {
        return userParam;
    }

    public void setUserParam(Object userParam) {
        this.userParam = userParam;
    }

    public int getProgressCurrent() {
        return progressCurrent;
    }

    public void setProgressCurrent(int progressCurrent) {
        this.progressCurrent = progressCurrent;
    }

    public int getProgressTotal() {
        return progressTotal;
    }

    public void setProgressTotal(int progressTotal) {
        this.progressTotal = progressTotal;
    }

    public boolean hasProgress() {
        return hasProgress;
    }

    public void setHasProgress(boolean hasProgress) {
        this.hasProgress = hasProgress;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    /** True while the chunk may be queued again after a short write; each call uses one retry. */
    public boolean isRetryable() {
        // The post-increment compares before counting: the first three calls see 0, 1 and 2 and
        // return true, the fourth sees 3 and returns false, and later calls keep returning false
        // while the counter still grows.
        return retries++ < MAX_RETRIES;
    }
}
