/*
 * Pairs one track point with the candidates found for it.
 */
package com.tencent.easyearn.confirm.match.entities

import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint

class MatchCandidatesEntry(val matchCandidates: MatchCandidates, val trackPoint: ITrackPoint) {
}
