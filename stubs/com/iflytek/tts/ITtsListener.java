// Stand-in for the iFlytek TTS engine's playback callback (com.iflytek.tts; not served). Written
// from its caller (XunfeiTTSPlayer).
package com.iflytek.tts;

public interface ITtsListener {
    /** progress characters of total spoken so far. */
    void onProgressReturn(int progress, int total);

    void onPlayBegin();

    void onPlayCompleted();

    void onPlayInterrupted();
}
