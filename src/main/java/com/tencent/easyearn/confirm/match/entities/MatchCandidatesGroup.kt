/*
 * Gathers candidate entries for successive track points and scores them. rank totals weights per
 * link id across all entries. After newCandidateLink sets a link and a centre, newCandidate stores
 * in vote how far the latest candidate lies from that centre. clearCandidates resets everything.
 */
package com.tencent.easyearn.confirm.match.entities

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.confirm.match.logger
import com.tencent.easyearn.confirm.match.utils.ext.distance
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import java.util.LinkedList

class MatchCandidatesGroup : LinkedList<MatchCandidatesEntry>() {
    internal var candidateLink: IWritableLink? = null
        private set
    internal var candidateAlertRegionCenter: LatLng? = null
    var vote: Double = 0.0
        private set

    fun rank(): Iterable<String> {
        val countCandidate = HashMap<String, Double>()
        forEach {
            it.matchCandidates.forEach {
                // Example: weightValue 0.5 and 1.0 for one link across two entries give (1.5 -
                // 0.5) + (1.5 - 1.0) = 1.5.
                countCandidate[it.linkId] = (countCandidate[it.linkId] ?: 0.0) + weightOf(it)
            }
        }
        val all = countCandidate.entries
        // The sequence is lazy, so sorting and debug logging run each time the returned Iterable
        // is iterated, not when rank is called.
        return all.asSequence()
                .sortedByDescending { it.value }
                .onEach { logger.debug("${it.key}: ${it.value}") }
                .map(Map.Entry<String, Double>::key)
                .asIterable()
    }

    fun newCandidateLink(candidateLink: IWritableLink, alertRegionCenter: LatLng) {
        // Passing the same link again keeps its first centre.
        if (this.candidateLink != candidateLink) {
            this.candidateLink = candidateLink
            this.candidateAlertRegionCenter = alertRegionCenter
        }
    }

    internal fun newCandidate(matchCandidates: MatchCandidates, matchContext: MatchContext): Boolean {
        add(MatchCandidatesEntry(matchCandidates, matchContext.trackPoint))
        if (candidateLink != null) {
            // last() throws on an empty list. Without a link, vote keeps its previous value, which
            // is 0.0 after clearCandidates.
            val point = matchCandidates.last().destPoint.point
            vote = candidateAlertRegionCenter!!.distance(LatLng(point.latitude, point.longitude))
        }
        return vote > 30
    }

    internal fun clearCandidates() {
        vote = 0.0
        candidateLink = null
        candidateAlertRegionCenter = null
        clear()
    }
}
