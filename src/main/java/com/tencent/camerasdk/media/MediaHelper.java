/*
 * Picks camera preview, picture and video sizes and a frame rate, and builds an MP4 MediaRecorder
 * on the camera held by CameraManager. Size lookups go through the CameraSizeStore singleton,
 * which is filled from the first Camera.Parameters ever passed in; parameters given on later calls
 * are not read again. The configCameraParameters callbacks turn the chosen sizes into
 * PhotoModule.InjectParameters, and reSizeCameraView applies a width and height to a view's layout
 * params.
 */
package com.tencent.camerasdk.media;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.tencent.camerasdk.CameraManager;
import com.tencent.camerasdk.PhotoModule;
import com.tencent.easyearn.common.logic.ContextHolder;

import java.util.List;

public class MediaHelper {
    public static final String TAG = "CameraSDK";
    /**
     * Five minutes in milliseconds, 300000, passed to setMaxDuration.
     */
    public static final int MAX_VIDEO_DURATION = 5 * 60 * 1000; // 视频最大时长
    public static final int MAX_VIDEO_WITH = 720; // 最大宽度
    public static final int MAX_VIDEO_HEIGHT = 480; // 最大高度
    public static final Size MAX_VIDEO_SIZE = new Size(MAX_VIDEO_WITH, MAX_VIDEO_HEIGHT);// 最大视频尺寸
    /**
     * 720:480 reduces by gcd 240 to 3:2.
     */
    public static final AspectRatio DEFAULT_VIDEO_RATIO = AspectRatio.of(MAX_VIDEO_WITH, MAX_VIDEO_HEIGHT);

    /**
     * 目标拍摄图片尺寸
     */
    public static final int TARGET_PIC_WITH = 1440;
    public static final int TARGET_PIC_HEIGHT = 1080;
    public static final Size TARGET_PIC_SIZE = new Size(TARGET_PIC_WITH, TARGET_PIC_HEIGHT);
    /**
     * 1440:1080 reduces by gcd 360 to 4:3.
     */
    public static final AspectRatio DEFAULT_PICTURE_RATIO = AspectRatio.of(TARGET_PIC_WITH, TARGET_PIC_HEIGHT);

    public static MediaRecorder init(String recMp4FilePath) throws Exception {
        return init(recMp4FilePath, DEFAULT_VIDEO_RATIO);
    }

