/*
 * Shows a list of fast-error records in a RecyclerView, each row with a one-based label, a
 * formatted start time and a red or green confirmation state. The owner pushes a new list through
 * update, which triggers a full rebind. Row taps go to the OnItemClickListener given at
 * construction.
 */
package com.tencent.easyearn.newlyroute.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.persistence.entity.FastErrorLinkItem

import java.text.SimpleDateFormat
import java.util.Locale

class FastErrorConfirmAdapter(val callback: OnItemClickListener)
    : RecyclerView.Adapter<FastErrorConfirmAdapter.ViewHolder>() {

    companion object {
        /**
         * One formatter is shared by every adapter instance and renders times to the minute.
         */
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    }

    private var data: List<FastErrorLinkItem>? = null

    fun update(data: List<FastErrorLinkItem>?) {
        // A null list is ignored and the previous rows stay, while an empty list clears them.
        if (data == null) return
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.route_list_item_fast_error_confirm, parent, false))
    }

    override fun getItemCount(): Int {
        return this.data?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = this.data ?: return
        val item = data[position] ?: return
        // Labels are one-based, so position 0 shows suffix 1.
        holder.tvItemName.text = "快速报错${position + 1}"
        holder.tvErrorStartTime.text =
            dateFormat.format(item.startTime?.toLong())
        // A row counts as confirmed only when errorLinkID is non-empty.
        if (item.errorLinkID.isNullOrEmpty()) {
            holder.tvConfirmState.text = "未确认"
            holder.tvConfirmState.setTextColor(Color.parseColor("#FF4433"))
        } else {
            holder.tvConfirmState.text = "已确认"
            holder.tvConfirmState.setTextColor(Color.parseColor("#00C24E"))
        }
        // The listener is set again on every bind, so a recycled holder reports its current item.
        holder.root.setOnClickListener {
            callback.onItemClick(it, item)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, data: FastErrorLinkItem)
    }

    class ViewHolder(var root: View) : RecyclerView.ViewHolder(root) {
        var tvItemName: TextView = root.findViewById(R.id.tvItemName)
        var tvErrorStartTime: TextView = root.findViewById(R.id.tvErrorStartTime)
        var tvConfirmState: TextView = root.findViewById(R.id.tvConfirmState)
    }
}
