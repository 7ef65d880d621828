/*
 * Shows a list of HistoryProtocol entries in a RecyclerView, one row per entry with its name, and
 * passes row taps to an optional callback. The list is private and is only ever replaced as a
 * whole by updateProtocols, which then redraws every row. getItemCount and onBindViewHolder both
 * read that same list, so their positions stay in step.
 */
package com.tencent.easyearn.personalcenter.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.easyearn.common.logic.data.HistoryProtocol
import com.tencent.easyearn.common.widget.setAntiFastClickListener
import com.tencent.easyearn.personalcenter.R

class HistoryProtocolAdapter(private val onItemClicked: ((HistoryProtocol) -> Unit)? = null) : RecyclerView.Adapter<HistoryProtocolViewHolder>() {

    private val protocols = mutableListOf<HistoryProtocol>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryProtocolViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_history_protocol_item, parent, false)
        return HistoryProtocolViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryProtocolViewHolder, position: Int) {
        val protocol = protocols[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.protocolNameTv).text = protocol.protocolName

            // The tap handler captures the protocol bound at this position; when no callback was
            // given, a tap does nothing.
            setAntiFastClickListener {
                onItemClicked?.invoke(protocol)
            }
        }
    }

    override fun getItemCount() = protocols.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateProtocols(protocolList: List<HistoryProtocol>) {
        // Clearing before adding copies the caller's entries, so later changes to the caller's
        // list don't reach the adapter.
        this.protocols.clear()
        this.protocols.addAll(protocolList)
        notifyDataSetChanged()
    }
}
