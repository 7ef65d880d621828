/*
 * Shows a list of bus lines in a RecyclerView, with one header row above the data rows.
 * getItemViewType marks position 0 as the header, and onCreateViewHolder picks the matching layout
 * and holder. onBindViewHolder fills only data rows: it shows the line's names, remaining time and
 * stops, and the collected count. Its check-in button reports the row's RTBusLineItem to the
 * listener given to the constructor. updateData or setList replaces the whole list and redraws
 * every row.
 */
package com.tencent.easyearn.bus.ui.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.easyearn.bus.R
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem

class RTCheckInItemAdapter(private val onItemClickListener: RecyclerItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes; getItemViewType returns them and onCreateViewHolder switches on them.
     */
    companion object {
        const val ITEM_TYPE_HEADER = 0
        const val ITEM_TYPE_CONTENT = 1
    }

    /**
     * Holds only the data rows, so adapter position p shows dataList[p - 1].
     */
    private val dataList: MutableList<RTBusLineItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.bus_rt_line_header,
                parent, false
            )
            HeaderHolderView(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.bus_rt_check_in_item_layout,
                parent, false
            )
            LineHolderView(view)
        }
    }

    /**
     * Header holders fall through untouched, so the header shows its inflated layout as is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LineHolderView) {
            // Position 0 is the header, so data rows are shifted by one
            holder.lineNumTextView.text = dataList[position - 1].lineName
            holder.lineStartTextView.text = dataList[position - 1].startStation
            holder.lineTerminalTextView.text = dataList[position - 1].terminalStation

            // A leftTime of 0 hides the speaker icon and shows dashes; otherwise seconds become
            // whole minutes by integer division, e.g. 150 gives 2 and 59 gives 0.
            val leftTimeText = if (dataList[position - 1].leftTime == 0)
                run {
                    holder.busSpeakerImg.visibility = View.INVISIBLE
                    "--分钟"
                } else {
                    holder.busSpeakerImg.visibility = View.VISIBLE
                    "${dataList[position - 1].leftTime / 60}分钟"
                }
            // A leftStop of -1 shows dashes instead of a stop count.
            val leftStopText = if (dataList[position - 1].leftStop == -1) "--站" else "${dataList[position - 1].leftStop}站"
            holder.busLeftTimeTv.text = leftTimeText
            holder.busLeftStopTv.text = leftStopText
            // The count is shown out of a fixed 3, e.g. 2 gives "已采集2/3辆".
            val collectCountStr = "已采集${dataList[position - 1].collectBusCount}"
            holder.collectCountTv.text = "$collectCountStr/3辆"
            // The cast requires busSpeakerImg's background in the row layout to be an
            // AnimationDrawable, otherwise binding throws.
            val animationDrawable = holder.busSpeakerImg.background as AnimationDrawable
            animationDrawable.start()

            // The listener uses the position captured at bind time; notifyDataSetChanged in
            // updateData rebinds every row, which sets a new listener.
            holder.checkInBtn.setOnClickListener {
                onItemClickListener.onRecyclerViewItemClick(holder.checkInBtn, dataList[position - 1])
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra slot for the header, so an empty list still shows one row.
        return dataList.size + 1
    }

    fun updateData(list: List<RTBusLineItem>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Same as [updateData]: the list shown under the header is replaced by [list].
     */
    fun setList(list: List<RTBusLineItem>) {
        updateData(list)
    }

    /**
     * Only position 0 is the header; all later positions are data rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ITEM_TYPE_HEADER
        } else {
            ITEM_TYPE_CONTENT
        }
    }

    class LineHolderView(view: View) : RecyclerView.ViewHolder(view) {
        val lineNumTextView = view.findViewById<TextView>(R.id.line_number)!!
        val lineStartTextView = view.findViewById<TextView>(R.id.line_start_name)!!
        val lineTerminalTextView = view.findViewById<TextView>(R.id.line_terminal_name)!!
        val busLeftTimeTv = view.findViewById<TextView>(R.id.busLeftTimeTv)!!
        val busLeftStopTv = view.findViewById<TextView>(R.id.busLeftStopTv)!!
        val collectCountTv = view.findViewById<TextView>(R.id.collectCountTv)!!
        val checkInBtn = view.findViewById<Button>(R.id.checkInBtn)!!
        val busSpeakerImg = view.findViewById<ImageView>(R.id.busSpeakerImg)!!

    }

    class HeaderHolderView(view: View) : RecyclerView.ViewHolder(view){
        val headerTxt: TextView? = view.findViewById<TextView>(R.id.headertv)
    }

    interface RecyclerItemClickListener {
        fun onRecyclerViewItemClick(view: View, rtBusLineItem: RTBusLineItem)
    }
}
