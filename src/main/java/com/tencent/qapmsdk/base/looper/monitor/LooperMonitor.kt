/*
 * Watches main-looper message dispatches and samples the main thread's stack while each dispatch
 * runs. Callers report every dispatch through onDispatchStart and onDispatchEnd. The start posts a
 * delayed sample message to a handler on the monitor looper, and each sample reschedules itself
 * until the dispatch ends, passes dispatchTimeout, or a newer dispatch starts. Slow or
 * high-precision dispatches are finished on the monitor looper, where their stacks become JSON for
 * a listener, and holders are then recycled on a background looper. Shared state is keyed by
 * dispatch start time, and a flag stops new sampling when holders pile up.
 */
package com.tencent.qapmsdk.base.looper.monitor

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils

import com.tencent.qapmsdk.base.config.GlobalConfig
import com.tencent.qapmsdk.base.looper.listener.LooperListener
import com.tencent.qapmsdk.base.looper.meta.LooperMonitorInfo
import com.tencent.qapmsdk.base.looper.meta.StackSampleHolder
import com.tencent.qapmsdk.base.looper.meta.StackTimeSlice
import com.tencent.qapmsdk.common.app.AppStateManager
import com.tencent.qapmsdk.common.stack.StackClassifier
import com.tencent.qapmsdk.common.stack.ThreadTypeInfo
import com.tencent.qapmsdk.common.thread.ThreadHelper
import com.tencent.qapmsdk.common.logger.Logger

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONArray
import org.json.JSONObject

object LooperMonitor : Handler.Callback {

    // 采样消息
    private const val LOOPER_TIME_OUT_TIP = 16

    // dispatch结束后的处理消息
    private const val LOOPER_TIME_OUT = 32

    /**
     * 采样间隔（毫秒）
     */
    private var samplerInterval = 49L

    /**
     * Age in ms after which a dispatch is no longer sampled; setHighPrecisionMode switches it
     * between 3000 and 10000.
     */
    private var dispatchTimeout = 3000L

    /**
     * 当前采样序号
     */
    private var sampleCount = 0

    /**
     * Created in init on the monitor looper, so sampling and finishing run on that thread, not the
     * main thread.
     */
    private var handler: Handler? = null

    private var looperListener: LooperListener? = null

    private var mainThreadId = 0L

    private var mainThreadName = ""

    private lateinit var mainThread: Thread

    private var currentInfo: LooperMonitorInfo? = null

    /**
     * Start time of the latest started dispatch; a queued sample whose record has a different
     * start time is dropped by checkStackTraceState.
     */
    private var currentMonitorId = 0L

    /**
     * Holders keyed by dispatch start time, living from onDispatchStart until finishMonitor or
     * cancelMonitor removes them; the map size feeds adjustStackTraceFlag, and a second dispatch
     * with the same start time replaces the earlier holder.
     */
    private val pendingStackMap = ConcurrentHashMap<Long, StackSampleHolder>()

    /**
     * 调度完成的采样数
     */
    private val finishedCount = AtomicInteger()
    /**
     * Counts holders handed to the background looper; minus finishedCount it gives the recycling
     * backlog.
     */
    private val dispatchedCount = AtomicInteger()

    /**
     * 是否记录堆栈
     */
    private val stackTraceEnabled = AtomicBoolean(true)

    private val highPrecisionMode = AtomicBoolean(false)

    /**
     * Cleared by cancelMonitor and set again by resumeObserve; while false, both dispatch
     * callbacks return early.
     */
    private val observing = AtomicBoolean(true)

    fun setLooperListener(listener: LooperListener) {
        looperListener = listener
    }

    private fun registerStackSampler(info: LooperMonitorInfo) {
        // When obtain gives null nothing is stored, and later samples find no holder and record
        // nothing.
        val stackSample = StackSampleHolder.obtain()
        if (null != stackSample) {
            pendingStackMap[info.getStartTime()] = stackSample
        }
        sampleCount = 0
    }

    /**
     * 标记开始时间和唯一id
     */
    fun onDispatchStart(start: Long) {
        if (!stackTraceEnabled.get()) {
            Logger.i("QAPM_base_LooperObserver", "dispatch start fail because stack trace not normal.")
            return
        }

        if (!observing.get()) {
            Logger.i("QAPM_base_LooperObserver", "dispatch start fail because can't observer now.")
            return
        }

        currentInfo = LooperMonitorInfo.obtain()

        currentInfo?.apply {
            setStartTime(start)
            // The start time doubles as the monitor id, letting a pending sample tell whether its
            // dispatch is still current.
            currentMonitorId = getStartTime()
            registerStackSampler(this)
            // The first sample fires samplerInterval ms after start; at 49 ms, a 200 ms dispatch
            // is sampled near 49, 98, 147 and 196 ms.
            postMessage(LOOPER_TIME_OUT_TIP, this, samplerInterval)
        }

    }

