/*
 * Pairs a track point with the wall-clock milliseconds at which the stamp object was created.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint

internal data class TrackPointStamp(val trackPoint: ITrackPoint) {
    val time: Long = System.currentTimeMillis()
}
