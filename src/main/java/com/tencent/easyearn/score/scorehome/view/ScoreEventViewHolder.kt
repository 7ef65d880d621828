/*
 * Binds one ScoreEvent into a recycler row. It fills in the name and time, plus a score string
 * whose prefix depends on the event type.
 */
package com.tencent.easyearn.score.scorehome.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.score.scorehome.model.ScoreEvent
import com.tencent.easyearn.useroperation.R
import kotlin.properties.Delegates

class ScoreEventViewHolder(val view: View): RecyclerView.ViewHolder(view) {
    /**
     * The notNull delegate throws if this is read before the first non-null bind.
     */
    private var eventData: ScoreEvent by Delegates.notNull()

    fun bind(post: ScoreEvent?){
        // A null post skips everything, so the row keeps its previous text.
        post?.also {
            eventData = it
            view.findViewById<TextView>(R.id.nameTv).text = eventData.name
            view.findViewById<TextView>(R.id.timeTv).text = eventData.time
            // Type 1 adds a plus sign, so a score of 5 shows "+5". Type 2 shows the raw value. Any
            // other type leaves scoreTv unchanged.
            when(eventData.type){
                1 -> {
                    view.findViewById<TextView>(R.id.scoreTv).text = "+${eventData.score}"
                }

                2 -> {
                    view.findViewById<TextView>(R.id.scoreTv).text = "${eventData.score}"
                }
            }
        }
    }
}
