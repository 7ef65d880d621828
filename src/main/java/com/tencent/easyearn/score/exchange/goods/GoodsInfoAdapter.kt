/*
 * Lays out one GoodsInfo as a list: position 0 is a header row, and every later position shows one
 * entry of pics. All rows share one Glide RequestManager bound to the activity.
 */
package com.tencent.easyearn.score.exchange.goods

import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

class GoodsInfoAdapter(private val activity: FragmentActivity, private val goodsInfo: GoodsInfo) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val glide: RequestManager = Glide.with(activity)


    companion object {
        const val TYPE_HEAD = 1
        const val TYPE_DETAIL = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEAD) {
            HeaderViewHolder.create(parent, glide)
        } else {
            ContentViewHolder.create(parent, glide)
        }
    }

    override fun getItemCount(): Int {
        // One header plus one row per picture; with 3 pics this is 4, and with none only the
        // header remains.
        return goodsInfo.pics.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position p above 0 maps to pics[p - 1], so with 3 pics positions 1 to 3 show pics[0] to
        // pics[2]; the last row, the header itself when pics is empty, gets showEnd true.
        when (holder.itemViewType) {
            TYPE_HEAD -> {
                (holder as HeaderViewHolder).bind(goodsInfo, position == itemCount - 1)
            }
            else -> {
                (holder as ContentViewHolder).bind(goodsInfo.pics[position - 1], position == itemCount - 1)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEAD else TYPE_DETAIL
    }

}
