/*
 * Shows one row per EntryUIData in a RecyclerView and passes row taps to the
 * RecyclerItemClickListener given at construction. Rows change only through updateData, which
 * replaces the whole list and rebinds every row. Each row shows the entry group label, a marker
 * when the entry is new, and another marker when it is collected or error-reported.
 */
package com.tencent.easyearn.poiv2.ui.collect.facilities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.easyearn.poiv2.R

class EntryListAdapter constructor(private val onItemClickListener: RecyclerItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned by the adapter and changed only by updateData, so getItemCount and onBindViewHolder
     * read the same contents.
     */
    private val dataList: MutableList<EntryUIData> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.poi_facilities_entry_item, parent, false)
        return LineViewHolder(view)
    }
    override fun getItemCount(): Int {
        return dataList.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LineViewHolder) {
            holder.name.setText("通道" + dataList[position].entryGroup)
            if (dataList[position].isNew){
                holder.entryState.visibility = View.VISIBLE
            } else {
                holder.entryState.visibility = View.GONE
            }
            // One marker covers both states: an entry that is collected, error-reported or both
            // shows collectState, and it is hidden only when neither flag is set.
            if (dataList[position].isCollected || dataList[position].isErrorReport){
                holder.collectState.visibility = View.VISIBLE
            } else {
                holder.collectState.visibility = View.GONE
            }
            holder.rootView.setOnClickListener { onItemClickListener.onRecyclerViewItemClick(holder.rootView, dataList[position]) }
        }
    }
    class LineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val collectState = view.findViewById<TextView>(R.id.collect_state)
        val entryState = view.findViewById<TextView>(R.id.entry_state)
        val name = view.findViewById<TextView>(R.id.name)
        val rootView = view.findViewById<RelativeLayout>(R.id.root_layout)
    }
    interface RecyclerItemClickListener {
        fun onRecyclerViewItemClick(view: View, item: EntryUIData);
    }
    fun updateData(list: List<EntryUIData>) {
        dataList.clear()
        dataList.addAll(list)
        // The list is cleared and refilled in place, and no per-item change is computed, so a full
        // rebind is requested.
        notifyDataSetChanged()
    }
}
