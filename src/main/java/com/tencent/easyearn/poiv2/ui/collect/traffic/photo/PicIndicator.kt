/*
 * A horizontal thumbnail strip tied to a ViewPager. setViewPager must run after the pager has a
 * PictureDetailPagerAdapter: it registers this view as a page-change listener and builds an
 * IndicatorImgAdapter from that adapter's pictureDTOs. Tapping a thumbnail moves the pager, while
 * setCurrentItem moves the pager, scrolls the strip and marks the adapter's current index.
 * mViewPager and adapter are Delegates.notNull, so reading either one before it is assigned throws
 * IllegalStateException.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo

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
import com.tencent.easyearn.poiv2.R
import kotlin.properties.Delegates

class PicIndicator : FrameLayout, ViewPager.OnPageChangeListener, View.OnClickListener {

    private var mViewPager: ViewPager by Delegates.notNull() //从属的ViewPager
    private var mSelectedIndex: Int = 0 //选中图片的下标
    /**
     * Built on first access; when it runs, it reads mSelectedIndex, not the value at creation
     * time.
     */
    private val scrollRunnable by lazy {
        Runnable {
            findViewById<RecyclerView>(R.id.picRecyclerView).scrollToPosition(mSelectedIndex)
        }
    }
    /**
     * Assigned only when the picture list is non-empty, so after an empty list setCurrentItem
     * throws on it.
     */
    private var adapter: IndicatorImgAdapter by Delegates.notNull()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // attachToRoot is true, so picRecyclerView becomes a child of this view, and every
        // findViewById here depends on that.
        LayoutInflater.from(context).inflate(R.layout.poi_picture_indicator_layout, this, true)
    }

    /**
     * Passes the selected page back to the pager, without changing mSelectedIndex or the strip.
     */
    override fun onPageSelected(position: Int) {
        mViewPager.currentItem = position
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onClick(v: View?) {

    }

    private fun getWindowWidth(): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val widthPixels = metrics.widthPixels
        val heightPixels = metrics.heightPixels
        return widthPixels
    }


    /**
     * set indicator view
     */
    fun setViewPager(activity: FragmentActivity, view: ViewPager) {
        //必须在ViewPage设置Setadapter后，才能初始化
        if (view.adapter == null) {
            // Thrown before any state changes, so a failed call leaves no listener registered.
            throw IllegalStateException("ViewPager does not have adapter instance.")
        }
        mViewPager = view
        view.addOnPageChangeListener(this)
        // Throws ClassCastException if the pager uses any other adapter type.
        val adapter = mViewPager.adapter as PictureDetailPagerAdapter
        addViewToIndicator(activity, adapter.pictureDTOs)

    }


    fun setCurrentItem(item: Int) {

        // The index is stored first, so the scroll call and adapter.currentIndex below both use
        // the new value.
        mSelectedIndex = item

        mViewPager.currentItem = item
        findViewById<RecyclerView>(R.id.picRecyclerView).scrollToPosition(mSelectedIndex)
        adapter.currentIndex = mSelectedIndex
        LogUtils.d("indicator", "current item: $item")
    }

    /**
     * add indicator child view
     */
    private fun addViewToIndicator(activity: FragmentActivity, picturePaths: List<PhotoData>?) {

        // Returns early on null or empty input, so no RecyclerView adapter is set.
        if (picturePaths == null || picturePaths.isEmpty()) {
            return
        }
        LogUtils.d("indicator", "size: " + picturePaths.size)
        adapter =
            IndicatorImgAdapter(activity, picturePaths, object : OnItemClickListener {
                override fun onItemClicked(position: Int, v: View, picData: PhotoData) {
                    mViewPager.currentItem = position
                }
            })
        val layoutManager = LinearLayoutManager(activity)
        // Makes the strip scroll sideways.
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.picRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.picRecyclerView).adapter = adapter
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks { scrollRunnable }
    }

}
