/*
 * Shows thumbnails for the first two entries of a bound list of media items and opens a player
 * screen when a video thumbnail is tapped. The host should call bindVideoDatas before the view is
 * created, because onViewCreated reads dataList only once to start loading thumbnails. Later binds
 * change what a tap opens, but not the images already shown. Each thumbnail is produced off the
 * main thread, with MediaMetadataRetriever for values CheckUtil.isURL accepts and ThumbnailUtils
 * for anything else, and is then set on the main thread.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.common.util.CheckUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.ScanStreetPlayVideoActivity
import java.io.IOException
import java.io.Serializable
import java.util.Formatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.properties.Delegates
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class VideoAuditFragment : Fragment() {
    companion object {
        const val TAG = "VideoAuditFragment"
    }

    /**
     * Holds the bound items in order: index 0 feeds imgView1 and index 1 feeds imgView2, while any
     * further items are stored but never shown.
     */
    private val dataList = mutableListOf<PicInfoItem>()
    /**
     * Delegates.notNull throws if this is read before onViewCreated assigns it, so neither image
     * view may be used earlier.
     */
    private var imgView1: ImageView by Delegates.notNull()
    private var imgView2: ImageView by Delegates.notNull()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.street_video_audit_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imgView1 = view.findViewById<ImageView>(R.id.picImg1)!!
        imgView2 = view.findViewById<ImageView>(R.id.picImg2)!!
        // With an empty list both images keep their layout defaults; with a single item only the
        // first image is loaded.
        if (dataList.isNotEmpty()) {
            val firstItem = dataList.first()
            loadNetVideoBitmap(imgView1, firstItem.picUrl)
            if (dataList.size > 1) {
                loadNetVideoBitmap(imgView2, dataList[1].picUrl)
            }
        }

        imgView1.setOnClickListener {
            if (dataList.isNotEmpty()) {
                // Collapses a doubled extension, so "clip.mp4.mp4" becomes "clip.mp4"; the same
                // string is then passed as both the local path and the remote URL.
                val vPath = dataList[0].picUrl.replace(".mp4.mp4",".mp4")
                // Items that are not videos get no tap action.
                if (dataList[0].isVideoType()) {
                    launchVideoPlayActivity(vPath, vPath)
                }
            }
        }

        imgView2.setOnClickListener {
            // Needs a second item; with zero or one bound item this tap does nothing.
            if (dataList.isNotEmpty() && dataList.size > 1) {
                val vPath = dataList[1].picUrl.replace(".mp4.mp4",".mp4")
                if (dataList[1].isVideoType()) {
                    launchVideoPlayActivity(vPath, vPath)
                }
            }
        }

    }

    /**
     * Replaces the whole list rather than appending, after logging each incoming URL; items are
     * copied into dataList, so later adds or removes on datas do not reach this fragment.
     */
    fun bindVideoDatas(datas: MutableList<PicInfoItem>) {
        for (item in datas) {
            LogUtils.d(TAG, item.picUrl)
        }
        dataList.clear()
        dataList.addAll(datas)
    }

    /**
     * 获取网络视频第一帧
     */
    internal fun getNetVideoBitmap(videoUrl: String): Bitmap? {
        var bitmap: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        try {
            // Uses an empty header map; an IllegalArgumentException from a bad source is caught
            // and leaves the result null, and the finally block releases the retriever either way.
            retriever.setDataSource(videoUrl, HashMap())
            bitmap = retriever.frameAtTime
        } catch (illegalArgument: IllegalArgumentException) {
            illegalArgument.printStackTrace()
        } finally {
            retriever.release()
        }
        return bitmap
    }

    /**
     * 获取本地视频第一帧
     */
    internal fun getLocalVideoBitmap(videoUrl: String): Bitmap? {
        // MINI_KIND requests the smaller thumbnail size; the result is null when no frame can be
        // produced.
        return ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND)
    }

    /**
     * 加载视频第一帧
     */
    private fun loadNetVideoBitmap(img: ImageView, videoUrl: String) {
        // Runs in the activity's lifecycle scope, so the work starts only once the activity is at
        // least started and is cancelled when the activity is destroyed.
        activity?.lifecycleScope?.launchWhenStarted {
            withContext(Dispatchers.IO){
                val videoBitmap = if (CheckUtil.isURL(videoUrl)) {
                    getNetVideoBitmap(videoUrl)
                } else {
                    getLocalVideoBitmap(videoUrl)
                }

                // Views may only be changed on the main thread, so the switch back comes first; a
                // null bitmap clears the image.
                withContext(Dispatchers.Main){
                    img.setImageBitmap(videoBitmap)
                }
            }
        }
    }

    /**
     * 加载网络视频时长
     */
    private fun loadNetVideoDuration(
        durationLayout: ViewGroup,
        durationTv: TextView,
        videoUrl: String
    ) {
        durationLayout.visibility = View.GONE
        Observable.create(Observable.OnSubscribe<String> { subscriber ->
            val mediaPlayer = MediaPlayer()
            val path = Uri.parse(videoUrl)
            try {
                mediaPlayer.setDataSource(activity!!, path)
                mediaPlayer.prepare()
                val duration = mediaPlayer.duration / 1000
                val formatStr = Formatter().format(
                    "%02d:%02d",
                    duration / 60, duration % 60
                ).toString()
                subscriber.onNext(formatStr)
                subscriber.onCompleted()
            } catch (e: IOException) {
                e.printStackTrace()
                subscriber.onNext("00:00")
                subscriber.onCompleted()
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }

                override fun onNext(data: String?) {
                    if (!TextUtils.isEmpty(data)) {
                        if (durationTv != null && this@VideoAuditFragment.isAdded) {
                            durationTv.text = data
                            durationLayout.visibility = View.VISIBLE
                        }
                    }
                }
            })
    }
    /**
     * 启动视频播放界面
     */
    private fun launchVideoPlayActivity(path: String, url: String) {
        val intent = Intent(activity, ScanStreetPlayVideoActivity::class.java)
        // Builds the player parameter from the given path and marks the launch as coming from
        // verification, with the URL also set as the remote source.
        val param = ScanStreetPlayVideoActivity.Parameter(false, path)
        param.isFromVerify = true
        param.videoRemoteUrl = url
        // The cast selects the Serializable overload of putExtra, and the parameter is stored
        // under "key_parameter".
        intent.putExtra("key_parameter", param as Serializable)
        startActivity(intent)
    }
}
