/*
 * Shows a horizontal strip of picture thumbnails and keeps it in step with a ViewPager.
 * setViewPager must be called first. It stores the pager, registers this view as its page
 * listener, and builds an IndicatorImgAdapter from the DTOs of the pager's
 * PictureDetailPagerAdapter. Tapping a thumbnail moves the pager, and setCurrentItem moves the
 * pager, scrolls the strip and highlights the matching thumbnail.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit.detail

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO

import kotlin.properties.Delegates

class PicIndicator : FrameLayout, ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Reading this before setViewPager assigns it throws IllegalStateException.
     */
    private var mViewPager: ViewPager by Delegates.notNull()
    var mSelectedIndex = 0

    /**
     * Reads mSelectedIndex when it runs, not when it is created.
     */
    private val scrollRunnable: Runnable by lazy {
        Runnable {
            findViewById<RecyclerView>(R.id.picRecyclerView).let {
                it.scrollToPosition(mSelectedIndex)
            }
        }
    }
    /**
     * Assigned only when the picture list is non-empty. Otherwise setCurrentItem throws when it
     * reads it.
     */
    private var adapter: IndicatorImgAdapter by Delegates.notNull()
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks { scrollRunnable }
    }

    /**
     * Each constructor inflates the layout into this frame so that picRecyclerView can be found by
     * id.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.street_picture_indicator_layout, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.street_picture_indicator_layout, this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.street_picture_indicator_layout, this, true)
    }

    override fun onClick(v: View) {

    }

    private fun getWindowWidth(): Int {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        val width = outMetrics.widthPixels
        val height = outMetrics.heightPixels
        return width
    }

    /**
     * Only writes the position back to the pager. mSelectedIndex and the strip's highlight change
     * only through setCurrentItem.
     */
    override fun onPageSelected(position: Int) {
        mViewPager.currentItem = position
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    fun setViewPager(activity: FragmentActivity, view: ViewPager) {
        // A pager with no adapter is rejected, because the picture list is read from that adapter.
        if (view.adapter == null) {
            throw IllegalStateException("ViewPager does not have adapter instance.")

        } else {
            mViewPager = view
            view.addOnPageChangeListener(this)

            // The pager's adapter must be a PictureDetailPagerAdapter, or the cast throws
            // ClassCastException.
            val picturePaths = (mViewPager.adapter as PictureDetailPagerAdapter).pictureDTOs
            addViewToIndicator(activity, picturePaths)
        }

    }

    /**
     * mSelectedIndex is set first because both the scroll and the highlight read it. For example,
     * item 3 selects page 3, scrolls the strip to row 3 and marks row 3 as selected.
     */
    fun setCurrentItem(item: Int) {
        mSelectedIndex = item
        mViewPager.currentItem = item
        findViewById<RecyclerView>(R.id.picRecyclerView).let {
            it.scrollToPosition(mSelectedIndex)
        }
        adapter.currentIndex = mSelectedIndex
        LogUtils.d("indicator", "current item: $item")


    }

    private fun addViewToIndicator(activity: FragmentActivity, picturePaths: List<StreetTaskCollectPicDTO>?) {
        // A null or empty list leaves the strip without an adapter.
        if (picturePaths == null || picturePaths.isEmpty()) {
            return
        }
        LogUtils.d("indicator", "size: ${picturePaths.size}")
        adapter = IndicatorImgAdapter(
            activity,
            picturePaths,
            object : OnItemClickListener {
                override fun onItemClicked(position: Int, v: View, picData: StreetTaskCollectPicDTO) {
                    // A tap only changes the pager page. The highlight stays where it is until
                    // setCurrentItem runs.
                    mViewPager.currentItem = position
                }

            })
        // A horizontal layout makes the thumbnails scroll sideways in a single row.
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.picRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.picRecyclerView).adapter = adapter
    }
}
