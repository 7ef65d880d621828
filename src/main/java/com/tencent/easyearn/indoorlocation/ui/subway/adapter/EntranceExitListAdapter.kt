/*
 * Shows entrance and exit entities in a RecyclerView, each row with its name, a new tag and at
 * most one status label. The isAuditPage flag, fixed at construction, chooses the label. Audit
 * pages show pass or fail from auditState, and other pages show collected or cannot-shoot from
 * collectState. updateData replaces the whole list and redraws it, and tapping a row hands its
 * entity to the supplied listener.
 */
package com.tencent.easyearn.indoorlocation.ui.subway.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.db.entity.EntranceExitEntity

class EntranceExitListAdapter(
    private val isAuditPage: Boolean?,
    private val onItemClickListener: RecyclerItemClickListener
) :
    RecyclerView.Adapter<EntranceExitListAdapter.LineHolderView>() {
    /**
     * Owned by the adapter and changed only through updateData.
     */
    private val dataList: MutableList<EntranceExitEntity> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineHolderView {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.il_location_entrance_exit_item, parent, false)
        return LineHolderView(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holderView: LineHolderView, position: Int) {
        holderView.entranceExitName.text = dataList[position].name
        // Set on every bind, because a recycled holder keeps the visibility from its previous row.
        holderView.tag.visibility = if (dataList[position].isNew) View.VISIBLE else View.GONE
        // A null flag counts as false, so it gives the collection-state view.
        if (isAuditPage == true) {
            when (dataList[position].auditState) {
                1 -> {
                    holderView.auditState.visibility = View.VISIBLE
                    holderView.auditState.text = "合格"
                    // This literal fits in Int as written; the fail colour below exceeds Int's
                    // range and needs toInt().
                    holderView.auditState.setTextColor(0x4417181A)

                }
                2 -> {

                    holderView.auditState.visibility = View.VISIBLE
                    holderView.auditState.text = "不合格"
                    holderView.auditState.setTextColor(0xFFFF4433.toInt())
                }

                else -> holderView.auditState.visibility = View.GONE

            }
        } else {
            // Only the collect label is set in this branch. The audit label keeps the visibility
            // the layout gives it, and the audit branch likewise leaves the collect label alone.
            when (dataList[position].collectState) {
                0 -> {
                    holderView.collectState.visibility = View.VISIBLE
                    holderView.collectState.text = "已采集"
                }
                1 -> {
                    holderView.collectState.visibility = View.VISIBLE
                    holderView.collectState.text = "无法拍摄"
                }
                else -> holderView.collectState.visibility = View.GONE

            }

        }

        holderView.rootView.setOnClickListener {
            onItemClickListener.onRecyclerViewItemClick(
                holderView.rootView,
                dataList[position]
            )
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later adds or removes on the caller's
     * list do not show until the next call. Then every row is redrawn.
     */
    fun updateData(list: List<EntranceExitEntity>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }


    class LineHolderView(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val entranceExitName: TextView = itemView.findViewById(R.id.name)
        val tag: TextView = itemView.findViewById(R.id.tag_new)
        val collectState: TextView = itemView.findViewById(R.id.collect_state)
        val auditState: TextView = itemView.findViewById(R.id.audit_state)
        val rootView: RelativeLayout = itemView.findViewById(R.id.root_layout)
    }

    /**
     * Receives the tapped row's root view and the entity bound to it.
     */
    interface RecyclerItemClickListener {
        fun onRecyclerViewItemClick(itemView: View, data: EntranceExitEntity)
    }

}
