/*
 * Background thread that keeps asking the native engine to generate textures. It waits up to 80 ms
 * on its own monitor whenever a pass produces nothing, the thread is paused, or there is no native
 * handle. Before generating, it also clears the engine's download URL cache once more than 560 ms
 * have passed since the last clear. quit and resumeGenerating change the volatile flags and notify
 * the monitor, so a waiting loop reacts at once. finished becomes true after the loop exits.
 */
package com.tencent.mapsdk.internal;

import android.os.SystemClock;
import android.util.Log;

/**
 * 后台线程，用于按需生成矢量地图资源的纹理信息。
 */

public final class TextureGenerateThread extends Thread {

    private static final int WAIT_MS = 80;

    private volatile boolean stopRequested = false;
    public volatile boolean paused = false;
    public volatile boolean finished = false;
    private MapEngineHolder source;

    public TextureGenerateThread(MapEngineHolder mapEngineHolder) {
        setName("tms-texture");
        source = mapEngineHolder;
    }

    @Override
    public final void run() {
        while (!stopRequested) {
            boolean generated = false;
            if (!paused && source != null && source.nativeHost != null) {
                MapNativeHost mapNativeHost = source.nativeHost;
                if (0L != mapNativeHost.nativeHandle) {
                    // 定期清理下载地址缓存
                    if (SystemClock.elapsedRealtime() - mapNativeHost.lastUrlCacheClearTime > 560L) {
                        mapNativeHost.nativeBridge.nativeClearDownloadURLCache(mapNativeHost.nativeHandle);
                        mapNativeHost.lastUrlCacheClearTime = SystemClock.elapsedRealtime();
                    }
                    generated = mapNativeHost.nativeBridge.nativeGenerateTextures(mapNativeHost.nativeHandle);
                }
            }
            // A true result means work was done, so the loop goes straight into the next pass
            // without waiting.
            if (!generated) {
                try {
                    synchronized (this) {
                        wait(WAIT_MS);
                    }
                } catch (InterruptedException e) {
                    LogUtil2.error(Log.getStackTraceString(e));
                    currentThread().interrupt();
                }
            }
        }
        finished = true;
    }

    public final void quit() {
        // paused is cleared and stopRequested set before notifying, so a woken loop exits at its
        // next check.
        paused = false;
        stopRequested = true;
        synchronized (this) {
            notifyAll();
        }
    }

    private void pause() {
        paused = true;
    }

    private void resumeGenerating() {
        paused = false;
        synchronized (this) {
            notifyAll();
        }
    }

    /**
     * Does one pass of the loop's work without waiting. It returns false when there is no holder,
     * no native host or a zero handle, and otherwise the native generate result.
     */
    private boolean tryGenerateTextures() {
        MapEngineHolder mapEngineHolder = source;
        if (mapEngineHolder == null) {
            return false;
        }
        if (mapEngineHolder.nativeHost == null) {
            return false;
        }
        MapNativeHost mapNativeHost = mapEngineHolder.nativeHost;
        if (0L == mapNativeHost.nativeHandle) {
            return false;
        }
        if (SystemClock.elapsedRealtime() - mapNativeHost.lastUrlCacheClearTime > 560) {
            mapNativeHost.nativeBridge.nativeClearDownloadURLCache(mapNativeHost.nativeHandle);
            mapNativeHost.lastUrlCacheClearTime = SystemClock.elapsedRealtime();
        }
        return mapNativeHost.nativeBridge.nativeGenerateTextures(mapNativeHost.nativeHandle);
    }

    private boolean isFinished() {
        return finished;
    }
}
