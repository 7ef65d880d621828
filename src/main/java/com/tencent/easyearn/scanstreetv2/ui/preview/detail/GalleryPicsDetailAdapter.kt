/*
 * Pager adapter for full-screen pictures, where each page is a DetailImgView that loads one URL
 * from picList with Glide. setPrimaryItem gives a GalleryViewPager the zoomable image of the
 * current page. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds all
 * pages.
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

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.tencent.easyearn.camera.gallery.scrollgallery.gallerywidget.BasePagerAdapter
import com.tencent.easyearn.camera.gallery.scrollgallery.gallerywidget.GalleryViewPager
import com.tencent.easyearn.camera.gallery.scrollgallery.touchview.TouchImageView
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.util.LogUtils

import kotlin.properties.Delegates

class GalleryPicsDetailAdapter(context: Context, val picList: List<String>) :
        BasePagerAdapter<String>(context, picList) {

    companion object {
        const val TAG = "GalleryPicsDetailAdapter"
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, itemView: Any) {
        super.setPrimaryItem(container, position, itemView)
        // It only updates mCurrentView when the pager is a GalleryViewPager and the page is one
        // built by this adapter.
        if (itemView is DetailImgView && container is GalleryViewPager) {
            container.mCurrentView = itemView.picImg
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        LogUtils.d(TAG, "the data size is: ${picList.size} the position is:${position}")
        val detailImgView = DetailImgView(mContext)
        // A position past the end of the list still gets a page, but no image is loaded into it.
        if (position < picList.size) {
            val item = picList[position]
            LogUtils.d(TAG, "the data is: $item")
            Glide.with(mContext)
                    .load(item)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .placeholder(R.drawable.cm_ic_pic_place_holder)
                    .into(detailImgView.picImg)
        }
        detailImgView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The page is added at child index 0 and returned as the key that setPrimaryItem later
        // receives.
        container.addView(detailImgView, 0)
        return detailImgView
    }

    override fun getCount(): Int {
        return picList.size
    }

    /**
     * POSITION_NONE tells the pager that no existing page is still valid, so all pages are
     * destroyed and made again.
     */
    override fun getItemPosition(dataItem: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * All three constructors go through init, so mainView and picImg are set before anything reads
     * them.
     */
    private class DetailImgView : FrameLayout {

        var mainView: View by Delegates.notNull()
        var picImg: TouchImageView by Delegates.notNull()

        constructor(context: Context) : super(context) {
            init()
        }

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
            init()
        }

        constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
                : super(context, attrs, defStyleAttr) {
            init()
        }

        private fun init() {
            mainView = LayoutInflater.from(context)
                    .inflate(R.layout.cm_gallery_pics_detail_item, this, true)
            picImg = mainView.findViewById(R.id.img)
            // CENTER_INSIDE shrinks a large picture to fit the page and never enlarges a small
            // one.
            picImg.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        // the pager handles all touches, the item view never receives them
        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            return true;
        }
    }
}
