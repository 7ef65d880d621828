/*
 * Common contract for TTS players: speak text, stop, cancel, query busy state.
 */
package com.tencent.routebase.speech.tts;

/**
 * Description: Tts播放器接口
 */
public interface ITtsPlayer {
    void stop();
    void setPlayListener(ITtsPlayListener listener);
    void speak(String content);
    void cancel();
    boolean isBusy();

}
