/*
 * Shows a list with two kinds of rows: a title row for items of type 0 and a line row for every
 * other type. The isAudit flag, fixed at construction, decides which status label a line row
 * shows. Data enters only through updateData, which replaces the whole backing list.
 * getItemViewType reads each item's own type so that onCreateViewHolder picks the matching layout
 * and holder, and onBindViewHolder then fills it. Clicks on line rows go to the listener with that
 * row's item, and title rows get no click handler.
 */
package com.tencent.easyearn.guidepoint.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.guidepoint.R
import com.tencent.easyearn.guidepoint.bean.GPMainUIData

class GPMainListAdapter constructor(
        private val isAudit: Boolean,
        private val onItemClickListener: RecyclerItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * The adapter owns this list and updateData only ever replaces it whole, so adapter positions
     * always index into it.
     */
    private val dataList: MutableList<GPMainUIData> = arrayListOf()

    interface RecyclerItemClickListener {
        fun onRecyclerViewItemClick(view: View, item: GPMainUIData)
    }

    /**
     * Returns the item's type field as it stands, so 0 selects a title row and any other value,
     * such as 1 or 7, selects a line row.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.gp_main_title_item, parent, false)
            TitleViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.gp_main_collect_item, parent, false)
            LineViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is read again here, and the is checks below bind a holder only when its class
        // matches that type.
        if (getItemViewType(position) == 0) {
            if (holder is TitleViewHolder) {
                holder.titleName.text = dataList[position].title
                val params = holder.rootView.layoutParams
            }
        } else {
            if (holder is LineViewHolder) {
                // Audit mode never touches collectState and collect mode never touches auditState,
                // so each keeps whatever its layout sets.
                if (isAudit) {
                    holder.name.text = dataList[position].name
                    // States 1 and 2 share one text colour, and any other value, including 0 or 3,
                    // gets the third label and a different colour.
                    if (dataList[position].auditState == 1) {
                        holder.auditState.visibility = View.VISIBLE
                        holder.auditState.text = "合格"
                        holder.auditState.setTextColor(0x4417181A)
                    } else if (dataList[position].auditState == 2) {
                        holder.auditState.visibility = View.VISIBLE
                        holder.auditState.text = "部分合格"
                        holder.auditState.setTextColor(0x4417181A)
                    } else {
                        holder.auditState.visibility = View.VISIBLE
                        holder.auditState.text = "不合格"
                        holder.auditState.setTextColor(0xFFFF4433.toInt())
                    }
                } else {
                    holder.name.text = dataList[position].name
                    // Only state 2 shows the label, and the GONE branch hides a label a recycled
                    // holder may still show from a previous item.
                    if (dataList[position].collectState == 2) {
                        holder.collectState.visibility = View.VISIBLE
                        holder.collectState.text = "已采集"
                    } else {
                        holder.collectState.visibility = View.GONE
                    }
                }
                // Each bind replaces the holder's previous listener, and the new one reports the
                // item at the position bound here.
                holder.rootView.setOnClickListener {
                    onItemClickListener.onRecyclerViewItemClick(holder.rootView, dataList[position])
                }
            }
        }
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * object do not reach it until the next call.
     */
    fun updateData(list: List<GPMainUIData>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleName: TextView = view.findViewById(R.id.title)
        val rootView: RelativeLayout = view.findViewById(R.id.root_layout)
    }

    class LineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val collectState: TextView = view.findViewById(R.id.collect_state)
        val auditState: TextView = view.findViewById(R.id.audit_state)

        val rootView: RelativeLayout = view.findViewById(R.id.root_layout)
    }
}
