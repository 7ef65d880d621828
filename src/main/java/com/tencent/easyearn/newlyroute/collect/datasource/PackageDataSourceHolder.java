/*
 * Process-wide registry that maps string keys to package data sources through weak references, so
 * registering one does not stop it from being collected. get resolves a key, and keepAlive(key,
 * delay) pins the resolved source for a while through the single strong slot inherited from
 * KeepAliveHolder.
 */
package com.tencent.easyearn.newlyroute.collect.datasource;

import androidx.collection.ArrayMap;

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.IPackageDataSource;

import java.lang.ref.WeakReference;

public class PackageDataSourceHolder extends KeepAliveHolder {

    private ArrayMap<String, WeakReference<IPackageDataSource>> mDataSources = new ArrayMap<>();

    public static PackageDataSourceHolder instance() {
        return Singleton.INSTANCE;
    }

    private PackageDataSourceHolder() {
    }

    /**
     * 持有
     */
    public void ref(String key, IPackageDataSource dataSource) {
        mDataSources.put(key, new WeakReference<>(dataSource));
    }

    /**
     * 不持有
     */
    public void unref(String key) {
        mDataSources.remove(key);
    }

    public IPackageDataSource get(String key) {
        if (mDataSources.containsKey(key)) {
            // Yields null for an unknown key or a source already collected; a cleared entry stays
            // in the map until unref removes it.
            return mDataSources.get(key).get();
        }
        return null;
    }

    /**
     * 包裹数据保活
     */
    public void keepAlive(String key, long delay) {
        // Nothing is pinned when the key is missing or its source is already gone.
        IPackageDataSource dataSource = get(key);
        if (dataSource != null) {
            keepAlive(dataSource, delay);
        }
    }

    private static final class Singleton {
        private static final PackageDataSourceHolder INSTANCE = new PackageDataSourceHolder();
    }
}
