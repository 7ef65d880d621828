/*
 * Shows one video slot as a thumbnail, a duration label, a delete icon and a name label, fed a
 * path through setVideo. Remote paths are shown read-only. Local files that exist get a delete
 * icon, which asks for confirmation through the suspending isDeleteVideo. On yes, the slot resets
 * to its empty state, the file is removed and dataChangeCallback reports (videoType, true).
 * Thumbnail and duration are read on Dispatchers.IO and posted back on Main inside the activity's
 * lifecycleScope, so the hosting context must be a FragmentActivity.
 */
package com.tencent.easyearn.guidepoint.ui.line.widget

import android.view.View
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.guidepoint.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.common.util.CheckUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.widget.RoundImageView
import com.tencent.easyearn.guidepoint.GPConstant
import java.io.File
import java.util.Formatter
import java.util.HashMap
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Suspends until the user taps a button: the first listener resumes with false, the second with
 * true, and each one dismisses the dialog after resuming.
 */
suspend fun VideoCollectView.isDeleteVideo() : Boolean = suspendCoroutine { continuation ->
    val dialog = CommonDialog(context, context.getString(R.string.cm_delete_video_confirm))
    dialog.setBtnClickListener( View.OnClickListener {
        continuation.resume(false)
        dialog.dismiss()
    },View.OnClickListener {
        continuation.resume(true)
        dialog.dismiss()
    })
    dialog.show()
}

fun String.isRemotePath() : Boolean {
    return this.startsWith("http")
}


