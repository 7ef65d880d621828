/*
 * RecyclerView adapter for a strip of thumbnails that marks the row at currentIndex as selected
 * and reports taps through OnItemClickListener. A single Glide RequestManager tied to the activity
 * is shared by every holder.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview.detail

import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

class IndicatorImgAdapter(
    private val activity: FragmentActivity,
    private val dataList: List<String>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<PicIndicatorHolder>() {

    private val glide: RequestManager = Glide.with(activity)

    /**
     * Setting currentIndex rebinds every row, so the selected state moves from the old row to the
     * new one.
     */
    var currentIndex: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicIndicatorHolder {
        return PicIndicatorHolder.create(parent, glide)
    }

    override fun onBindViewHolder(holder: PicIndicatorHolder, position: Int) {
        holder.view.isSelected = position == currentIndex
        holder.view.setOnClickListener {
            // The position is captured when the row is bound, and it is refreshed whenever
            // currentIndex changes and the rows are rebound.
            listener.onItemClicked(position, holder.view, dataList[position])
        }
        holder.bind(dataList[position])
    }

    override fun getItemCount() = dataList.size
}
