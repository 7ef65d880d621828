/*
 * Shows a guide point task on a card in the map's bottom container. showTask copies the task into
 * taskItem, moves the camera, and fetches either the full detail (accepted tasks) or just the
 * address; each response is written into taskItem and refreshTaskView puts the card back into the
 * container. Accepting from the card reports an IWalkTaskInfo carrying only the order id to the
 * callback, then reloads the detail. Network calls run on IO and results are handled on Main; a
 * response is dropped when showTask has since replaced taskItem.
 */
package com.tencent.easyearn.guidepoint

import android.view.View

import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.guidepoint.bean.GPDataManager
import com.tencent.easyearn.guidepoint.bean.GuidePointDetailItem
import com.tencent.easyearn.guidepoint.network.GuidePointApiRepository
import com.tencent.easyearn.guidepoint.ui.GuidePointCardView
import com.tencent.easyearn.indoorlocation.network.data.TaskCommonInfoReq
import com.tencent.easyearn.module.ImoduleProxy
import com.tencent.easyearn.module.v2.ICallBack
import com.tencent.easyearn.module.v2.IWalkTaskInfo
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import iShare.TaskTag

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject
import org.slf4j.LoggerFactory

class GuidePointMapManager(private val proxy: ImoduleProxy
)  {
    private val logger = LoggerFactory.getLogger("GuidePointMapManager")
    private var callback: ICallBack? = null
    /**
     * Set only by showTask; reading it earlier throws, which the try blocks in the fetch methods
     * catch but onTaskAccept does not.
     */
    private lateinit var taskItem: GuidePointDetailItem
    /**
     * Nulled by clearCardView and rebuilt by the next showTask.
     */
    private var cardView: GuidePointCardView? = null

    /**
     * 异常捕获器，当协程出现异常时执行
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        LogUtils.d("Caught $exception with suppressed ${exception.suppressed.contentToString()}")
        exception.printStackTrace()
        ToastUtil.toastStr("请求数据失败")
    }

    private val listener = object : GuidePointCardView.OnTaskOperateListener {
        override fun onTaskAccept(orderId: Long) {
            if (callback != null) {
                // Copied to a local because inside the object below, orderId would refer to the
                // object's own property and its getter would call itself.
                val acceptedOrderId = orderId
                // Only orderId varies; every other member returns a constant, so the callback can
                // rely on orderId alone.
                val task = object : IWalkTaskInfo {
                    override val taskId: String
                        get() = ""
                    override val pos: LatLng
                        get() = LatLng(0.0, 0.0)
                    override val distance: Double
                        get() = 0.0
                    override val type: Int
                        get() = 0
                    override val subType: Int
                        get() = 0
                    override val tags: List<TaskTag>
                        get() = ArrayList()
                    override val isAward: Boolean
                        get() = false
                    override val price: Double
                        get() = 0.0
                    override val awardPrice: Double
                        get() = 0.0
                    override val zid: Long
                        get() = 0
                    override val state: Int
                        get() = 0
                    override val level: Int
                        get() = -1
                    override val name: String
                        get() = ""
                    override val cycle: String
                        get() = ""
                    override val exclusive: Boolean
                        get() = false
                    override fun canAccept(): Int = -1
                    override val accept: Int
                        get() = 0
                    override val orderId: Long
                        get() = acceptedOrderId

                }
                callback?.onWalkTaskAccepted(task)
            }
            // Stored on the current item, which the detail reload then updates, saves and shows.
            taskItem.orderId = orderId
            getGPDetail()
        }

        override fun onTaskExecute() {

        }

        override fun onTaskCancel() {
        }

        override fun onCardBack() {
            callback?.onCardViewClose()
        }
    }

    /**
     * The card is built from whatever activity the proxy reports as current at construction time.
     */
    init {
        cardView = GuidePointCardView(proxy.currentActivity)
        cardView?.setOnTaskOperateListener(listener)
    }

    /**
     * Only detaches the listener and drops the reference; the card is not removed from the bottom
     * container.
     */
    fun clearCardView() {
        cardView?.setOnTaskOperateListener(null)
        cardView = null
    }

    fun setCallback(callback: ICallBack) {
        this.callback = callback
    }

    /**
     * An accept value of 1 loads the full detail and any other value loads only the address. The
     * camera moves at once without waiting for the response.
     */
    fun showTask(info: IWalkTaskInfo) {
        if (cardView == null) {
            cardView = GuidePointCardView(proxy.currentActivity)
            cardView?.setOnTaskOperateListener(listener)
        }
        // Replacing the item here is what makes responses still pending for the previous task fail
        // the identity checks below.
        taskItem = GuidePointDetailItem.copyData(info)
        //请求详情
        if (info.accept == 1) {
            getGPDetail()
        } else {
            getGPBrief()
        }
        proxy.tencentMap.animateCamera(CameraUpdateFactory.newLatLng(info.pos))
    }

    fun hideTaskDetail() {
        // Does nothing when the proxy has no bottom card.
        val taskMapCard = proxy.getTaskMapBottomCard() ?: return
        taskMapCard.visibility = View.GONE
        taskMapCard.removeAllViews()
        proxy.setTaskMapInChosenMode(false)
    }

    /**
     * 获取点位详情
     */
    private fun getGPDetail() {
        try {
            val item = taskItem
            // A fresh scope per call, tied to no lifecycle, so earlier requests are never
            // cancelled; overlap is handled by the identity check below.
            CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
                val req = TaskCommonInfoReq(item.pid, TaskCommonInfoReq.CommonInfo.build())
                val rsp = withContext(Dispatchers.IO) {
                    GuidePointApiRepository.getInstance().guidePointApi.getTaskDetail(req)
                }
                // For example, if task A is shown and then task B before A's response arrives, A's
                // response is discarded here.
                if (item !== taskItem) return@launch
                logger.debug("GuidePointMapManager detail rsp:" + JsonUtil.objectToJson(rsp))
                // Code 0 is success; on any other code the card is still refreshed with the data
                // taskItem already holds.
                if (rsp.code == 0) {
                    LogUtils.d("ljx", JsonUtil.objectToJson(rsp))
                    taskItem.updateDetailInfo(rsp)
                    GPDataManager.saveDetailItemToDB(taskItem)
                } else {
                    ToastUtil.toastStr("请求数据失败")
                }
                refreshTaskView(taskItem)
            }
        } catch (e: Exception) {
            logger.debug("ljx:" + e.stackTraceToString())
        }
    }

    /**
     * 获取点位简略信息
     */
    private fun getGPBrief() {
        try {
            val item = taskItem
            CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
                val req = TaskCommonInfoReq(item.pid, TaskCommonInfoReq.CommonInfo.build())
                val rsp = withContext(Dispatchers.IO) {
                    GuidePointApiRepository.getInstance().guidePointApi.getTaskBrief(req)
                }
                if (item !== taskItem) return@launch
                logger.debug("GuidePointMapManager brief rsp:" + JsonUtil.objectToJson(rsp))
                if (rsp.code == 0) {
                    // getString throws when "address" is absent, and the exception handler then
                    // shows the failure toast.
                    val briefObj = JSONObject(rsp.baseInfo)
                    taskItem.address = briefObj.getString("address")
                } else {
                    ToastUtil.toastStr("请求数据失败")
                }
                refreshTaskView(taskItem)
            }
        } catch (e: Exception) {
            logger.debug(e.stackTraceToString())
        }
    }

    /**
     * The container is hidden and emptied before the card is added, so a card already in it is not
     * added twice. It ends visible with the map in chosen mode.
     */
    private fun refreshTaskView(taskItem: GuidePointDetailItem) {
        val taskCard = proxy.getTaskMapBottomCard() ?: return
        taskCard.visibility = View.GONE
        taskCard.removeAllViews()
        taskCard.addView(cardView)
        cardView?.initTask(taskItem)
        cardView?.refreshInfo(taskItem)
        taskCard.visibility = View.VISIBLE
        proxy.setTaskMapInChosenMode(true)
    }

}