    /**
     * Returns the recorder configured but neither prepared nor started; the camera must already be
     * open or an Exception is thrown.
     */
    public static MediaRecorder init(String recMp4FilePath, AspectRatio videoRatio) throws Exception {
        MediaRecorder mediaRecorder = new MediaRecorder();
        Camera camera = CameraManager.getInstance().mCamera;
        if (camera == null) {
            throw new Exception("camera not init");
        }
        // Parameters are read while the camera is still locked to this process, before unlock
        // hands it over.
        int frameRate = getFrameRate(camera.getParameters());
        Size videoSize = getVideoSize(camera.getParameters(), videoRatio, MAX_VIDEO_SIZE);
        // Android requires the camera to be unlocked before MediaRecorder.setCamera can use it.
        camera.unlock();
        mediaRecorder.setCamera(camera);
        // Without the RECORD_AUDIO grant no audio source or encoder is set, so the file holds
        // video only.
        boolean recordAudio = ContextCompat.checkSelfPermission(ContextHolder.getAppContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (recordAudio) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        // MediaRecorder needs sources set before setOutputFormat and encoders, size and rate after
        // it; reordering these calls throws IllegalStateException.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        if (recordAudio) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        // The bit rate comes from the device's 480p camcorder profile whatever video size was
        // chosen.
        mediaRecorder.setVideoEncodingBitRate(CamcorderProfile.get(CamcorderProfile.QUALITY_480P).videoBitRate);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoFrameRate(frameRate);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setOutputFile(recMp4FilePath);
        mediaRecorder.setMaxDuration(MAX_VIDEO_DURATION);
        // Writes a 90-degree rotation hint into the file for players; the frames themselves are
        // not rotated.
        mediaRecorder.setOrientationHint(90);
        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                Log.d(TAG, "onError() called with: mr = [" + mr + "], what = [" + what + "], extra = [" + extra + "]");
            }
        });


        return mediaRecorder;
    }

    /**
     * 根据输入要求选择符合要求的分辨率
     *
     * @param maxVideoSize 要求最大的分辨率
     * @return 要求最大的分辨率或者系统支持的最大分辨率
     */
    public static Size getVideoSize(Camera.Parameters cameraParameters, AspectRatio videoRatio, Size maxVideoSize) {
        // With the defaults this yields the largest supported 3:2 size fitting within 720x480, or
        // the smallest 3:2 size if none fits; an unsupported ratio falls back to the store's
        // chosen preview ratio.
        return CameraSizeStore.instance(cameraParameters).getVideoSizeByRatio(videoRatio, maxVideoSize);
    }

    /**
     * 选择拍摄图片的尺寸
     */
    public static Size getPictureSize(Camera.Parameters cameraParameters, AspectRatio ratio, Size targetSize) {
        // Returns the target itself when supported, otherwise the size in that ratio whose width
        // is closest to the target's.
        return CameraSizeStore.instance(cameraParameters).getPictureSizeByRatio(ratio, targetSize);
    }

    /**
     * 拍摄照片预览大小
     */
    public static Size getPreviewSize(Camera.Parameters cameraParameters, AspectRatio ratio) {
        return CameraSizeStore.instance(cameraParameters).getPreviewSizeByRatio(ratio);
    }

    public static void reSizeCameraView(ViewGroup cameraView, int maxWidth, AspectRatio previewSize) {
        // Height is width * x / y with integer division, e.g. 720 with 4:3 gives 960.
        int maxHeight = maxWidth * previewSize.getX() / previewSize.getY();
        reSizeCameraView(cameraView, maxWidth, maxHeight);
    }

    public static void reSizeCameraView(ViewGroup cameraView, int width, int height) {
        ViewGroup.LayoutParams layoutParams = cameraView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        cameraView.setLayoutParams(layoutParams);
    }

    /**
     * E.g. rates [15, 24, 30] give 15; rates [7, 10] leave 30, since none is above 10.
     */
    private static int getFrameRate(Camera.Parameters parameters) {
        int optimalFrameRate = 30;
        // Lowest supported frame rate above 10, capped at 30
        if (parameters != null) {
            List<Integer> frameRates = parameters.getSupportedPreviewFrameRates();
            if (frameRates.size() > 0) {
                for (Integer frameRate : frameRates) {
                    if (optimalFrameRate > frameRate && frameRate > 10) {
                        optimalFrameRate = frameRate;
                    }
                }
            }
        }
        return optimalFrameRate;
    }

    /**
     * The returned callback receives the opened camera's parameters and injects only a preview
     * size.
     */
    public static PhotoModule.OnCameraOpenListener configCameraParameters(final AspectRatio previewRatio) {
        return new PhotoModule.OnCameraOpenListener() {
            @Override
            public PhotoModule.InjectParameters onCameraOpen(Camera.Parameters params) {
                // 选择预览
                Size previewSize = getPreviewSize(params, previewRatio);
                return new PhotoModule.InjectParameters()
                        .setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
            }
        };
    }

    /**
     * Same as the preview-only overload, with a picture size picked for pictureRatio near
     * targetPicSize added.
     */
    public static PhotoModule.OnCameraOpenListener configCameraParameters(final AspectRatio previewRatio, final AspectRatio pictureRatio, final Size targetPicSize) {
        return new PhotoModule.OnCameraOpenListener() {
            @Override
            public PhotoModule.InjectParameters onCameraOpen(Camera.Parameters params) {
                // 选择预览
                Size previewSize = getPreviewSize(params, previewRatio);
                Size pictureSize = getPictureSize(params, pictureRatio, targetPicSize);
                return new PhotoModule.InjectParameters()
                        .setPreviewSize(previewSize.getWidth(), previewSize.getHeight())
                        .setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
            }
        };
    }
}
