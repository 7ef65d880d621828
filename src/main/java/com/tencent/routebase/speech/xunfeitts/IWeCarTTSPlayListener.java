/*
 * Callbacks through which a TTS player reports engine init results, playback progress, start,
 * completion and interruption.
 */
package com.tencent.routebase.speech.xunfeitts;

public interface IWeCarTTSPlayListener {
    void onInitSuccess();

    void onInitError(final int errorCode);

    void onProgress(final int progress, final int total);

    void onPlayCompleted();

    void onPlayBegin();

    void onPlayInterrupted();
}
