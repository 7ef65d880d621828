/*
 * Holds one exchange record row and writes the record's name, creation time and score into its
 * three TextViews on each bind.
 */
package com.tencent.easyearn.score.scorehome.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.score.exchange.ExchangeRecord
import com.tencent.easyearn.useroperation.R

class ExchangeRecordViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    fun bind(post: ExchangeRecord?) {
        post?.run {
            view.findViewById<TextView>(R.id.nameTv).text = name
            view.findViewById<TextView>(R.id.timeTv).text = createTime

            // The score gets a leading minus, so 30 is shown as -30.
            view.findViewById<TextView>(R.id.scoreTv).text = "-${score}"

        }
    }
}
