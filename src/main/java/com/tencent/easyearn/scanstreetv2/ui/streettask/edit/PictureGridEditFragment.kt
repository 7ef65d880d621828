/*
 * Shows the pictures of a street collection in a grid and lets the user pick several of them to
 * delete or to mark as doorplate photos. The hosting CollectionEditActivity pushes data in through
 * bindPicsData and switches isEditMode. A tap on a cell either toggles that picture's editStatus
 * (in edit mode) or opens CollectionEditDetail at the tapped index. Selection lives in each DTO's
 * editStatus inside dataList, which the adapter shares. Delete and mark both filter on editStatus
 * > 0, confirm in a dialog, write to the database on the io scheduler and then ask the activity to
 * reload on the main thread.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.util.DateUtils
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.StreetLimitConfig
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO
import com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect.StreetPictureOperator
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.list.PicGridEditAdapter
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskCollectionDTO
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL

import java.text.ParseException
import java.util.Date

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Description: 街景照片编辑页，用于批量操作和更新指定的照片
 */
class PictureGridEditFragment : Fragment() {
    /**
     * The setter uses view!! and builds dataAdapter on first use, so it may only be set after the
     * view exists and the fragment is attached. The button group shows only in edit mode with a
     * non-empty list. signBtn is re-evaluated only when edit mode turns on; turning it off leaves
     * signBtn's own visibility as it was.
     */
    var isEditMode: Boolean = false
        set(value) {
            field = value
            dataAdapter.isEditState = value
            view!!.findViewById<LinearLayout>(R.id.btnGroup).visibility =
                if (value && dataList.isNotEmpty()) View.VISIBLE else View.GONE
            if (isEditMode) {
                view!!.findViewById<Button>(R.id.signBtn).visibility =
                    if (isDoorPlateType && isShowSignBtn) View.VISIBLE else View.GONE
            }
        }

    //是否显示标注门牌按钮
    var isDoorPlateType: Boolean = true

    // 列表为 空时，不显示标注门牌的按钮
    private fun setShowSignBtn(show: Boolean) {
        view!!.findViewById<Button>(R.id.signBtn).visibility = if (show) View.VISIBLE else View.GONE
        isShowSignBtn = show
    }

    /**
     * Stays true until bindPicsData runs while the fragment is added.
     */
    private var isShowSignBtn: Boolean = true

