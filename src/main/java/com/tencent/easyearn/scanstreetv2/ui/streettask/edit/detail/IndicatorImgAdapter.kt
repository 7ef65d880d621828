/*
 * Feeds picture DTOs to IndicatorHolder rows. It marks the row at currentIndex as selected and
 * forwards each tap to the listener with that row's position, view and DTO. One Glide
 * RequestManager tied to the activity is created here and shared by all holders.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit.detail

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO

import android.view.ViewGroup

class IndicatorImgAdapter(
    private val activity: FragmentActivity,
    private val dataList: List<StreetTaskCollectPicDTO>,
    private val listener: OnItemClickListener
) :
    RecyclerView.Adapter<IndicatorHolder>() {

    private val glide: RequestManager = Glide.with(activity)

    /**
     * Every assignment rebinds all rows. For example, going from 2 to 5 clears the selected state
     * on row 2 and sets it on row 5.
     */
    var currentIndex: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicatorHolder {
        return IndicatorHolder.create(parent, glide)
    }

    override fun onBindViewHolder(holder: IndicatorHolder, position: Int) {
        holder.view.isSelected = position == currentIndex
        // The position is captured at bind time, and dataList is never replaced, so it stays valid
        // for the row.
        holder.view.setOnClickListener {
            listener.onItemClicked(position, holder.view, dataList[position])
        }
        holder.bind(dataList[position])
    }

    override fun getItemCount(): Int = dataList.size


}
