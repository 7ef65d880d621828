/*
 * Shows one message entry in a list row and passes taps on it to an optional click handler. The
 * adapter makes rows through create, which inflates the row layout and hands over a shared Glide
 * request manager. bind then stores the entry and fills the avatar, title, abstract and time
 * views. The click listener is set once at construction and reads the stored entry at tap time, so
 * it reports whichever entry was bound most recently.
 */
package com.tencent.easyearn.msg.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.tencent.easyearn.msg.list.MCItemData
import com.tencent.easyearn.useroperation.R

import kotlinx.android.synthetic.main.op_msg_center_list_item.view.*

import kotlin.properties.Delegates

class MCItemViewHolder(val view:View, val glide:RequestManager,val itemClick: MsgItemClick?):RecyclerView.ViewHolder(view) {

    /**
     * Reading this before the first non-null bind throws IllegalStateException.
     */
    private var itemData : MCItemData by Delegates.notNull()

    fun bind(post: MCItemData?) {
        // A null item, which the paging adapter gives for positions not yet loaded, leaves the row
        // showing whatever was bound before.
        if(post != null) {
            itemData = post
            view.apply {
                // An empty headurl hides the avatar rather than loading it, so the row lays out
                // without an image.
                if(itemData.headurl.isNotEmpty()) {
                    iconImg.visibility = View.VISIBLE
                    glide.load(itemData.headurl).into(iconImg)
                }
                else {
                    iconImg.visibility = View.GONE
                }
                iconImg.setImgRadio(0.42686567f)
                titleTv.text = itemData.title
                descTv.text = itemData.abstract
                timeTv.text = itemData.create_time
            }
        }

    }

    companion object {
        fun create(parent: ViewGroup,glide: RequestManager,itemClick: MsgItemClick?):MCItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.op_msg_center_list_item, parent, false)
            return MCItemViewHolder(view,glide,itemClick)
        }
    }

    init {
        // Set once per holder, not per bind, so a recycled row reuses this listener with its new
        // itemData.
        view.content.setOnClickListener {
            itemData?.let { itemClick?.onItemClick(it) }
        }
    }
}
