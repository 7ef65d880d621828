package com.tencent.easyearn.ui

import androidx.core.app.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.easyearn.event.HotEventData
import com.tencent.easyearn.event.home.EventCenterActivity
import com.tencent.easyearn.log.getLogger
import com.tencent.easyearn.logic.repo.MsgRepoApiClient
import com.tencent.easyearn.logic.repo.RepoApiClient
import com.tencent.easyearn.msg.PushNotificationHelper
import com.tencent.easyearn.msg.list.UnReadData
import com.tencent.easyearn.score.model.CommonInfo
import com.tencent.easyearn.score.model.GetHotEventRequest
import com.tencent.easyearn.score.model.DataValue
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.Logger

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MainEntryModel : ViewModel() {

    val logger: Logger = getLogger()

    val unReadLiveData = MutableLiveData<Boolean>()

    internal val hotEventData = MutableLiveData<HotEventData>()

    val hotEventLiveData: LiveData<HotEventData>
        get() = hotEventData

    // 热点任务数据请求成功标志
    var isHotEventDataSuccess = false
        private set

    fun startMsgCenterPage(activity: FragmentActivity) {
        EventCenterActivity.launchEventCenterPage(activity)
    }

    fun checkUnReadData() {
        val param = mapOf(
            "openid" to AccountInfo.getUserOpenId()
        )
        MsgRepoApiClient.instance.apiService.getUnReadMsgData(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<UnReadData?>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    FeedBack.report(e, Module.COMMON, "performMsgReaded")
                }

                override fun onNext(t: UnReadData?) {
                    t?.let {
                        unReadLiveData.value = it.data == IS_HAS_UNREAD_MSG
                    }
                }

            })
    }


    fun requestHotEventData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val param = GetHotEventRequest(CommonInfo.build())
                val response = RepoApiClient.instance.apiService.getHotEventData(param)
                if (response.isSuccess) {
                    isHotEventDataSuccess = true
                    withContext(Dispatchers.Main) {
                        this@MainEntryModel.hotEventData.value = response.data
                    }
                } else {
                    isHotEventDataSuccess = false
                    logger.error("${response.code}:${response.msg}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isHotEventDataSuccess = false
                logger.debug(e.stackTraceToString())
                FeedBack.report(e, Module.HOST, "requestHotEventData")
            }
        }
    }

    fun syncMsgSwitchState(context: ComponentActivity) {
        context.lifecycleScope.launch {
            try {
                val openId = AccountInfo.getUserOpenId()
                val map = mapOf("openid" to openId)
                val msgSwitchResponse = MsgRepoApiClient.instance.apiService.getMsgSwitchState(map)
                val init = msgSwitchResponse.data == DataValue.FALSE.value
                LogUtils.d(TAG, JsonUtil.objectToJson(msgSwitchResponse))
                LogUtils.d(TAG, "sync app notification enabled: $init,")
                PushNotificationHelper.notifyAppNotificationStateChanged(init)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            PushNotificationHelper.checkSystemNotificationIfEnabled(context)
        }
    }

    companion object {
        const val IS_HAS_UNREAD_MSG = "True"
    }


}
