/*
 * Shows paged ExchangeRecord items in a list. PagingDataAdapter supplies the records, and
 * onCreateViewHolder inflates one row per holder. onBindViewHolder fills the row through
 * ExchangeRecordViewHolder and wires the optional callbacks to the bound record. POST_COMPARATOR
 * lets the paging diff match rows by orderId.
 */
package com.tencent.easyearn.score.scorehome.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.tencent.easyearn.common.widget.setAntiFastClickListener
import com.tencent.easyearn.score.exchange.ExchangeRecord
import com.tencent.easyearn.useroperation.R

class ExchangeRecordListAdapter(
    private val onItemClicked: ((ExchangeRecord) -> Unit)? = null,
    private val onItemLongClicked: ((ExchangeRecord) -> Boolean)? = null
) : PagingDataAdapter<ExchangeRecord, ExchangeRecordViewHolder>(POST_COMPARATOR) {
    override fun onBindViewHolder(holder: ExchangeRecordViewHolder, position: Int) {
        // getItem returns null for a placeholder row; then nothing is bound and the holder keeps
        // the text and listeners from its previous record.
        getItem(position)?.let { order ->
            holder.bind(order)
            holder.view.setAntiFastClickListener {
                onItemClicked?.invoke(order)
            }
            // Without a long-click callback this returns false, so the long press is left
            // unconsumed.
            holder.view.setOnLongClickListener {
                onItemLongClicked?.invoke(order) ?: false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExchangeRecordViewHolder {
        return ExchangeRecordViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.op_score_exchange_record_list_item,
                parent,
                false
            )
        )
    }

    companion object {
        val POST_COMPARATOR = object : DiffUtil.ItemCallback<ExchangeRecord>() {
            // Contents count as equal whenever orderId matches, so a change to other fields of the
            // same order does not rebind its row.
            override fun areContentsTheSame(oldItem: ExchangeRecord, newItem: ExchangeRecord) =
                oldItem.orderId == newItem.orderId

            override fun areItemsTheSame(oldItem: ExchangeRecord, newItem: ExchangeRecord) =
                oldItem.orderId == newItem.orderId

            override fun getChangePayload(oldItem: ExchangeRecord, newItem: ExchangeRecord): Any? = null
        }
    }
}
