/*
 * Runs one orientation-gated video recording on a camera that is built on resume and released on
 * pause. Starting a recording first passes the target path to FileEnDecryptManager.clear on an IO
 * thread. Then, on the main thread, it registers an orientation listener, marks the fragment as
 * recording and asks the camera to record; a completion ten seconds later sets mTimeSatisfied and
 * calls videoButtonClick again. The orientation listener moves a slider with the angle and, once
 * the angle reaches -120 or below, sets orientationSatisfied and also calls videoButtonClick,
 * which stops if either flag is set and cancels otherwise. Camera callbacks clear the recording
 * flag, reject missing or small files, and pass results on to the external lifecycle listener.
 */
package com.tencent.routebase.video.record

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast

import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.jasmine.camera.CameraConst
import com.tencent.jasmine.camera.api.Camera
import com.tencent.jasmine.camera.api.CameraApi
import com.tencent.jasmine.camera.api.CameraOptions
import com.tencent.jasmine.camera.api.VideoOptions
import com.tencent.routebase.R
import com.tencent.routebase.orientation.OnOrientationChangeListener
import com.tencent.routebase.orientation.OrientationProvider
import com.tencent.routebase.utils.FileEnDecryptManager

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_video_record.*

import org.slf4j.LoggerFactory

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 视频录制fragment
 */
class VideoRecordFragment : Fragment() {
    /**
     * Target file path, set from arguments or tryStartRecord; startRecordingVideo does nothing
     * while it is null.
     */
    private var mNextVideoAbsolutePath: String? = null
    /**
     * Holds the start chain, including its ten-second timer; unsubscribing drops the pending
     * completion so an old timer cannot stop a later recording.
     */
    private var startRecordSubscription: Subscription? = null

    /**
     * Set true only when the listener reads an angle of -120 or less, and set false again for
     * readings in the range above -120 up to 0.
     */
    var orientationSatisfied = false

    /**
     * Set by the start chain and onVideoRecording; cleared by stop, cancel and the camera's
     * recorded and error callbacks.
     */
    private var mIsRecordingVideo = false
    /**
     * Reset to false at each start and set true only by the ten-second completion, so it marks a
     * recording that has run its minimum time.
     */
    private var mTimeSatisfied = false
    private var mOrientationListener: OnOrientationChangeListener? = null
    /**
     * Set by cancelRelRecordVideo so onVideoRecorded treats the file as rejected; that callback or
     * onVideoRecordError clears it again.
     */
    var cancelRecordVideo = false
    private var startRecordWhenReady: Int? = null


    /**
     * Receives the camera's recording events, passed on from the listener installed in
     * setUpCamera.
     */
    var videoRecordLifecycleListener: CameraApi.OnVideoRecordLifecycleListener? = null

