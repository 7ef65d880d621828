/*
 * Serves as a base screen for collecting photos and video for one POI order. It reads a
 * PoiDetailItem from the launching intent, then loads the saved PoiCollectInfoDTO for that order
 * or builds a new one from the item. It also provides a PicCollectController that PicColloectView
 * instances call back into. Each picture insert or delete edits the DTO's picList, persists it
 * through PoiViewModel, and asks the subclass to refresh its buttons through checkBtnStatus and
 * checkIsDataValid. The DTO is mutable state shared by every callback, and it is first created in
 * onCreate, when analytics registration reads it.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.mosaic.api.MosaicAPI
import com.tencent.easyearn.poibasev2.config.PoiConstants
import com.tencent.easyearn.poibasev2.controller.glide.GlideOptions
import com.tencent.easyearn.poibasev2.controller.glide.GlideUtil
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PicInfoDTO2BeanUtil
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.PoiViewModel
import com.tencent.easyearn.poiv2.ui.delegate.PoiPageAnalyticsDelegate
import com.tencent.easyearn.poiv2.ui.delegate.PoiPageAnalyticsDelegateImpl
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class BasePoiCollectActivity :
        BaseActivity(),
        PoiPageAnalyticsDelegate by PoiPageAnalyticsDelegateImpl() {

    companion object{
        const val TAG = "BasePoiCollectActivity"
    }

    /**
     * The launching intent must carry a serializable PoiDetailItem under "poi_item_info". With no
     * extras, the non-null assertion throws on first access, and a value of another type fails the
     * cast.
     */
    val poiItem by lazy {
        intent.extras!!.getSerializable("poi_item_info") as PoiDetailItem
    }

    val logger: Logger = LoggerFactory.getLogger("BasePoiCollectActivity")
    /**
     * Looks up an existing record by the item's orderId. Only when none is found does it copy the
     * item's ids, name, address and phone into a fresh DTO and pass it to the view model, so
     * reopening the same order resumes earlier work.
     */
    val poiCollectInfoDTO: PoiCollectInfoDTO by lazy {
        PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
                ?: PoiCollectInfoDTO().apply {
                    sourceId = poiItem.sourceId
                    taskId = poiItem.pid
                    orderId = poiItem.orderId
                    name = poiItem.name
                    address = poiItem.address
                    phone = poiItem.phoneNum
                    viewModel.updateLocalInfoDTO(this)
                }
    }

    /**
     * Maps a picture type code to the display name stored on each inserted picture. Types not
     * listed here get a null name in insertPics.
     */
    val nameMap = mapOf(
            0 to "门脸照",
            4 to "细节图",
            1 to "5s视频",
            6 to "关系照片"
    )
    val viewModel: PoiViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(PoiViewModel::class.java)
    }
    val loadingDialog: TransparentLoadingDialog by lazy {
        TransparentLoadingDialog(this, R.style.transparentDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading poiCollectInfoDTO here forces its lazy lookup, so the database query and any
        // new-record creation happen during onCreate.
        registerAnalytics(this, poiCollectInfoDTO)
    }

    val picCollectController = object : PicColloectView.PicCollectController {
        // Position type 0 uses the position-based distance check, which also needs the activity.
        // Every other value falls back to the plain distance check, which video capture uses as
        // well.
        override fun onPhotoTakePre() =
                if (poiCollectInfoDTO.posType == 0) {
                    viewModel.checkPosDistance(poiItem, this@BasePoiCollectActivity)
                } else viewModel.checkDistance(poiItem)

        override fun updatePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "updatePic: ${JsonUtil.objectToJson(pic)}")
            checkBtnStatus()
            return false
        }

        override fun onVideoTakePre(): Boolean {
            return viewModel.checkDistance(poiItem)
        }

        override fun deletePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "deletePic: ${JsonUtil.objectToJson(pic)}")
            // Matches are collected into a separate list before removal, so picList is not
            // modified while it is being iterated. Every entry sharing the picture id is removed,
            // and then the DTO is saved asynchronously.
            poiCollectInfoDTO.picList
                    .filter { it.picId == pic!!.pictureId }
                    .apply {
                        poiCollectInfoDTO.picList.removeAll(this)
                    }
            saveCollectionData()
            checkBtnStatus()
            return false
        }

        override fun onDataChange(picColloectView: PicColloectView?) {
            LogUtils.d(TAG, "the data update!!! ")
            checkBtnStatus()
            // Re-enables or disables the confirm button on every data change, using the subclass's
            // validity rule.
            findViewById<Button>(R.id.confirmBtn).isEnabled = checkIsDataValid()
        }

        override fun getTaskPicDir(orderId: Long): String {
            checkBtnStatus()
            return PoiConstants.getTaskPicDir(orderId)
        }

        // Only type and group select pictures from the DTO; orderId and subId are not consulted.
        override fun queryPics(
                orderId: Long,
                subId: Long,
                group: Int,
                type: Int
        ): MutableList<PictureBean> = PicInfoDTO2BeanUtil.pictureItems2Beans(
                poiCollectInfoDTO.getFacePictureByType(type, group)
        )

        override fun insertPics(pics: MutableList<PictureBean>?): Boolean {
            LogUtils.d(TAG, "insertPics: ${JsonUtil.objectToJson(pics)}")
            // Names are assigned to all converted items before filtering. Only items whose file
            // exists on disk are then added, so a bean with a missing file is dropped without
            // notice. For example, a .jpg at an existing path is added and passed to mosaic
            // processing with the order id, while an .mp4 is added without it.
            PicInfoDTO2BeanUtil.pictureBeans2Items(pics).apply {
                forEach {
                    it.name = nameMap[it.picType]
                }
            }.filter {
                File(it.url).exists()
            }.forEach {
                poiCollectInfoDTO.picList.add(it)
                if (it.url.endsWith(".jpg")) {
                    MosaicAPI.mosaicPhoto(poiCollectInfoDTO.orderId, it.url)
                }
            }
            // Saves the whole DTO once after all additions, rather than once per picture.
            viewModel.savePoiLocalData(poiCollectInfoDTO)
            checkBtnStatus()
            return false
        }
    }

    abstract fun checkBtnStatus()

    abstract fun checkIsDataValid(): Boolean

    @ExperimentalCoroutinesApi
    fun saveCollectionData(
            isShowToast: Boolean = false
    ) {
        // launchWhenResumed suspends the block while the activity is not resumed, so the save
        // result is only handled in the foreground.
        lifecycleScope.launchWhenResumed {
            viewModel.updateLocalInfoDTOWithFlow(poiCollectInfoDTO)
                    .flowOn(Dispatchers.IO)
                    .flowOn(Dispatchers.Main)
                    .collectLatest {
                        // The flow emits -1 to signal a failed save. Any other value counts as
                        // success and triggers a button refresh. Toasts are shown only when
                        // isShowToast is true.
                        if (it == -1L) {
                            if (isShowToast) ToastUtil.toastStr("保存失败，请重试")
                            logger.debug("save data failed")
                        } else {
                            if (isShowToast) ToastUtil.toastStr("保存成功")
                            logger.debug("save data success")
                            checkBtnStatus()
                        }
                    }
        }
    }

    fun loadDemoPic(demoPicImg: ImageView, visualGroup: Group) {
        // An empty imageUrl hides the whole sample group. Otherwise the image loads with disk
        // caching, and tapping it opens PoiImageActivity with the same URL.
        if (poiItem.imageUrl.isNotEmpty()) {
            GlideUtil.loadImageWithDiskCache(
                    GlideOptions.Builder(demoPicImg, poiItem.imageUrl)
                            .build()
            )
            visualGroup.visibility = View.VISIBLE
            demoPicImg.setOnClickListener {
                startActivity(
                        Intent(this@BasePoiCollectActivity, PoiImageActivity::class.java).apply {
                            putExtra("img_url", poiItem.imageUrl)
                        }
                )
            }
        } else {
            visualGroup.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.also {
            // The result intent names the target PicColloectView by its view id, defaulting to -1.
            // When no view matches, findViewById yields null and the result is not forwarded.
            val viewIndex = data.getIntExtra("collect_view_index", -1)
            LogUtils.d(TAG, "the viewIndex is: $viewIndex")
            findViewById<PicColloectView>(viewIndex)?.apply {
                onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog only if it is still showing when the activity is destroyed.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

}
