/*
 * Lists bus lines in a RecyclerView, one data row per RTBusLineItem with no header. The type given
 * at construction chooses the icon on every row's action button, and tapping that button passes
 * the row's item to the listener. updateData replaces the list wholesale and redraws all rows.
 */
package com.tencent.easyearn.bus.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.easyearn.bus.R
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem

class RTLineListAdapter(val type: Int, private val onItemClickListener: RecyclerItemClickListener) :
        RecyclerView.Adapter<RTLineListAdapter.LineHolderView>() {

    private val dataList: MutableList<RTBusLineItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineHolderView {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.bus_rt_line_item_layout,
                parent, false)
        return LineHolderView(view)
    }

    override fun onBindViewHolder(holder: LineHolderView, position: Int) {
        holder.lineNumTextView.text = dataList[position].lineName
        holder.lineStartTextView.text = dataList[position].startStation
        holder.lineTerminalTextView.text = dataList[position].terminalStation
        // Type 1 shows the discard icon; any other value shows the restore icon, so all rows of
        // one adapter show the same action.
        if(type==1){
            holder.lineEvaluateBtn.setImageResource(R.drawable.bus_ic_line_discard)
        }else{
            holder.lineEvaluateBtn.setImageResource(R.drawable.bus_ic_line_restore)
        }

        // The item is read from dataList with the position captured when the row was bound.
        holder.lineEvaluateBtn.setOnClickListener {
            onItemClickListener.onRecyclerViewItemClick(holder.lineEvaluateBtn, dataList[position])
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Clears and refills the list in place, then redraws everything, so an empty list leaves no
     * rows.
     */
    fun updateData(list: List<RTBusLineItem>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    class LineHolderView(view: View) : RecyclerView.ViewHolder(view) {
        val lineNumTextView = view.findViewById<TextView>(R.id.line_number)!!
        val lineStartTextView = view.findViewById<TextView>(R.id.line_start_name)!!
        val lineTerminalTextView = view.findViewById<TextView>(R.id.line_terminal_name)!!
        val lineEvaluateBtn = view.findViewById<ImageView>(R.id.line_evaluate_btn)!!
    }

    interface RecyclerItemClickListener {
        fun onRecyclerViewItemClick(view: View, rtBusLineItem: RTBusLineItem)
    }
}
