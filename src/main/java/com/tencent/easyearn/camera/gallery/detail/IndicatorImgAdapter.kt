/*
 * Feeds thumbnail rows to a RecyclerView and marks the row at currentIndex as selected. Taps are
 * reported through OnItemClickListener with the row's position, view and URL.
 */
package com.tencent.easyearn.camera.gallery.detail

import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

class IndicatorImgAdapter constructor(
        private val activity: FragmentActivity,
        private val dataList: List<String>,
        private val listener: OnItemClickListener
) :
        RecyclerView.Adapter<GalleryIndicatorHolder>() {
    private val glide: RequestManager = Glide.with(activity)
    var currentIndex: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryIndicatorHolder {
        return GalleryIndicatorHolder.create(parent, glide)
    }

    override fun onBindViewHolder(holder: GalleryIndicatorHolder, position: Int) {
        if (position == currentIndex) {
            holder.view.isSelected = true
        } else {
            holder.view.isSelected = false
        }
        // The click reports the position captured at this bind, together with the URL at that
        // position.
        holder.view.setOnClickListener {
            listener.onItemClicked(position, holder.view, dataList[position])
        }
        holder.bind(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
