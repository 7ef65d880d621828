/*
 * Full-screen preview of the picture URLs passed in by startDetail, paged through a
 * GalleryViewPager with a thumbnail indicator tied to the same pager. pictureUrlList is the one
 * list that the pager adapter, title, button text and deletions all read. currentIndex tracks the
 * visible page and is moved both by page selection and by deletions. Deleting a picture pushes the
 * shortened list to the gallery view model. Confirming only sets RESULT_OK with no data, so the
 * outcome lives in that model rather than in the result intent.
 */
package com.tencent.easyearn.camera.gallery.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.tencent.easyearn.camera.gallery.GalleryModel
import com.tencent.easyearn.camera.gallery.scrollgallery.gallerywidget.GalleryViewPager
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.observable.GlobalViewModelScope
import com.tencent.easyearn.observable.injectGlobalViewModel
import com.tencent.easyearn.scanstreetv2.ui.preview.detail.GalleryPicsDetailAdapter

class GalleryPicsDetail : BaseActivity() {
    @GlobalViewModelScope(scopeName = "gallery")
    lateinit var galleryVM: GalleryModel

    private val pictureUrlList = ArrayList<String>()
    /**
     * Built lazily and handed pictureUrlList itself, so the pager picks up removals once it is
     * notified.
     */
    private val mPagerAdapter: GalleryPicsDetailAdapter by lazy {
        GalleryPicsDetailAdapter(
                this,
                pictureUrlList
        )
    }

    private var currentIndex = 0
    /**
     * Upper bound shown in the confirm button; it falls back to 9 when the launcher passed no
     * value.
     */
    private val selectCount by lazy {
        intent!!.getIntExtra("max_select_pic_count", 9)
    }

    companion object {
        const val TAG = "GalleryPicsDetail"
        const val EXTRA_KEY_PIC_LIST = "EXTRA_KEY_PIC_LIST"

        @JvmStatic
        fun startDetail(
                activity: FragmentActivity,
                dataList: ArrayList<String>,
                maxSelectPicCount: Int,
                requestCode: Int
        ) {
            val intent = Intent()
            intent.putStringArrayListExtra(EXTRA_KEY_PIC_LIST, dataList)
            intent.putExtra("max_select_pic_count", maxSelectPicCount)
            intent.setClass(activity, GalleryPicsDetail::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        // initView runs before initIntent so the listeners and the view model are in place before
        // the list is loaded and the pager is filled.
        setContentView(R.layout.cm_gallery_detail_layout)
        initView()
        initIntent()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            finish()
        }

        // galleryVM is lateinit, so it has to be set before the delete listener below fires; this
        // call is the only step in this class that can set it.
        this.injectGlobalViewModel()
        findViewById<ImageView>(R.id.deleteIcon).setOnClickListener {
            pictureUrlList.removeAt(currentIndex)
            galleryVM.updateSelectList(pictureUrlList)

            // Keeps the index in range after the last page is removed. With three pictures at
            // index 2, a delete leaves size 2, so the index drops to 1 and the title reads 2/2.
            // Deleting the only picture drives the index to -1 and closes the screen.
            if (currentIndex >= pictureUrlList.size) {
                currentIndex--
                if (currentIndex < 0) {
                    finish()
                }
            }
            mPagerAdapter.notifyDataSetChanged()
            findViewById<StreetPicPicIndicator>(R.id.picIndicator).notifyDatachanged()
            updateTitle()
            updateBtnTxt()
        }

        findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun updateBtnTxt() {
        if (pictureUrlList.isNotEmpty()) {
            findViewById<Button>(R.id.confirmBtn).text = "确定(${pictureUrlList.size}/$selectCount)"
        } else {
            findViewById<Button>(R.id.confirmBtn).text = "确定)"
        }
    }

    private fun initIntent() {
        // The !! makes a launch without EXTRA_KEY_PIC_LIST throw here instead of showing an empty
        // pager.
        pictureUrlList.addAll(intent.getStringArrayListExtra(EXTRA_KEY_PIC_LIST)!!)
        LogUtils.d(TAG, "the input pic list is: ${JsonUtil.objectToJson(pictureUrlList)}")
        initViewPager()
        updateTitle()
        findViewById<GalleryViewPager>(R.id.picViewpager).setCurrentItem(0, true)
        updateBtnTxt()
    }

    private fun updateTitle() {
        if (pictureUrlList.isNotEmpty()) {
            // Converts the zero-based page index to a one-based count, so index 0 of four pictures
            // gives 1/4.
            val count: String = currentIndex.inc().toString() + "/" + pictureUrlList.size
            findViewById<TextView>(R.id.titleTv).text = getString(R.string.common_gallery_title, count)
        } else {
            findViewById<TextView>(R.id.titleTv).text = ""
        }
    }

    private fun initViewPager() {
        findViewById<GalleryViewPager>(R.id.picViewpager).setSlideEnable(true)
        findViewById<GalleryViewPager>(R.id.picViewpager).adapter = mPagerAdapter
        // onPageSelected below also pushes the new index to the indicator, so the highlighted
        // thumbnail follows swipes.
        findViewById<StreetPicPicIndicator>(R.id.picIndicator).setViewPager(this, findViewById<GalleryViewPager>(R.id.picViewpager))
        findViewById<GalleryViewPager>(R.id.picViewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                currentIndex = position
                findViewById<StreetPicPicIndicator>(R.id.picIndicator).setCurrentItem(currentIndex)
                updateTitle()
            }

        })
        mPagerAdapter.notifyDataSetChanged()
    }
}
