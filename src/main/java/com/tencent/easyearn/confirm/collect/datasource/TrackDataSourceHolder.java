/*
 * Keeps one shared registry that maps task ids to track data sources through weak references, so a
 * source is kept only while something else holds it. Callers register with putSource, look up with
 * getSource, and can pin a live source for a delay through the inherited keepAlive.
 */
package com.tencent.easyearn.confirm.collect.datasource;

import android.support.v4.util.ArrayMap;

import com.tencent.easyearn.confirm.collect.datasource.tracks.ITracksDataSource;

import java.lang.ref.WeakReference;

public class TrackDataSourceHolder extends KeepAliveHolder{

    private ArrayMap<String, WeakReference<ITracksDataSource>> sources;

    private TrackDataSourceHolder() {
        sources = new ArrayMap<>();
    }

    public static TrackDataSourceHolder getInstance() {
        return Singleton.instance;
    }

    /**
     * Drops the entry itself; otherwise a collected source's empty reference stays in the map.
     */
    public void removeSource(String taskId) {
        sources.remove(taskId);
    }

    public void keepSourceAlive(String taskId, long millis) {
        ITracksDataSource source = getSource(taskId);
        if (source != null) {
            keepAlive(source, millis);
        }
    }

    public void putSource(String taskId, ITracksDataSource source) {
        sources.put(taskId, new WeakReference<>(source));
    }

    public ITracksDataSource getSource(String taskId) {
        // Returns null both for an unknown id and for an entry whose source has been collected.
        return sources.containsKey(taskId) ? sources.get(taskId).get() : null;
    }

    private static final class Singleton {
        private static final TrackDataSourceHolder instance = new TrackDataSourceHolder();
    }
}
