/*
 * Holds one synthesis request. setText encodes the text to UTF-8 once; everything else is a plain
 * field, with sentence splitting, text mode and 16 kHz PCM as defaults. The copy constructor
 * derives a request for each chunk and leaves the original untouched.
 */
package com.tencent.btts;

import com.tencent.btts.util.TextCodec;

import java.nio.charset.StandardCharsets;

/**
 * One text to synthesize: the text (kept as UTF-8 bytes, the form the engine reads), the
 * utterance id, whether the audio is voiced (played through PlayThread) or handed to the listener
 * as data, and the caller's userParam that comes back with every callback. SynthesizeThread copies
 * a request per text chunk and gives the copy the chunk's text.
 */
public class TtsRequest {
    /** Text mode for the engine: plain text. */
    public static final int MODE_TEXT = 0;
    /** Audio format: 16 kHz, 16-bit, mono PCM (what PlayThread plays). */
    public static final int FORMAT_PCM_16K = 0;

    /**
     * Never null: setText turns a null string into an empty array, and the copy constructor copies
     * whatever the source holds.
     */
    private byte[] text;
    /**
     * Fixed for the life of the request and carried into every copy, so all chunks of one text
     * report the same id.
     */
    private final int utteranceId;
    private boolean speak;
    /**
     * Passed through unchanged; copies share the same object rather than a clone.
     */
    private final Object userParam;
    /** One of TextCodec's SPLIT_ options. */
    private int splitOption = TextCodec.SPLIT_SENTENCE;
    private int mode = MODE_TEXT;
    private int format = FORMAT_PCM_16K;

    public TtsRequest(String text, int utteranceId, boolean speak, Object userParam) {
        setText(text);
        this.utteranceId = utteranceId;
        this.speak = speak;
        this.userParam = userParam;
    }

    public TtsRequest(TtsRequest other) {
        // The array is cloned because getText hands out the live array, so writing into one
        // request's bytes cannot change the other's.
        this.text = other.text == null ? null : other.text.clone();
        this.utteranceId = other.utteranceId;
        this.speak = other.speak;
        this.userParam = other.userParam;
        this.splitOption = other.splitOption;
        this.mode = other.mode;
        this.format = other.format;
    }

    /** The text as UTF-8 bytes. */
    public byte[] getText() {
        // Returns the live array, not a copy; a caller that modifies it changes this request.
        return text;
    }

    public void setText(String text) {
        // Example: "你好" becomes six bytes, three per character; null becomes a zero-length array,
        // which splitText and convert both treat as having no text.
        this.text = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public int getUtteranceId() {
        return utteranceId;
    }

    /** The utterance id, under the name the engine uses. */
    public int getId() {
        return utteranceId;
    }

    public boolean isSpeak() {
        return speak;
    }

    public void setSpeak(boolean speak) {
        this.speak = speak;
    }

    /** Whether the audio is voiced (played); the engine passes it on to its results. */
    public boolean getVoice() {
        return speak;
    }

    public Object getUserParam() {
        return userParam;
    }

    public int getSplitOption() {
        return splitOption;
    }

    public void setSplitOption(int splitOption) {
        this.splitOption = splitOption;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    @Override
    public String toString() {
        return "TtsRequest{id=" + utteranceId + ", speak=" + speak + ", text="
                + (text == null ? "" : new String(text, StandardCharsets.UTF_8)) + "}";
    }
}