    /**
     * 标记整个dispatch完成
     */
    fun onDispatchEnd(start: Long, finish: Long, cost: Long, listener: LooperListener?) {
        if (!observing.get()) {
            Logger.i("QAPM_base_LooperObserver", "dispatch end fail because can't observer now.")
            return
        }

        val hpMode = isHighPrecisionMode()

        // High precision mode handles only dispatches that carry their own listener. Other
        // dispatches drop their record and holder.
        if (hpMode && listener == null) {
            currentInfo?.let {
                handler?.removeMessages(LOOPER_TIME_OUT_TIP, it)
                pendingStackMap.remove(it.getStartTime())?.apply { StackSampleHolder.recycle(this) }
                LooperMonitorInfo.recycle(it)
            }
            currentInfo = null
            // Releasing a holder may bring the counts back under the limits, so the sampling flag
            // is re-checked.
            adjustStackTraceFlag()
            return
        }

        // If no record exists because the start was skipped or cancelled, the listener is still
        // called, with null.
        currentInfo?.apply {
            handler?.removeMessages(LOOPER_TIME_OUT_TIP, this)
            // 对超过阈值或高精度模式下的Looper记录进行处理
            if (cost >= GlobalConfig.instance.looperThreshold || hpMode) {
                setCost(cost)
                setEndTime(finish)
                setHighPrecision(hpMode)
                if (listener != null) {
                    setListener(listener)
                }
                // The duplicate() result is posted because this record is recycled just below;
                // finishMonitor then runs with highPrecision true, so stacks are dumped even in
                // normal mode.
                postMessage(LOOPER_TIME_OUT, duplicate(), 0)
            } else {
                // 直接释放Holder，停止采样
                finishMonitor(this, false)
            }
            LooperMonitorInfo.recycle(this)
        } ?: listener?.onLooperFinished(null)
        currentInfo = null
    }

    fun cancelMonitor() {
        observing.set(false)

        // Only the pending sample is removed; a finish message already posted still runs.
        handler?.removeMessages(LOOPER_TIME_OUT_TIP, currentInfo)

        val info = currentInfo
        // A start time of zero counts as no dispatch in progress, and currentInfo is then left as
        // it is.
        if (info != null && info.getStartTime() != 0L) {
            pendingStackMap.remove(info.getStartTime())?.apply {
                StackSampleHolder.recycle(this)
            }
            LooperMonitorInfo.recycle(info)
            currentInfo = null
        }
    }

    fun resumeObserve() {
        observing.set(true)
    }

    @Volatile
    private var scene: String = ""

    fun setScene(scene: String) {
        this.scene = scene
    }

    fun setHighPrecisionMode(hpMode: Boolean) {
        // Turning high precision on drops the dispatch in progress and its holder, then re-enables
        // observing; turning it off leaves the current dispatch alone.
        dispatchTimeout = if (hpMode) {
            cancelMonitor()
            resumeObserve()
            10000L
        } else {
            3000L
        }
        highPrecisionMode.set(hpMode)
    }

    fun isHighPrecisionMode(): Boolean {
        return highPrecisionMode.get()
    }

    private fun checkStackTraceState(info: LooperMonitorInfo) {
        // A sample left from an earlier dispatch ends here without rescheduling.
        if (currentMonitorId != info.getStartTime()) return

        // 已经分发花费了超过dispatchTimeout，不再执行下一次
        if (SystemClock.uptimeMillis() - info.getStartTime() > dispatchTimeout) return

        // With a 3000 ms timeout, a dispatch started at uptime 10000 stops sampling once a sample
        // runs after 13000; a dead main thread also ends the chain.
        if (mainThread.isAlive) {
            // A scene given through setScene takes precedence over the app state's current scene.
            info.setScene(if (TextUtils.isEmpty(scene)) AppStateManager.getCurrentScene() else scene)

            pendingStackMap[info.getStartTime()]?.record(sampleCount, mainThread.stackTrace)

            sampleCount++

            postMessage(LOOPER_TIME_OUT_TIP, info, samplerInterval)
        }
    }

    /**
     * 找到holder，将堆栈与LooperMonitorInfo关联起来
     * 开关管理，如果有未回收的，就不再采样
     */
    private fun finishMonitor(info: LooperMonitorInfo, highPrecision: Boolean) {
        var holder = pendingStackMap.remove(info.getStartTime())

        // JSON is built only for posted finish messages or high-precision records; the
        // below-threshold path passes false and just releases the holder.
        if (highPrecision || info.isHighPrecision()) {
            holder?.dumpStacks {
                try {
                    info.setStackInfo(buildJsonObject(it, info))
                } catch (t: Throwable) {
                    info.setStackInfo(null)
                }
            }

            // With stacks, a high-precision record goes to its own listener and a normal one to
            // looperListener; without stacks only the record's own listener, if any, is told.
            if (null != info.getStackInfo()) {
                if (info.isHighPrecision()) {
                    info.getListener()?.onLooperFinished(info)
                } else {
                    looperListener?.onLooperFinished(info)
                }
            } else {
                info.getListener()?.onLooperFinished(info)
            }

            // Only records handled in this branch are recycled here; on the false path
            // onDispatchEnd recycles the record itself.
            LooperMonitorInfo.recycle(info)
        }

        holder?.run {
            dispatchedCount.incrementAndGet()
            // finishedCount catches up on the background looper, so dispatchedCount minus
            // finishedCount counts holders still waiting there.
            Handler(ThreadHelper.getBackgroundLooper()).post {
                StackSampleHolder.recycle(this)
                finishedCount.incrementAndGet()
                adjustStackTraceFlag()
            }
        }
        adjustStackTraceFlag()
    }

