/*
 * Row holder for one thumbnail in the indicator strip. create inflates the item layout without
 * attaching it, because RecyclerView attaches rows itself, and sets the image type to 1. bind
 * loads the photo url through the shared Glide RequestManager and skips the load when the url is
 * null.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.tencent.easyearn.common.ui.RoundImageView
import com.tencent.easyearn.poiv2.R

class IndicatorHolder(val view: View, val glide: RequestManager) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup, glide: RequestManager): IndicatorHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.poi_item_picture, parent, false)
            view.findViewById<RoundImageView>(R.id.indicator_img).setType(1)
            return IndicatorHolder(view, glide)
        }
    }

    fun bind(picData: PhotoData) {
        picData.url?.let {
            glide.load(it).into(view.findViewById<RoundImageView>(R.id.indicator_img))
        }
    }
}
