/*
 * Singleton that sends message-center requests over the network and handles the results on the
 * main thread. switchMsgConfig reports a tracking event and posts the user's open id with a switch
 * code. It then passes a confirmed change to PushNotificationHelper or shows a failure toast.
 * startDetailPage fetches one message by id and chooses the screen to open from its msg_type,
 * reporting unknown types. startEventDetailPage opens an event web page without a request. Every
 * launch goes through the application context, so each intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.tencent.easyearn.msg

import android.content.Intent
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.ui.level.UserLevelActivity
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.event.EventObject
import com.tencent.easyearn.event.EventWebDetailActivity
import com.tencent.easyearn.event.home.EventCenterActivity
import com.tencent.easyearn.logic.repo.MsgRepoApiClient
import com.tencent.easyearn.msg.detail.MsgDetailActivity
import com.tencent.easyearn.msg.detail.MsgDetailResponse
import com.tencent.easyearn.msg.detail.MsgState
import com.tencent.easyearn.msg.detail.MsgWebDetailActivity
import com.tencent.easyearn.score.model.DataValue
import com.tencent.easyearn.score.scorehome.ScoreHomeActivity
import com.tencent.easyearn.tracker.OpEventTracker
import com.tencent.easyearn.tracker.OpMsgTracker
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.MsgType
import kotlin.LazyThreadSafetyMode
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MsgCenterService private constructor() {

  companion object {
    @JvmStatic
    val instance: MsgCenterService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      MsgCenterService()
    }
  }

  fun switchMsgConfig(enable: Boolean) {
    // Server switch codes are 1 to turn notifications on and 2 to turn them off. The tracking
    // event is reported before the request is sent, whatever its outcome.
    val status = if (enable) {
      BeaconReporter.report(OpMsgTracker.Notification.openAppNotificaion)
      1
    } else {
      BeaconReporter.report(OpMsgTracker.Notification.closeAppNotificaion)
      2
    }
    // The request body holds only the open id and the switch code, e.g. enabling sends openid
    // mapped to the user's id and switch mapped to "1".
    val map: Map<String, String> = mapOf(Pair(MsgObject.OPEN_ID, AccountInfo.getUserOpenId()), Pair(MsgObject.SWITCH_TAG, status.toString()))
    MsgRepoApiClient.instance.apiService
      .switchMsgState(map)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Subscriber<MsgState>() {
        override fun onCompleted() {
        }

        override fun onNext(msgState: MsgState?) {
          if (msgState != null) {
            // The change counts as accepted only when data equals DataValue.TRUE's value. A null
            // response is ignored, with no toast and no state change.
            if (DataValue.TRUE.value.equals(msgState.data)) {
              PushNotificationHelper.notifyAppNotificationStateChanged(enable)
            } else {
              ToastUtil.toastStr("消息通知开关切换失败")
            }
          }
        }

        // Any error from the request is sent to FeedBack under the host module. The user then sees
        // the same toast as for a rejected switch.
        override fun onError(e: Throwable?) {
          FeedBack.report(e, com.tencent.easyearn.util.feedback.Module.HOST, "switchMsg")
          e?.printStackTrace()
          ToastUtil.toastStr("消息通知开关切换失败")
        }

      })
  }

  fun startDetailPage(msgId: String) {
    // Returns early when no network is available, so neither the tracking event nor the request
    // happens.
    if (!NetworkUtil.isNetworkAvailableShowToast(Constants.APP)) {
      return
    }
    BeaconReporter.report(OpMsgTracker.Notification.appNotificationDetail)
    val map: Map<String, String> = mapOf(Pair(MsgObject.OPEN_ID, AccountInfo.getUserOpenId()), Pair(MsgObject.MSG_ID, msgId))
    MsgRepoApiClient.instance.apiService
      .getMsgInfo(map)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Subscriber<MsgDetailResponse>() {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
          FeedBack.report(e, com.tencent.easyearn.util.feedback.Module.HOST, "msgDetail")
          e?.printStackTrace()
        }

        override fun onNext(t: MsgDetailResponse?) {
          // A null response or null data is dropped with no feedback to the user.
          if (t != null && t.data != null) {
            val msgType = t.data!!.msg_type
            // The click is tracked only when msg_type is present, with the message id passed as
            // text.
            if (msgType != null) {
              OpMsgTracker.Notification.reportMsgClick(msgType, t.data!!.id.toString())
            }
            // This intent carries every message field for the text, picture and link screens.
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("abstract", t.data!!.abstract)
            intent.putExtra("create_time", t.data!!.create_time)
            intent.putExtra("headurl", t.data!!.headurl)
            intent.putExtra("id", t.data!!.id)
            intent.putExtra("msg_content", t.data!!.msg_content)
            intent.putExtra("msg_desc", t.data!!.msg_desc)
            intent.putExtra("status", t.data!!.status)
            intent.putExtra("msg_type", t.data!!.msg_type)
            when (msgType) {
              // Text and picture messages open the same detail screen. These are the only branches
              // that add the title.
              MsgContentType.TXT.value -> {
                intent.putExtra("title", t.data!!.title)
                intent.setClass(Constants.APP, MsgDetailActivity::class.java)
                Constants.APP.startActivity(intent)
              }
              MsgContentType.PIC.value -> {
                intent.putExtra("title", t.data!!.title)
                intent.setClass(Constants.APP, MsgDetailActivity::class.java)
                Constants.APP.startActivity(intent)
              }
              MsgContentType.URL.value -> {
                // Link messages open the web detail screen, which receives msg_content as its URL
                // under MSG_URL.
                intent.setClass(Constants.APP, MsgWebDetailActivity::class.java)
                intent.putExtra(MsgWebDetailActivity.MSG_URL, t.data!!.msg_content)
                Constants.APP.startActivity(intent)
              }
              MsgContentType.SCORE.value -> {
                // The score, level and recruit branches build a fresh intent, so the message
                // extras set above are not passed on.
                val intent = Intent(Constants.APP, ScoreHomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                Constants.APP.startActivity(intent)
              }
              MsgContentType.LEVEL.value -> {
                val intent = Intent(Constants.APP, UserLevelActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(UserLevelActivity.INTENT_KEY_SOURCE, "personal")
                Constants.APP.startActivity(intent)
              }
              MsgContentType.RECRUIT.value -> {
                val intent = Intent(Constants.APP, EventCenterActivity::class.java)
                intent.putExtra("position", 1)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                Constants.APP.startActivity(intent)
              }
              else -> {
                // Unknown types, including a null msg_type, serialize the message to JSON and
                // report it as network feedback before showing an error toast.
                val s = JsonUtil.objectToJson(t.data)
                FeedBack.report(s, MsgType.NETWORK, com.tencent.easyearn.util.feedback.Module.HOST)
                ToastUtil.toastStr("消息类型错误")
              }
            }
          }
        }
      })
  }

  fun startEventDetailPage(activityId:Long,url:String) {
    val intent = Intent()
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.setClass(Constants.APP, EventWebDetailActivity::class.java)
    LogUtils.d("EventCenter",url
    )
    intent.putExtra(EventObject.EVENT_URL,url)
    Constants.APP.startActivity(intent)
    // Tracking is reported only after the activity has been started.
    BeaconReporter.report(OpEventTracker.Notification.eventDetailPageOpen)

  }
}
