/*
 * Turns a list of bus line records into rows of a RecyclerView. updateData swaps in a new list and
 * rebinds every row. onBindViewHolder builds each row from the record's fields: collectState picks
 * the title and the NEW tag, posType with isCollectComplete sets the status label, and isTask
 * decides whether the row is clickable and shows its arrow. Each holder looks up its child views
 * once, when it is created.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.poibasev2.db.BusLineInfoDTO
import com.tencent.easyearn.poiv2.R

/**
 * @describe 线路列表adapter
 */
class PoiStationLineListAdapter(
    private val ctx:Context,
    private val itemClick: ((BusLineInfoDTO)->Unit)
):RecyclerView.Adapter<PoiStationLineListAdapter.LineHolderView>() {

    /**
     * The adapter owns this list and only updateData fills it, since the caller's elements are
     * copied in; later changes to the caller's list do not show until the next call.
     */
    private val dataList:MutableList<BusLineInfoDTO> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LineHolderView {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view= LayoutInflater.from(parent.context).inflate(R.layout.poi_line_item_layout,parent,false)
        return LineHolderView(view)
    }

    override fun onBindViewHolder(
        holder: LineHolderView,
        position: Int
    ) {
        // Rows in the NEW state show the readable lineName, and every other state shows lineKey.
        if(dataList[position].collectState==CollectState.NEW.value){
            holder.lineNumTextView.text=dataList[position].lineName
        }else{
            holder.lineNumTextView.text=dataList[position].lineKey
        }
        holder.lineStartTextView.text=dataList[position].startStationName
        holder.lineTerminalTextView.text=dataList[position].terminalStationName

        if(dataList[position].collectState==CollectState.NEW.value){
            holder.lineTitleTagTv.visibility = View.VISIBLE
        }else{
            holder.lineTitleTagTv.visibility = View.GONE
        }

        // VALID and INVALID each get their own string resource, and any other state hides the
        // label.
        when (dataList[position].collectState) {
            CollectState.VALID.value -> {
                holder.lineCollectStateTv.setText(R.string.poi_bus_station_collect_status_valid)
                holder.lineCollectStateTv.visibility = View.VISIBLE
            }

            CollectState.INVALID.value -> {
                holder.lineCollectStateTv.setText(R.string.poi_bus_station_collect_status_invalid)
                holder.lineCollectStateTv.visibility = View.VISIBLE
            }

            else -> {
                holder.lineCollectStateTv.visibility = View.GONE
            }
        }

        // This check uses the same label as the collectState check above: posType 0 shows the
        // not-found text and posType 1 the completed text, each in its own color, and only when
        // isCollectComplete is true; every other case hides the label.
        if(dataList[position].posType==0&& dataList[position].isCollectComplete){
            holder.lineCollectStateTv.text="没找到"
            holder.lineCollectStateTv.setTextColor(ctx.resources.getColor(R.color.poi_station_line_no_here))
            holder.lineCollectStateTv.visibility=View.VISIBLE
        } else if (dataList[position].posType==1&& dataList[position].isCollectComplete) {
            holder.lineCollectStateTv.text="已完成"
            holder.lineCollectStateTv.visibility=View.VISIBLE
            holder.lineCollectStateTv.setTextColor(ctx.resources.getColor(R.color.poi_station_line_here))
        }else{
            holder.lineCollectStateTv.visibility=View.GONE
        }

        if(dataList[position].isTask==TaskState.NEED_COLLECT.value){
            //当站台任务采集中的时候，收起/展开箭头应该是显示的
            holder.rootView.setOnClickListener {
                // The position is the one captured when the row was bound, so the size check
                // avoids an index error if updateData shrank the list before this row was bound
                // again.
                if (position < dataList.size) {
                    // Taps that Utils.isFastDoubleClick flags are dropped, so a quick double tap
                    // calls itemClick once.
                    if (!Utils.isFastDoubleClick()) {
                        itemClick(dataList[position])
                    }
                }
            }
            holder.arrowImg.visibility= View.VISIBLE
            // The title width cap follows the arrow: 200dp while the arrow shows and 600dp when it
            // is gone.
            holder.lineNumTextView.maxWidth = dp2px(200f).toInt()
        }else{
            //当站台不是采集任务的时候，收起/展开箭头不显示
            holder.rootView.setOnClickListener(null)
            holder.arrowImg.visibility= View.GONE
            holder.lineNumTextView.maxWidth = dp2px(600f).toInt()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun updateData(list:List<BusLineInfoDTO>){
        dataList.clear()
        dataList.addAll(list)
        // The whole content is replaced, so all visible rows are rebound.
        notifyDataSetChanged()
    }

    /**
     * The 0.5 makes the caller's toInt round to the nearest pixel. At density 2.0, 10.3dp gives
     * 20.6 + 0.5 = 21.1, which toInt makes 21.
     */
    fun dp2px(dp: Float): Float {
        return dp * ctx.resources.displayMetrics.density + 0.5f
    }

    /**
     * Looks up every child view once, when the holder is created, so binding never calls
     * findViewById.
     */
    class LineHolderView(view: View):RecyclerView.ViewHolder(view){

        val rootView=view
        //线路名称
        val lineNumTextView: TextView = view.findViewById(R.id.lineTitleTv)
        //线路的起始站台
        val lineStartTextView: TextView = view.findViewById(R.id.lineStartNameTv)
        //线路的终点站台
        val lineTerminalTextView: TextView = view.findViewById(R.id.lineTerminalNameTv)

        val lineCollectStateTv: TextView = view.findViewById(R.id.lineCollectStateTv)

        val lineTitleTagTv: TextView = view.findViewById(R.id.lineTitleTagTv)

        val arrowImg: ImageView = view.findViewById(R.id.arrowImg)
    }
}
