/*
 * Plays one video in an ExoPlayer view full-time with the screen kept on, taking its title, source
 * path and download switch from intent extras set by launch. onCreate calls initView before
 * bindData, so bindData's complete-button listener replaces the one set in initView. When the
 * switch is on and the path is a URL, the bottom button saves the video to the gallery through
 * MediaDownloadObject and shows the percentage as it arrives. The player is created lazily in
 * initView and released in onDestroy.
 */
package com.tencent.easyearn.common.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.CheckUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.MediaDownloadObject
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.ToastUtil
import kotlinx.android.synthetic.main.cm_video_show_layout.*
import java.net.MalformedURLException
import java.net.URL

class CommonPlayActivity : BaseActivity(){

    companion object {
        const val TAG = "CommonPlayActivity"
        const val VIDEO_PATH = "video_path"
        const val VIDEO_TITLE = "video_title"
        const val IS_SHOW_DOWNLOAD = "is_show_download"

        @JvmStatic
        fun launch(ctx: Context, title: String, videoPath: String, isDownload: Boolean) {
            val intent = Intent(ctx, CommonPlayActivity::class.java)
            intent.putExtra(VIDEO_TITLE, title)
            intent.putExtra(VIDEO_PATH, videoPath)
            intent.putExtra(IS_SHOW_DOWNLOAD, isDownload)
            ctx.startActivity(intent)
        }
    }

    private val videoTitle: String? by lazy { intent.getStringExtra(VIDEO_TITLE) }
    /**
     * A missing path becomes an empty string, so MediaItem.fromUri and CheckUtil.isURL never
     * receive null.
     */
    private val videoPath: String by lazy { intent.getStringExtra(VIDEO_PATH) ?: "" }
    private val isShowDownLoadBtn by lazy { intent.getBooleanExtra(IS_SHOW_DOWNLOAD, true) }
    /**
     * Built on first access, which is playerView.player in initView, so it exists before onDestroy
     * releases it.
     */
    private val player by lazy { SimpleExoPlayer.Builder(this).build() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.cm_video_show_layout)
        initView()
        bindData()
    }

    private fun initView() {
        titleTv.text = videoTitle
        backBtn.setOnClickListener { finish() }
        completeBtn.setOnClickListener { finish() }
        playerView.player = player
        LogUtils.d(TAG, videoPath)
        val item = MediaItem.fromUri(videoPath)
        player.setMediaItem(item)
        player.prepare()
        player.play()
        // Errors are only reported with a toast and a stack trace; playback is not retried.
        player.addListener(object : Player.EventListener {
            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                error.printStackTrace()
                ToastUtil.toastStr("播放失败")
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                LogUtils.d(TAG, "isLoading: $isLoading")
            }
        })
    }

    private fun bindData() {
        titleTv.text = videoTitle
        // The button is offered only for URLs, because downLoadVideo needs a host and path to
        // parse; local paths hide it.
        if (isShowDownLoadBtn && CheckUtil.isURL(videoPath)) {
            resetVideoTv.text = "下载视频"
            resetVideoTv.setOnClickListener {
                //申请权限
                if (!PermissionObject.hasStorPermissions()) {
                    PermissionObject.applyStoragePermission(this)
                    return@setOnClickListener
                }
                // Disabled until the download finishes, so repeated taps cannot start overlapping
                // downloads.
                resetVideoTv.isEnabled = false
                downLoadVideo()
            }
        }else {
            resetVideoTv.visibility = View.GONE
        }
        completeBtn.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun downLoadVideo() {
        try {
            val url = URL(videoPath)
            LogUtils.d(TAG, "start download")
            // Only the URL's path and host are passed on, so the scheme, port and query string are
            // not forwarded.
            MediaDownloadObject.saveVideoToGallery(this, url.path, url.host) { downloaded, total ->
                if (total == downloaded) {
                    LogUtils.d(TAG, "finish download")
                    // View changes from the progress callback are posted to the main thread with
                    // runOnUiThread.
                    runOnUiThread {
                        resetVideoTv.text = "下载视频"
                        resetVideoTv.isEnabled = true
                    }
                    ToastUtil.toastStr("文件下载成功")
                } else {
                    // Integer percentage, truncated; for example 512 of 2048 bytes gives 51200 /
                    // 2048 = 25, shown as "下载 25%".
                    val progress = (downloaded * 100 / total).toInt()
                    runOnUiThread {
                        resetVideoTv.text = "下载 $progress%"
                    }
                }
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Frees the decoder and network resources held by the player.
        player.release()
    }
}
