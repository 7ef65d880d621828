/*
 * Plays one video, local or remote, configured by a serialized Parameter from the launching
 * intent, and reports the outcome to the caller through result codes. onCreate builds the view,
 * then bindData sets up the buttons for a retake, download or view-only mode and schedules
 * playback after a delay. initVideoPlay prepares the player, which starts playing once prepared
 * and reschedules itself on error a limited number of times. The control bar works on a 0–10000
 * progress scale that is converted to and from the video view's millisecond position and duration.
 */
package com.tencent.easyearn.camera.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.CheckUtil
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.DateUtils
import com.tencent.easyearn.common.util.FileUtils
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.MediaDownloadObject
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.jasmine.camera.core.utils.Utils
import com.tencent.jasmine.camera.widget.VerticalVideoView
import com.tencent.jasmine.camera.widget.VideoControlView
import kotlinx.android.synthetic.main.cm_video_play_layout.*
import java.io.Serializable
import java.net.MalformedURLException
import java.net.URL

class CommonVideoPLayActivity : BaseActivity() {
    companion object {
        const val TAG = "CommonVideoPLayActivity"
        /**
         * Result codes tell the caller whether the recorded file was deleted from the back dialog
         * or deleted so the video can be shot again.
         */
        const val RESULT_CODE_DELETE_VIDEO = 201
        const val RESULT_CODE_RETRY = 203

    }

    /**
     * Counts consecutive player errors and is reset to 0 once retries are given up.
     */
    private var errorRetryCount = 0

    /**
     * Read lazily on first access, so it is only touched after the intent is available.
     */
    private val parameter by lazy { intent.getSerializableExtra(CommonVideoPLayActivity.Parameter.KEY_PARAMETER) as CommonVideoPLayActivity.Parameter}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        // Keeps the screen on while this activity shows, so playback is not interrupted by the
        // display timing out.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.cm_video_play_layout)

