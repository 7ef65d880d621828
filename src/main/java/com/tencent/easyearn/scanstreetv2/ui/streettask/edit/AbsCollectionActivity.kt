/*
 * Base screen for editing photo collections: it copies launch extras into a PictureData, looks up
 * the street task records, loads picture records on an IO thread, and then calls onDataLoaded on
 * the main thread. Subclasses are expected to call loadData and override onDataLoaded to fill
 * their views. The shared state lives in picData, which the background work writes before
 * completion is delivered.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit

import android.text.TextUtils
import com.tencent.easyearn.common.ui.widget.CommonLoadingDialog
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PreferenceData
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity
import com.tencent.easyearn.streetbasev2.ui.base.UIData
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 拍照采集编辑界面
 */
open class AbsCollectionActivity : StreetBaseActivity() {

    companion object {
        const val TAG = "AbsCollectionActivity"

        const val EXTRA_KEY_IS_AUTO_EDIT = "EXTRA_KEY_IS_AUTO_EDIT"
        const val EXTRA_KEY_TASK_TYPE = "EXTRA_KEY_TASK_TYPE"
        const val EXTRA_KEY_TASK_STATUS = "EXTRA_KEY_TASK_STATUS"
        const val EXTRA_KEY_IS_FROM_PACK_TASK = "EXTRA_KEY_IS_FROM_PACK_TASK"
        const val EXTRA_KEY_TASK_ID = "EXTRA_KEY_TASK_ID"
        const val EXTRA_KEY_SUB_TASK_ID = "EXTRA_KEY_SUB_TASK_ID"
        const val EXTRA_KEY_STREET_TASK_IDS = "EXTRA_KEY_STREET_TASK_IDS"
        const val EXTRA_KEY_PACK_HAS_EDIT = "EXTRA_KEY_PACK_HAS_EDIT"
        const val EXTRA_KEY_PIC_DELETEABLE = "EXTRA_KEY_PIC_DELETEABLE"

        const val RESULT_CODE_SUBMIT = 571
        const val RESULT_CODE_DETAIL = 572
        const val RESULT_EDIT_FINISH = 573
        const val RESULT_CODE_SWITCH_AUTO_EDIT = 574
    }

    /**
     * The cast only works if mUIData holds the PictureData built by initUIData, so a subclass
     * overriding initUIData must still return a PictureData.
     */
    open val picData: PictureData by lazy { mUIData as PictureData }
    /**
     * Built on first access, so the dialog exists only once a subclass uses it.
     */
    val commonLoadingDialog: CommonLoadingDialog by lazy { CommonLoadingDialog(this, "loading") }

    override fun initUIData(): UIData = PictureData()

    /**
     * Reads extras only when the intent has them. With EXTRA_KEY_STREET_TASK_IDS present, several
     * tasks are loaded into a map; without it, one task is looked up by mTaskId.
     */
    open fun loadData() {
        intent?.extras?.also {
            picData.mTaskType = it.getInt(EXTRA_KEY_TASK_TYPE)
            picData.mTaskStatus = it.getInt(EXTRA_KEY_TASK_STATUS)
            picData.mIsFromPackTask = it.getBoolean(EXTRA_KEY_IS_FROM_PACK_TASK)
            picData.mIsAutoEdit = it.getBoolean(EXTRA_KEY_IS_AUTO_EDIT)
            // The containsKey guards keep any existing task and sub-task ids when the extra is
            // absent, instead of overwriting them with null.
            if (it.containsKey(EXTRA_KEY_TASK_ID)) {
                picData.mTaskId = it.getString(EXTRA_KEY_TASK_ID)
            }
            if (it.containsKey(EXTRA_KEY_SUB_TASK_ID)) {
                picData.mSubTaskId = it.getString(EXTRA_KEY_SUB_TASK_ID)
            }
            picData.mPackHasEdit = it.getBoolean(EXTRA_KEY_PACK_HAS_EDIT)

            if (it.containsKey(EXTRA_KEY_STREET_TASK_IDS)) {
                val streetIds = it.getStringArrayList(EXTRA_KEY_STREET_TASK_IDS)
                StreetTaskDAL
                        .search(streetIds)
                        .forEach {
                            // Keyed by orderId, so if two records share an orderId, the later one
                            // replaces the earlier.
                            picData.mTaskCollectionMap[it.orderId] = it
                        }
            } else {
                picData.mTaskCollection = StreetTaskDAL.search(picData.mTaskId)
            }

            // Load the pictures off the main thread, then notify on the main thread
            Observable.create(Observable.OnSubscribe<Boolean> {
                picData.mTotalList.clear()
                val totalList = ArrayList<StreetTaskCollectPicDTO>()

                // With no task id, pictures are fetched by the orderIds gathered above. Otherwise
                // they are fetched by task and sub-task id.
                if (TextUtils.isEmpty(picData.mTaskId)) {
                    totalList.addAll(StreetPictureDAL.searchForDisplayByOrderIds(picData.mTaskCollectionMap.keys))
                } else {
                    totalList.addAll(StreetPictureDAL.searchForDisplayByOrderId(picData.mTaskId, picData.mSubTaskId))
                }

                LogUtils.d("CollectionEditActivity", "picList: ${totalList.size}")
                picData.mTotalList.addAll(totalList)
                picData.mTotalList.reversed()

                if (picData.isStreetInPackTask()) {
                    // Only street tasks inside a pack restore the last edited picture id, which
                    // defaults to an empty string.
                    picData.mLastEditedPicId = PreferenceData.getString(Constants.APP, "last_edited_pic_id", "")
                }

                picData.mDisplayPicList.clear()
                // Keeps only photo records. For example, 5 records of which 3 are photos give a
                // display list of 3.
                picData.mDisplayPicList = totalList.filter {
                    it.isPhoto()
                }

                // No value is emitted, only completion. An exception in this block goes to onError
                // instead, so onDataLoaded is not called.
                it.onCompleted()
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<Boolean>() {
                        override fun onNext(t: Boolean?) {
                        }

                        override fun onCompleted() {
                            LogUtils.d("PictureGridEditFragment", "onCompleted: update pic grid views")
                            // Skips the UI callback if the activity was destroyed while the IO
                            // work ran.
                            if (!isDestroyed) {
                                onDataLoaded()
                            }
                        }

                        override fun onError(e: Throwable?) {
                            e?.printStackTrace()
                        }
                    })
        }
    }

    /**
     * 图片显示数据加载完成
     */
    open fun onDataLoaded() { }

}
