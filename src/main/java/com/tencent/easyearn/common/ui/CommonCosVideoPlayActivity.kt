/*
 * Plays a video from the path given in the video_path intent extra, with a control bar for play,
 * pause and seeking, and a button that saves the video. show starts the activity. onCreate sets
 * the status bar and keep-screen-on flag, then wires the controls and posts initVideoPlay after a
 * 300 ms delay on the shared UI handler. initVideoPlay configures the player and shows a loading
 * dialog, which the prepared listener or the final error dismisses; earlier playback errors repost
 * the same runnable for another try. Progress is exchanged with the control view on a 0 to 10000
 * scale.
 */
package com.tencent.easyearn.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.widget.CommonLoadingDialog
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.MediaDownloadManager
import com.tencent.easyearn.common.util.MediaDownloadObject
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.jasmine.camera.core.utils.Utils
import com.tencent.jasmine.camera.widget.VideoControlView
import kotlinx.android.synthetic.main.cm_video_play_activity.*

class CommonCosVideoPlayActivity : FragmentActivity() {
    private val videoPath by lazy { intent.getStringExtra(VIDOE_PATH) ?: "" }
    private val loadingView by lazy { CommonLoadingDialog.getDialog(this, "加载中…") }
    // Counts error-triggered retries and is reset to zero once retries are abandoned.
    private var errorRetryCount = 0
    // Kept as one instance so onDestroy can remove exactly the callback that retryInitVideo
    // posted.
    private val initVideoRunnable = Runnable { initVideoPlay() }

    companion object {
        const val TAG = "CommonCosVideoPlayActivity"
        const val VIDOE_PATH = "video_path"
        @JvmStatic
        fun show(ctx: Context, path: String) {
            val intent = Intent()
            intent.setClass(ctx, CommonCosVideoPlayActivity::class.java)
            intent.putExtra(VIDOE_PATH, path)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        setContentView(R.layout.cm_video_play_activity)
        initView()
        bindData()
    }

    private fun initView() {
        backBtn.setOnClickListener { finish() }
        videoDownLoadTv.setOnClickListener {
            // Paths containing cos.ap-shanghai are turned into a remote path by CosV5Factory and
            // saved with progress reporting; any other path goes to the download manager's save
            // dialog.
            if (videoPath.indexOf("cos.ap-shanghai") > 0) {
                var url = CosV5Factory.getRemoteCosPath(videoPath)
                // Everything from the signature query onward is cut off, so the saved URL carries
                // no q-sign parameters.
                if (url.indexOf("?q-sign-algorithm") > 0) {
                    url = url.substring(0, url.lastIndexOf("?q-sign-algorithm"))
                }
                MediaDownloadObject.saveVideoToGallery(this, url, videoPath) { process, maxSize ->
                    LogUtils.d(
                        "ShowVideoActivity",
                        "download size is: process $process, max is: $maxSize"
                    )
                    // The success toast appears only on the callback where the downloaded size
                    // equals the maximum.
                    if (process == maxSize) ToastUtil.toastStr("下载成功")
                }
            } else {
                MediaDownloadManager.getInstance().showSaveDialog(this, videoPath, true)
            }
        }
        videoView.setBackgroundResource(R.color.transparent)
        videoView.requestFocus()
        // 返回
        backBtn.setOnClickListener {
            finish()
        }
        videoControlView.setOnVideoControlListener(object : VideoControlView.OnVideoControlListener {
            override fun onStopSeek(isPlaying: Boolean) {
                if (isPlaying) videoView.start()
            }

            override fun onSeekTo(progress: Int) {
                // progress is in ten-thousandths of the duration: 2500 on a 60000 ms video seeks
                // to 15000 ms.
                val positionTime = ((progress / 10000.0) * videoView.duration).toInt()
                videoView.seekTo(positionTime)
            }

            @SuppressLint("NewApi")
            override fun onVideoPlay(isPlaying: Boolean) {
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
        })
    }

    private fun bindData() {
        retryInitVideo(300)
    }

    private fun retryInitVideo(delayMillis: Int) {
        Constants.mUiHandler.postDelayed(
            initVideoRunnable, delayMillis.toLong()
        )
    }

    private fun initVideoPlay() {
        videoView.setVideo(videoPath)
            .setVideoScaleMode(1)
            .setRatio(Utils.getVideoSizeRatio(videoPath))
            .isEnableReplay(true)
            .setPreparedListener {
                loadingView.dismiss()
                videoView.start()
                videoControlView.setIsPlaying(true)
            }
            .setErrorListener { mp, what, extra ->
                return@setErrorListener if (errorRetryCount <= 3) {
                    errorRetryCount++
                    retryInitVideo(300)
                    true
                } else {
                    errorRetryCount = 0
                    loadingView.dismiss()
                    false
                }
            }
            .prepare()
        loadingView.show()
    }

    override fun onStop() {
        super.onStop()
        videoView.pause()
    }

    override fun onDestroy() {
        // Removing the pending runnable stops a delayed init from touching views after the
        // activity is gone.
        Constants.mUiHandler.removeCallbacks(initVideoRunnable)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        videoView.start()
    }

    private fun setVideoProgressInfo() {
        // Uses the same 0 to 10000 scale as onSeekTo: 30000 ms into a 120000 ms video gives 2500.
        val progress = (videoView.currentPosition * 10000.0 / videoView.duration).toInt()
        videoControlView.setVideoProgress(progress)
    }

    private fun setVideoTime() {
        val currentTime = msToTime(videoView.currentPosition)
        val duration = msToTime(videoView.duration)
        videoControlView.setTimeText(currentTime, duration)
    }

    fun msToTime(time: Int): String {
        // Under a minute gives 00:ss, under an hour mm:ss, and otherwise hh:mm:ss. 45000 gives
        // 00:45 and 125000 gives 02:05. 3725000 gives mm 62, so 01:02:05, with seconds 3725 - 3600
        // - 120 = 5.
        return when {
            time <= 0 -> "00:00"
            else -> {
                val ss = time / 1000
                val mm = time / 1000 / 60
                when {
                    ss < 60 -> "00:${unitFormat(ss)}"
                    mm < 60 -> "${unitFormat(mm)}:${unitFormat(ss % 60)}"
                    else -> "${unitFormat(mm / 60)}:${unitFormat(mm % 60)}:${unitFormat(ss - (mm / 60) * 3600 - (mm % 60) * 60)}"
                }
            }
        }
    }

    /**
     * 格式化时、分、秒，不足两位时补零
     */
    fun unitFormat(i: Int): String {
        // Only values 0 to 9 gain a leading zero: 7 becomes 07, while 12 or negative values are
        // printed unchanged.
        return if (i >= 0 && i < 10) "0$i" else i.toString()
    }
}
