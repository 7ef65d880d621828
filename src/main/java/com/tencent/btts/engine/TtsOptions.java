/*
 * A plain set of settings handed to the engine with each text chunk; every field has a setter and
 * starts at false, 0 or 1.0.
 */
package com.tencent.btts.engine;

/**
 * How one text chunk is synthesized: its place in the utterance (first, last, offset and length
 * in characters of the whole text), volume and speed (1 is normal), and whether word or phoneme
 * timing is wanted with the audio.
 */
public class TtsOptions {
    private boolean first;
    private boolean last;
    /**
     * The chunk's character position in the whole text. With chunks "你好，" and "世界。", the second
     * has offset 3 and length 3, because splitText keeps delimiters and the chunk lengths add up
     * to the whole text.
     */
    private int offset;
    private int length;
    /**
     * 1.0 is normal and is the default for both volume and speed.
     */
    private float volume = 1.0f;
    private float speed = 1.0f;
    /**
     * Both timing flags default to false, so only audio is asked for unless one is set.
     */
    private boolean wordTiming;
    private boolean phonemeTiming;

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

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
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

    public boolean isWordTiming() {
        return wordTiming;
    }

    public void setWordTiming(boolean wordTiming) {
        this.wordTiming = wordTiming;
    }

    public boolean isPhonemeTiming() {
        return phonemeTiming;
    }

    public void setPhonemeTiming(boolean phonemeTiming) {
        this.phonemeTiming = phonemeTiming;
    }
}
