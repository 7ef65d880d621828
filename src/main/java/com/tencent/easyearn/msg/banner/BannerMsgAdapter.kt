/*
 * Turns a replaceable list of banner messages into one-line text rows for a flipper.
 * updateBannerMsg swaps the whole list and notifies observers, and getView fills a reused or new
 * TextView with the message content.
 */
package com.tencent.easyearn.msg.banner

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * Feeds the banner's flipper: one line of text per banner message.
 */
class BannerMsgAdapter : BaseAdapter() {

    private val items = ArrayList<BannerMsg>()

    /**
     * The list is replaced, not appended to, and the elements are copied in. Later changes to the
     * passed list do not show until the next call.
     */
    fun updateBannerMsg(data: List<BannerMsg>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): BannerMsg = items[position]

    /**
     * Row ids come from msgId, so two messages with the same msgId report the same id.
     */
    override fun getItemId(position: Int): Long = items[position].msgId

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only when it is a TextView. A null view or any other view gets
        // a new full-size, single-line view with an ellipsis at the end.
        val textView = convertView as? TextView ?: TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        textView.text = items[position].content
        return textView
    }
}
