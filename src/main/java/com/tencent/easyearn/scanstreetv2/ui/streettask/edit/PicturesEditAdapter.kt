/*
 * Binds each picture of a shared list to a grid cell: a Glide thumbnail cropped square with
 * rounded corners, plus a checkbox that is visible only in edit state. The adapter never changes
 * the list or any editStatus itself. The listener passed to setCheckListener does that, reading
 * the item position from the checkbox tag. The listener must be set before cells are bound, since
 * each bind attaches whatever listener is set at that moment.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO
import com.tencent.easyearn.util.DensityUtil

import jp.wasabeef.glide.transformations.CropSquareTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 采集管理Adapter
 *
 */
class PicturesEditAdapter(
    val context: Context,
    val datas: List<StreetTaskCollectPicDTO>
) : RecyclerView.Adapter<PicturesEditAdapter.ViewHolder>() {

    private var checkListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Any assignment, even one to the same value, redraws all cells so that checkbox visibility
     * changes everywhere at once.
     */
    private var isEditState: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun updateEditMode(editMode: Boolean) {
        isEditState = editMode
    }

    fun setCheckListener(listener: CompoundButton.OnCheckedChangeListener) {
        this.checkListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicturesEditAdapter.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.street_collection_pic_edit_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: PicturesEditAdapter.ViewHolder, position: Int) {
        val dto = datas[position]
        // The thumbnail is cropped to a square and then rounded on all corners, with a 4 dp radius
        // and a 5 dp margin.
        Glide.with(context)
            .load(dto.thumburl)
            .bitmapTransform(
                CropSquareTransformation(context),
                RoundedCornersTransformation(
                    context,
                    DensityUtil.dip2px(4F),
                    DensityUtil.dip2px(5F),
                    RoundedCornersTransformation.CornerType.ALL
                )
            )
            .into(holder.img)
        holder.indicatorCheckBox.visibility = if (!isEditState) View.GONE else View.VISIBLE
        // Removing the listener first keeps the isChecked restore below from firing the callback,
        // which would write editStatus and redraw in the middle of binding.
        holder.indicatorCheckBox.setOnCheckedChangeListener(null)
        // Any positive editStatus counts as checked, and zero or a negative value as unchecked.
        holder.indicatorCheckBox.isChecked = dto.editStatus > 0
        holder.indicatorCheckBox.tag = position
        // The listener is attached after the tag is set, so the callback reads the new position.
        // The checked state is restored from the item's editStatus on every bind, so a recycled
        // checkbox shows the state of the picture it now holds.
        holder.indicatorCheckBox.setOnCheckedChangeListener(checkListener)
    }

    /**
     * The count follows the shared list, which the fragment refills in place.
     */
    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Looks up the thumbnail and checkbox once for each inflated cell, so binding reuses them.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val img: ImageView = view.findViewById(R.id.img)
        val indicatorCheckBox: CheckBox = view.findViewById(R.id.indicator)
    }
}
