/*
 * Shows bus lines as rows in a RecyclerView, with each row giving a line's name, start and end
 * stops, a tag for new lines and a collect status. Callers push a fresh list through updateData,
 * which rebuilds every row. Tapping a row passes its LineData to the itemClick callback.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.easyearn.poiv2.R

class PoiBusLineAuditListAdapter(private val ctx: Context, private val itemClick: (data: LineData) -> Unit) : RecyclerView.Adapter<PoiBusLineAuditListAdapter.LineHolderView>() {

    /**
     * The adapter's own copy of the rows. Only updateData changes it, by replacing the whole
     * contents.
     */
    private val dataList = mutableListOf<LineData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineHolderView {
        return LineHolderView(LayoutInflater.from(parent.context).inflate(R.layout.poi_audit_line_item_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: LineHolderView, position: Int) {
        holder.lineNumTextView.text = dataList[position].lineName
        holder.lineStartTextView.text = dataList[position].startStopName
        holder.lineTerminalTextView.text = dataList[position].endStopName

        //新路线标识
        if (dataList[position].collectState == CollectState.NEW.value) {
            holder.lineTitleTagTv.visibility = View.VISIBLE
        } else {
            // Holders are reused for other rows, so each branch sets the visibility explicitly.
            // Otherwise the tag from an earlier row would stay visible.
            holder.lineTitleTagTv.visibility = View.GONE
        }
        //无失败原因，表示采集成功
        if (dataList[position].failReason?.isEmpty() == true) {
            // A failReason that is an empty string means the line was collected successfully. A
            // non-empty one means it failed. A null failReason falls through to the last branch
            // and hides the status.
            holder.lineCollectStateTv.setText(R.string.poi_bus_station_collect_status_valid)
            holder.lineCollectStateTv.visibility = View.VISIBLE
            holder.lineCollectStateTv.setTextColor(ctx.resources.getColor(R.color.poi_station_line_here))
        } else if (dataList[position].failReason?.isEmpty() == false) {
            holder.lineCollectStateTv.setText(R.string.poi_bus_station_collect_status_invalid)
            holder.lineCollectStateTv.visibility = View.VISIBLE
            holder.lineCollectStateTv.setTextColor(ctx.resources.getColor(R.color.poi_station_line_no_here))
        } else {
            holder.lineCollectStateTv.visibility = View.GONE
        }

        holder.rootView.setOnClickListener {
            // The lambda keeps the position from when the row was bound. updateData's full refresh
            // rebinds the rows, so the position matches the new list again.
            itemClick(dataList[position])
        }
    }

    class LineHolderView(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View = view
        val lineNumTextView: TextView = view.findViewById(R.id.lineTitleTv)
        val lineStartTextView: TextView = view.findViewById(R.id.lineStartNameTv)
        val lineTerminalTextView: TextView = view.findViewById(R.id.lineTerminalNameTv)
        val lineCollectStateTv: TextView = view.findViewById(R.id.lineCollectStateTv)
        val lineTitleTagTv: TextView = view.findViewById(R.id.lineTitleTagTv)
        val arrowImg: ImageView = view.findViewById(R.id.arrowImg)
    }

    /**
     * Multiplies by the screen density and adds 0.5. For example, 10dp at density 2.0 gives 20.5,
     * and the result stays a Float without rounding.
     */
    fun dp2px(dp: Float): Float {
        val scale = ctx.resources.displayMetrics.density
        return dp * scale + 0.5f
    }

    fun updateData(list: List<LineData>) {
        // Clears the list and then copies in the new elements. Later changes to the caller's list
        // do not reach the adapter.
        dataList.clear()
        dataList.addAll(list)
        this.notifyDataSetChanged()
    }

}