    private var mCamera: Camera? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mNextVideoAbsolutePath = it.getString(ARG_VIDEO_PATH)
            startRecordWhenReady = it.getInt(ARG_STARTRECORD_WHEN_READY)
        }
    }



    override fun onCreateView(
            inflater: LayoutInflater?, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater!!.inflate(R.layout.fragment_video_record, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The record button, the info view and the preview each get a tap handler; a tap on the
        // preview asks the camera to focus.
        videoBtn.setOnClickListener {
            videoButtonClick()
        }

        info.setOnClickListener {
            updateCameraInfoView()
        }

        textureView.setOnClickListener {
            mCamera?.focus()
        }
    }

    override fun onResume() {
        super.onResume()
        logger.debug("onResume() called with: ")
        // A new camera is built on every resume; the width and height are only logged by
        // openCamera.
        openCamera(textureView.width, textureView.height)

    }


    fun registerOrientationListener() {
        // Any earlier listener is unregistered first, so at most one listener from this fragment
        // stays registered.
        if (mOrientationListener != null) {
            unRegisterOrientationListener()
        }
        mOrientationListener = OnOrientationChangeListener {
            // Maps the angle to the slider: a reading of -60 gives -1 * -60 / 120 = 0.5, so the
            // slider sits halfway; positive readings call angleStart and park the slider at 0.
            if (it > -120) {
                if (it > 0) {
                    OrientationProvider.getInstace().angleStart()
                    moveSlider(0.toFloat())
                } else {
                    orientationSatisfied = false
                    moveSlider(-1 * it / 120.toFloat())

                }
            } else {
                moveSlider(1.toFloat())
                // Guards against repeated readings past -120, so videoButtonClick runs once until
                // a reading between -120 and 0 resets the flag.
                if (orientationSatisfied) {
                    logger.debug("orientationSatisfied == true return@OnOrientationChangeListener skip videoButtonClick")
                    return@OnOrientationChangeListener
                }
                orientationSatisfied = true
                // With orientationSatisfied now true, a recording in progress takes the stop
                // branch of videoButtonClick instead of being cancelled.
                videoButtonClick()
            }
        }

        OrientationProvider.getInstace().register(mOrientationListener)

        // Test seek bar maps progress to a slider fraction, so a progress of 25 gives 0.25.
        testSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                moveSlider(progress / 100.toFloat())
            }
        })
    }

    private fun moveSlider(percentage: Float) {
        if (slider != null) {
            // The slider travels across the container width minus its own width; with a container
            // of 500 and a slider of 100, 0.5 places it at x = 200.
            slider.x = (sliderContainer.width - slider.width) * percentage
        }
    }

    fun unRegisterOrientationListener() {
        OrientationProvider.getInstace().unregister(mOrientationListener)
        // Clearing the field lets registerOrientationListener tell that nothing is registered.
        mOrientationListener = null
    }


    override fun onPause() {
        logger.debug("onPause() called with: ")
        super.onPause()
        // An active recording is stopped before the camera is released, so stopRecord still
        // reaches a live camera.
        if (mIsRecordingVideo) {
            stopRecordingVideo()
        }
        closeCamera()
        unRegisterOrientationListener()
    }

    /**
     * Shared entry for the button, the timer and the orientation listener. When idle it starts a
     * recording. When recording, it stops if the time or angle condition holds and otherwise shows
     * a toast and cancels.
     */
    fun videoButtonClick() {
        logger.debug("-------videoButtonClick() isRecording:" + mIsRecordingVideo + "  mTimeSatisfied" + mTimeSatisfied + "  orientationSatisfied" + orientationSatisfied)
        if (mIsRecordingVideo) {
            if (!mTimeSatisfied && !orientationSatisfied) {
                logger.debug("-------will CancellRecording ")
                ToastUtil.toastStr("没有转到指定角度，请重新拍摄")
                cancelRelRecordVideo()
            } else {
                logger.debug("-------will stopRecording ")
                stopRecordingVideo()
            }
        } else {
            logger.debug("-------will startRecording ")
            startRecordingVideo()
        }
    }

    /**
     * external api to start recording a video
     */
    fun tryStartRecord(videoPath: String) {
        // The path is replaced even while a recording runs; in that case no new recording starts.
        mNextVideoAbsolutePath = videoPath
        if (mIsRecordingVideo) {
            return
        }
        startRecordingVideo()
    }

    fun tryStopRecord() {
        if (!mIsRecordingVideo) {
            return
        }
        stopRecordingVideo()
    }


    /**
     * Returns the fragment so calls can be chained.
     */
    fun setOnVideoRecordLifecycleListener(onVideoRecordLifecycleListener: CameraApi.OnVideoRecordLifecycleListener): VideoRecordFragment {
        videoRecordLifecycleListener = onVideoRecordLifecycleListener
        return this
    }





    fun updateCameraInfoView() {
        // Shows the camera's toString, or an empty text when there is no camera.
        var info = mCamera?.toString()
        if (info == null) {
            info = ""
        }
        logger.debug("updateCameraInfoView() called with: " + info)
        val infoTV = cameraInfoTV
        if (null != infoTV) {
            infoTV.text = info
        }
    }

    private fun openCamera(width: Int, height: Int) {
        logger.debug("openCamera() called with: width = [" + width + "], height = [" + height + "]")
        setUpCamera()
    }


    private fun closeCamera() {
        logger.debug("closeCamera() called with: ")
        try {
            // Setting mCamera to null after release makes later mCamera? calls do nothing until
            // setUpCamera runs again.
            mCamera?.release()
            mCamera = null
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera closing.")
        }
    }


    private fun startRecordingVideo() {
        logger.debug("-----startRecordingVideo")
        if (mNextVideoAbsolutePath == null) {
            logger.debug("mNextVideoAbsolutePath not set yet")
            return
        }
        // The button count starts at once, before the asynchronous steps below.
        videoBtn.startCount()
        // Any earlier start chain is cancelled so only one timer is pending at a time.
        startRecordSubscription?.unsubscribe()
        startRecordSubscription = Observable.just(mNextVideoAbsolutePath)
                .subscribeOn(Schedulers.io())
                .map {
                    // The file work runs on the IO thread; the emitted value then passes on to the
                    // main-thread step.
                    val clear = FileEnDecryptManager.clear(mNextVideoAbsolutePath)
                    OrientationProvider.getInstace().angleStart()
                    clear
                }
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Flags and listener are set on the main thread, where the orientation
                    // callbacks and videoButtonClick also read them; recording runs without audio.
                    registerOrientationListener()
                    mIsRecordingVideo = true
                    mTimeSatisfied = false
                    mCamera?.recordVideo(VideoOptions()
                        .videoPath(mNextVideoAbsolutePath)
                        .enableAudio(false))
                    it
                }
                .delay(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Int>() {
                    override fun onNext(t: Int?) {
                        logger.debug("onNext() called with: t: [" + t + "]")
                    }

                    override fun onError(e: Throwable?) {
                        logger.debug("onError() called with: e: [" + e + "]")
                    }

                    override fun onCompleted() {
                        logger.debug("-----onCompleted")
                        // Acts only if the recording is still running; setting mTimeSatisfied
                        // first makes videoButtonClick take the stop branch.
                        if (mIsRecordingVideo) {
                            logger.debug("-----onCompleted-&& isRecordingVideo")
                            mTimeSatisfied = true
                            videoButtonClick()
                        }
                    }

                })
    }

    private fun cancelRelRecordVideo() {
        logger.debug("-----cancelRecordingVideo")
        // mIsRecordingVideo and cancelRecordVideo are set before stopping, so the recorded
        // callback discards this file.
        if (mIsRecordingVideo) {
            mIsRecordingVideo = false
            cancelRecordVideo = true
            stopRecordingVideo()
        }

    }

    /**
     * 停止录制调用
     * 调用这个函数意味着重还原录制状态
     */
    private fun stopRecordingVideo() {
        logger.debug("-----stopRecordingVideo")
        videoBtn?.stopCount()
        // Cancels the pending ten-second completion.
        startRecordSubscription?.unsubscribe()
        mIsRecordingVideo = false
        unRegisterOrientationListener()
        // The camera reports the result later through onVideoRecorded or onVideoRecordError.
        mCamera?.stopRecord()
        activity?.apply {
            logger.debug("Video saved: ${mNextVideoAbsolutePath!!}")

        }
    }


    companion object {
        /**
         * param1 is stored as the video path and param2 as the start-when-ready value in the
         * arguments Bundle that onCreate reads.
         */
        fun newInstance(param1: String, param2: Int) =
                VideoRecordFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_VIDEO_PATH, param1)
                        putInt(ARG_STARTRECORD_WHEN_READY, param2)
                    }
                }


        private val ARG_VIDEO_PATH = "video_path"
        private val ARG_STARTRECORD_WHEN_READY = "start_when_ready"


        private val logger = LoggerFactory.getLogger(VideoRecordFragment::class.java)

    }

    private fun setUpCamera() {
        // Setup is skipped when there is no activity or it is finishing.
        val activity = activity ?: return
        if (activity.isFinishing) return

        try {
            val options = CameraOptions()
                .activity(activity)
                .textureView(textureView)
                // 设置视频尺寸
                .videoSize(CameraConst.DEFAULT_CAPTURE_SIZE)
                .focusMode(3)
                .pictureRotateMode(3)
                .setCameraSizeStrategy(1)
                .apiType(1)
            // A fresh Camera is created on every call; closeCamera releases the previous one in
            // onPause.
            mCamera = Camera(options)
            // These lifecycle callbacks only log.
            mCamera?.addOnCameraLifecycleListener(object : CameraApi.OnCameraLifecycleListener {
                override fun onInited() {
                    logger.debug("onInited() called with: ")
                }

                override fun onCameraOpen() {
                    logger.debug("onCameraOpen() called with: ")

                }


                override fun onCameraPreviewing() {
                    logger.debug("onCameraPreviewing() called with: ")
                }


                override fun onCameraClosed() {
                    logger.debug("onCameraClosed() called with: ")

                }

                override fun onCameraError(reason: Int) {
                    logger.debug("onCameraError() called with: reason: [$reason]")
                }

                override fun onCameraRecovered() {
                    logger.debug("onCameraRecovered() called with: ")
                }

                override fun onReleased() {
                    logger.debug("onReleased() called with: ")
                }
            })
            mCamera?.setOnVideoRecordLifecycleListener(object : CameraApi.OnVideoRecordLifecycleListener {
                override fun onVideoRecordPrepared() {
                    logger.debug("camera onVideoRecordPrepared() called with: ")
                    videoRecordLifecycleListener?.onVideoRecordPrepared()
                }

                override fun onVideoRecording() {
                    logger.debug("camera onVideoRecording() called with: ")
                    //录制状态
                    mIsRecordingVideo = true
                    videoRecordLifecycleListener?.onVideoRecording()
                }


                override fun onVideoRecorded(isAutoStop: Boolean, path: String?) {
                    logger.debug("camera onVideoRecorded() called with: path: [$path]")
                    //也可能是别人调用 mCamera?.stopRecord() 所以这里需要做一下还原处理 恢复录制状态
                    mIsRecordingVideo = false
                    var errorVideo = false
                    path?.apply {
                        val videoFile = File(path)
                        // A missing file or one under 200000 bytes is rejected; a 150000-byte
                        // file, for example, takes the error path.
                        if (!videoFile.exists() || (videoFile.exists() && videoFile.length() < 200000)) {
                            logger.info("videoFile Error!!!")
                            ToastUtil.toastStr("视频文件太小,录制失败 请确保权限已经开启",Toast.LENGTH_LONG)
                            errorVideo = true
                        }
                    } ?: run {
                            logger.info("videoFile Error!!! null path")
                        ToastUtil.toastStr("视频地址为空",Toast.LENGTH_LONG)
                            errorVideo = true
                    }
                    // Cancelled or rejected recordings have their path passed to
                    // FileEnDecryptManager.clear on an IO thread, reset the slider and report an
                    // error; the return skips onVideoRecorded.
                    if(cancelRecordVideo || errorVideo){
                        videoBtn?.stopCount()
                        cancelRecordVideo = false
                        Observable.just(path).observeOn(Schedulers.io()).subscribe {FileEnDecryptManager.clear(it)}
                        unRegisterOrientationListener()
                        moveSlider(0.toFloat())
                        videoRecordLifecycleListener?.onVideoRecordError()
                        return
                    }

                    // Only accepted recordings reach the external onVideoRecorded.
                    unRegisterOrientationListener()
                    videoRecordLifecycleListener?.onVideoRecorded(isAutoStop,path)
                }

                override fun onVideoRecordError() {
                    logger.debug("camera onVideoRecordError() called with: ")
                    // Resets the button, the cancel flag, the listener, the slider and the
                    // recording flag before reporting the error.
                    videoBtn?.stopCount()
                    cancelRecordVideo = false
                    unRegisterOrientationListener()
                    moveSlider(0.toFloat())
                    ToastUtil.toastStr("视频录制失败", Toast.LENGTH_LONG)
                    mIsRecordingVideo = false
                    videoRecordLifecycleListener?.onVideoRecordError()

                }

            })


            mCamera?.setOnFocusFinishedListener {
                // After each focus the focus mode is set back to the one given in the options.
                mCamera?.focusMode = options.focusMode
            }

            // init
            mCamera?.init()


        } catch (e: NullPointerException) {
            // A null pointer during setup finishes the host activity instead of leaving it without
            // a camera.
            e.printStackTrace()
            activity.finish()
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera opening.")
        }

    }


}
