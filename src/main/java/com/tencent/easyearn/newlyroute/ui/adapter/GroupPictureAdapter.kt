/*
 * Shows a group's photos as rounded thumbnails, each with an optional error label, and opens a
 * full-screen viewer on tap. Each bind adds a SignMgr signature to the item's url as a sign query
 * parameter. It then loads that url with Glide, using a low-resolution thumbnail and disk caching,
 * and passes the same signed url to ShowPictureActivity. validReason turns each item's errorFlag
 * into label text, and that text decides whether the error TextView shows. refresh replaces the
 * list and binds every row again.
 */
package com.tencent.easyearn.newlyroute.ui.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tencent.easyearn.camera.activity.ShowPictureActivity
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.dependency.SignMgr
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.model.GroupPictureItem
import com.tencent.easyearn.util.DensityUtil
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class GroupPictureAdapter(val context: Context) : RecyclerView.Adapter<GroupPictureAdapter.ViewHolder>() {

    var pictures = ArrayList<GroupPictureItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.route_item_group_picture, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        // The signature is computed from the bare url at bind time and appended as a query
        // parameter. For example, a/b.jpg becomes a/b.jpg?sign=<signature>.
        val url = "${pictures[i].url}?sign=${SignMgr.getSignatureNow(pictures[i].url)}"

        // The 4dp corner radius is converted to pixels for the current screen density, with a
        // margin of 0 and all four corners rounded.
        val transformation = RoundedCornersTransformation(context,
            DensityUtil.dip2px(4F), 0, RoundedCornersTransformation.CornerType.ALL)
        // thumbnail(0.3f) shows a copy at 30% size while the full image loads.
        // DiskCacheStrategy.ALL keeps both the source and the transformed result on disk.
        Glide.with(context)
            .load(url)
            .asBitmap()
            .thumbnail(0.3f)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.newlyroute_ic_pic_place_holder)
            .transform(transformation)
            .into(viewHolder.image)

        viewHolder.image.setOnClickListener {
            // The viewer gets a one-entry list, marked unencrypted, with the signed url as its
            // local url.
            val list = arrayListOf(PictureBean.Builder()
                .encrypted(false)
                .localUrl(url)
                .build())
            ShowPictureActivity.launch(context as Activity, list)
        }

        val issue = validReason(pictures[i].errorFlag)
        // Both branches set visibility because holders are recycled. A row with no error must hide
        // a label left over from an earlier row.
        if (issue == "") {
            viewHolder.error.visibility = View.GONE
        } else {
            viewHolder.error.visibility = View.VISIBLE
            viewHolder.error.text = issue
        }
    }

    override fun getItemCount(): Int = pictures.size

    fun refresh(pictures: ArrayList<GroupPictureItem>) {
        this.pictures = pictures

        notifyDataSetChanged()
    }

    /**
     * Maps an errorFlag code to display text. Codes -1 and 0 return an empty string, which hides
     * the label. Any code not listed returns the generic 其他 label.
     */
    private fun validReason(error: Int): String {
        return when (error) {

            20 -> "天地比例不合理"
            5 -> "照片模糊"
            6 -> "照片扭曲"
            7 -> "照片遮挡"
            8 -> "照片旋转"
            9 -> "照片倾斜"
            10 -> "照片逆光"
            11 -> "天气异常"
            12 -> "夜晚采集"
            16 -> "加载失败"
            17 -> "照片过曝"
            18 -> "照片发暗"
            25 -> "非机动车道采集"
            26 -> "非汽车采集"
            27 -> "拍摄角度偏"
            28 -> "道路信息不明显"
            29 -> "色彩异常"
            30 -> "非道路信息过多"
            -1, 0 -> ""
            else -> "其他"
        }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val image: ImageView = view.findViewById(R.id.image)
        val item: ConstraintLayout = view.findViewById(R.id.item_layout)
        val error: TextView = view.findViewById(R.id.error)

    }
}
