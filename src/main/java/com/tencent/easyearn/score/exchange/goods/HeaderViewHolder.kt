/*
 * Fills the top row of the goods list from a GoodsInfo: name, score, description and main picture,
 * with the score styled through FontManager.setDinMediumTypeFace. create inflates the header
 * layout, and GoodsInfoAdapter calls bind for position 0 only.
 */
package com.tencent.easyearn.score.exchange.goods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.tencent.easyearn.common.logic.FontManager
import com.tencent.easyearn.common.ui.GlideRoundTransform
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.useroperation.R

class HeaderViewHolder(val view: View, val glide: RequestManager) : RecyclerView.ViewHolder(view) {
    fun bind(info: GoodsInfo, showEnd: Boolean) {
        view.findViewById<TextView>(R.id.goodsNameTv).text = info.goods_name
        view.findViewById<TextView>(R.id.goodsScoreTv).text = info.goods_score.toString()
        FontManager.getInstance()
            .setDinMediumTypeFace(view.findViewById<TextView>(R.id.goodsScoreTv))
        view.findViewById<TextView>(R.id.goodsDescTv).text = info.goods_desc
        // Uses the same placeholder and GlideRoundTransform settings as ContentViewHolder, and
        // dontAnimate skips Glide's transition so the picture appears without fading in.
        glide.load(info.goods_pic)
            .dontAnimate()
            .placeholder(R.drawable.op_score_place_holder1)
            .transform(GlideRoundTransform(Constants.APP, 10))
            .into(view.findViewById<ImageView>(R.id.headImg))
        // Visible only when the header is the list's last row, which happens when pics is empty.
        view.findViewById<FrameLayout>(R.id.emptyView).visibility = if (showEnd) View.VISIBLE else View.GONE
    }

    companion object {


        fun create(parent: ViewGroup, glide: RequestManager): HeaderViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.op_score_goods_head_layout, parent, false)
            return HeaderViewHolder(view, glide)
        }
    }

}
