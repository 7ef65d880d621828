/*
 * A grid adapter for the photo edit page that binds each PhotoData to an item view holding a
 * square, rounded thumbnail, a selection checkbox and a doorplate badge. markState decides what a
 * row shows and does: 2 shows the checkboxes and stops the preview from opening, 1 shows the badge
 * on the one photo whose url equals markUrl, and any other value lets a tap open
 * CollectionEditDetail. updateStatus and updatePicData only store values, so the rows reflect them
 * the next time getView runs. Callers set checkListener and itemClicker; getView attaches them to
 * every checkbox it binds.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tencent.easyearn.common.ui.FixRatioImageView
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.util.DensityUtil
import jp.wasabeef.glide.transformations.CropSquareTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class PicGridEditAdapter(private val ctx: Context, private val dataList: List<PhotoData>, private var markState: Int) : BaseAdapter() {

    //加载门牌的状态以及url
    var markUrl: String = ""



    //整个详情页的数据
    var picData: PictureData? = null

    /**
     * Read only when building the preview intent in getView, so it must be set before a row is
     * tapped.
     */
    fun updatePicData(pic: PictureData) {
        this.picData = pic
    }

    //用来更新Adapter中的门牌状态以及门牌url
    fun updateStatus(status: Int, url: String) {
        // getView treats status 2 as mark mode (checkboxes shown, preview blocked) and 1 as
        // doorplate mode (badge shown).
        this.markState = status
        this.markUrl = url
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: ViewHolder
        var v: View
        // Recycled rows reuse the ViewHolder kept in the view's tag, so findViewById runs only
        // once per inflated view.
        if (convertView == null) {
            v = LayoutInflater.from(ctx).inflate(R.layout.poi_collection_pic_edit_item, parent, false)
            viewHolder = ViewHolder(v)
            v.tag = viewHolder
        } else {
            v = convertView
            viewHolder = v.tag as ViewHolder
        }
        // 首页大图永远是1：1
        viewHolder.img.setImgRadio(1F)

        // 1.editCollection mode,点击img可以预览图片
        // 2.在mark mode，图片被disable，无法点击
        v.setOnClickListener {
            // The listener is replaced on every bind, so a recycled view opens the picture at the
            // position it currently shows.
            if(markState != 2){
                val intent = Intent(ctx, CollectionEditDetail::class.java)
                intent.putExtra("EXTRA_KEY_PIC_SELECTED_INDEX",position)
                intent.putExtra("EXTRA_KEY_PICTURE_DATA",picData)
                ctx.startActivity(intent)
            }
        }

        // Init OnClickListener
        viewHolder.indicatorCheckBox.setOnClickListener(itemClicker)

        val data = dataList[position]
        // Glide applies these in order: first a square crop, then 4dp corners converted to pixels
        // with DensityUtil.
        val multi: Transformation<Bitmap> = CropSquareTransformation(ctx)
        val multi2: Transformation<Bitmap> =
            RoundedCornersTransformation(ctx, DensityUtil.dip2px(CORNER_RADIUS), 0, RoundedCornersTransformation.CornerType.ALL)
        Glide.with(ctx)
            .load(data.url)
            .dontAnimate()                                //防止闪烁
            .placeholder(R.drawable.poi_ic_pic_place_holder)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)//磁盘缓存
            .thumbnail(0.3F)
            .bitmapTransform(multi, multi2)
            .into(viewHolder.img)


        viewHolder.indicatorCheckBox.setOnCheckedChangeListener(checkListener)

        // 在mark的时候展示indicator
        viewHolder.indicatorCheckBox.setVisibility(if (markState == 2) View.VISIBLE else View.INVISIBLE)

        viewHolder.indicatorCheckBox.isChecked = data.selected
        // The url in the tag is the only link from the checkbox back to its PhotoData for the
        // listeners.
        viewHolder.indicatorCheckBox.setTag(data.url)

        // 仅在门牌状态下展示与门牌url对应图片的门牌标识
        if (data.isMarked && markState == 1 && data.url == markUrl) {
            viewHolder.doorplateIcon.setVisibility(View.VISIBLE)
        } else {
            viewHolder.doorplateIcon.setVisibility(View.GONE)
        }
        return v
    }

    override fun getItem(position: Int): Any {
        return dataList[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, not stable per photo.
        return position.toLong()
    }

    override fun getCount(): Int {
        return dataList.size
    }

    /**
     * When left null, the checkbox gets no listener.
     */
    var checkListener: CompoundButton.OnCheckedChangeListener? = null

    var itemClicker: View.OnClickListener? = null

    class ViewHolder(rootView: View) {
        val img: FixRatioImageView = rootView.findViewById(R.id.img)
        var indicatorCheckBox: CheckBox = rootView.findViewById(R.id.indicator)
        var doorplateIcon: TextView = rootView.findViewById(R.id.doorplateIcon)
    }

    companion object {
        const val CORNER_RADIUS = 4f
        const val TAG = "PictureEditGridAdapter"
    }


}
