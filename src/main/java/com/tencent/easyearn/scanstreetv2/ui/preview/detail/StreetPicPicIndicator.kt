/*
 * A horizontal thumbnail strip that follows a ViewPager of street pictures. setViewPager has to be
 * called first. It needs the pager to already hold a StreetPicsDetailAdapter, registers this view
 * as a page-change listener, and builds an IndicatorImgAdapter from that adapter's picture URLs.
 * Tapping a thumbnail moves the pager. setCurrentItem keeps the pager, the strip's scroll position
 * and the adapter's current index in step. Several fields use Delegates.notNull, so calling
 * setCurrentItem before setViewPager has set them throws IllegalStateException.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview.detail

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.scanstreetV2.R
import kotlinx.android.synthetic.main.street_picture_indicator_layout.view.*
import kotlin.properties.Delegates

class StreetPicPicIndicator : FrameLayout, ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Last index given to setCurrentItem; the strip scrolls to it and the adapter is told about
     * it.
     */
    private var mSelectedIndex: Int = 0

    /**
     * Set only in setViewPager; reading it earlier throws IllegalStateException.
     */
    private var mViewPager: ViewPager by Delegates.notNull()
    /**
     * When run, scrolls the thumbnail list so the thumbnail at mSelectedIndex is visible.
     */
    private val scrollRunnable: Runnable by lazy {

        Runnable {
            picRecyclerView.scrollToPosition(mSelectedIndex)
        }

    }
    /**
     * Assigned only when addViewToIndicator gets a non-empty URL list; with no pictures it stays
     * unset, and setCurrentItem then throws on reading it.
     */
    private var adapter: IndicatorImgAdapter by Delegates.notNull()


    override fun onClick(v: View?) {

    }

    /**
     * Every constructor inflates the layout into this frame so that picRecyclerView exists before
     * setViewPager runs.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.street_picture_indicator_layout, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.street_picture_indicator_layout, this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.street_picture_indicator_layout, this, true)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        mViewPager.currentItem = position
    }

    /**
     * Throws if the pager has no adapter, so the caller must set the adapter before calling this.
     */
    fun setViewPager(activity: FragmentActivity, view: ViewPager) {
        if (view.adapter == null) {
            throw IllegalStateException("ViewPager does not have adapter instance.")
        }
        mViewPager = view
        view.addOnPageChangeListener(this)

        // The cast throws ClassCastException if the pager's adapter is any other type.
        val thisDummy = mViewPager.adapter as StreetPicsDetailAdapter
        var urls = thisDummy.picData.map { it.picUrl }
        addViewToIndicator(activity, urls)
    }

    /**
     * For item 3, the pager moves to page 3, the strip scrolls to thumbnail 3, and the adapter's
     * currentIndex becomes 3.
     */
    fun setCurrentItem(item: Int) {
        mSelectedIndex = item
        mViewPager.setCurrentItem(item)
        picRecyclerView.scrollToPosition(mSelectedIndex)
        adapter.currentIndex = mSelectedIndex
        LogUtils.d("indicator", "current item: $item")
    }


    /**
     * On a null or empty list nothing is assigned, so the strip stays empty.
     */
    private fun addViewToIndicator(activity: FragmentActivity, picturePaths: List<String>?) {
        if (!picturePaths.isNullOrEmpty()) {
            LogUtils.d("indicator", "size: ${picturePaths.size}")
            adapter = IndicatorImgAdapter(activity, picturePaths, object : OnItemClickListener {
                override fun onItemClicked(position: Int, v: View, picUrl: String) {
                    // Moving the pager fires its page-change listeners, which is how the host
                    // screen learns of the tap.
                    mViewPager.setCurrentItem(position)
                }
            })
            picRecyclerView.layoutManager = LinearLayoutManager(activity).apply {
                this.orientation = LinearLayoutManager.HORIZONTAL
            }
            picRecyclerView.adapter = adapter
        }
    }

    /**
     * Reads the pixel width of the default display through WindowManager metrics.
     */
    private fun getWindowWidth(): Int {
        var wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var outMetrics: DisplayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        val width = outMetrics.widthPixels
        val height = outMetrics.heightPixels

        return width
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks {
            scrollRunnable
        }
    }
}
