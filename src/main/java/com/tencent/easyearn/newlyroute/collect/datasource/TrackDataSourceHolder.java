/*
 * Process-wide registry that maps string keys to track data sources through weak references. get
 * resolves a key to its source or null, and keepAlive(key, delay) holds that source strongly for
 * the delay using this singleton's own inherited slot, separate from the package registry's slot.
 */
package com.tencent.easyearn.newlyroute.collect.datasource;

import androidx.collection.ArrayMap;

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITracksDataSource;

import java.lang.ref.WeakReference;

/**
 * 轨迹数据持有者
 *
 */
public class TrackDataSourceHolder extends KeepAliveHolder {
    /**
     * Only weak references are stored; ref with an existing key replaces the earlier entry.
     */
    private ArrayMap<String, WeakReference<ITracksDataSource>> mDataSources = new ArrayMap<>();

    public static TrackDataSourceHolder instance() {
        return Singleton.INSTANCE;
    }

    private TrackDataSourceHolder() {
    }

    /**
     * 持有数据源
     */
    public void ref(String key, ITracksDataSource dataSource) {
        mDataSources.put(key, new WeakReference<>(dataSource));
    }

    /**
     * 释放数据源
     */
    public void unref(String key) {
        mDataSources.remove(key);
    }

    /**
     * 获取轨迹数据源
     */
    public ITracksDataSource get(String key) {
        if (mDataSources.containsKey(key)) {
            // Null when the referent has been collected, even though the key is still present.
            return mDataSources.get(key).get();
        }
        return null;
    }

    /**
     * 轨迹数据保活
     */
    public void keepAlive(String key, long delay) {
        // A missing key or collected source leaves the keep-alive slot untouched.
        ITracksDataSource dataSource = get(key);
        if (dataSource != null) {
            keepAlive(dataSource, delay);
        }
    }

    private static final class Singleton {
        private static final TrackDataSourceHolder INSTANCE = new TrackDataSourceHolder();
    }
}
