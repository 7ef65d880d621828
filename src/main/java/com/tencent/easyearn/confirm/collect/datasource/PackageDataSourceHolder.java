/*
 * Keeps one shared registry that maps task ids to package data sources through weak references, so
 * a registered source can be collected once nothing else refers to it. keepSourceAlive pins a
 * source that is still live with the inherited strong reference for the given number of
 * milliseconds.
 */
package com.tencent.easyearn.confirm.collect.datasource;

import android.support.v4.util.ArrayMap;

import com.tencent.easyearn.confirm.collect.datasource.pkg.IPackageDataSource;

import java.lang.ref.WeakReference;

public class PackageDataSourceHolder extends KeepAliveHolder{

    private ArrayMap<String, WeakReference<IPackageDataSource>> sources;

    private PackageDataSourceHolder() {
        sources = new ArrayMap<>();
    }

    public static PackageDataSourceHolder getInstance() {
        return Singleton.instance;
    }

    public IPackageDataSource getSource(String taskId) {
        // If the id is present but its source was already collected, the weak reference yields
        // null, just as for an unknown id.
        return sources.containsKey(taskId) ? sources.get(taskId).get() : null;
    }

    public void keepSourceAlive(String taskId, long millis) {
        IPackageDataSource source = getSource(taskId);
        if (source != null) {
            // The holder pins only one object at a time, so this replaces any source kept by an
            // earlier call.
            keepAlive(source, millis);
        }
    }

    public void putSource(String taskId, IPackageDataSource source) {
        sources.put(taskId, new WeakReference<>(source));
    }

    private static final class Singleton {
        private static final PackageDataSourceHolder instance = new PackageDataSourceHolder();
    }

}
