package com.tencent.easyearn.newlyroute.match.entities

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint

/**
 * Data class, so equality covers every field, including index and fakeReason, unlike
 * MatchPointImpl which compares by index alone.
 */
data class TrackPointImpl(override val id: String,
                          override val index: Int,
                          override val latitude: Double,
                          override val longitude: Double,
                          override val altitude: Double,
                          override val accuracy: Double,
                          override val bearing: Float,
                          override val direction: Double,
                          override val speed: Double,
                          override val fakeReason: Int): ITrackPoint
