/*
 * Shows one indoor location task as a card in the map's bottom container and keeps that card in
 * step with the server. showTask copies the walk task into taskItem. An accepted task is fetched
 * first and then drawn, while any other task is drawn at once and the camera moves to it.
 * Accepting from the card tells the host callback, stores the new order id in taskItem and fetches
 * the details again. taskItem is shared state that showTask must set before any fetch or accept
 * runs.
 */
package com.tencent.easyearn.indoorlocation

import android.view.View

import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDataMgr
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDetailItem
import com.tencent.easyearn.indoorlocation.network.IndoorLocationApiRepository
import com.tencent.easyearn.indoorlocation.network.data.IndoorLocationTaskDetailReq
import com.tencent.easyearn.indoorlocation.ui.IndoorLocationCardView
import com.tencent.easyearn.module.ImoduleProxy
import com.tencent.easyearn.module.v2.ICallBack
import com.tencent.easyearn.module.v2.IWalkTaskInfo
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import iShare.TaskTag

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class IndoorLocationMapManager(proxy: ImoduleProxy) {
    private val logger: Logger = LoggerFactory.getLogger(this.javaClass.simpleName)

    private val proxy: ImoduleProxy
    private var callback: ICallBack? = null
    /**
     * Set only by showTask. getIndoorLocationDetail and onTaskAccept read it, so calling them
     * first throws UninitializedPropertyAccessException.
     */
    private lateinit var taskItem: IndoorLocationDetailItem

    /**
     * Attached to the coroutine context in getIndoorLocationDetail, so a failed request or a
     * failure while handling the response is logged and shown as a toast. The card refresh and
     * camera move after the failing step are then skipped.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { coroutineContext, t ->
            LogUtils.d("Caught $t with suppressed ${t.suppressed.contentToString()}")
            t.printStackTrace()
            ToastUtil.toastStr("请求数据失败")
        }

    /**
     * 周边模块回调
     */
    private val listener: IndoorLocationCardView.OnTaskOperateListener =
        object : IndoorLocationCardView.OnTaskOperateListener {
            // Execute and cancel on the card need no action here.
            override fun onTaskExecute() {}
            override fun onTaskCancel() {}
            override fun onCardBack() {
                // Closing the card is forwarded only when a host callback has been set.
                if (callback != null) callback!!.onCardViewClose()
            }

            override fun onTaskAccept(orderId: Long) {
                if (callback != null) {
                    // 通知周边模块用户接了此单
                    val acceptedOrderId = orderId
                    // The host receives only the accepted order id. Every other field returns a
                    // fixed default, including empty strings, zeros, level -1 and canAccept -1.
                    callback!!.onWalkTaskAccepted(object : IWalkTaskInfo {
                        override val orderId: Long
                            get() = acceptedOrderId

                        override val taskId: String
                            get() = ""

                        override val name: String
                            get() = ""

                        override val type: Int
                            get() = 0

                        override val subType: Int
                            get() = 0

                        override val pos: LatLng
                            get() = LatLng(0.0, 0.0)

                        override val distance: Double
                            get() = 0.0

                        // 任务等级
                        override val level: Int
                            get() = -1

                        // 任务标签
                        override val tags: List<TaskTag>
                            get() = ArrayList()

                        // 周期
                        override val cycle: String
                            get() = ""

                        // 奖励金
                        override val awardPrice: Double
                            get() = 0.0

                        // 收益
                        override val price: Double
                            get() = 0.0

                        // 是否有奖励
                        override val isAward: Boolean
                            get() = false

                        override val accept: Int
                            get() = 0

                        override val state: Int
                            get() = 0

                        override val exclusive: Boolean
                            get() = false

                        override val zid: Long
                            get() = 0

                        override fun canAccept(): Int {
                            return -1
                        }
                    })
                }
                // This runs even without a callback, so the detail request that follows is built
                // with the newly accepted order id.
                taskItem.orderId = orderId
                getIndoorLocationDetail()
            }
        }

    fun setCallback(callback: ICallBack) {
        this.callback = callback
    }

    /**
     * Only accept == 1 goes to the network. In that path the camera moves after the response, to
     * the position held in taskItem. Otherwise the copied info is drawn at once and the camera
     * moves to info.pos.
     */
    fun showTask(info: IWalkTaskInfo) {
        taskItem = IndoorLocationDetailItem.copyData(info)
        if (info.accept == 1) {
            getIndoorLocationDetail()
        } else {
            refreshTaskView(taskItem)
            proxy.getTencentMap().animateCamera(CameraUpdateFactory.newLatLng(info.pos))
        }
    }

    fun hideTaskDetail() {
        // Does nothing when the proxy has no bottom card container. Otherwise it undoes what
        // refreshTaskView shows and leaves chosen mode.
        val taskMapBottomCard = proxy.getTaskMapBottomCard() ?: return
        taskMapBottomCard.visibility = View.GONE
        taskMapBottomCard.removeAllViews()
        proxy.setTaskMapInChosenMode(false)
    }

    private fun getIndoorLocationDetail() {
        // This catch only sees errors raised while starting the coroutine. Errors inside it go to
        // exceptionHandler.
        try {
            // Runs on the main dispatcher because the steps after the request change views and the
            // map camera.
            GlobalScope.launch(Dispatchers.Main + exceptionHandler) {
                val commonInfo = IndoorLocationTaskDetailReq.CommonInfo.build()
                val req = IndoorLocationTaskDetailReq(
                    taskItem.orderId,
                    taskItem.sourceId,
                    taskItem.type,
                    commonInfo
                )
                val rsp =
                    IndoorLocationApiRepository.instance.getIndoorLocationApi().getIndoorLocationDetail(
                        req
                    )
                logger.debug("map_manager_detail_rsp:${JsonUtil.objectToJson(rsp)}")
                // Code 0 means success: the response is merged into taskItem and the subway entity
                // is saved. On any other code only a toast is shown. Either way the card is
                // redrawn from the current taskItem and the camera moves to its position.
                if (rsp.code == 0) {
                    taskItem.updateInfo(rsp)
                    IndoorLocationDataMgr.saveSubwayEntity(taskItem)
                } else {
                    ToastUtil.toastStr("请求数据失败")
                }
                refreshTaskView(taskItem)
                proxy.getTencentMap().animateCamera(CameraUpdateFactory.newLatLng(taskItem.pos))
            }
        } catch (e: Exception) {
            logger.debug(e.stackTraceToString())
        }
    }

    init {
        this.proxy = proxy
    }

    /**
     * Returns silently when there is no container. It clears the container before adding a new
     * card, so at most one card is shown. The card is initialised with the task before its info is
     * refreshed. The card reports user actions through listener.
     */
    private fun refreshTaskView(task: IndoorLocationDetailItem) {
        val taskMapBottomCard = proxy.getTaskMapBottomCard() ?: return
        taskMapBottomCard.visibility = View.GONE
        taskMapBottomCard.removeAllViews()
        val cardView = IndoorLocationCardView(proxy.getCurrentActivity())
        cardView.setOnTaskOperateListener(listener)
        taskMapBottomCard.addView(cardView)
        cardView.initTask(task)
        cardView.refreshInfo(task)
        taskMapBottomCard.visibility = View.VISIBLE
        proxy.setTaskMapInChosenMode(true)
    }
}
