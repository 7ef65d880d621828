/*
 * A picture viewer screen that pages through the street pictures stored in StreetDataManager under
 * the key "street". onCreate inflates the layout and wires the buttons. initIntent then reads the
 * start index, copies the list, attaches the pager and the indicator, and jumps to the start page.
 * pictureUrlList must be filled before mPagerAdapter is first read, because the lazy block maps
 * the URLs at that moment. currentIndex is the shared position: page selection updates it, and the
 * title and the download button read it.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview.detail

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.MediaDownloadObject
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.ui.preview.PicInfoItem
import kotlinx.android.synthetic.main.street_pics_detail_layout.*
import java.net.URL

class StreetPicsDetail : BaseActivity() {
    /**
     * Filled once in initIntent; this same list instance is passed to the pager adapter.
     */
    private val pictureUrlList = mutableListOf<PicInfoItem>()
    /**
     * First read in initViewPager, after the list is filled. The URL list is a separate copy made
     * by map, so later changes to pictureUrlList do not reach it.
     */
    private val mPagerAdapter: StreetPicsDetailAdapter by lazy {
        val urls = pictureUrlList.map { it.picUrl }
        StreetPicsDetailAdapter(this@StreetPicsDetail, pictureUrlList, urls)
    }

    /**
     * Index of the page on screen. It starts from the intent extra and then follows
     * onPageSelected.
     */
    var currentIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.street_pics_detail_layout)

        initView()
        // Must run after setContentView, because it touches picViewpager, picIndicator and
        // titleTv.
        initIntent()
    }

    private fun initView() {
        // Indexes with currentIndex, and does nothing when the list is empty or the extra index is
        // out of range.
        downloadBtn.setOnClickListener {

            val picInfo = pictureUrlList.getOrNull(currentIndex) ?: return@setOnClickListener
            // java.net.URL throws MalformedURLException if picUrl cannot be parsed.
            val videoUrlInfo = URL(picInfo.picUrl)
            val path = videoUrlInfo.path
            val videoName = videoUrlInfo.host
            LogUtils.d(TAG, "download url is: $path---${videoUrlInfo.host}")
            // Passes the URL's path as the path and its host as the name.
            MediaDownloadObject.saveVideoToGallery(this, path, videoName) { process, max ->
                LogUtils.d(
                    "ShowVideoActivity",
                    "download size is: process $process, max is: $max"
                )
                // Progress callback; the toast shows only when process equals max.
                if (process == max) {
                    ToastUtil.toastStr("下载成功")
                }
            }

        }

        backBtn.setOnClickListener {
            finish()
        }
    }

    private fun initIntent() {
        // Falls back to page 0 when the extra is absent.
        currentIndex = intent.getIntExtra(EXTRA_KEY_PIC_SELECTED_INDEX, 0)


        // A null result leaves the list empty, so the pager has no pages and the title is blank.
        val list = StreetDataManager.get("street")
        if (list != null) {
            pictureUrlList.addAll(list)
        }

        LogUtils.d(TAG, "the input pic list is: ${JsonUtil.objectToJson(pictureUrlList)}")
        initViewPager()
        updateTitle()

        picViewpager.setCurrentItem(currentIndex, true)
    }

    private fun updateTitle() {
        if (pictureUrlList.isNotEmpty()) {
            // With currentIndex 2 and 5 pictures, desc is "3/5", which is formatted into the
            // string resource.
            val desc = (currentIndex + 1).toString() + "/" + pictureUrlList.size
            titleTv.text = getString(R.string.street_result_detail_info, desc)
        } else {
            titleTv.text = ""
        }
    }

    private fun initViewPager() {
        picViewpager.setSlideEnable(true)
        picViewpager.adapter = mPagerAdapter
        // Must follow setting the adapter, because setViewPager throws when the pager has none.
        picIndicator.setViewPager(this, picViewpager)
        picViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Keeps currentIndex, the indicator highlight and the "n/total" title in step with the
            // visible page.
            override fun onPageSelected(position: Int) {
                currentIndex = position
                picIndicator.setCurrentItem(currentIndex)
                updateTitle()
            }

        })

        mPagerAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the StreetDataManager.get("street") call in initIntent.
        StreetDataManager.unRef("street")

    }

    companion object {
        const val EXTRA_KEY_PIC_LIST = "EXTRA_KEY_PIC_LIST"
        const val EXTRA_KEY_PIC_SELECTED_INDEX = "EXTRA_KEY_PIC_SELECTED_INDEX"
        const val TAG = "StreetPicsDetail"
    }
}
