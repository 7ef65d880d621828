/*
 * Inflates one record row without attaching it, since RecyclerView adds it to the parent itself.
 * It then fills that row's text views with the line name, the start and terminal stations, and the
 * check-in time.
 */
package com.tencent.easyearn.bus.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.bus.R
import com.tencent.easyearn.bus.persistence.data.LineCheckInItem
import java.text.SimpleDateFormat
import java.util.Locale

class RecordItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bus_rt_record_item, parent, false)) {
    fun bindTo(item: LineCheckInItem) {
        itemView.findViewById<TextView>(R.id.lineTitleTv).text = item.lineName
        itemView.findViewById<TextView>(R.id.startStationTv).text = item.startStation
        itemView.findViewById<TextView>(R.id.endStationTv).text = item.terminalStation
        // A new formatter is made on each bind; HH gives a 24-hour clock and MM/dd zero-pad the
        // month and day.
        itemView.findViewById<TextView>(R.id.getInTimeTv).text = "进站时间 ${SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(item.checkInTime)}"
    }
}