    /**
     * 开关：当使用采样速率过快时，可以停止采样
     */
    private fun adjustStackTraceFlag() {
        val pending = pendingStackMap.size
        val gap = dispatchedCount.get() - finishedCount.get()
        // Sampling stops above 20 pending holders or a backlog over 100, and resumes only when
        // both fall below 10 and 50; values in between, such as 15 pending, keep the current
        // state.
        when {
            pending > 20 || gap > 100 -> markStackTrace(false)
            pending < 10 && gap < 50 -> markStackTrace(true)
        }
    }

    private fun markStackTrace(traceFlag: Boolean) {
        val pre = stackTraceEnabled.get()
        if (pre != traceFlag) {
            stackTraceEnabled.compareAndSet(pre, traceFlag)
            Logger.i("QAPM_base_LooperObserver", "markStackTrace, pre: $pre, new: $traceFlag")
        }
    }

    private fun buildJsonObject(stackList: List<StackTimeSlice>, info: LooperMonitorInfo): JSONObject? {
        val timeSliceArray = JSONArray()
        for(index in 0 until stackList.size) {
            val timeSlice = stackList[index]
            // Slices without a stack are skipped, so a list of only such slices yields null stack
            // info.
            val stackTrace = timeSlice.getStackTrace() ?: continue

            val timeSliceObj = JSONObject()

            val threadArray = JSONArray()
            timeSliceObj.put("frame", JSONObject().put("calls", buildCallStack(stackTrace, timeSlice.getCallerStack())))
            if (info.isHighPrecision()) {
                timeSliceObj.put("start_time", timeSlice.getStartTime())
                timeSliceObj.put("end_time", timeSlice.getEndTime())
            }
            threadArray.put(timeSliceObj)

            val threads = JSONObject()
            info.updateRepeatCount(timeSlice.getRepeatCount())
            // Duration is estimated as repeat count times the sample interval, e.g. 3 repeats at
            // 49 ms gives 147.
            threads.put("duration", timeSlice.getRepeatCount() * samplerInterval)
            threads.put("repeat_count", timeSlice.getRepeatCount())
            threads.put("name", mainThreadName)
            threads.put("id", mainThreadId)
            threads.put("threads", threadArray)
            timeSliceArray.put(threads)
        }
        if (timeSliceArray.length() > 0) {
            return JSONObject().put("stack", JSONObject().put("time_slices", timeSliceArray))
        }
        return null
    }

    private fun buildCallStack(stackElement: Array<StackTraceElement>, frameCallerElement: Array<StackTraceElement?>?): JSONArray {
        val jsGlobalArray = JSONArray()

        frameCallerElement?.run {
            for (i in this) {
                i?.let {

                    // A caller entry whose class name has a second space-separated token gets its
                    // classifier result appended; otherwise the name is used as is.
                    val results = it.className.split(" ")
                    if (results.size < 2) {
                        jsGlobalArray.put(it.className)
                        return@let
                    }
                    val threadTypeInfo = ThreadTypeInfo.fromString(results[1])
                    val stackClType = StackClassifier.getInstance().classify(threadTypeInfo)

                    jsGlobalArray.put("${it.className} $stackClType")
                }
            }
        }

        // Caller entries come first, then the sampled frames in their toString form.
        for (i in stackElement) {
            jsGlobalArray.put(i.toString())
        }
        return jsGlobalArray
    }

    init {
        // Samples read this Thread's stack from the monitor thread.
        mainThread = Looper.getMainLooper().thread
        handler = Handler(ThreadHelper.getMonitorLooper(), this)
        mainThreadName = mainThread.name
        mainThreadId = mainThread.id
    }

    private fun postMessage(what: Int, obj: LooperMonitorInfo, delayMillis: Long) {
        val msg = Message.obtain()
        msg.what = what
        msg.obj = obj

        handler?.apply {
            sendMessageDelayed(msg, delayMillis)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            LOOPER_TIME_OUT -> {
                msg.obj?.run {
                    finishMonitor(this as LooperMonitorInfo, true)
                }
            }
            LOOPER_TIME_OUT_TIP -> {
                val info = msg.obj as LooperMonitorInfo
                // preWall minus msg.getWhen() is how late the sample ran against its scheduled
                // time.
                val preWall = SystemClock.uptimeMillis()
                // Both values are uptime millis times 1000, so their difference is the sample's
                // own duration in those units; 2 ms gives 2000.
                val preCpu = preWall * 1000

                checkStackTraceState(info)

                val afterCpu = SystemClock.uptimeMillis() * 1000

                // 记录采样消息的延迟以及采样本身的耗时
                info.recordSampleCost(preWall - msg.getWhen(), afterCpu - preCpu)
            }
        }
        // Returning false lets the handler's own handleMessage run after this callback.
        return false
    }
}
