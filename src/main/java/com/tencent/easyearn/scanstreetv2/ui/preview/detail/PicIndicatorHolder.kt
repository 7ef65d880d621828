/*
 * ViewHolder for one thumbnail row. create inflates street_item_picture and prepares the
 * RoundImageView once, and bind loads a URL into that view with the shared RequestManager.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.tencent.easyearn.common.ui.RoundImageView
import com.tencent.easyearn.scanstreetV2.R

class PicIndicatorHolder(val view: View, val glide: RequestManager) : RecyclerView.ViewHolder(view) {

    /**
     * The image view is looked up on every bind instead of being cached in the holder.
     */
    fun bind(picUrl: String) {
        glide.load(picUrl)
                .into(view.findViewById<RoundImageView>(R.id.indicator_img))
    }

    companion object {
        fun create(parent: ViewGroup, glide: RequestManager): PicIndicatorHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.street_item_picture, parent, false)
            (view.findViewById<RoundImageView>(R.id.indicator_img)).setType(1)
            return PicIndicatorHolder(view, glide)
        }
    }
}
