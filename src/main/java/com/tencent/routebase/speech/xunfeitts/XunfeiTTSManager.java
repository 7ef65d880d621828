/*
 * Holds one process-wide player behind a static getter and setter, so callers get a usable object
 * even before a real player is installed.
 */
package com.tencent.routebase.speech.xunfeitts;

import android.content.Context;

public class XunfeiTTSManager {
    /**
     * The default does nothing: it reports resources ready and initialized, but play and stop
     * return false, so nothing is spoken until setPlayer replaces it.
     */
    private static IXunfeiTTSPlayer player = new IXunfeiTTSPlayer() {
        @Override
        public void release() {

        }

        @Override
        public void setSpeed(int speed) {

        }

        @Override
        public void prepareResources(Context context, int sessionType, String storageRoot) {

        }

        @Override
        public void init(Context context, IWeCarTTSPlayListener listener) {

        }

        @Override
        public boolean play(String text) {
            return false;
        }

        @Override
        public boolean isResourceReady() {
            return true;
        }

        @Override
        public boolean stop() {
            return false;
        }

        @Override
        public boolean isInitialized() {
            return true;
        }
    };

    public static IXunfeiTTSPlayer getPlayer() {
        return player;
    }

    /**
     * Replaces the player for all callers; there is no null check, so null here makes getPlayer
     * return null.
     */
    public static void setPlayer(IXunfeiTTSPlayer player) {
        XunfeiTTSManager.player = player;
    }
}
