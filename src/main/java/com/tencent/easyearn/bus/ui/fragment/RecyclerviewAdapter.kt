/*
 * Adapts a fixed list to one row type. It does not diff or update in place, so the fragment shows
 * new data by installing a new adapter.
 */
package com.tencent.easyearn.bus.ui.fragment

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.bus.persistence.data.LineCheckInItem

internal class RecyclerviewAdapter(context: Context, dataList: List<LineCheckInItem>): RecyclerView.Adapter<RecordItemViewHolder>() {

    val context = context
    val dataList = dataList

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecordItemViewHolder {
        return RecordItemViewHolder(viewGroup)
    }

    override fun onBindViewHolder(holder: RecordItemViewHolder, index: Int) {
        // The index is always below dataList.size, because getItemCount reports that size.
        holder.bindTo(dataList[index])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