    companion object {
        const val TAG = "PictureGridEditFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.street_collection_grid_pic_edit_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The adapter holds this same list, so it is changed in place (clear/addAll) and never
     * replaced; each item's editStatus is its selection state, 1 for selected and 0 for not.
     */
    private val dataList = mutableListOf<StreetTaskCollectPicDTO>()
    /**
     * Forwarded to the detail screen as EXTRA_KEY_PIC_SELECTED_TYPE together with the tapped
     * index.
     */
    private var currentSortType: CollectionEditActivity.PicSortType =
        CollectionEditActivity.PicSortType.All

    /**
     * Lazy because activity is null before attach; the first access must come after the fragment
     * is attached.
     */
    private val dataAdapter : PicGridEditAdapter by lazy {PicGridEditAdapter(activity!!, dataList)}

    private fun initView() {
        val gridView = view?.findViewById<GridView>(R.id.picGridView)
        //注册点击事件回调，实现对于某一item的选中和取消选中
        dataAdapter.itemClicker = View.OnClickListener {
            // Expects the clicked view's tag to be its ViewHolder, and the checkbox's tag to be
            // the item's index in dataList.
            val holder = it.tag as PicGridEditAdapter.ViewHolder
            // 绑定的照片索引信息
            val relateIndex = holder.indicatorCheckBox.tag as Int
            if (isEditMode) {
                // In edit mode a tap flips the checkbox, copies the new state into editStatus, and
                // then tells the adapter so its own selection record matches.
                holder.indicatorCheckBox.isChecked = !holder.indicatorCheckBox.isChecked
                if (holder.indicatorCheckBox.isChecked) {
                    dataList[relateIndex].editStatus = 1
                } else {
                    dataList[relateIndex].editStatus = 0
                }
                dataAdapter.updateSelectIndex(
                    relateIndex,
                    holder.indicatorCheckBox.isChecked
                )
            } else {
                // Outside edit mode the fragment's own arguments bundle gets the index and sort
                // type written into it, so these keys stay in the arguments afterwards; with no
                // arguments the tap does nothing.
                if (arguments != null) {
                    val intent = Intent(activity, CollectionEditDetail::class.java)
                    arguments!!.putInt("EXTRA_KEY_PIC_SELECTED_INDEX", relateIndex)
                    LogUtils.d("CollectionEditDetail", "the output type is: $currentSortType")
                    arguments!!.putInt("EXTRA_KEY_PIC_SELECTED_TYPE", currentSortType.value)
                    intent.putExtras(arguments!!)
                    startActivity(intent)
                }
            }
        }
        gridView!!.adapter = dataAdapter
        // batchDelete only shows a toast or a dialog, so finishEdit runs at once, before the user
        // has confirmed.
        view!!.findViewById<Button>(R.id.deleteBtn).setOnClickListener {
            batchDelete()
            (activity as CollectionEditActivity).finishEdit()
        }
        view!!.findViewById<Button>(R.id.signBtn).setOnClickListener {
            val toSignList = dataList.filter {
                return@filter it.editStatus > 0
            }
            // An empty selection only shows a toast; no dialog appears.
            if (toSignList.isEmpty()) {
                ToastUtil.toastStr(getString(R.string.street_collection_sign_empty_desc))
                return@setOnClickListener
            }
            val commonDialog = CommonDialog(activity, getString(R.string.street_collection_edit_sign_desc))
            commonDialog.setBtnString(getString(R.string.cancel), getString(R.string.confirm))
            commonDialog.setBtnClickListener(View.OnClickListener {
                commonDialog.dismiss()
            }, View.OnClickListener {
                batchSign()
                commonDialog.dismiss()
            })
            commonDialog.show()
        }
    }

    /**
     * currentSortType is updated even when the fragment is not added; in that case the adapter
     * refresh waits for onResume. signBtn is shown only if at least one picture is not a doorplate
     * photo: three doorplate photos hide it, and so does an empty list.
     */
    fun bindPicsData(datas: List<StreetTaskCollectPicDTO>, type: CollectionEditActivity.PicSortType) {
        LogUtils.d(TAG, "the datas is: ${JsonUtil.objectToJson(datas)}")
        dataList.clear()
        dataList.addAll(datas)
        if (isAdded) {
            dataAdapter.notifyDataSetChanged()
            setShowSignBtn(datas.isNotEmpty() && datas.any { !it.isDoorPlatePhoto })
            LogUtils.d(TAG, "is All doorPlatePhotos: $isShowSignBtn")
        }
        currentSortType = type
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the grid so data bound while the fragment was not added becomes visible.
        dataAdapter.notifyDataSetChanged()
    }

    /**
     * The selection is taken before the dialog opens, so a confirmed delete removes what was
     * selected when the button was tapped.
     */
    private fun batchDelete() {
        val deleteList = dataList.filter {
            return@filter it.editStatus > 0
        }
        if (deleteList.isEmpty()) {
            ToastUtil.toastStr(getString(R.string.street_collection_delete_empty_desc))
            return
        }
        val commonDialog = CommonDialog(activity, getString(R.string.street_collection_edit_delete_desc))
        commonDialog.setBtnString(getString(R.string.cancel), getString(R.string.confirm))
        commonDialog.setBtnClickListener(View.OnClickListener {
            commonDialog.dismiss()
        }, View.OnClickListener {
            batchDelete(deleteList)
            commonDialog.dismiss()
        })
        commonDialog.show()
    }

    /**
     * Marks every selected picture as a doorplate photo and saves each one off the main thread.
     * The create block emits no onNext, so only onCompleted runs: it shows the count toast and
     * reloads, unless the activity is destroyed or the fragment is detached. An exception from
     * saveOrUpdate reaches the empty onError, so there is no toast and no reload.
     */
    private fun batchSign() {
        val toSignList = dataList.filter {
            return@filter it.editStatus > 0
        }
        val mainActivity = activity!! as CollectionEditActivity
        Observable.create<Boolean> { observable ->
            toSignList.forEach {
                it.picType = StreetTaskCollectPicDTO.TYPE_DOORPLATE_PHOTO
                StreetPictureDAL.saveOrUpdate(it)
            }
            observable.onCompleted()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Boolean>() {
                override fun onCompleted() {
                    LogUtils.d(TAG, "onCompleted: update pic grid views")
                    if (mainActivity.isDestroyed || !isAdded) return
                    ToastUtil.toastStr(getString(R.string.street_collection_mark_success, toSignList.size))
                    mainActivity.loadData()
                }

                override fun onNext(t: Boolean?) {
                    LogUtils.d(TAG, "onNext: update pic grid views")
                    mainActivity.loadData()
                }

                override fun onError(e: Throwable?) {

                }

            })
        // finishEdit is called right after subscribing, without waiting for the saves to finish.
        if (!isAdded) {
            return
        }
        val editMode = activity!! as CollectionEditActivity
        editMode.finishEdit()
    }

    /**
     * EditObject.preDelete judges the delete against the task's full picture list; if it refuses,
     * nothing is changed and only the failure toast appears.
     */
    private fun batchDelete(deleteList: List<StreetTaskCollectPicDTO>) {
        val mainActivity = activity!! as CollectionEditActivity
        val picList: List<StreetTaskCollectPicDTO> = mainActivity.picData.mTotalList
        if (EditObject.preDelete(picList, deleteList)) {
            Observable.create<Boolean> {
                deleteList.forEachIndexed { index, any ->
                    LogUtils.d(TAG, "the index of $index value is: $any")
                    // indexOf returns -1 for a picture that is not in this grid's list; that value
                    // is passed to the adapter unchanged.
                    val i = dataList.indexOf(any)
                    dataAdapter.updateSelectIndex(i)
                    // Each picture is removed from the collection that owns its streetOrderId, and
                    // that collection is saved right after, so the stored collection reflects
                    // every removal made so far.
                    val currentTaskCollection: StreetTaskCollectionDTO = mainActivity.picData.getCurrentTaskCollection(any!!.streetOrderId)
                    StreetPictureOperator.deleteStreetPictureInternal(currentTaskCollection, any)
                    //更新到数据库
                    StreetTaskDAL.saveOrUpdateCollection(currentTaskCollection)
                }
                it.onCompleted()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Boolean>() {
                    override fun onCompleted() {
                        LogUtils.d(TAG, "onCompleted: update pic grid views")
                        if (mainActivity.isDestroyed || !isAdded) return
                        ToastUtil.toastStr(getString(R.string.street_collection_delete_success))
                        mainActivity.loadData()
                    }

                    override fun onNext(t: Boolean?) {
                        LogUtils.d(TAG, "onNext: update pic grid views")
                        mainActivity.loadData()
                    }

                    override fun onError(e: Throwable?) {

                    }

                })
        } else {
            ToastUtil.toastWithIcon("删除失败\n删除的照片数量超过上限", R.drawable.street_ic_delete_failed)
        }
    }

    // 校验删除后剩余照片是否足够，且相邻拍照点的距离不超过设定值
    private fun preBatchDelete(deleteList: List<StreetTaskCollectPicDTO>): Boolean {
        val mainActivity = activity!! as CollectionEditActivity
        val picList: List<StreetTaskCollectPicDTO> = mainActivity.picData.mTotalList
        if (picList.isEmpty()) return false
        val totalList = mainActivity.picData.mTotalList.filter {
            it !in deleteList
        }
        val demoList = dataList.filter {
            return@filter it !in deleteList
        }
        if (demoList.size < 2) return false
        LogUtils.d(TAG, JsonUtil.objectToJson(totalList))
        if (totalList.isNotEmpty()) {
            // 依据进行排序
            val listSort = totalList.sortedBy { formatDate(it.time) }
            LogUtils.d(TAG, "the sorted left pic is: ${JsonUtil.objectToJson(listSort)}")
            return isPicTakeDisValid(listSort)
        }
        return false
    }

    /**
     * A time that cannot be parsed becomes the current moment, so that picture is placed as if it
     * had been taken when the sort ran.
     */
    private fun formatDate(target: String): Date {
        val dateFormat = "yyyy/MM/dd HH:mm:ss"
        val formatter = DateUtils.getFormatter(dateFormat)
        return try {
            formatter.parse(target)
        } catch (e: ParseException) {
            Date()
        }
    }

    // 每次拍照点的 series 断开的距离不能超过 设定的距离
    private fun isPicTakeDisValid(leftList: List<StreetTaskCollectPicDTO>): Boolean {
        // Checks each adjacent pair in order and returns false at the first gap larger than
        // point_to_point; a gap equal to the limit passes. With a limit of 50 and gaps of 30 and
        // 80, the second pair fails. Lists of zero or one picture return true.
        leftList.forEachIndexed { index, disPic ->
            if (index > 0) {
                val distance = DistanceUtils.getDistance(
                    disPic.longitude, disPic.latitude,
                    leftList[index - 1].longitude, leftList[index - 1].latitude
                )
                LogUtils.e(TAG, "the distance is: $distance")
                val point_to_point = StreetLimitConfig.getConfigInfo().point_to_point
                if (distance > point_to_point) {
                    LogUtils.e(
                        TAG,
                        "delete error,the distance is: $distance  and the threshold is: $point_to_point"
                    )
                    return false
                }
            }
        }
        return true
    }
}
