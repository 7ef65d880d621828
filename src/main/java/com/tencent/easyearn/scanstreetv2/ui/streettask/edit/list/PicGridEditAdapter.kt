/*
 * Backs a grid of street-collection photos that can enter an edit mode where the user ticks
 * photos, for example to delete them. Ticked positions are kept as strings in selectDataList in
 * the order they were ticked, and each ticked cell shows its 1-based rank in that list. The
 * callers own the click and check listeners and must keep each item's editStatus matching the list
 * through the updateSelectIndex overloads. Turning isEditState off clears both and redraws the
 * grid.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tencent.camerasdk.utils.LogUtil
import com.tencent.easyearn.common.ui.FixRatioImageView
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO
import com.tencent.easyearn.util.DensityUtil

import jp.wasabeef.glide.transformations.CropSquareTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class PicGridEditAdapter(ctx: Context, dataList: List<StreetTaskCollectPicDTO>) : BaseAdapter() {
    
    companion object {
        const val TAG = "PictureEditGridAdapter"
        const val CORNER_RADIUS: Float = 4.toFloat()
    }
    private val ctx: Context
    private val dataList: List<StreetTaskCollectPicDTO>
    /**
     * Positions stored as strings in tick order, so indexOf gives each cell's rank; adding does
     * not check for duplicates.
     */
    private val selectDataList = ArrayList<String>()

    init {
        this.ctx = ctx
        this.dataList = dataList

    }

    /**
     * 更新删除checkbox序号
     */
    fun updateSelectIndex(index: Int) {
        LogUtil.d(TAG, "the index: $index the select list is: " + JsonUtil.objectToJson(selectDataList))
        if (selectDataList.isNotEmpty()) {
            if (selectDataList.contains(index.toString())) {
                selectDataList.remove(index.toString())
            }
        }

    }

    /**
     * 编辑中状态更新
     */
    fun updateSelectIndex(index: Int, isAdded: Boolean) {
        LogUtil.d(TAG, "the index: $index isAdded: $isAdded  the select list is: " 
            + JsonUtil.objectToJson(selectDataList))

        if (!isAdded) {
            if (selectDataList.isNotEmpty()) {
                if (selectDataList.contains(index.toString())) {
                    selectDataList.remove(index.toString())
                }
            }
        } else {
            selectDataList.add(index.toString())
        }

        notifyDataSetChanged()
    }

    /**
     * 最多允许99个被选择
     */
    fun isCanAdded(): Boolean {
        return selectDataList.size < 99
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.street_collection_pic_edit_item, parent, false)
            holder = ViewHolder(view)
            view.tag = holder

        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        // A ratio of 1 keeps every cell square to match the square-cropped image.
        holder.img.setImgRadio(1f)

        // Listeners are set again on every bind because recycled views may have come from another
        // position.
        view.setOnClickListener(itemClicker)
        val dto = dataList[position]
        // Loads a 0.3-scale thumbnail first, then crops the image to a square with all four
        // corners rounded to 4 dp converted to pixels.
        Glide.with(ctx)
            .load(dto.url)
            .dontAnimate()
            .placeholder(R.drawable.street_ic_pic_place_holder)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .thumbnail(0.3f)
            .bitmapTransform(CropSquareTransformation(ctx),
            RoundedCornersTransformation(ctx, DensityUtil.dip2px(CORNER_RADIUS),
            0, RoundedCornersTransformation.CornerType.ALL))
            .into(holder.img)

        holder.indicatorCheckBox.setOnCheckedChangeListener(checkListener)
        // INVISIBLE keeps the checkbox's layout space so cells stay aligned; doorplate photos can
        // never be ticked.
        holder.indicatorCheckBox.visibility = if (isEditState && !dto.isDoorPlatePhoto()) View.VISIBLE else View.INVISIBLE
        // The checked-change listener reads this tag to know which position was toggled.
        holder.indicatorCheckBox.tag = position
        val label = position.toString()
        // The checked state comes from editStatus, not selectDataList, so the two only agree if
        // callers update both.
        holder.indicatorCheckBox.isChecked = dto.editStatus > 0

        if (dto.editStatus > 0 && !dto.isDoorPlatePhoto()) {
            holder.img.alpha = 0.7f
            // The rank is 1-based; a position missing from the list would show 0.
            holder.indicatorCheckBox.text = (selectDataList.indexOf(label) + 1).toString()

        } else {
            holder.img.alpha = 1.0f
            holder.indicatorCheckBox.text = ""
        }

        // The doorplate badge is GONE rather than INVISIBLE, so it takes no space on other photos.
        if (dto.picType == StreetTaskCollectPicDTO.TYPE_DOORPLATE_PHOTO) {
            holder.doorplateIcon.visibility = View.VISIBLE
        } else {
            holder.doorplateIcon.visibility = View.GONE
        }
        return view
    }

    override fun getItem(position: Int): Any {
        return dataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return dataList.size
    }

    var isEditState = false
        set(value) {
            field = value
            // Leaving edit mode drops every selection and resets each item's editStatus to 0
            // before the redraw.
            if (!value) {
                selectDataList.clear()
                for (dto in dataList) {
                    dto.editStatus = 0
                }
            }
            notifyDataSetChanged()
        }
    var itemClicker: View.OnClickListener? = null
    var checkListener: CompoundButton.OnCheckedChangeListener? = null

    class ViewHolder(rootView: View) {
        val img: FixRatioImageView = rootView.findViewById<FixRatioImageView>(R.id.img)
        var indicatorCheckBox: CheckBox = rootView.findViewById<CheckBox>(R.id.indicator)
        var doorplateIcon: TextView = rootView.findViewById<TextView>(R.id.doorplateIcon)
    }
}
