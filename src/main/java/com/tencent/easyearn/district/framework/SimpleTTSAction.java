/*
 * A monitor action that, each time it is performed, hands its fixed text to the shared TTS player.
 */
package com.tencent.easyearn.district.framework;

import com.tencent.routebase.speech.tts.TNTtsPlayer;

public class SimpleTTSAction implements SystemMonitor.Action {
    private String text;

    public SimpleTTSAction(String text) {
        this.text = text;
    }

    @Override
    public void perform() {
        TNTtsPlayer.getInstance().play(text, false);
    }
}
