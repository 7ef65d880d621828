/*
 * Plays a single video from a local path or a URL and reports how the user left through one of
 * four custom result codes, each result also carrying back the caller's view index. onCreate reads
 * the extras, shows or wires the save, retry and delete controls, then schedules initVideoPlay
 * after a short delay. initVideoPlay connects VideoControlView to the VerticalVideoView through
 * onVideoControlListener, prepares the video and retries after player errors a bounded number of
 * times. The lifecycle callbacks restart, reset or stop playback, and every exit path goes through
 * back(), which sets the result and finishes.
 */
package com.tencent.easyearn.bus.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.camera.view.VideoControlView;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.common.util.MediaDownloadManager;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.jasmine.camera.core.utils.Utils;
import com.tencent.jasmine.camera.widget.VerticalVideoView;

import java.io.File;

/**
 * 视频预览：
 * 1、从拍摄过来：有“保存”、“重拍”按钮。
 * 2、能否删除视频由 deletable 参数决定。
 */

public class ShowVideoActivity extends Activity{

    public static final String INTENT_IS_FROM_TAKE_VIDEO = "intent_is_from_take_video";
    public static final String INTENT_VIDEO_PATH = "intent_video_path";
    public static final String VIEW_INDEX = "view_index";
    public static final String DELETABLE = "deletable";

    /**
     * Custom result codes for the caller; RESULT_CODE_DELETE and RESULT_CODE_RETRY are sent only
     * after deleteVideo has run on the local file.
     */
    public static final int RESULT_CODE_BACK = 200;
    public static final int RESULT_CODE_DELETE = 201;
    public static final int RESULT_CODE_SAVE = 202;
    public static final int RESULT_CODE_RETRY = 203;

    /**
     * Uses request code -1; startActivityForResult with a negative code behaves like
     * startActivity, so none of the result codes reach the caller.
     */
    public static void launch(Activity activity, String filePath, boolean isFromTakeVideo, boolean deletable) {
        launch(activity, filePath, isFromTakeVideo, -1, deletable, -1);
    }

    public static void launch(Activity activity, String filePath, boolean isFromTakeVideo, boolean deletable, int requestCode) {
        launch(activity, filePath, isFromTakeVideo, -1, deletable, requestCode);
    }

    /**
     * Every overload ends here, and this one always goes through startActivityForResult.
     */
    public static void launch(Activity activity, String filePath, boolean isFromTakeVideo, int viewIndex, boolean deletable, int requestCode) {
        Intent intent = new Intent(activity, ShowVideoActivity.class);
        intent.putExtra(INTENT_VIDEO_PATH, filePath);
        intent.putExtra(INTENT_IS_FROM_TAKE_VIDEO, isFromTakeVideo);
        intent.putExtra(VIEW_INDEX, viewIndex);
        intent.putExtra(DELETABLE, deletable);
        activity.startActivityForResult(intent, requestCode);
    }

    private boolean mIsFromTakeVideo;
    private boolean canDelete = false; // 能否删除
    private String mVideoPath;
    private VerticalVideoView mVideoView;
    private VideoControlView mControlView;
    private TextView mTvLoading;

    private int mViewIndex = -1;

    /**
     * Number of error retries used so far; it is checked, increased and reset only inside the
     * OnErrorListener.
     */
    private int errorRetryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is visible, so playback is not cut off by the
        // screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.bus_activity_show_video);
        // A missing extra counts as coming from capture, which shows save and retry and makes back
        // mean save.
        mIsFromTakeVideo = getIntent().getBooleanExtra(INTENT_IS_FROM_TAKE_VIDEO, true);
        mVideoPath = getIntent().getStringExtra(INTENT_VIDEO_PATH);
        mViewIndex = getIntent().getIntExtra(VIEW_INDEX, -1);
        canDelete = getIntent().getBooleanExtra(DELETABLE, false);
        mVideoView = (VerticalVideoView) findViewById(R.id.video_view);
        mControlView = (VideoControlView) findViewById(R.id.video_control_view);
        mTvLoading = findViewById(R.id.tvLoading);

