/*
 * Supplies ListView rows for a list of MapRegionInfoNew tasks. setTasks replaces the held list,
 * and getView fills a reused row with the name, type label, address, distance and price. The
 * caller must call notifyDataSetChanged after setTasks, because the adapter does not call it
 * itself.
 */
package com.tencent.easyearn.walk.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.tencent.easyearn.common.param.WalkFilterParams
import com.tencent.easyearn.walk.R
import iShare.MapRegionInfoNew

/**
 * 众包任务列表的行：名称、类型、地址、距离与价格。setTasks 复制传入的列表。
 */
class WalkTaskItemAdapter(private val context: Context) : BaseAdapter() {

    /**
     * The adapter owns this list. setTasks copies entries into it, so later changes to the
     * caller's list do not show here.
     */
    private val tasks = ArrayList<MapRegionInfoNew>()

    fun setTasks(list: List<MapRegionInfoNew>) {
        tasks.clear()
        tasks.addAll(list)
    }

    /**
     * Returns the internal list itself. A caller that merges it with new rows must build a new
     * list before passing it to setTasks, which clears this one first.
     */
    fun getTasks(): List<MapRegionInfoNew> = tasks

    override fun getCount(): Int = tasks.size

    override fun getItem(position: Int): MapRegionInfoNew = tasks[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.walk_task_list_item, parent, false)
        // The holder is kept in the row's tag, so findViewById runs only once for each inflated
        // row.
        val holder = (view.tag as? ViewHolder) ?: ViewHolder(view).also { view.tag = it }
        val item = tasks[position]
        holder.title.text = item.region_name
        val typeName = WalkFilterParams.getTypeName(item.main_type)
        holder.type.text = typeName
        holder.type.visibility = if (typeName.isEmpty()) View.GONE else View.VISIBLE
        holder.address.text = item.address
        holder.distance.text = formatDistance(item.distance)
        // Shows base_price unless award_price is positive; for example, award 0 and base 5 shows
        // 5.
        val price = if (item.award_price > 0) item.award_price else item.base_price
        holder.price.text = context.getString(R.string.walk_task_price, price)
        return view
    }

    /**
     * 距离单位为米，1 公里以上显示公里
     */
    private fun formatDistance(meters: Double): String {
        // For example, 999.9 shows "999m" because toInt truncates, and 1500 shows "1.5km".
        return if (meters >= 1000) {
            String.format("%.1fkm", meters / 1000)
        } else {
            String.format("%dm", meters.toInt())
        }
    }

    private class ViewHolder(view: View) {
        val title: TextView = view.findViewById(R.id.walk_task_title)
        val type: TextView = view.findViewById(R.id.walk_task_type)
        val address: TextView = view.findViewById(R.id.walk_task_address)
        val distance: TextView = view.findViewById(R.id.walk_task_distance)
        val price: TextView = view.findViewById(R.id.walk_task_price)
    }
}
