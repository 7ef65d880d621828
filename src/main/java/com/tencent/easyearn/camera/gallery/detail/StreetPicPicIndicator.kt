/*
 * A horizontal thumbnail strip that sits under a ViewPager picture gallery and keeps the two in
 * step. setViewPager must be called first: it registers this view as the pager's page-change
 * listener and builds the thumbnail adapter from the pager adapter's picture list. A tapped
 * thumbnail moves the pager to its position, while setCurrentItem moves the pager, scrolls the
 * strip and marks the current thumbnail.
 */
package com.tencent.easyearn.camera.gallery.detail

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
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.scanstreetv2.ui.preview.detail.GalleryPicsDetailAdapter
import kotlin.properties.Delegates

/**
 * 大图页底部指示器
 *
 */

class StreetPicPicIndicator : FrameLayout, ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Each constructor inflates the same layout attached to this frame, so the picRecyclerView
     * that findViewById finds below is a child of this view.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.cm_gallery_indicator_layout, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.cm_gallery_indicator_layout, this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.cm_gallery_indicator_layout, this, true)
    }

    /**
     * 关联的 ViewPager
     */
    private var mViewPager: ViewPager by Delegates.notNull()

    /**
     * Index last passed to setCurrentItem; starts at 0.
     */
    private var mSelectedIndex = 0

    private val scrollRunnable: Runnable by lazy {
        Runnable {
            findViewById<RecyclerView>(R.id.picRecyclerView).scrollToPosition(mSelectedIndex)
        }
    }

    /**
     * Assigned only in addViewToIndicator when the picture list is non-null and non-empty; reading
     * it before that throws IllegalStateException.
     */
    private var adapter: IndicatorImgAdapter by Delegates.notNull()

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        mViewPager.currentItem = position
    }

    override fun onClick(v: View?) {

    }

    private val windowWidth: Int
        get() { // obtain the width that current window could paint.
            val wm = context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            val width = outMetrics.widthPixels
            val height = outMetrics.heightPixels
            return width
        }

    fun setViewPager(activity: FragmentActivity, view: ViewPager) {

        // A pager without an adapter is rejected here because the picture list is read from that
        // adapter below.
        if (view.adapter == null) throw IllegalStateException(
            "ViewPager does not have adapter instance."
        )

        mViewPager = view
        view.addOnPageChangeListener(this)

        // The cast assumes the pager uses a GalleryPicsDetailAdapter and throws ClassCastException
        // otherwise.
        addViewToIndicator(activity, (mViewPager.adapter as GalleryPicsDetailAdapter).picList)

    }

    /**
     * For example, setCurrentItem(3) shows page 3, scrolls the strip until thumbnail 3 is visible
     * and makes it the adapter's current index; setViewPager must have run with a non-empty list
     * first.
     */
    fun setCurrentItem(item: Int) {
        mSelectedIndex = item
        mViewPager.currentItem = item
        findViewById<RecyclerView>(R.id.picRecyclerView).scrollToPosition(mSelectedIndex)
        adapter.currentIndex = mSelectedIndex
        LogUtils.d("indicator", "current item: $item")
    }

    /**
     * add views into indicator dynamically.
     */
    private fun addViewToIndicator(
        activity: FragmentActivity,
        picturePaths: List<String>?
    ) {

        // A null or empty list returns early, leaving the strip without an adapter.
        picturePaths?.let {

            if (it.isEmpty()) {
                return
            }
            LogUtils.d("indicator", "size: ${it.size}")
            adapter = IndicatorImgAdapter(activity, it,
                object : OnItemClickListener {
                    // Only the pager moves here; mSelectedIndex and the adapter's currentIndex are
                    // left unchanged.
                    override fun onItemClicked(position: Int, v: View, picUrl: String) {
                        mViewPager.currentItem = position
                    }
                })

            val manager = LinearLayoutManager(activity)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            findViewById<RecyclerView>(R.id.picRecyclerView).layoutManager = manager
            findViewById<RecyclerView>(R.id.picRecyclerView).adapter = adapter
        }
    }


    /**
     * Redraws every thumbnail; throws if no adapter was set up.
     */
    fun notifyDatachanged() {
        adapter.notifyDataSetChanged()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks { scrollRunnable }
    }

}
