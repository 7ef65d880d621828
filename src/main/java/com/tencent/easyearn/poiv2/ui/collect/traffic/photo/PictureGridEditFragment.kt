/*
 * Shows the traffic photos of one order in a grid and lets the user select one photo to delete or
 * to mark. The caller supplies `picData` through `setPhotoData` and a `KEY_SELECT` argument, and
 * can register a `TitleUpdateListener`. On each resume the photo list is re-read on an IO thread,
 * and `picData` is rebuilt through `TrafficUtil`. Back on the main thread, the fragment refills
 * `dataList`, which it shares with the adapter, and calls `updatePhotoPage`. `markState` decides
 * which buttons are shown, and both delete and sign act only after a `CommonDialog` confirmation,
 * writing through `PoiTaskDAL`.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridView
import androidx.fragment.app.Fragment
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.util.FileUtil
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.ui.collect.traffic.TrafficUtil
import com.tencent.easyearn.util.PoiObject
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PictureGridEditFragment : Fragment() {
    companion object {
        const val TAG = "PictureGridEditFragment"
        const val KEY_SELECT = "key_select"
    }

    /**
     * This is the same list instance the adapter holds, so it is always changed in place (clear,
     * then add) and never reassigned; the adapter sees changes only after `notifyDataSetChanged`.
     */
    private val dataList = mutableListOf<PhotoData>()
    /**
     * The adapter is created on first access, which first happens in `initView` after `markState`
     * is read from the arguments; later state changes reach it through `updateStatus`.
     */
    private val dataAdapter by lazy { PicGridEditAdapter(activity!!, dataList, markState) }

    /**
     * A value of 0 or 1 gives the confirm-only layout, and any other value shows the delete and
     * sign buttons.
     */
    var markState = 0
    var picData: PictureData? = null
    var titleListener: TitleUpdateListener? = null
    /**
     * This is kept so that `onPause` can cancel a reload that is still pending.
     */
    private var reloadSubscription: Subscription? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.poi_collection_grid_pic_edit_layout,
                container,
                false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This throws if the fragment was created without arguments.
        markState = arguments!!.getInt(KEY_SELECT)
        initView()
    }

    private fun initView() {
        // Selection is single-choice by url: tapping an indicator whose tag is a url selects only
        // the items with that url and clears all others. For example, tapping the second of three
        // items leaves only that item selected and enables both buttons.
        dataAdapter.itemClicker = (object : View.OnClickListener {
            override fun onClick(v: View) {
                if (v.id == R.id.indicator) {
                    val url = v.tag as String
                    val tempList = mutableListOf<PhotoData>()
                    dataList.forEach {
                        it.selected = url == it.url
                        tempList.add(it)
                    }
                    dataList.clear()
                    dataList += tempList
                    dataAdapter.notifyDataSetChanged()
                    requireView().findViewById<Button>(R.id.deleteBtn).isEnabled =
                            dataList.any { it.selected }
                    requireView().findViewById<Button>(R.id.signBtn).isEnabled =
                            dataList.any { it.selected }
                }
            }
        })
        requireView().findViewById<GridView>(R.id.picGridView).adapter = dataAdapter
        // With nothing selected yet, both action buttons start disabled.
        requireView().findViewById<Button>(R.id.deleteBtn).isEnabled =
                dataList.any { it.selected }
        requireView().findViewById<Button>(R.id.signBtn).isEnabled =
                dataList.any { it.selected }

        updatePhotoPage(markState)
        requireView().findViewById<Button>(R.id.deleteBtn).setOnClickListener {
            if (!dataList.any { it.selected }) {
                ToastUtil.toastStr("请选择一张照片")
                return@setOnClickListener
            }
            val dialog = CommonDialog(context, "确认删除已选照片？删除后将无法恢复")
            dialog.setBtnString("取消", "删除")
            dialog.setBtnClickListener({
                dialog.dismiss()
            }, {
                // 删除当前选中的
                val selectedDTO = dataList.filter { it.selected }
                val pUrl = selectedDTO[0].url
                val oId = selectedDTO[0].orderId
                dataList.remove(selectedDTO[0])
                // 删除文件
                FileUtil.deleteRecursively(pUrl)
                // 删除库
                PoiTaskDAL.deleteTrafficRoadMiddle(oId, pUrl)

                // 重绘界面
                val allPhotoList =
                        TrafficUtil.getAllPhotoList("${PoiObject.getPoiCollectDataPath()}${picData?.mOrderId}")
                // The directory for the order is rescanned so that the grid and photo count match
                // what is left on disk.
                picData = picData?.let { TrafficUtil.getPictureData(it.mOrderId, allPhotoList) }
                picData?.apply {
                    dataAdapter.updatePicData(this)
                }
                dataAdapter.notifyDataSetChanged()
                // If no photos remain, the host activity is closed; this cast expects the
                // fragment's context to be an Activity.
                if (picData?.mAllPhotoList?.size == 0) {
                    (this.context as Activity).finish()
                }
                dialog.dismiss()
            })
            dialog.show()
        }
        requireView().findViewById<Button>(R.id.signBtn).setOnClickListener {
            if (!dataList.any { it.selected }) {
                ToastUtil.toastStr("请选择一张照片")
                return@setOnClickListener
            }
            val dialog = CommonDialog(context, "确认标记已选照片为标识照片")
            dialog.setBtnString("取消", "标记")
            dialog.setBtnClickListener({
                dialog.dismiss()
            }, {
                val selectedDTO = dataList.filter { it.selected }
                val pUrl = selectedDTO[0].url
                // This stores the chosen url as the order's marked photo. Setting `markState` to 1
                // then switches to the confirm-only layout, and `updatePhotoPage` re-reads the
                // marked url so the `isMarked` flags move.
                PoiTaskDAL.updateTrafficPhoto(selectedDTO[0].orderId, pUrl)
                markState= 1
                updatePhotoPage(markState)
                titleListener?.onUpdateOpTvString("重新标记")

                dialog.dismiss()
            })
            dialog.show()
        }
        requireView().findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            activity?.finish()
        }
        // If `picData` was supplied before the view existed, it is pushed to the adapter here.
        picData?.let { dataAdapter.updatePicData(it) }
    }

    fun setTitleUpdateListener(listener: TitleUpdateListener) {
        this.titleListener = listener
    }

    fun updatePhotoPage(markState: Int) {
        // This looks up the order's marked-photo record. If there is no record or `picData` is
        // null, `mStr` is empty and no listed photo matches it.
        val isMarkDTO = picData?.let { PoiTaskDAL.isTrafficRoadMiddleExists(it.mOrderId) }
        val mStr = if (isMarkDTO != null) isMarkDTO.url else ""
        dataAdapter.updateStatus(markState, mStr) // 更新标识
        dataList.forEach { it.isMarked = it.url == mStr }

        when (markState) {
            0, 1 -> {
                requireView().findViewById<Button>(R.id.confirmBtn).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.deleteBtn).visibility = View.GONE
                requireView().findViewById<Button>(R.id.signBtn).visibility = View.GONE
            }
            else -> {
                requireView().findViewById<Button>(R.id.confirmBtn).visibility = View.GONE
                requireView().findViewById<Button>(R.id.deleteBtn).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.signBtn).visibility = View.VISIBLE
            }
        }
        dataAdapter.notifyDataSetChanged()
    }

    fun setPhotoData(data: PictureData) {
        this.picData = data
    }

    /**
     * Notify is skipped until the fragment is added, because the lazy adapter needs `activity!!`.
     */
    fun bindPicsData(datas: List<PhotoData>) {
        LogUtils.d(TAG, "the datas is: ${JsonUtil.objectToJson(datas)}")
        dataList.clear()
        dataList += datas
        if (isAdded) dataAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume. The reload emits no items, only completion, so all UI work
        // happens in `onCompleted`.
        reloadSubscription = Observable.create(Observable.OnSubscribe<Boolean> { t ->
            val allPhotoList =
                    TrafficUtil.getAllPhotoList("${PoiObject.getPoiCollectDataPath()}${picData?.mOrderId}")
            picData = picData?.let { TrafficUtil.getPictureData(it.mOrderId, allPhotoList) }
            t.onCompleted()
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Boolean>() {
                    override fun onCompleted() {
                        dataList.clear()
                        dataList += picData?.mAllPhotoList ?: mutableListOf()
                        // After each reload `markState` is 0 or 1 from `mHasMarked`, so the delete
                        // and sign buttons are hidden whatever `KEY_SELECT` held.
                        markState = if (picData!!.mHasMarked) 1 else 0
                        updatePhotoPage(markState)
                        dataAdapter.updatePicData(picData!!)
                        dataAdapter.notifyDataSetChanged()
                        if (picData?.mAllPhotoList?.size == 0) {
                            (this@PictureGridEditFragment.context as Activity).finish()
                        }
                    }

                    override fun onNext(t: Boolean?) {
                    }

                    // On failure the error is only printed, and the grid keeps its previous
                    // contents.
                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                    }
                })
    }

    override fun onPause() {
        // Unsubscribing here stops a late reload from touching the view after the fragment is
        // paused.
        reloadSubscription?.unsubscribe()
        reloadSubscription = null
        super.onPause()
    }

    /**
     * The host uses this to change its title text; marking a photo sends the new label.
     */
    interface TitleUpdateListener {
        fun onUpdateOpTvString(content: String)
    }
}
