/*
 * Records one video in a recording fragment, then swaps in a preview fragment so the user can
 * retake or accept it, and returns recording metadata to the caller. onCreate works out the video
 * path and still-image path from intent extras, builds both fragments, and builds the UI only
 * after the camera permission check emits true. The recorder's lifecycle callbacks fill the shared
 * time, azimuth and location fields. Accepting saves a mid-recording frame as a JPEG on an IO
 * thread, then setActivityResult packs those fields into the result intent before finishing.
 */
package com.tencent.routebase.video.record

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import com.tbruyelle.rxpermissions.RxPermissions
import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.jasmine.camera.api.CameraApi
import com.tencent.map.geolocation.TencentLocation
import com.tencent.routebase.R
import com.tencent.routebase.orientation.OrientationProvider
import com.tencent.routebase.utils.ImageUtil
import com.tencent.routebase.video.MovieUtils
import com.tencent.routebase.video.show.MovieActivity
import com.tencent.routebase.video.show.MovieFragment
import java.io.File
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class VideoRecordActivity : Activity() {
    val logger: Logger = LoggerFactory.getLogger(VideoRecordActivity::class.java)
    /**
     * Default target file in the app's external files directory; both branches of onCreate
     * overwrite it before any fragment uses it.
     */
    private var VIDEO_PATH_FOR_DEMOSTRATE = ContextHolder.getAppContext().getExternalFilesDir(null)?.absolutePath + "/test.mp4"
    /**
     * Path of the JPEG frame saved on accept; assigned in every branch of onCreate, so it must not
     * be read before onCreate runs.
     */
    lateinit private var ERROR_PIC_NAME: String
    lateinit var videoRecordFragment: VideoRecordFragment
    lateinit var movieFragment: MovieFragment
    /**
     * Directory prefix from the "key_error_path" extra; whether it is null picks how onCreate
     * builds both paths.
     */
    private var PATH: String? = null
    /**
     * Wall-clock milliseconds set by the recorder callbacks; stop minus start chooses which frame
     * is saved as the picture.
     */
    var startRecordTime: Long = 0
    var stopRecordTime: Long = 0
    var startRecordLocation: TencentLocation? = null
    /**
     * Azimuth read from OrientationProvider when recording starts; endAngle is read when it ends,
     * and both go into the result intent.
     */
    private var startAngle: Float = 0.toFloat()
    private var endAngle: Float = 0.toFloat()

    companion object {
        @JvmStatic
        fun startActivity(currentActivity: Activity, videoPath: String) {
            val intent: Intent = Intent()
            intent.setClass(currentActivity, VideoRecordActivity::class.java)
            intent.putExtra(VideoPath, videoPath)
            currentActivity.startActivity(intent)
        }


        const val VideoPath: String = "VideoPath"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_record)
        PATH = intent.getStringExtra("key_error_path")
        val videoPath = intent.getStringExtra(VideoPath)
        // Example: videoPath "/x/clip.mp4" gives picture "/x/clip.jpg"; with no '.'
        // substringBeforeLast keeps the whole string, so "/x/clip" gives "/x/clip.jpg".
        if (PATH == null && videoPath != null) {
            VIDEO_PATH_FOR_DEMOSTRATE = videoPath
            ERROR_PIC_NAME = videoPath.substringBeforeLast('.') + ".jpg"
        } else {
            // The prefix and the name extras are joined with no separator added, so the
            // "key_error_path" value must already end with one.
            VIDEO_PATH_FOR_DEMOSTRATE = PATH + intent.getStringExtra("key_error_video_name")
            ERROR_PIC_NAME = PATH + intent.getStringExtra("key_error_pic_name")
        }

        if (VIDEO_PATH_FOR_DEMOSTRATE == null) {
            logger.debug("VIDEO_PATH_FOR_DEMOSTRATE == null")
            finish()
        }
        // The recorder writes to the same path that the preview fragment, thumbnail and frame
        // extraction later read.
        videoRecordFragment = VideoRecordFragment.newInstance(VIDEO_PATH_FOR_DEMOSTRATE, 0)
                .setOnVideoRecordLifecycleListener(object : CameraApi.OnVideoRecordLifecycleListener {
                    override fun onVideoRecordPrepared() {
                        logger.debug("onVideoRecordPrepared() called with: ")
                    }

                    override fun onVideoRecording() {
                        logger.debug("onVideoRecording() called with: ")
                        // Start time, start angle and start location are captured together when
                        // recording actually begins, not when the fragment is prepared.
                        startRecordTime = System.currentTimeMillis()
                        startAngle = OrientationProvider.getInstace().getAzimuthAngle()
                        startRecordLocation = EasyEarnLocationManager.getInstance().currentLocation
                    }

                    override fun onVideoRecorded(isAutoStop: Boolean, path: String) {
                        logger.debug("onVideoRecorded() called with: path: [" + path + "]")
                        // The end angle is taken before the preview is shown; stopRecordTime is
                        // set right after showMoviePreview returns, while its Rx chain continues
                        // asynchronously.
                        endAngle = OrientationProvider.getInstace().getAzimuthAngle()
                        showMoviePreview()
                        stopRecordTime = System.currentTimeMillis()
                    }

                    override fun onVideoRecordError() {
                        logger.debug("onVideoRecordError() called with: " + "视频录制失败")
                        // A recording error only shows this dialog; no timing or angle fields are
                        // reset.
                        val dialog = CommonDialog(this@VideoRecordActivity, "操作过于频繁，录制视频失败，请稍后重试")
                        dialog.setBtnString("我知道了", {
                            dialog.dismiss()
                        })
                        dialog.show()
                    }
                })


        // The preview fragment plays the same file; it replaces the recorder in the same container
        // when shown.
        movieFragment = MovieFragment.newInstance(VIDEO_PATH_FOR_DEMOSTRATE, "")
        val activity = this

        // The permission chain emits one Boolean: true builds the UI, while false or an error
        // shows a toast and finishes the activity if it is not already finishing or destroyed.
        ensurePermissions()
                .subscribe(
                        {
                            if (it) {
                                activity.initView()
                            } else {
                                ToastUtil.toastStr("企鹅汇图无法获得权限，请授予权限后重新执行", Toast.LENGTH_SHORT)
                                if (!activity.isDestroyed && !activity.isFinishing) {
                                    activity.finish()
                                }
                            }
                        },
                        {
                            ToastUtil.toastStr("企鹅汇图无法获得权限，请授予权限后重新执行", Toast.LENGTH_SHORT)
                            if (!activity.isDestroyed && !activity.isFinishing) {
                                activity.finish()
                            }
                        },
                        {})
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.debug("onDestroy() called with: ")
    }

    private fun initView() {
        // The permission result can arrive after the activity has started finishing, so views are
        // wired only while it is still alive.
        if (!this.isDestroyed && !this.isFinishing) {
            showVideoRecord(videoRecordFragment)

            val activity = this
            // Tapping the thumbnail opens the full player on the current recording file.
            findViewById<ImageView>(R.id.thumb).setOnClickListener { view ->
                MovieActivity.startActivity(activity, activity.VIDEO_PATH_FOR_DEMOSTRATE)
            }

            // Retake hides the preview and puts the recorder back; a new recording writes to the
            // same path and refreshes the fields through the callbacks.
            findViewById<Button>(R.id.retakevideo).setOnClickListener { view ->
                activity.hideMoviePreviewControl()
                activity.showVideoRecord(activity.videoRecordFragment)
            }

            // Accept extracts the frame off the main thread, because MediaMetadataRetriever
            // decoding and JPEG compression block.
            findViewById<Button>(R.id.takevideosuccess).setOnClickListener { view ->
                Observable.just(activity.VIDEO_PATH_FOR_DEMOSTRATE)
                        .subscribeOn(Schedulers.io())
                        .map {
                            var media = MediaMetadataRetriever()
                            media.setDataSource(activity.VIDEO_PATH_FOR_DEMOSTRATE)
                            // frame from the middle of the recording, in microseconds
                            var frame = media.getFrameAtTime((activity.stopRecordTime - activity.startRecordTime) * 1000 / 2, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)

                            Log.d("tester","error pic path is ${activity.ERROR_PIC_NAME}")
                            // Writes the frame to ERROR_PIC_NAME at quality 80.
                            ImageUtil.compressBmpToFile(frame, activity.ERROR_PIC_NAME, 80)

                            activity.VIDEO_PATH_FOR_DEMOSTRATE
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Subscriber<String>() {
                            override fun onNext(t: String) {
                                activity.logger.debug("onNext() called with: t: [" + t + "]")
                            }

                            // The result is set and the activity finishes only on completion,
                            // after the picture is written; onError only logs, so the activity
                            // stays open.
                            override fun onCompleted() {
                                activity.hideMoviePreviewControl()
                                activity.setActivityResult()
                                activity.finish()
                            }

                            override fun onError(e: Throwable) {
                                activity.logger.debug("onError() called with: e: [" + e + "]")
                            }
                        })
            }
        } else {
            logger.debug("initView() called with: isDestroyed!!!!!!!!!!!")
        }
    }

    /**
     * The caller has to read these exact extra keys; latitude and longitude come from the location
     * captured at start, which may be null.
     */
    fun setActivityResult() {
        var i = Intent()
        i.putExtra("start_angle", startAngle)
        i.putExtra("end_angle", endAngle)
        i.putExtra("startRecordTime", startRecordTime)
        i.putExtra("stopRecordTime", stopRecordTime)
        i.putExtra("startRecordLocation_latitude", startRecordLocation?.latitude)
        i.putExtra("startRecordLocation_longitude", startRecordLocation?.longitude)
        // Uses RESULT_FIRST_USER, not RESULT_OK, so the caller must check for that code.
        setResult(Activity.RESULT_FIRST_USER, i)
    }

    private fun showVideoRecord(videoRecordFragment: VideoRecordFragment) {
        try {
            // commitAllowingStateLoss lets the swap go ahead after state has been saved; any
            // exception is only printed.
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.container, videoRecordFragment)
                    .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showVideoPreviewFragment(movieFragment: MovieFragment) {
        try {
            // Uses the same container as showVideoRecord, so each call replaces whichever fragment
            // is currently there.
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.container, movieFragment)
                    .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showMoviePreview() {
        val activity = this
        // The spinner is shown on subscribe on the main thread; once the chain emits, the spinner
        // is hidden, the preview container is revealed and the movie fragment is swapped in.
        Observable.just(VIDEO_PATH_FOR_DEMOSTRATE)
                .doOnSubscribe { findViewById<ProgressBar>(R.id.loading_view).visibility = View.VISIBLE }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map {
                }
                .filter { t -> t != null }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    activity.logger.debug("showMoviePreview() called with: onNext " + t)
                    findViewById<ProgressBar>(R.id.loading_view).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.previewContainer).visibility = View.VISIBLE
                    activity.showVideoPreviewFragment(activity.movieFragment)
                }, {
                    activity.logger.debug("showMoviePreview() called with: onError" + it)
                }, {
                    activity.logger.debug("showMoviePreview() called with: onCompleted")
                })
    }

    internal fun hideMoviePreviewControl() {
        // INVISIBLE hides the preview controls but keeps their layout space.
        findViewById<RelativeLayout>(R.id.previewContainer).visibility = View.INVISIBLE
    }

    private fun updateThumbView() {
        // Shows a thumbnail only when the video file exists on disk, otherwise hides the view.
        if (File(VIDEO_PATH_FOR_DEMOSTRATE).exists()) {
            findViewById<ImageView>(R.id.thumb).setImageBitmap(MovieUtils.getVideoThumbnail(VIDEO_PATH_FOR_DEMOSTRATE))
            findViewById<ImageView>(R.id.thumb).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.thumb).visibility = View.GONE
        }
    }

    /**
     * If CAMERA is already granted it emits true without prompting; otherwise it asks
     * RxPermissions for it, and the final all() reduces every result to one Boolean that is true
     * only if every grant is true.
     */
    private fun ensurePermissions(): rx.Observable<Boolean> {
        val permissions = RxPermissions(this)

        return rx.Observable.just(Manifest.permission.CAMERA)
                .map({ s -> permissions.isGranted(s) })
                .all { b -> b == true }
                .flatMap { b ->
                    logger.debug("ensurePermissions() called with: " + b)
                    if (b == true) {
                        rx.Observable.just(true)
                    } else permissions.request(Manifest.permission.CAMERA)
                }
                .all { b -> b == true }
    }
}
