/*
 * Holds one score event and tells a list differ whether two entries are the same item and have the
 * same contents.
 */
package com.tencent.easyearn.score.scorehome.model

data class ScoreEvent(val scoreEventId: Long,
                      val type: Int,
                      val name: String,
                      val time: String,
                      val score: Int) : DifferData {
    override fun areItemsTheSame(d: DifferData): Boolean {
        // A non-ScoreEvent argument yields null here, which never equals the id, so the result is
        // false.
        return (d as? ScoreEvent)?.scoreEventId == scoreEventId
    }

    override fun areContentsTheSame(d: DifferData): Boolean {
        // Only the name is compared, so entries that differ just in time or score count as having
        // the same contents.
        return (d as? ScoreEvent)?.name == name
    }
}
