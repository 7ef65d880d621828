/*
 * Drives a scripted street-collection test run: it accepts the task passed in the intent, starts
 * collection, fetches the task's track, generates test pictures and then reports the block as
 * complete. Each step is an Rx call run on the io scheduler and observed on the main thread, and
 * each success handler starts the next step, so the order is fixed: accept, execute, track fetch,
 * picture generation, completion. The fields orderId, taskId, pid and state carry values between
 * steps, and every step appends a line to an on-screen log through updateState. The three buttons
 * rerun generation and completion with a state taken from the pressed button's tag.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.qq.jce.wup.UniPacket
import com.tencent.camerasdk.utils.LogUtil
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.module.ModuleConstant
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.framework.StreetTaskOperator
import com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect.StreetCollectModel
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsBundle
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL
import com.tencent.easyearn.streetbasev2.repository.StreetTaskNetwork
import com.tencent.easyearn.streetbasev2.track.StreetTracker

import iShare.getStreetTrackRsp

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class StreetTaskTestActivity : BaseActivity() {



    /**
     * Read once from the intent extra. The non-null cast means a missing extra fails on first
     * access, which initIntent triggers during onCreate.
     */
    private val conShotBundle: ContShotsBundle by lazy {
        intent?.extras?.getSerializable("EXTRA_KEY_DATA") as ContShotsBundle
    }
    /**
     * Built from the bundle's pid, sourceId and orderId, which is parsed as a Long, so a
     * non-numeric order id throws here. acceptTask later replaces this order id with the one the
     * server returns.
     */
    private val operator: StreetTaskOperator by lazy {
        StreetTaskOperator(conShotBundle.pid, conShotBundle.sourceId, conShotBundle.orderId.toLong())
    }

    /**
     * The pressed button's tag string becomes the state that completeTask compares against
     * TestState values, and then generation reruns. All three buttons stay disabled afterwards,
     * because nothing in this class enables them again.
     */
    private val btnClickListener = View.OnClickListener { v ->
        state = v.tag.toString()
        generateDatas()
        findViewById<Button>(R.id.collectionBtn).isEnabled = false
        findViewById<Button>(R.id.collectionFinishBtn).isEnabled = false
        findViewById<Button>(R.id.editFinishBtn).isEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.street_test_detail_activity)
        initIntent()
        initView()
    }

    private fun initView() {
        findViewById<Button>(R.id.collectionBtn).setOnClickListener(btnClickListener)
        findViewById<Button>(R.id.collectionFinishBtn).setOnClickListener(btnClickListener)
        findViewById<Button>(R.id.editFinishBtn).setOnClickListener(btnClickListener)
    }

    private fun initIntent() {
        LogUtils.d(TAG, JsonUtil.objectToJson(conShotBundle))
        // These are copies of the bundle values; orderId is overwritten once acceptance succeeds,
        // so later steps use the server's order id.
        taskId = conShotBundle.taskId
        orderId = conShotBundle.orderId
        pid = conShotBundle.pid
        updateState("待领取任务")
        //领取任务
        acceptTask()

    }

    private var pid: Long = 0L
    private var taskDetail: getStreetTrackRsp = getStreetTrackRsp()
    private var taskId: String = ""
    private var orderId: String = ""
    private val model: StreetCollectModel by lazy {
        StreetCollectModel(Constants.APP)
    }
    /**
     * Holds one of the TestState strings, "1" to "3", or stays empty until a button is pressed or
     * the track fetch sets it.
     */
    private var state: String = ""

    /**
     * The values are single-digit strings, so the string compareTo in completeTask orders them
     * like numbers: "1" < "2" < "3".
     */
    enum class TestState(var state: String) {
        //待采集，待上传
        Collection("1"),
        //采集完成，待编辑
        CollectionFinish("2"),
        //编辑完成，待提交
        EditFinish("3")
    }

    private fun completeTask() {

        // Completion is skipped while the state is below CollectionFinish; for example, state "1"
        // or the initial empty string compares below "2" and returns without any network call.
        if (state.compareTo(TestState.CollectionFinish.state) < 0) {
            return
        }

        val observable = StreetTaskNetwork.instance().completeBlock(pid, taskId, orderId.toLong())
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<UniPacket>() {
                    override fun onCompleted() {

                    }

                    override fun onNext(t: UniPacket) {
                        // This is the result code of the completion call: 0 updates the local
                        // record, 90010 shows the cannot-finish dialog, and any other value is
                        // shown in a toast.
                        var res = t.get("") as Int
                        when (res) {
                            0 -> {
                                // Only EditFinish ("3") is above "2", so that state also marks
                                // editing as done (editState 1) alongside collectState 4; state
                                // "2" sets only collectState 4.
                                if (state.compareTo(TestState.CollectionFinish.state) > 0) {
                                    var collectionDTO = StreetTaskDAL.search(orderId)
                                    LogUtils.d(TAG, "collectionDTO: ${JsonUtil.objectToJson(collectionDTO)}")
                                    collectionDTO.editState = 1
                                    collectionDTO.collectState = 4
                                    StreetTaskDAL.update(collectionDTO)
                                    updateState("完成采集，待提交")
                                } else {
                                    var collectionDTO = StreetTaskDAL.search(orderId)
                                    LogUtils.d(TAG, "collectionDTO: ${JsonUtil.objectToJson(collectionDTO)}")
                                    collectionDTO.collectState = 4
                                    StreetTaskDAL.update(collectionDTO)
                                    updateState("完成采集......")
                                }
                                ToastUtil.toastStr("完成采集")
                            }
                            90010 -> {
                                ModuleConstant.showCannotFinishRecordDialog(this@StreetTaskTestActivity)
                            }
                            else -> {
                                ToastUtil.toastStr("完成采集失败，错误码：${t.get<Any>("")}")
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        updateState("完成采集异常")
                    }
                })
    }

    private fun generateDatas() {
        // Generation runs inside the Observable, so it happens on the io scheduler; that is why
        // updateState posts through the UI handler instead of touching the view directly.
        Observable.create(Observable.OnSubscribe<Boolean> { t ->
            updateState("数据生产中......")
            // The count comes from the text field and must parse as an Int; the automatic path
            // fills the field with 2000 before calling here.
            var num = findViewById<EditText>(R.id.resourceGenerateNum).text.toString().toInt()
            model.generateStreetTestPictures(orderId, num)
            LogUtils.d(TAG, "generate datas success")
            // Only onCompleted is emitted, with no onNext value, so all of the subscriber's work
            // happens in onCompleted.
            t?.onCompleted()
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Boolean>() {
                    // Marks the local record as collectState 3 after generation and then hands off
                    // to completeTask, which sets it to 4 if completion succeeds.
                    override fun onCompleted() {
                        updateState("数据生产完毕")
                        var collectionDTO = StreetTaskDAL.search(orderId)
                        LogUtils.d(TAG, "collectionDTO: ${JsonUtil.objectToJson(collectionDTO)}")
                        collectionDTO.collectState = 3
                        StreetTaskDAL.update(collectionDTO)
                        completeTask()
                    }

                    override fun onNext(t: Boolean?) {

                    }

                    // Errors are ignored here, so after a failed generation completeTask is not
                    // called and the log gets no further line.
                    override fun onError(e: Throwable?) {
                    }
                })
    }


    /**
     * Accumulates every status line so the text view shows the whole history, with the newest line
     * last.
     */
    private val strAppend: StringBuilder = StringBuilder()
    private fun updateState(str: String) {
        // Posting to the UI handler lets callers on io threads, such as the generation block,
        // update the text view; lines are appended in the order they are posted.
        Constants.mUiHandler.post {
            strAppend.append(str).append("\n")
            findViewById<TextView>(R.id.taskStateTxt).text = strAppend.toString()
        }
    }

    /**
     * This is the first step of the chain, started from initIntent. Only success continues to
     * startCollection; a failure or an error just reports and stops.
     */
    private fun acceptTask() {
        operator.accept()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<StreetTaskOperator.OperateResult>() {
                    override fun onCompleted() {

                    }

                    override fun onNext(result: StreetTaskOperator.OperateResult) {
                        if (result.success) {
                            LogUtils.d(TAG, "accept task success")
                            ToastUtil.toastStr("领取任务成功")
                            updateState("领取成功")
                            // The server's order id replaces the bundle's, both in this activity
                            // and in the operator, before the local record under that id is given
                            // the task id.
                            orderId = result.orderId.toString()
                            operator.setOrderId(result.orderId)
                            StreetTaskDAL.search(orderId).also {
                                it.taskId = taskId
                                StreetTaskDAL.update(it)
                            }
                            startCollection()
                        } else {
                            ToastUtil.toastStr(result.errorMsg)
                            LogUtils.d(TAG, result.errorMsg)
                            updateState(result.errorMsg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastUtil.toastStr(resources.getString(R.string.street_tip_task_accept_error))
                    }
                })
    }

    private fun startCollection() {
        operator.execute().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Any>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        LogUtil.e(TAG, e.message)
                    }

                    override fun onNext(t: Any) {
                        // The execute stream is expected to emit a Boolean, and only true moves on
                        // to fetching the track.
                        val suc = t as Boolean
                        if (!suc) {
                            LogUtil.d(TAG, "perform collection error!")
                            updateState("开始采集失败")
                        } else {
                            LogUtil.d(TAG, "perform collection success!")
                            BeaconReporter.report(StreetTracker.TaskCollection.streetTaskAccept)
                            onCollectionSuccess()
                            updateState("开始采集")
                        }
                    }
                })
    }

    /**
     * Loads the task's track and stores it in taskDetail, then starts generation automatically
     * with 2000 pictures and state EditFinish, so the later completion takes the edit-finished
     * branch.
     */
    private fun onCollectionSuccess() {
        StreetTaskNetwork.instance().getStreetTrack(conShotBundle.taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<UniPacket>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastUtil.toastStr("请求线路失败")
                    }

                    override fun onNext(packet: UniPacket) {
                        val ret = packet.get<Int>("", 1)
                        // A null or non-zero code stops the chain here with a toast, so no data is
                        // generated.
                        if (ret == null || ret != 0) {
                            ToastUtil.toastStr("请求线路失败：$ret")
                            return
                        }
                        BeaconReporter.report(StreetTracker.TaskCollection.streetTaskCollectStart)
                        taskDetail = packet.get("respond", true, getStreetTrackRsp::class.java.classLoader)
                        LogUtils.d(TAG, "the track size is: ${taskDetail.tracks?.size}")
                        findViewById<EditText>(R.id.resourceGenerateNum).setText("2000".toCharArray(), 0, 4)
                        state = TestState.EditFinish.state
                        generateDatas()
                    }
                })
    }

    companion object {
        const val TAG = "StreetTaskTestActivity"

        const val STREETDETAI_INFO = "STREETDETAI_INFO"
    }


}
