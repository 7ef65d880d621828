/*
 * Holds one detail-picture row of the goods list: create inflates the item layout, and bind loads
 * an image URL through the shared Glide manager and toggles the trailing spacer.
 */
package com.tencent.easyearn.score.exchange.goods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.tencent.easyearn.common.ui.GlideRoundTransform
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.useroperation.R

class ContentViewHolder(val view: View, val glide: RequestManager) :
    RecyclerView.ViewHolder(view) {
    /**
     * showEnd is true only for the adapter's last row, so emptyView shows beneath the final item
     * and is gone everywhere else.
     */
    fun bind(url: String, showEnd: Boolean) {
        glide.load(url).dontAnimate()
            .placeholder(R.drawable.op_score_place_holder1)
            .transform(GlideRoundTransform(Constants.APP, 10))
            .into(view.findViewById<ImageView>(R.id.goodsImg))
        view.findViewById<FrameLayout>(R.id.emptyView).visibility =
            if (showEnd) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(parent: ViewGroup, glide: RequestManager): ContentViewHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.op_score_goods_item_layout, parent, false)
            return ContentViewHolder(view, glide)
        }
    }

}
