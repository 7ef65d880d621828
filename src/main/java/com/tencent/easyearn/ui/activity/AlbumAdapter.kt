/*
 * Shows a list of image location strings in a RecyclerView, one cell per entry of datas, inflating
 * one item layout per cell and handing each string and its ImageView to AlbumObject for loading.
 * The item count always follows the current size of datas.
 */
package com.tencent.easyearn.ui.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.module.R
import com.tencent.routebase.ui.album.AlbumObject

class AlbumAdapter(val context: Context, val datas: MutableList<String>, val glm: GridLayoutManager) : RecyclerView.Adapter<AlbumAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.activity_album_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var url = datas[position]
        // Copies whatever width value the inflated layout params hold into their height, so each
        // cell gets the same width and height setting.
        holder.img.layoutParams.height = holder.img.layoutParams.width
        //加载这个图像
        AlbumObject.loadEncryptBitmapIntoIv(
            url, holder.img,
            null
        )
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    class ViewHolder : RecyclerView.ViewHolder {
        val view: View
        val img: ImageView

        constructor(view: View) : super(view) {
            this.view = view
            img = view.findViewById(R.id.img)
        }
    }
}
