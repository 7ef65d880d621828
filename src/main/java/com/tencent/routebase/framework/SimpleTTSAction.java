/*
 * A SystemMonitor action that speaks a fixed text through the shared TTS player when its threshold
 * is crossed.
 */
package com.tencent.routebase.framework;

import com.tencent.routebase.speech.tts.TNTtsPlayer;

public class SimpleTTSAction implements SystemMonitor.Action {

    private String mText;

    public SimpleTTSAction(String text) {
        mText = text;
    }

    @Override
    public void onAction() {
        TNTtsPlayer.getInstance().play(mText, false);
    }
}
