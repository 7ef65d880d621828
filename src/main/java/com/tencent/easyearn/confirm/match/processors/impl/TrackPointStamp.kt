/*
 * Wraps one nullable track point, so the generated equals and hashCode follow that point.
 */
package com.tencent.easyearn.confirm.match.processors.impl

import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint

private data class TrackPointStamp(private var trackPoint: ITrackPoint?)
