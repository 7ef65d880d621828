/*
 * Binds a grid of gallery pictures to cells and tracks which positions the user has picked, in
 * pick order, up to maxCount. The selection is kept as position strings in selectDataList. The
 * update methods change that list, and all of them except the single-argument updateSelectIndex
 * call notifyDataSetChanged so that getView redraws every cell. getView loads each picture with
 * Glide as a cropped, rounded square and sets the cell's check box, a 1-based badge taken from the
 * pick order, and a dimming alpha that flips once the limit is reached. getView reads itemClicker
 * and checkListener on each bind, so set them before the list draws.
 */
package com.tencent.easyearn.camera.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.ui.FixRatioImageView
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.util.DensityUtil
import jp.wasabeef.glide.transformations.CropSquareTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class GalleryAdapter(
    private val ctx: Context,
    private val dataList: List<PicData>,
    private val maxCount: Int
) :
    BaseAdapter() {

    companion object {
        const val TAG = "GalleryAdapter"
        const val CORNER_RADIUS = 4f
    }

    var itemClicker: View.OnClickListener? = null

    var checkListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Positions stored as decimal strings in the order they were picked; an entry's index plus one
     * is the badge number shown on its cell.
     */
    private val selectDataList: MutableList<String> = arrayListOf()

    /**
     * Removes the position without calling notifyDataSetChanged, so cells keep their old badges
     * until something else triggers a redraw.
     */
    fun updateSelectIndex(index: Int) {
        LogUtils.d(TAG, "the index: $index the select list is: ${JsonUtil.objectToJson(selectDataList)}")
        if (selectDataList.isNotEmpty() && selectDataList.contains(index.toString())) {
            selectDataList.remove(index.toString())
        }
    }

    /**
     * Replaces the whole selection, keeping the order of the given list, then redraws.
     */
    fun updateSelectList(list: List<String>) {
        selectDataList.clear()
        selectDataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Adding appends to the end, so the new pick gets the next badge number; removing shifts later
     * badges down by one, e.g. removing "4" from ["4","1"] turns position 1's badge from 2 into 1.
     */
    fun updateSelectIndex(index: Int, isAdded: Boolean) {
        LogUtils.d(
            TAG,
            "the index: $index isAdded: $isAdded  the select list is: ${JsonUtil.objectToJson(selectDataList)}"
        )
        if (!isAdded && selectDataList.isNotEmpty() && selectDataList.contains(index.toString())) {
            selectDataList.remove(index.toString())
        } else if (isAdded) {
            selectDataList.add(index.toString())
        }
        notifyDataSetChanged()
    }

    /**
     * True while fewer than maxCount positions are picked; with maxCount 0 it is false from the
     * start.
     */
    fun isCanAdded(): Boolean = selectDataList.size < maxCount

    /**
     * Returns the adapter's own mutable list behind a read-only type, so it reflects later
     * changes.
     */
    fun getSelectDataList(): List<String> = selectDataList
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val dv: View
        // Reuses a recycled cell's holder from its tag and inflates a new cell only when none is
        // given.
        if (convertView == null) {
            dv = LayoutInflater.from(ctx).inflate(R.layout.cm_gallery_item, parent, false)
            holder = ViewHolder(dv)
            dv.tag = holder
        } else {
            dv = convertView
            holder = convertView.tag as ViewHolder
        }
        holder.img.setImgRadio(1f)
        dv.setOnClickListener(itemClicker)

        val topLeftCorner = CropSquareTransformation(ctx)

        val topCorner = RoundedCornersTransformation(
            ctx, DensityUtil.dip2px(CORNER_RADIUS), 0,
            RoundedCornersTransformation.CornerType.ALL
        )

        dataList[position].let {
            Glide.with(ctx)
                .load(it.url)
                .dontAnimate()
                .placeholder(R.drawable.cm_ic_pic_place_holder)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.3f)
                .bitmapTransform(topLeftCorner, topCorner)
                .into(holder.img)
        }
        holder.indicatorCheckBox.let {
            it.setOnCheckedChangeListener(checkListener)
            it.visibility = View.VISIBLE
            // The tag carries the position so checkListener can tell which cell changed.
            it.tag = position
            val indexStr = position.toString()
            it.isChecked = selectDataList.contains(indexStr)
            // Below the limit, picked cells are dimmed to 0.6. At the limit the dimming flips, and
            // unpicked cells fade instead. Example: with picks ["4","1"], position 1 shows badge
            // "2".
            if (isCanAdded()) {
                if (selectDataList.contains(indexStr)) {
                    holder.img.alpha = 0.6f
                    it.text = (selectDataList.indexOf(indexStr) + 1).toString()
                } else {
                    holder.img.alpha = 1f
                    it.text = ""
                }
            } else {
                if (selectDataList.contains(indexStr)) {
                    holder.img.alpha = 1f
                    it.text = (selectDataList.indexOf(indexStr) + 1).toString()
                } else {
                    holder.img.alpha = 0.6f
                    it.text = ""
                }
            }
        }
        return dv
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

    class ViewHolder(rootView: View) {
        val img: FixRatioImageView = rootView.findViewById(R.id.img)

        var indicatorCheckBox: CheckBox = rootView.findViewById(R.id.indicator)
    }
}
