/*
 * Builds the pages of a full-screen picture gallery. Each page is a DetailImgView whose zoomable
 * image Glide loads from the URL at that position in the base adapter's mResources. The
 * PicInfoItem at the same index in picData decides whether the page gets a tinted background and a
 * rejection reason. setPrimaryItem hands the shown page's image view to GalleryViewPager through
 * mCurrentView. getItemPosition forces every page to be rebuilt when the data changes.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.ui.preview.PicInfoItem
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.BasePagerAdapter
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.GalleryViewPager
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview.TouchImageView

import kotlin.properties.Delegates

class StreetPicsDetailAdapter(
    context: Context,
    resources: List<PicInfoItem>,
    picList: List<String>
) :
    BasePagerAdapter<String>(context, picList) {

    /**
     * Page view that inflates street_pics_detail_item into itself and keeps the image and
     * reason-text views for the adapter to fill.
     */
    private class DetailImgView : FrameLayout {

        var mainView: View by Delegates.notNull()
        var picImg: TouchImageView by Delegates.notNull()
        var failedTv: TextView by Delegates.notNull()

        constructor(context: Context) : super(context) {
            init()
        }

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
            init()
        }

        constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
        ) {
            init()
        }

        private fun init() {
            mainView = LayoutInflater
                .from(context)
                .inflate(R.layout.street_pics_detail_item, this, true)
            picImg = mainView.findViewById(R.id.img)
            picImg.scaleType = ImageView.ScaleType.CENTER_CROP

            failedTv = mainView.findViewById(R.id.dissMissReasonTv)
        }


        /**
         * Returning true intercepts every touch gesture, so the child views never receive it and
         * this frame's own onTouchEvent handles it instead.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            return true
        }


    }


    val picData = mutableListOf<PicInfoItem>()
    private val picUrlList = mutableListOf<String>()


    /**
     * addAll copies the elements, so later changes to the caller's lists do not reach this
     * adapter.
     */
    init {
        picData.addAll(resources)
        picUrlList.addAll(picList)
    }


    override fun setPrimaryItem(container: ViewGroup, position: Int, itemView: Any) {
        super.setPrimaryItem(container, position, itemView)
        // Only a DetailImgView page inside a GalleryViewPager is handed over; any other container
        // is left untouched.
        if (itemView is DetailImgView && container is GalleryViewPager) {
            container.mCurrentView = itemView.picImg
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        LogUtils.d(TAG, "the data size is: ${mResources.size} the position is:$position")
        val view = DetailImgView(mContext)
        // A position past the end still gets an empty page added and returned, so the pager always
        // receives a view.
        if (position < mResources.size) {
            mResources[position].let { mediaData ->
                LogUtils.d(TAG, "the data is: $mediaData")
                Glide.with(mContext).load(mediaData).skipMemoryCache(false).dontAnimate()
                    .placeholder(R.drawable.street_ic_pic_place_holder)
                    .into(view.picImg)

                // 设置不合规原因
                picData[position].apply {
                    // An empty reason means the picture passed, and the reason text is hidden.
                    // Each page is built fresh, so the invalid background never has to be cleared
                    // here.
                    if (inValidReason.isEmpty()) {
                        view.failedTv.visibility = View.GONE
                    } else {
                        view.setBackgroundColor(mContext.resources.getColor(R.color.street_invalid_bg_color))
                        view.failedTv.visibility = View.VISIBLE
                        view.failedTv.text =
                            mContext.getString(
                                R.string.street_result_detail_dissmiss_reason,
                                inValidReason
                            )
                    }
                }

            }
        }

        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Inserting at index 0 puts the new page under any pages already in the container.
        container.addView(view, 0)
        return view
    }


    override fun getCount(): Int {
        return mResources.size
    }


    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, so new data
     * always shows.
     */
    override fun getItemPosition(dataItem: Any): Int {
        return POSITION_NONE
    }


    companion object {
        const val TAG = "StreetPicsDetailAdapter"
    }
}
