/*
 * Callbacks a TTS player uses to gain audio focus and report playback ending.
 */
package com.tencent.routebase.speech.tts;

/**
 * Description: Tts播放监听器接口
 */
public interface ITtsPlayListener {
    boolean requestFocus();
    void onPlayCompleted();
    void onPlayCancelled();
}
