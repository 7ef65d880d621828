/*
 * Fills one op_event_center_list_item card from a RecruitEvent, using the same layout as the
 * EventInfo cards. create inflates the view. The init block attaches the click once, and bind
 * stores the item in eventData before setting the image, texts, colours and status label. Unlike
 * the EventInfo holder, this holder reports nothing to a tracker, and the boolean isExpired
 * chooses both the colours and the label text.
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
import com.tencent.easyearn.event.home.model.RecruitEvent
import com.tencent.easyearn.useroperation.R
import kotlin.properties.Delegates

class RecruitEventItemViewHolder(
    val view: View,
    val glide: RequestManager,
    val itemClick: RecruitEventItemClick?
) : RecyclerView.ViewHolder(view) {

    /**
     * The click passes whichever item was bound last; tapping before any bind makes the notNull
     * delegate throw IllegalStateException.
     */
    init {
        view.findViewById<CardView>(R.id.content).setOnClickListener {
            itemClick?.onItemClick(eventData)
        }
    }

    /**
     * Reading this before the first assignment throws IllegalStateException.
     */
    private var eventData by Delegates.notNull<RecruitEvent>()
    fun bind(post: RecruitEvent?) {
        // A null item leaves the previous item's content and eventData in place on a recycled
        // holder.
        if (post != null) {
            eventData = post
            with(eventData) {

                // A null or empty headImg shows the placeholder instead, which also clears an
                // image left over from recycling.
                if (!headImg.isNullOrEmpty() && headImg.isNotEmpty()) {
                    val image = view.findViewById<ImageView>(R.id.icon)
                    glide.load(headImg).into(image)
                } else {
                    view.findViewById<FixRatioImageView>(R.id.icon).setImageDrawable(
                        ContextCompat.getDrawable(
                            view.context,
                            R.drawable.op_score_place_holder
                        )
                    )
                }

                view.findViewById<FixRatioImageView>(R.id.icon).setImgRadio(0.42686567F)

                view.findViewById<TextView>(R.id.nameTv).text = title
                // The guide line shows the event's abstract, and periodTv below reads "活动日期
                // <start> ~ <end>", built from the DateUtils-formatted active times.
                view.findViewById<TextView>(R.id.guideTv).text = abstract
                view.findViewById<TextView>(R.id.timeTv).text = updateTime
                view.findViewById<TextView>(R.id.periodTv)
                    .text = "活动日期 ${DateUtils.getFormatStr(activeTimeStart)} ~ ${
                    DateUtils.getFormatStr(
                        activeTimeEnd
                    )
                }"

                val activeColor =
                    ContextCompat.getColor(view.context, R.color.op_event_center_item_active_color)
                val expiredColor = ContextCompat.getColor(
                    view.context,
                    R.color.op_event_center_item_expired_color
                )

                // isExpired true gives expired colours and the label "已过期"; false gives the active
                // colours, op_score_color on periodTv, and the label "进行中". The label's visibility
                // is never set here, so it stays as the layout defines it.
                if (isExpired) {
                    view.findViewById<TextView>(R.id.periodTv).setTextColor(expiredColor)
                    view.findViewById<TextView>(R.id.guideTv).setTextColor(expiredColor)
                    view.findViewById<TextView>(R.id.detailTv).setTextColor(expiredColor)
                    view.findViewById<TextView>(R.id.expiredLabel).text = "已过期"
                } else {
                    view.findViewById<TextView>(R.id.periodTv)
                        .setTextColor(ContextCompat.getColor(view.context, R.color.op_score_color))
                    view.findViewById<TextView>(R.id.guideTv).setTextColor(activeColor)
                    view.findViewById<TextView>(R.id.detailTv).setTextColor(activeColor)
                    view.findViewById<TextView>(R.id.expiredLabel).text = "进行中"
                }

            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            glide: RequestManager,
            itemClick: RecruitEventItemClick?
        ): RecruitEventItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.op_event_center_list_item, parent, false)
            return RecruitEventItemViewHolder(view, glide, itemClick)
        }

        const val EXPIRED = 1
    }
}
