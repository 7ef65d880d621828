/*
 * Single-method receiver for synthesized audio chunks, each delivered as a TtsResult.
 */
package com.tencent.btts.engine;

import com.tencent.btts.TtsResult;

/**
 * Receives the audio chunks an engine synthesizes, on the synthesizing thread.
 */
public interface TtsCallback {
    void onResult(TtsResult result);
}
