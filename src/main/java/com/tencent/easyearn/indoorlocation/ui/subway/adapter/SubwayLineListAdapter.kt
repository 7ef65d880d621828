/*
 * Lists subway line entities in a RecyclerView, showing each line name and at most one status
 * label. Rows carry no new tag. The isAuditPage flag chooses between the audit result from
 * auditState and the collection result from collectState. updateData swaps in a full new list and
 * redraws, and a row tap passes the line entity to the listener.
 */
package com.tencent.easyearn.indoorlocation.ui.subway.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.db.entity.SubwayLineEntity

class SubwayLineListAdapter(
    private val isAuditPage: Boolean?,
    private val onItemClickListener: RecyclerItemClickListener
) :
    RecyclerView.Adapter<SubwayLineListAdapter.LineHolderView>() {
    /**
     * Holds the adapter's own copy of the lines, replaced only through updateData.
     */
    private val dataList: MutableList<SubwayLineEntity> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineHolderView {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.il_location_subway_line_item, parent, false)
        return LineHolderView(view)
    }

    override fun onBindViewHolder(holderView: LineHolderView, position: Int) {
        holderView.lineName.text = dataList[position].lineName
        // Null behaves like false, so it shows collection state.
        if (isAuditPage == true) {
            when (dataList[position].auditState) {
                1 -> {
                    holderView.auditState.visibility = View.VISIBLE
                    holderView.auditState.text = "合格"
                    // Written as a plain Int literal because it fits; the next colour constant is
                    // too large for Int and is converted with toInt().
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
            // Collect state 0 means collected and 1 means cannot shoot; any other value hides the
            // label. The audit label is not touched here.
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

        // Clicks go to the listener together with the row's root view.
        holderView.rootView.setOnClickListener {
            onItemClickListener.onRecyclerViewItemClick(
                holderView.rootView,
                dataList[position]
            )
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Clears the list before copying, so no entries from an earlier call remain;
     * notifyDataSetChanged then rebinds every visible row.
     */
    fun updateData(list: List<SubwayLineEntity>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }


    class LineHolderView(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val lineName: TextView = itemView.findViewById(R.id.name)
        val collectState: TextView = itemView.findViewById(R.id.collect_state)
        val auditState: TextView = itemView.findViewById(R.id.audit_state)
        val rootView: RelativeLayout = itemView.findViewById(R.id.root_layout)
    }

    /**
     * The caller implements this to react to a tapped line.
     */
    interface RecyclerItemClickListener {
        fun onRecyclerViewItemClick(itemView: View, data: SubwayLineEntity)
    }

}
