/*
 * Shares one route track and one list of error track segments across callers through soft
 * references, so the garbage collector may reclaim them and getters can return null. Each map uses
 * a single fixed key, so every setter replaces the previous list. Both setters write the same
 * track type, so getTrackType returns whichever type was set last.
 */
package com.tencent.routebase.ui

import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import java.lang.ref.SoftReference

object TrackerHolder {

    const val TYPE_LINE = 1
    const val TYPE_POI = 2
    private val trackCache : MutableMap<String,SoftReference<List<LatLng>>> by lazy {
        mutableMapOf<String ,SoftReference<List<LatLng>>>()
    }
    private val errorTrackCache: MutableMap<String ,SoftReference<List<List<LatLng>>>> by lazy {
        mutableMapOf<String ,SoftReference<List<List<LatLng>>>>()
    }

    const val CACHE_KEY = "cache_key"
    const val CACHE_KEY_ERROR = "cache_key_error"
    /**
     * Stays -1 until a setter runs; neither clear method resets it.
     */
    private var trackType = -1

    @JvmStatic
    fun setTrackList(type: Int, list: List<LatLng>){
        trackType = type
        trackCache[CACHE_KEY] = SoftReference(list)
    }

    @JvmStatic
    fun setErrorTrackList(type: Int, list: List<List<LatLng>>){
        trackType = type
        errorTrackCache[CACHE_KEY_ERROR] = SoftReference(list)
    }

    @JvmStatic
    fun getTrackList(): List<LatLng>? {
        return trackCache[CACHE_KEY]?.get()
    }

    @JvmStatic
    fun getErrorTrackList():List<List<LatLng>>? {
        return errorTrackCache[CACHE_KEY_ERROR]?.get()
    }

    @JvmStatic
    fun getTrackType():Int {
        return trackType
    }

    @JvmStatic
    fun clear(){
        // Clears only the main track; the error track needs clearErrorTrack.
        trackCache.clear()
    }

    @JvmStatic
    fun clearErrorTrack(){
        errorTrackCache.clear()
    }
}
