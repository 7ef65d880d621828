/*
 * Shows a task's collected pictures in a swipeable pager, filtered by the sort type passed in the
 * intent, and lets the user delete the shown picture or toggle its doorplate mark. The base
 * activity drives loading: loadData starts it and shows a loading dialog, and onDataLoaded fills
 * the pager, indicator and title from picData. A delete is first checked by EditObject.preDelete
 * and then written to the task collection off the main thread. After that the picture is dropped
 * from the display list and loadData runs again. currentIndex is the shared position in the
 * filtered list: page swipes and deletes update it, and the title and the delete button read it.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PreferenceData
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO
import com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect.StreetPictureOperator
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.CollectionEditActivity.PicSortType
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.detail.PicIndicator
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.detail.PictureDetailPagerAdapter
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.GalleryViewPager
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CollectionEditDetail : AbsCollectionActivity() {
 
    companion object {
        const val EXTRA_KEY_IMG_URL = "EXTRA_KEY_IMG_URL"
        const val EXTRA_KEY_PIC_SELECTED_INDEX = "EXTRA_KEY_PIC_SELECTED_INDEX"
        const val EXTRA_KEY_PIC_SELECTED_TYPE = "EXTRA_KEY_PIC_SELECTED_TYPE"
        const val TAG = "CollectionEditDetail"
    }

    /**
     * Position within the filtered list from getFilterData, not within picData.mDisplayPicList;
     * swipes, deletes and reloads all write it.
     */
    private var currentIndex = 0
    private var hasLoadedOnce = false
    private val pictureUrlList = ArrayList<String>()
    /**
     * One of the PicSortType values; onDataLoaded replaces it with the intent extra, which reads
     * as 0 when the key is absent.
     */
    private var currentSortType = PicSortType.All.value

    /**
     * Built on first use from a copy of pictureUrlList; on every load onDataLoaded replaces its
     * content with the filtered pictures through setResource.
     */
    private val mPagerAdapter by lazy {
        PictureDetailPagerAdapter(this, pictureUrlList.toList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.street_picture_detail_layout)
        initView()
        loadData()
    }

   
    private fun initView() {
        findViewById<ImageView>(R.id.deleteBtn).setOnClickListener {
         
            LogUtils.d(TAG, "delete current index is: $currentIndex")
            checkDelete(currentIndex)
        }
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            finish()
        }
    }

    /**
     * Runs once from onCreate and again after every successful delete. The dialog is shown only
     * while the activity is alive and not already showing, and onDataLoaded dismisses it.
     */
    override fun loadData() {
        super.loadData()
        if (!isDestroyed && !commonLoadingDialog.isShowing) {
            commonLoadingDialog.show()
        }
    }

    /**
     * Called when picData is ready. If the intent has no extras the whole block is skipped, so the
     * pager stays empty and the loading dialog is not dismissed.
     */
    override fun onDataLoaded() {
        intent?.extras?.let {
            currentSortType = it.getInt(EXTRA_KEY_PIC_SELECTED_TYPE)
            LogUtils.d(TAG, "the input index is: ${it.getInt(EXTRA_KEY_PIC_SELECTED_INDEX)}")
            LogUtils.d(TAG, "the input type is: $currentSortType")
            LogUtils.d(TAG, "the display dataList is: ${JsonUtil.objectToJson(picData.mDisplayPicList)}")
            LogUtils.d(TAG, "the display dataList size is: ${picData.mDisplayPicList.size}")
            // Any load after the first is a reload after a delete, so the position from
            // the intent is used only on the first load.
            if (!hasLoadedOnce) {
                hasLoadedOnce = true
                currentIndex = it.getInt(EXTRA_KEY_PIC_SELECTED_INDEX)
                picData.mDisplayIndex = currentIndex
            } else {
                picData.mDisplayIndex = currentIndex
            }
            initViewPager()
            setPicture()
            LogUtils.d(TAG, "the filtered filterData size is: ${getFilterData().size}")
            // The pager and the title both use the filtered list, so pager positions match the
            // getFilterData indexes that deletePic uses.
            mPagerAdapter.setResource(getFilterData())
            mPagerAdapter.notifyDataSetChanged()
            findViewById<PicIndicator>(R.id.picIndicator).setViewPager(this as FragmentActivity,
                    findViewById<GalleryViewPager>(R.id.picViewpager) as ViewPager)
            // Set again without animation so the pager lands on currentIndex after the adapter
            // refresh above.
            findViewById<GalleryViewPager>(R.id.picViewpager).currentItem = currentIndex

            updateTitle()
            if (!isDestroyed && commonLoadingDialog.isShowing) {
                commonLoadingDialog.dismiss()
            }
        }
    }

    override fun initUIData() = PictureData()

    // 延迟查找视图
    inline fun <reified ViewType : View> bindView(res: Int): Lazy<ViewType> = lazy {
        findViewById<ViewType>(res)
    }


    /**
     * NORMAL keeps photos that are not doorplate photos, DOORPLATE keeps doorplate photos whether
     * or not isPhoto is set, and any other type keeps every photo.
     */
    private fun getFilterData(): List<StreetTaskCollectPicDTO> {
        return picData.mDisplayPicList.filter {
            when {
                currentSortType == PicSortType.NORMAL.value -> {
                    !it.isDoorPlatePhoto() && it.isPhoto
                }
                currentSortType == PicSortType.DOORPLATE.value -> {
                    it.isDoorPlatePhoto()
                }
                else -> it.isPhoto
            }
        }
    }
    /**
     * Shows a 1-based position over the filtered count, e.g. currentIndex 2 with 5 filtered
     * pictures gives 3/5. The emptiness check uses the unfiltered display list.
     */
    private fun updateTitle() {
        if (picData.mDisplayPicList.isNotEmpty()) {
            val position = "${currentIndex + 1}/${getFilterData().size}"
            findViewById<TextView>(R.id.titleTv).text =
                    getString(R.string.street_collection_detail_title, position)
        } else {
            findViewById<TextView>(R.id.titleTv).text = ""
        }
    }

    /**
     * Task types above 1 turn the adapter's task type flag on. The adapter is attached only on the
     * first call, so reloads reuse the same one.
     */
    private fun initViewPager() {
        mPagerAdapter.setTaskType(picData.mTaskType > 1)
        mPagerAdapter.setMarkClickListener(markClickListener)
        mPagerAdapter.setCropEnable(true)
        findViewById<GalleryViewPager>(R.id.picViewpager).setSlideEnable(true)
        if (findViewById<GalleryViewPager>(R.id.picViewpager).adapter == null)
            findViewById<GalleryViewPager>(R.id.picViewpager).adapter = mPagerAdapter
        findViewById<GalleryViewPager>(R.id.picViewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}


            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Keeps currentIndex, the indicator and the title in step with swipes, and the delete
            // button reads that index.
            override fun onPageSelected(position: Int) {
                currentIndex = position
                findViewById<PicIndicator>(R.id.picIndicator).setCurrentItem(currentIndex)
                updateTitle()
            }
        })
    }


    /**
     * An out-of-range mDisplayIndex is reset to 0, e.g. -1, or 5 with 3 pictures. A positive
     * currentIndex wins over mDisplayIndex, so after a delete the pager goes to the neighbour
     * chosen in deletePic.
     */
    private fun setPicture() {
        if (findViewById<GalleryViewPager>(R.id.picViewpager).adapter == null
                || findViewById<GalleryViewPager>(R.id.picViewpager).adapter?.count == 0) {
            return
        }

        // 设置默认预览位置
        LogUtils.d(TAG, "the input index is: ${picData.mDisplayIndex}")
        if (picData.mDisplayIndex == -1 || picData.mDisplayIndex >= picData.mDisplayPicList.size) {
            picData.mDisplayIndex = 0
        }
        findViewById<GalleryViewPager>(R.id.picViewpager).setCurrentItem(if (currentIndex > 0) {
            currentIndex
        } else {
            picData.mDisplayIndex
        }, true)
        // This index reads the unfiltered display list. For divide tasks the id is stored under a
        // per-sub-order key that falls back to the picture id when subOrderId is empty. For
        // in-pack street tasks it goes under one shared key.
        val dto = picData.mDisplayPicList[picData.mDisplayIndex]
        if (picData.mIsDivideTask) {
            PreferenceData.putString(this, "divide_task_last_edited_pic_id_${dto.subOrderId.ifEmpty {
                    dto.id
                }}", dto.id)
        } else if (picData.isStreetInPackTask()) {
            PreferenceData.putString(this, "last_edited_pic_id", dto.id)
        }
    }
    /**
     * Both buttons close the dialog; only confirm calls deletePic, with the index taken when the
     * delete button was pressed.
     */
    private fun checkDelete(index: Int) {
        val dialog = CommonDialog(this,
                getString(R.string.street_picture_detail_delete_dialog))
        dialog.setBtnString(getString(R.string.cancel), getString(R.string.confirm))
        dialog.setBtnClickListener({
            dialog.dismiss()
        }, {
            deletePic(index)
            dialog.dismiss()
        })
        dialog.show()
    }


    private fun deletePic(index: Int) {
        // index is a position in the filtered list, so the picture is looked up there rather than
        // in mDisplayPicList.
        val deletePicDTO = getFilterData()[index]
        // The limits are checked against the whole task list before anything is written; on
        // failure a toast reports that the delete limit was exceeded and nothing changes.
        if (!EditObject.preDelete(picData.mTotalList, arrayListOf(deletePicDTO))) {
            ToastUtil.toastWithIcon("删除失败\n删除的照片数量超过上限", R.drawable.street_ic_delete_failed)
            return
        }

        // The removal from the task collection and its save run on an IO thread. The source only
        // completes and emits no items, so onNext never runs.
        Observable.create(Observable.OnSubscribe<Boolean> {
            val taskCollection = picData.getCurrentTaskCollection(deletePicDTO.streetOrderId)
            StreetPictureOperator.deleteStreetPictureInternal(taskCollection, deletePicDTO)
            StreetTaskDAL.saveOrUpdateCollection(taskCollection)
            it.onCompleted()
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Boolean>() {
                    override fun onNext(t: Boolean) {
                    }

                    // Runs on the main thread after the save. An empty list closes the screen;
                    // otherwise the previous position is chosen and the screen reloads, e.g. index
                    // 3 gives 2, while index 1 or 0 gives 0.
                    override fun onCompleted() {
                        LogUtils.d(TAG, "onCompleted: update pic grid views")
                        picData.mDisplayPicList.remove(deletePicDTO)

                        if (picData.mDisplayPicList.size == 0) {
                            finish()
                        } else {
                            currentIndex = if (index - 1 > 0) {
                                index - 1
                            } else {
                                0
                            }
                            loadData()
                        }
                    }

                    override fun onError(e: Throwable?) {
                    }

                })

    }

    /**
     * The adapter calls this when a picture's doorplate mark is toggled. It stores picType 1 for
     * marked or 0 for unmarked, saves the picture, shows the matching tip and redraws the pages.
     */
    private val markClickListener = object : PictureDetailPagerAdapter.MarkClickListener {
        override fun onDoorPlateMark(dto: StreetTaskCollectPicDTO, picType: Boolean) {
            dto.picType = if (picType) {
                1
            } else {
                0
            }
            StreetPictureDAL.saveOrUpdate(dto)
            if (picType) {
                ToastUtil.toastStr(getString(R.string.street_collection_doorplate_sign_tip))
            } else {
                ToastUtil.toastStr(getString(R.string.street_collection_doorplate_cancel_tip))
            }
            mPagerAdapter.notifyDataSetChanged()
        }
    }
}
