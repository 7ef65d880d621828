/*
 * Row holder for a thumbnail strip. create inflates the row layout and configures its rounded
 * image once. bind loads a picture URL into that image through the shared Glide request manager on
 * every rebind.
 */
package com.tencent.easyearn.camera.gallery.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.ui.RoundImageView

class GalleryIndicatorHolder(
        val view: View,
        val glide: RequestManager) : RecyclerView.ViewHolder(view) {
    fun bind(picUrl: String) {
        glide.load(picUrl).into(view.findViewById<RoundImageView>(R.id.indicator_img))
    }

    companion object {
        fun create(parent: ViewGroup, glide: RequestManager): GalleryIndicatorHolder {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.cm_gallery_detail_item_picture,
                    parent,
                    false)
            val imgView = view.findViewById<RoundImageView>(R.id.indicator_img)
            imgView.setType(1)
            return GalleryIndicatorHolder(view, glide)
        }
    }

}