        initView()
        bindData()
    }

    private fun initView() {

        backBtn.setOnClickListener {
            processBack()
        }

        videoView.setBackgroundResource(R.color.transparent)
        videoView.requestFocus()

        // In retake mode this deletes the recorded file and returns RESULT_CODE_RETRY; in download
        // mode bindData replaces this listener.
        resetVideoTv.setOnClickListener {
            if(parameter.isShowResetBtn) {
                FileUtils.delete(parameter.videoPath)
                setResult(RESULT_CODE_RETRY)
            }
            finish()
        }
        // Replaces the listener set above, so the top back button finishes without the save/delete
        // dialog and reports RESULT_OK only in retake mode.
        backBtn.setOnClickListener {
            if(parameter.isShowResetBtn) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
        videoControlView.setOnVideoControlListener(object : VideoControlView.OnVideoControlListener {
            override fun onSeekTo(progress: Int) {
                // Maps the bar's 0–10000 scale to milliseconds, e.g. progress 5000 on a 60000 ms
                // video seeks to 30000 ms.
                val time = (progress / 10000.0 * videoView.duration).toInt()
                videoView.seekTo(time)
            }

            override fun onVideoPlay(isPlaying: Boolean) {
                // isPlaying is the state before the tap, so a playing video is paused and a paused
                // one is resumed.
                if (isPlaying) {
                    videoView.pause()
                } else {
                    videoView.start()
                    videoView.setBackgroundResource(R.color.transparent)
                }
            }

            override fun updateVideoProgress() {
                setVideoProgressInfo()
                setVideoTime()
            }

            override fun updateVideoTime() {
                setVideoTime()
            }

            override fun onStopSeek(isPlaying: Boolean) {
                if (isPlaying) {
                    videoView.start()
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun bindData() {
        titleTv.text = parameter.title

        // The retake mode wins over download; download mode needs both the flag and a videoPath
        // that is a URL, otherwise the button is hidden.
        if (parameter.isShowResetBtn) {
            resetVideoTv.text = "重拍"
        } else if(parameter.isShowDownload && CheckUtil.isURL(parameter.videoPath)){
            resetVideoTv.text = "下载视频"
            // Asks for storage permission on the first tap without starting a download; the user
            // must tap again after granting it.
            resetVideoTv.setOnClickListener {
                if(!PermissionObject.hasStorPermissions()) {
                    PermissionObject.applyStoragePermission(this)
                }else{
                    // Disabled for the download's duration and re-enabled only when the downloaded
                    // size equals the file size.
                    resetVideoTv.isEnabled = false
                    try {
                        val url = URL(parameter.videoPath)
                        var path = url.path
                        var host = url.host
                        LogUtils.d(TAG, "start download")
                        // The URL's path and host are passed separately to the downloader; the
                        // callback reports byte counts and updates views through runOnUiThread.
                        MediaDownloadObject.saveVideoToGallery(this, path, host) { downloadedSize, fileSize ->
                            if (fileSize == downloadedSize) {
                                LogUtils.d(TAG, "finish download")

                                runOnUiThread {
                                    resetVideoTv.text = "下载视频"
                                    resetVideoTv.isEnabled = true
                                }
                                ToastUtil.toastStr("文件下载成功")
                            } else {
                                // Percentage shown on the button, e.g. 2,500,000 of 10,000,000
                                // bytes gives 25.
                                var process = (100 * downloadedSize / fileSize).toInt()
                                runOnUiThread {
                                    resetVideoTv.text = "下载 " + process + "%"
                                }
                            }
                        }
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }

                }
            }
        } else {
            resetVideoTv.visibility = View.GONE
        }

        // View-only mode just relabels the complete button; it still reports RESULT_OK and
        // finishes.
        if(parameter.isOnlySHow){
            completeBtn.text="返回"
        }else{
            completeBtn.text = "完成拍摄"
        }
        completeBtn.setOnClickListener { setResult(Activity.RESULT_OK);finish() }

        // Waits longer, 800 ms instead of 300 ms, when the video has just been recorded.
        var delay = if (parameter.isShowResetBtn) { 800 } else { 300 }
        retryInitVideo(delay)
    }

    private fun retryInitVideo(delay: Int) {
        // Posts to the shared UI handler, so initVideoPlay runs on the main thread after the
        // delay; error retries come back through here.
        Constants.mUiHandler.postDelayed({ initVideoPlay() }, delay.toLong())
    }

    private fun initVideoPlay() {
        LogUtils.d("VideoAuditFragment", parameter.videoPath)
        videoView.setVideo(parameter.videoPath)
                .setVideoScaleMode(1)
                .setRatio(Utils.getVideoSizeRatio(parameter.videoPath))
                .isEnableReplay(true)
                .setPreparedListener({ mediaPlayer ->
                    loadingTv.visibility = View.GONE
                    // Playback starts as soon as the player is prepared, and the control bar is
                    // told it is playing so its play/pause state matches.
                    videoView.start()
                    videoControlView.setIsPlaying(true)
                })
                .setErrorListener({ mediaPlayer, what, extra ->
                    loadingTv.visibility = View.GONE
                    // Retries while the count is 0 through 3, so four retries are made 300 ms
                    // apart; the fifth error resets the count and returns false to the player.
                    if (errorRetryCount <= 3) {
                        errorRetryCount++
                        retryInitVideo(300)
                        true
                    } else {
                        errorRetryCount = 0
                        false
                    }
                })
                .prepare()

        loadingTv.visibility = View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        videoView.pause()
    }

    /**
     * The first onStart is skipped because playback is started by the prepared listener; later
     * starts resume what onStop paused.
     */
    private var isFirstLoading = true

    override fun onStart() {
        super.onStart()
        if (isFirstLoading) {
            isFirstLoading = false
        } else {

            videoView.start()
        }
    }

    override fun onBackPressed() {
        processBack()
    }

    private fun processBack() {
        // Only the retake flow asks whether to keep the recording: delete removes the file and
        // returns RESULT_CODE_DELETE_VIDEO, save returns RESULT_OK.
        if (parameter.isShowResetBtn) {
            var dialog = CommonDialog(this, "是否保存视频？")
            dialog.setBtnString("删除", "保存")
            dialog.setBtnClickListener(View.OnClickListener {
                dialog.dismiss()
                FileUtils.delete(parameter.videoPath)
                setResult(CommonVideoPLayActivity.RESULT_CODE_DELETE_VIDEO)
                finish()
            }, View.OnClickListener {
                dialog.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            })
            dialog.show()
        } else {
            finish()
        }
    }

    private fun setVideoProgressInfo() {
        // Inverse of onSeekTo, e.g. 15000 ms into a 60000 ms video gives 2500 on the control bar.
        val progress = (videoView.currentPosition * 10000.0 / videoView.duration).toInt()
        videoControlView.setVideoProgress(progress)
    }

    private fun setVideoTime() {
        val currentTime = DateUtils.msToTime(videoView.currentPosition.toLong())
        val totalTime = DateUtils.msToTime(videoView.duration.toLong())
        videoControlView.setTimeText(currentTime, totalTime)
    }

    /**
     * param:
     * isShowResetBtn //是否显示重拍按钮，默认不显示
     * videoPath  //视频地址
     * title
     * **/
    class Parameter : Serializable {
        companion object {
            const val KEY_PARAMETER = "key_parameter"
        }

        var videoPath: String = ""
        var videoRemoteUrl: String = ""
        var title: String = "视频"

        /**
         * 是否显示重拍按钮 true显示，默认false
         * **/
        var isShowResetBtn: Boolean = false

        /**
         * 是否仅查看 true时完成按钮显示“返回”，默认false
         * **/
        var isOnlySHow: Boolean = false

        /**
         * 是否显示下载按钮 true显示，默认false
         * **/
        var isShowDownload: Boolean = false


        /**
         * Retake flag and path only; the title stays at its default.
         */
        constructor(isFromTakeVideo: Boolean, videoPath: String) {
            this.isShowResetBtn = isFromTakeVideo
            this.videoPath = videoPath
        }

        constructor(isShowResetBtn: Boolean, videoPath: String, title: String) {
            this.isShowResetBtn = isShowResetBtn
            this.videoPath = videoPath
            this.title = title
        }

        /**
         * The only constructor that sets the view-only and download flags; the others leave both
         * false.
         */
        constructor(isOnlySHow: Boolean,isFromTakeVideo: Boolean,isShowDownload: Boolean, videoPath: String, titleStr: String) {
            this.isOnlySHow = isOnlySHow
            this.isShowResetBtn = isFromTakeVideo
            this.videoPath = videoPath

            this.isShowDownload=isShowDownload

            this.title = titleStr
        }
    }
}
