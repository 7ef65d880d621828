// Stand-in for the iFlytek TTS engine's init callback (com.iflytek.tts; not served). Written from
// its caller (XunfeiTTSPlayer): onTtsInited(success, errorId) once the engine is ready or failed.
package com.iflytek.tts;

public interface ITtsInitListener {
    void onTtsInited(boolean success, int errorId);
}
