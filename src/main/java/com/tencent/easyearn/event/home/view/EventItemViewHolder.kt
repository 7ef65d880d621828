/*
 * Fills one op_event_center_list_item card from an EventInfo and reports taps and displays to
 * OpEventTracker. create inflates the layout. The init block wires the card click once per holder,
 * and bind stores the item in eventData before setting the image, texts, colours and label. The
 * click handler reads eventData, so it relies on bind having run with a non-null item first.
 */
package com.tencent.easyearn.event.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.tencent.easyearn.common.ui.FixRatioImageView
import com.tencent.easyearn.common.util.DateUtils
import com.tencent.easyearn.event.home.model.EventInfo
import com.tencent.easyearn.tracker.OpEventTracker
import com.tencent.easyearn.useroperation.R
import kotlin.properties.Delegates

class EventItemViewHolder(
    val view: View,
    val glide: RequestManager,
    val itemClick: EventItemClick?
) : RecyclerView.ViewHolder(view) {

    /**
     * The listener is attached once and reads eventData when tapped, so it reports whichever item
     * was bound last; a tap before any bind makes the notNull delegate throw
     * IllegalStateException.
     */
    init {
        view.findViewById<CardView>(R.id.content).setOnClickListener {
            itemClick?.onItemClick(eventData)
            OpEventTracker.Notification.reportEventItemOnClick(
                eventData.acticvityId,
                eventData.name,
                absoluteAdapterPosition
            )
        }
    }

    /**
     * Reading this before the first assignment throws IllegalStateException.
     */
    private var eventData by Delegates.notNull<EventInfo>()
    fun bind(post: EventInfo?) {
        // A null item leaves the views and eventData as they were, so a recycled holder keeps
        // showing its previous item; PagingDataAdapter.getItem returns null for positions not yet
        // loaded.
        if (post != null) {
            eventData = post
            with(eventData) {
                // A null or empty headUrl falls through to the placeholder drawable, so a recycled
                // holder never keeps the previous item's picture.
                if (!headUrl.isNullOrEmpty() && headUrl.isNotEmpty()) {
                    val image = view.findViewById<ImageView>(R.id.icon)
                    glide.load(headUrl).into(image)
                } else {
                    view.findViewById<FixRatioImageView>(R.id.icon).setImageDrawable(
                        ContextCompat.getDrawable(
                            view.context,
                            R.drawable.op_score_place_holder
                        )
                    )
                }

                view.findViewById<FixRatioImageView>(R.id.icon).setImgRadio(0.42686567F)

                view.findViewById<TextView>(R.id.nameTv).text = name
                view.findViewById<TextView>(R.id.guideTv).text = guide_msg
                view.findViewById<TextView>(R.id.timeTv).text = updateTime


                // Both times go through DateUtils.getFormatStr and are joined as "活动日期 <start> ~
                // <end>".
                val start = DateUtils.getFormatStr(collect_start_time)
                val end = DateUtils.getFormatStr(collect_end_time)
                val data = "活动日期 $start ~ $end"
                view.findViewById<TextView>(R.id.periodTv).text = data

                val activeColor =
                    ContextCompat.getColor(view.context, R.color.op_event_center_item_active_color)
                val expiredColor = ContextCompat.getColor(
                    view.context,
                    R.color.op_event_center_item_expired_color
                )


                // Only the exact label "已过期" selects the expired colours; any other label,
                // including null, gets the active colours. In the active case periodTv uses
                // op_score_color rather than activeColor.
                if (label == "已过期") {
                    view.findViewById<TextView>(R.id.periodTv).setTextColor(expiredColor)
                    view.findViewById<TextView>(R.id.guideTv).setTextColor(expiredColor)
                    view.findViewById<TextView>(R.id.detailTv).setTextColor(expiredColor)
                } else {
                    view.findViewById<TextView>(R.id.periodTv)
                        .setTextColor(ContextCompat.getColor(view.context, R.color.op_score_color))
                    view.findViewById<TextView>(R.id.guideTv).setTextColor(activeColor)
                    view.findViewById<TextView>(R.id.detailTv).setTextColor(activeColor)
                }

                // The label is made visible and given the item's label text on every bind,
                // whatever that text is.
                view.findViewById<TextView>(R.id.expiredLabel).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.expiredLabel).text = label

                // This runs on every bind, so an item that is rebound, for example after scrolling
                // back, is reported as shown again.
                OpEventTracker.Notification.reportEventItemShow(acticvityId, eventData.name)
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            glide: RequestManager,
            itemClick: EventItemClick?
        ): EventItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.op_event_center_list_item, parent, false)
            return EventItemViewHolder(view, glide, itemClick)
        }

        const val EXPIRED = 1
    }
}
