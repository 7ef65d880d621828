/*
 * Feeds photo thumbnails into a RecyclerView, marks the row at currentIndex as selected and
 * reports taps through OnItemClickListener. Its Glide requests are tied to the activity's
 * lifecycle.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class IndicatorImgAdapter(
    private val activity: FragmentActivity,
    private val dataList: List<PhotoData>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<IndicatorHolder>() {
    private val glide = Glide.with(activity)

    /**
     * Setting this rebinds every row, so the selected state moves to the new row.
     */
    var currentIndex = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicatorHolder {
        return IndicatorHolder.create(parent, glide)
    }

    override fun onBindViewHolder(holder: IndicatorHolder, position: Int) {
        holder.view.isSelected = position == currentIndex
        // The position is captured at bind time, so a tap reports the row's position as of its
        // last bind.
        holder.view.setOnClickListener {
            listener.onItemClicked(position, holder.view, dataList[position])
        }
        holder.bind(dataList[position])
    }

    override fun getItemCount(): Int = dataList.size
}
