/*
 * Saves a GuideLineEntity through GuideLineRepository and loads a video's first frame and length
 * into the views it is given. Save results go out on poiLocalChangeFlow, which callers read
 * through asPoiLocalChangeFlow. With replay 1 and DROP_OLDEST, a collector that subscribes late
 * still gets the latest result. The two LiveData fields and commitFlow are only handed out here,
 * and nothing in this file writes to them. Video work runs on the IO dispatcher and switches to
 * Main only to set the view.
 */
package com.tencent.easyearn.guidepoint.ui.line

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tencent.easyearn.common.util.CheckUtil
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.guidepoint.db.data.GuideLineEntity
import com.tencent.easyearn.guidepoint.db.repo.GuideLineRepository

import java.util.Formatter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class GPLineModel : AndroidViewModel(Constants.APP) {
    internal val logger: Logger = LoggerFactory.getLogger(GPLineModel::class.java)

    companion object {
        const val POI_ITEM = "poi_item_info"
        const val NEW_USER = "0"
    }

    private val isCommitLiveData = MutableLiveData<Boolean>()
    private val isContiueFindData = MutableLiveData<Boolean>()


    /**
     * Internal so code in the same module can emit to it; the public side is the read-only
     * asPoiLocalChangeFlow.
     */
    internal val poiLocalChangeFlow = MutableSharedFlow<Boolean>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val asPoiLocalChangeFlow: SharedFlow<Boolean> = poiLocalChangeFlow.asSharedFlow()

    private val commitFlow = MutableSharedFlow<Boolean>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val asCommitFlow: SharedFlow<Boolean> = commitFlow.asSharedFlow()


    fun getContiueFindData(): MutableLiveData<Boolean> = isContiueFindData

    fun getCommitLiveData(): MutableLiveData<Boolean> = isCommitLiveData

    fun updateLocalInfoDTO(
        lineData: GuideLineEntity, isShowToast: Boolean = false
    ) {
        // Runs in GlobalScope rather than viewModelScope, so clearing this ViewModel does not
        // cancel a save already started.
        GlobalScope.launch {
            GuideLineRepository.updateLineData(lineData)
                .flowOn(Dispatchers.IO)
                .flowOn(Dispatchers.Main)
                .collectLatest {
                    // The repository signals failure with an empty result; any non-empty result
                    // counts as a successful save.
                    if (it.isEmpty()) {
                        if (isShowToast)
                            ToastUtil.toastStr("保存失败，请重试")

                        // tryEmit cannot fail here, because a full buffer drops its oldest value
                        // instead of suspending.
                        poiLocalChangeFlow.tryEmit(false)
                        logger.debug("save data failed")
                    } else {
                        if (isShowToast)
                            ToastUtil.toastStr("保存成功")

                        poiLocalChangeFlow.tryEmit(true)
                        logger.debug("save data success")
                    }
                }
        }

    }

    //根据视频网络路径获取视频截图
    internal fun getNetVideoBitmap(videoUrl: String): Bitmap? {
        // Released in finally so the retriever is freed whether the frame is read or setDataSource
        // throws.
        val retriever = MediaMetadataRetriever()
        try {
            // Only IllegalArgumentException is caught, for example an unusable source string, and
            // the method then returns null.
            retriever.setDataSource(videoUrl, HashMap())
            return retriever.getFrameAtTime()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return null
    }

    //根据视频本地路径获取视频截图
    internal fun getLocalVideoBitmap(videoUrl: String): Bitmap? {
        // May return null when no thumbnail can be made, and setImageBitmap then receives null.
        return ThumbnailUtils.createVideoThumbnail(
            videoUrl,
            MediaStore.Images.Thumbnails.MINI_KIND
        )
    }

    //加载视频图片
    fun loadNetVideoBitmap(img: ImageView, videoUrl: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // CheckUtil.isURL picks the source: URLs go through MediaMetadataRetriever, and
                // anything else is treated as a local file path.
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

    //加载视频时长
    fun loadVideoDuration(ctx: Context, durationTv: TextView, videoUrl: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A new player is made for each call and released in finally, on success or
                // failure.
                val player = MediaPlayer()

                val uri: Uri = Uri.parse(videoUrl)
                try {
                    player.setDataSource(ctx, uri)
                    //网络路径时准备可能耗时，因此在IO线程中执行
                    player.prepare()
                    // Integer division drops the milliseconds, so 125700 ms becomes 125 s, shown
                    // as 02:05. Minutes are not wrapped into hours, so 3725 s shows as 62:05.
                    val duration = player.duration / 1000 //视频总时长（秒）
                    val str = Formatter().format(
                        "%02d:%02d",
                        duration / 60, duration % 60
                    ).toString()

                    withContext(Dispatchers.Main) {
                        durationTv.text = str
                    }

                } catch (e: Exception) {
                    // Any failure in setDataSource or prepare leaves the TextView's text
                    // unchanged.
                    e.printStackTrace()
                } finally {
                    player.release()
                }
            }
        }
    }

}
