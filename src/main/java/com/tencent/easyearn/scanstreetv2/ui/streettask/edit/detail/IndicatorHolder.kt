/*
 * Builds one thumbnail row for the picture indicator strip and loads a picture URL into its
 * rounded image view. A shared Glide RequestManager is passed in from the adapter so every holder
 * uses it.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.tencent.easyearn.common.ui.RoundImageView
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO

class IndicatorHolder(val view: View,val glide: RequestManager) : RecyclerView.ViewHolder(view) {
    companion object {
        /**
         * Inflates without attaching, because RecyclerView attaches the row itself, and sets the
         * image type once at creation rather than on every bind.
         */
        fun create(parent: ViewGroup, glide: RequestManager): IndicatorHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.street_item_picture, parent, false)
            view.findViewById<RoundImageView>(R.id.indicator_img).apply {
                setType(1)
            }
            return IndicatorHolder(view,glide)
        }
    }
    /**
     * If picData or its url is null, nothing is loaded and the image view is left as it was.
     */
    fun bind(picData: StreetTaskCollectPicDTO?) {
        picData?.url?.let {
            glide.load(it)
                .into(view.findViewById<RoundImageView>(R.id.indicator_img))
        }

    }
}
