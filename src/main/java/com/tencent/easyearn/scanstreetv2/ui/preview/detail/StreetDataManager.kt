/*
 * Process-wide registry that maps a string key, null included, to a picture list held by a weak
 * reference. ref overwrites any earlier entry for the same key.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview.detail

import androidx.collection.ArrayMap

import com.tencent.easyearn.scanstreetv2.ui.preview.PicInfoItem

import java.lang.ref.WeakReference

object StreetDataManager {

    // weak references so that a registered list can still be collected
    private val mDataSources = ArrayMap<String?, WeakReference<MutableList<PicInfoItem>>>()

    fun ref(key: String?, dataSource: MutableList<PicInfoItem>) {
        mDataSources[key] = WeakReference(dataSource)
    }

    fun unRef(key: String?) {
        mDataSources.remove(key)
    }

    /**
     * Returns null when the key was never registered or was removed, and also when the list has
     * already been garbage collected.
     */
    fun get(key: String?): MutableList<PicInfoItem>? {
        if (mDataSources.containsKey(key)) {
            mDataSources[key]!!.get()?.let {
                return it
            }
        }
        return null
    }
}
