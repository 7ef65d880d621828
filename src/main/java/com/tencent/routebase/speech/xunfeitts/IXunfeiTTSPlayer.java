/*
 * Operations of a speech player: preparing resources, init with a listener, speaking text,
 * stopping, speed and release, plus readiness and init status queries.
 */
package com.tencent.routebase.speech.xunfeitts;

import android.content.Context;

public interface IXunfeiTTSPlayer {
    void release();

    void setSpeed(int speed);

    void prepareResources(Context context, int sessionType, String storageRoot);

    void init(Context context, IWeCarTTSPlayListener listener);

    boolean play(String text);

    boolean isResourceReady();

    boolean stop();

    boolean isInitialized();
}