        // Long-press offers saving only for paths that StringUtil treats as URLs; returning false
        // leaves the long click unconsumed.
        if(StringUtil.isUrl(mVideoPath)){
            mVideoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MediaDownloadManager.getInstance().showSaveDialog(ShowVideoActivity.this, mVideoPath, true);
                    return false;
                }
            });
        }

        Button btnSave = (Button) findViewById(R.id.btnSave);
        TextView tvRetry = (TextView) findViewById(R.id.tvRetry);
        TextView tvGap = (TextView) findViewById(R.id.tvGap);
        ImageView ivDelete = (ImageView) findViewById(R.id.ivDelete);

        // Outside the capture flow, save, retry and the gap between them are hidden and get no
        // listener.
        if (!mIsFromTakeVideo) {
            btnSave.setVisibility(View.GONE);
            tvRetry.setVisibility(View.GONE);
            tvGap.setVisibility(View.GONE);
        } else {
            btnSave.setOnClickListener(clickListener);
            tvRetry.setOnClickListener(clickListener);
        }
        if (!canDelete) {
            ivDelete.setVisibility(View.GONE);
        } else {
            ivDelete.setOnClickListener(clickListener);
        }
        findViewById(R.id.ivBack).setOnClickListener(clickListener);


        // The loading label starts visible only for paths CheckUtil treats as URLs; initVideoPlay
        // shows it again once preparation starts.
        mTvLoading.setVisibility(CheckUtil.isURL(mVideoPath) ? View.VISIBLE : View.GONE);
        // Waits 800 ms right after capture and 300 ms otherwise before setting up playback.
        retryInitVideo(mIsFromTakeVideo ? 800 : 300);

    }

    /**
     * Posts initVideoPlay on the video view's queue so it runs on the main thread after
     * delayMillis; the same path serves the first setup and each error retry.
     */
    private void retryInitVideo(int delayMillis) {
        mVideoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initVideoPlay();
            }
        }, delayMillis);
    }

    /**
     * Rebuilds the whole player setup each time it runs, including the control listener, so a
     * retry starts again from mVideoPath.
     */
    private void initVideoPlay() {
        mControlView.setOnVideoControlListener(onVideoControlListener);
        mVideoView.setVideo(mVideoPath)
                .setVideoScaleMode(1)
                .setRatio(Utils.getVideoSizeRatio(mVideoPath))
                .isEnableReplay(true)
                .setPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Once prepared: hide the loading label, give the control view the
                        // duration, then let it start playback.
                        mTvLoading.setVisibility(View.GONE);
                        mControlView.setVideoTotalTime(mVideoView.getDuration());
                        mControlView.start();
                    }
                })
                .setErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        mTvLoading.setVisibility(View.GONE);
                        // Retries while the counter is at most 3: errors at counts 0, 1, 2 and 3
                        // each schedule a retry 300 ms later, so four retries in all; the fifth
                        // error resets the counter and returns false to report the error as
                        // unhandled.
                        if (errorRetryCount <= 3) {
                            errorRetryCount++;
                            retryInitVideo(300);
                        } else {
                            errorRetryCount = 0;
                            return false;
                        }
                        return true;
                    }
                })
                .prepare();
        // Set after prepare() so the label shows while preparing, even for local files, until
        // onPrepared or onError hides it.
        mTvLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A duration above zero means the video has been prepared, so coming back to the screen
        // restarts playback only for a loaded video that is not already running.
        if (!mVideoView.isPlaying() && mVideoView.getDuration() > 0) {
            mControlView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the screen is left during playback, the control view is reset.
        if (mVideoView.isPlaying()) {
            mControlView.reset();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback on teardown if it is still running.
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // From capture, back is treated as save. Like the ivBack path, this returns VIEW_INDEX
            // through back().
            back(mIsFromTakeVideo ? RESULT_CODE_SAVE : RESULT_CODE_BACK);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge through which VideoControlView starts, pauses, queries and seeks the
     * VerticalVideoView; positions are in milliseconds.
     */
    private VideoControlView.OnVideoControlListener onVideoControlListener = new VideoControlView.OnVideoControlListener() {
        @Override
        public boolean isVideoPlaying() {
            return mVideoView.isPlaying();
        }

        @Override
        public void startVideo() {
            mVideoView.start();
        }

        @Override
        public void pauseVideo() {
            mVideoView.pause();
        }

        @Override
        public int getVideoPlayProgress() {
            return mVideoView.getCurrentPosition();
        }

        @Override
        public void setVideoPlayProgress(int msec) {
            mVideoView.seekTo(msec);
        }
    };

    /**
     * Dispatch by view id: ivBack mirrors the hardware back key, and btnSave always returns
     * RESULT_CODE_SAVE.
     */
    private OnAntiFastClickListener clickListener = new OnAntiFastClickListener() {

        @Override
        public void onAntiFastClick(View view) {

            int id = view.getId();
            if (id == R.id.ivBack) {
                back(mIsFromTakeVideo ? RESULT_CODE_SAVE : RESULT_CODE_BACK);
            } else if (id == R.id.btnSave) {
                back(RESULT_CODE_SAVE);
            } else if (id == R.id.ivDelete) {
                showDeleteConfirmDialog();
            } else if (id == R.id.tvRetry) {
                showRetryConfirmDialog();
            }
        }
    };

    /**
     * Checks only the local file system: an empty path, or one naming no existing file, counts as
     * missing.
     */
    private boolean isVideoExist() {
        if (!TextUtils.isEmpty(mVideoPath)) {
            File videoFile = new File(mVideoPath);
            return videoFile.exists();
        }
        return false;
    }

    /**
     * Removes the local file when present; the return value of File.delete() is ignored, so the
     * result code sent afterwards does not depend on whether deletion succeeded.
     */
    private void deleteVideo() {
        if (!TextUtils.isEmpty(mVideoPath)) {
            File videoFile = new File(mVideoPath);
            if (videoFile.exists()) {
                videoFile.delete();
            }
        }
    }

    /**
     * Single exit point: every result carries VIEW_INDEX, which is -1 when the caller gave none.
     */
    private void back(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra(VIEW_INDEX, mViewIndex);
        setResult(resultCode, intent);
        finish();
    }

    private void showDeleteConfirmDialog() {
        // With no file on disk the dialog is skipped and the screen closes as a plain back.
        if (!isVideoExist()) {
            back(RESULT_CODE_BACK);
            return;
        }
        final CommonDialog dialog = new CommonDialog(this, getString(R.string.bus_delete_video_confirm));
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order: close the dialog, remove the file, show the toast, then finish with
                // RESULT_CODE_DELETE.
                dialog.dismiss();
                deleteVideo();
                ToastUtil.toastStr("已删除");
                back(RESULT_CODE_DELETE);
            }
        });
        dialog.show();
    }

    private void showRetryConfirmDialog() {
        // Same shortcut as delete: if nothing is on disk, the screen closes with RESULT_CODE_BACK
        // instead of a retry.
        if (!isVideoExist()) {
            back(RESULT_CODE_BACK);
            return;
        }
        final CommonDialog dialog = new CommonDialog(this, getString(R.string.bus_retry_video_confirm));
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Retry deletes the captured file before returning RESULT_CODE_RETRY.
                deleteVideo();
                back(RESULT_CODE_RETRY);
            }
        });
        dialog.show();
    }
}