class VideoCollectView : FrameLayout {
    private var roundImg: RoundImageView by Delegates.notNull()
    private var deleteImg: ImageView by Delegates.notNull()
    private var playImg: ImageView by Delegates.notNull()
    private var durationTv: TextView by Delegates.notNull()
    private var nameTv: TextView by Delegates.notNull()
    private var videoType: Int = 0
    /**
     * Current video source, or empty when the slot holds nothing.
     */
    private var videoPath: String = ""
    private var uniqueId: String = ""
    /**
     * Both callbacks are lateinit: a thumbnail tap before setonViewClickCallback, or a file
     * deletion before setDataChangeCallback, throws UninitializedPropertyAccessException.
     */
    private lateinit var dataChangeCallback: (Int, Boolean) -> Unit
    private lateinit var onVideoClickCallback: (Int, String) -> Unit
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        // Inflates with attachToRoot true, so the layout becomes this view's child.
        val mainView =
            LayoutInflater.from(context).inflate(R.layout.gp_video_collect_layout, this, true)
        roundImg = mainView.findViewById(R.id.iv_pic)
        deleteImg = mainView.findViewById(R.id.iv_delete)
        playImg = mainView.findViewById(R.id.iv_play)
        durationTv = mainView.findViewById(R.id.tv_duration)
        nameTv = mainView.findViewById(R.id.tv_video_name)
        roundImg.setOnClickListener {
            onVideoClickCallback(videoType, videoPath)
        }
        deleteImg.setOnClickListener {
            (context as FragmentActivity).lifecycleScope.launch {
                if (this@VideoCollectView.isDeleteVideo()) {
                    resetVideoState()
                    // The UI is reset first; the file work and the callback follow.
                    deleteVideoFile()
                }
            }
        }
    }

    fun setonViewClickCallback(videoClickCallback: (Int, String) -> Unit){
        this.onVideoClickCallback = videoClickCallback
    }

    private fun deleteVideoFile() {
        // The callback and the clearing of videoPath happen only for a path that names an existing
        // file, and they happen whatever delete returned.
        if (!videoPath.isNullOrEmpty()) {
            val file = File(videoPath)
            if (file.exists()) {
                val status = file.delete()
                LogUtils.d(TAG, "delete status is: $status")
                dataChangeCallback(videoType, true)
                videoPath = ""
            }
        }
    }

    fun setType(type: Int) {
        videoType = type
    }

    fun setUniqueId(uniqueId: String) {
        this.uniqueId = uniqueId
    }

    fun getLocalPath(): String {
        // Delegates the path to GPConstant.getLocalDataDir for the stored uniqueId.
        return GPConstant.getLocalDataDir(uniqueId)
    }

    fun setDataChangeCallback(
        dataChangeCallback: ((Int, Boolean) -> Unit),
    ) {
        this.dataChangeCallback = dataChangeCallback

    }

    fun setVideo(videoUrl: String) {
        // Stored before the branch, so a local path whose file is missing is still kept even
        // though the views are left unchanged.
        videoPath = videoUrl
        // Remote videos show their duration but hide the delete icon, so they cannot be removed
        // from this view.
        if (videoUrl.isRemotePath()) {
            loadVideoThumb(roundImg, videoUrl)
            loadVideoDuration(durationTv, videoUrl)
            durationTv.setVisibility(View.VISIBLE)
            deleteImg.setVisibility(View.GONE)
            playImg.setVisibility(View.GONE)
        } else {
            val imgFile = File(videoUrl)
            if (imgFile.exists()) {
                videoPath = videoUrl
                durationTv.setVisibility(View.VISIBLE)
                deleteImg.setVisibility(View.VISIBLE)
                playImg.setVisibility(View.GONE)
                loadVideoThumb(roundImg, videoUrl)
                loadVideoDuration(durationTv, videoUrl)
            }
        }
    }

    private fun resetVideoState() {
        // Returns the slot to its empty look: play icon shown, thumbnail, duration and delete icon
        // cleared or hidden.
        deleteImg.setVisibility(View.GONE)
        playImg.setVisibility(View.VISIBLE)
        durationTv.setVisibility(View.GONE)
        roundImg.setImageBitmap(null)
    }

    fun setIsVideoNeeded(isReddotNeedShow: Boolean) {
        // Puts a red dot drawable at the end of the name label, or removes all compound drawables.
        if (isReddotNeedShow) {
            nameTv.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                com.tencent.easyearn.common.R.drawable.cm_shape_red_point,
                0
            );

        } else {
            nameTv.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            );
        }
    }


    private fun getNetVideoBitmap(videoUrl: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        try {
            // Uses an empty header map for the remote source; frameAtTime with no argument gives a
            // frame near the start.
            retriever.setDataSource(videoUrl, HashMap<String, String>())
            //获得第一帧图片
            return retriever.frameAtTime
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return null
    }

    private fun getLocalVideoBitmap(videoUrl: String): Bitmap? {
        // MINI_KIND asks for a small thumbnail; the result may be null, which setImageBitmap
        // accepts.
        return ThumbnailUtils.createVideoThumbnail(
            videoUrl,
            MediaStore.Images.Thumbnails.MINI_KIND
        )
    }

    private fun loadVideoThumb(img: ImageView, videoUrl: String) {
        (context as FragmentActivity).lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // CheckUtil.isURL, not isRemotePath, decides which decoder is used.
                val bitmap: Bitmap? = if (CheckUtil.isURL(videoUrl)) {
                    getNetVideoBitmap(videoUrl)
                } else {
                    getLocalVideoBitmap(videoUrl)
                }
                withContext(Dispatchers.Main) {
                    img.setImageBitmap(bitmap)
                }
            }
        }
    }

    private fun loadVideoDuration(durationTv: TextView, videoUrl: String) {
        (context as FragmentActivity).lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val mediaPlayer = MediaPlayer()
                val uri = Uri.parse(videoUrl)
                try {
                    mediaPlayer.setDataSource(context, uri)
                    mediaPlayer.prepare()
                    // Converts milliseconds to whole seconds and formats them as minutes:seconds.
                    // For example, 125400 ms gives 125 s and "02:05". Minutes are not capped, so
                    // 3725 s shows "62:05".
                    val duration = mediaPlayer.duration / 1000 //单位s
                    val data =  Formatter().format("%02d:%02d", duration / 60, duration % 60).toString()
                    withContext(Dispatchers.Main){
                        durationTv.setText(data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    mediaPlayer.release()
                }
            }
        }
    }


    companion object {
        const val TAG = "VideoCollectView"
    }
}
