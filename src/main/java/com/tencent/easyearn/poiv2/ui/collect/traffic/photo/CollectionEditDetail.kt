/*
 * Full-screen viewer for collected traffic photos that lets the user page through them, mark one
 * and delete them. onCreate starts loading and shows a loading dialog. onDataLoaded then reads the
 * start index from the intent, wires up the pager, indicator and title, and dismisses the dialog.
 * currentIndex is the shared cursor: page changes update it, and the title, indicator and delete
 * all read it. Marking and deleting change picData's photo list in place, write to PoiTaskDAL,
 * then refresh the pager adapter.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.util.FileUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poibasev2.ui.base.UIData
import com.tencent.easyearn.poibasev2.widget.scrollgallery.gallerywidget.GalleryViewPager
import com.tencent.easyearn.poiv2.R

class CollectionEditDetail : AbsCollectionActivity() {
    /**
     * Position of the photo on screen, used as an index into picData.mAllPhotoList; it is set from
     * the intent extra and from page changes.
     */
    private var currentIndex = 0
    private val pictureUrlList = arrayListOf<String>()
    /**
     * Built on first access from a copy of pictureUrlList; onDataLoaded later hands it the real
     * photo list through setResource.
     */
    private val mPagerAdapter by lazy { PictureDetailPagerAdapter(this, pictureUrlList.toList()) }

    companion object {
        const val TAG = "CollectionEditDetail"
        const val EXTRA_KEY_PIC_SELECTED_INDEX = "EXTRA_KEY_PIC_SELECTED_INDEX"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poi_picture_detail_layout)
        initView()
        loadData()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.deleteBtn).setOnClickListener {
            LogUtils.d(TAG, "delete current index is: $currentIndex")
            checkDelete()
        }
        findViewById<ImageView>(R.id.backBtn).setOnClickListener { finish() }
    }

    override fun loadData() {
        super.loadData()
        // The dialog is shown only on a live activity and never twice; onDataLoaded dismisses it
        // under the same guard.
        if (!this.isDestroyed && !commonLoadingDialog.isShowing) {
            commonLoadingDialog.show()
        }
    }

    override fun onDataLoaded() {
        intent?.let { intent ->
            intent.extras?.let { extras ->
                currentIndex = extras.getInt(EXTRA_KEY_PIC_SELECTED_INDEX)
                // The adapter must be attached before setPicture, which only scrolls when the
                // pager has an adapter holding items.
                initViewPager()
                setPicture()
                LogUtils.d(TAG, "the filtered filterData size is: ${getFilterData().size}")
                mPagerAdapter.setResource(getFilterData())
                mPagerAdapter.notifyDataSetChanged()
                findViewById<PicIndicator>(R.id.picIndicator).apply {
                    setViewPager(this@CollectionEditDetail, this@CollectionEditDetail.findViewById<GalleryViewPager>(R.id.picViewpager))
                }
                findViewById<GalleryViewPager>(R.id.picViewpager).setCurrentItem(currentIndex)
                updateTitle()
                if (!this.isDestroyed && commonLoadingDialog.isShowing) {
                    commonLoadingDialog.dismiss()
                }
            }
        }
    }

    private fun getFilterData(): List<PhotoData> {
        return picData?.mAllPhotoList ?: emptyList()
    }

    private fun updateTitle() {
        // The title shows a 1-based position: currentIndex 2 of 5 photos gives "3/5". An empty
        // list clears the title.
        if (picData!!.mAllPhotoList.isNotEmpty()) {
            val text = "${currentIndex + 1}/${getFilterData().size}"
            findViewById<TextView>(R.id.titleTv).text = getString(R.string.poi_collection_detail_title, text)
        } else {
            findViewById<TextView>(R.id.titleTv).text = ""
        }
    }

    // Only one photo can be marked: marking one clears the mark on all others.
    private val markClickListener = PictureDetailPagerAdapter.MarkClickListener { data, mark ->
        if (mark) {
            // Matching is by url, so every photo with the tapped url is marked and selected and
            // all others are cleared; the choice is then stored for the order.
            picData?.mAllPhotoList?.forEach {
                it.isMarked = it.url == data.url
                it.selected = it.url == data.url
            }
            PoiTaskDAL.updateTrafficPhoto(data.orderId, data.url)
        } else {
            // Unmarking clears only the photos with the tapped url and removes the stored record.
            picData?.mAllPhotoList?.forEach {
                if (it.url == data.url) {
                    it.isMarked = false
                    it.selected = false
                }
            }
            PoiTaskDAL.deleteTrafficRoadMiddle(data.orderId, data.url)
        }
        mPagerAdapter.notifyDataSetChanged()
    }

    private fun initViewPager() {
        mPagerAdapter.setMarkClickListener(markClickListener)
        mPagerAdapter.setCropEnable(true)
        findViewById<GalleryViewPager>(R.id.picViewpager).setSlideEnable(true)
        // The adapter is set only when none is attached, so a second call keeps the existing one;
        // the page listener, however, is added on each call.
        if (findViewById<GalleryViewPager>(R.id.picViewpager).adapter == null) {
            findViewById<GalleryViewPager>(R.id.picViewpager).adapter = mPagerAdapter
        }
        findViewById<GalleryViewPager>(R.id.picViewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps currentIndex, the indicator and the title in step with the page the user
            // swiped to.
            override fun onPageSelected(position: Int) {
                currentIndex = position
                findViewById<PicIndicator>(R.id.picIndicator).setCurrentItem(currentIndex)
                updateTitle()
            }

        })
    }

    private fun setPicture() {
        if (findViewById<GalleryViewPager>(R.id.picViewpager).adapter != null && findViewById<GalleryViewPager>(R.id.picViewpager).adapter!!.count != 0) {
            findViewById<GalleryViewPager>(R.id.picViewpager).setCurrentItem(currentIndex, true)
        }
    }

    private fun checkDelete() {
        val dialog = CommonDialog(this, "确认删除已选照片？删除后将无法恢复")
        dialog.setBtnString("取消", "删除")
        dialog.setBtnClickListener({
            dialog.dismiss()
        }, {
            // The second listener belongs to the delete button; with no photos it only shows a
            // toast.
            if (picData?.mAllPhotoList?.size == 0) {
                ToastUtil.toastStr("没有照片可以删除")
                dialog.dismiss()
                return@setBtnClickListener
            }
            // The url is read before removal so the file can still be deleted after the entry is
            // gone.
            val deleteUrl = picData?.mAllPhotoList?.get(currentIndex)?.url
            val list = picData?.mAllPhotoList?.filter {
                it.isMarked
            }
            // Deleting the marked photo also drops its stored road-middle record.
            if (list != null && list.isNotEmpty()) {
                val orderId1 = list[0].orderId
                val url1 = list[0].url
                if (deleteUrl == url1) {
                    PoiTaskDAL.deleteTrafficRoadMiddle(orderId1, url1)
                }
            }
            picData?.mAllPhotoList?.remove(picData?.mAllPhotoList?.get(currentIndex))
            FileUtil.deleteRecursively(deleteUrl)
            mPagerAdapter.notifyDataSetChanged()
            val index = findViewById<PicIndicator>(R.id.picIndicator)
            // The indicator steps back one place, floored at 0: deleting at index 3 moves it to 2,
            // and deleting at index 0 leaves it at 0.
            index.setCurrentItem(if ((currentIndex - 1) < 0) 0 else (currentIndex - 1))
            updateTitle()
            dialog.dismiss()
            // Closes the viewer once the last photo is deleted.
            if (picData?.mAllPhotoList?.size == 0) {
                finish()
            }
        })
        dialog.show()
    }

    override fun initUIData(): UIData = PictureData()

    /**
     * Defers findViewById until the value is first read, so a property using it can be declared
     * before setContentView runs.
     */
    inline fun <reified ViewType : View> bindView(res: Int): Lazy<ViewType> = lazy { findViewById<ViewType>(res) }
}
