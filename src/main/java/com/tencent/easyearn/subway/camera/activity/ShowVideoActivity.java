/*
 * Plays one video, given as a local path or a URL, with a VideoControlView, and finishes with one
 * of four result codes plus the caller's view index. onCreate reads the launch extras. It hides
 * save and retry unless the video comes from a take, and hides delete unless deletion is allowed.
 * It then schedules initVideoPlay after a short delay. initVideoPlay configures the
 * VerticalVideoView: on prepare it starts playback through the control view, and on error it
 * reschedules itself a bounded number of times. The delete and retry dialogs remove the local file
 * before finishing with DELETE or RETRY.
 */
package com.tencent.easyearn.subway.camera.activity;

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

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.camera.view.VideoControlView;
import com.tencent.jasmine.camera.core.utils.Utils;
import com.tencent.jasmine.camera.widget.VerticalVideoView;

import java.io.File;

public class ShowVideoActivity extends Activity {

    /**
     * VIEW_INDEX and DELETABLE use the same strings as ShowPictureActivity's PICTURE_VIEW_INDEX
     * and DELETABLE_TAG.
     */
    public static final String INTENT_VIDEO_PATH = "intent_video_path";
    public static final String INTENT_IS_FROM_TAKE_VIDEO = "intent_is_from_take_video";
    public static final String VIEW_INDEX = "collect_view_index";
    public static final String DELETABLE = "deletable";

    /**
     * 返回
     */
    public static final int RESULT_CODE_BACK = 200;
    /**
     * 删除
     */
    public static final int RESULT_CODE_DELETE = 201;
    /**
     * 保存
     */
    public static final int RESULT_CODE_SAVE = 202;

    /**
     * Returned after the retry dialog has deleted the local file.
     */
    public static final int RESULT_CODE_RETRY = 203;

    private VerticalVideoView mVideoView;
    private VideoControlView mControlView;
    private TextView mTvLoading;

    private String mVideoPath;
    private boolean mIsFromTakeVideo;
    private boolean canDelete = false;
    private int mViewIndex = -1;

    /**
     * Passes request code -1. A negative request code makes startActivityForResult behave like
     * startActivity, so no result is delivered.
     */
    public static void launch(Activity activity, String videoPath, boolean isFromTakeVideo, boolean deletable) {
        launch(activity, videoPath, isFromTakeVideo, -1, deletable, -1);
    }

    public static void launch(Activity activity, String videoPath, boolean isFromTakeVideo, boolean deletable, int requestCode) {
        launch(activity, videoPath, isFromTakeVideo, -1, deletable, requestCode);
    }

    /**
     * This form always uses startActivityForResult, with the request code as given.
     */
    public static void launch(Activity activity, String videoPath, boolean isFromTakeVideo, int viewIndex, boolean deletable, int requestCode) {
        Intent intent = new Intent(activity, ShowVideoActivity.class);
        intent.putExtra(INTENT_VIDEO_PATH, videoPath);
        intent.putExtra(INTENT_IS_FROM_TAKE_VIDEO, isFromTakeVideo);
        intent.putExtra(VIEW_INDEX, viewIndex);
        intent.putExtra(DELETABLE, deletable);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.subway_activity_show_video);

        // Without the extra, the screen assumes the video comes from a take and shows save and
        // retry.
        mIsFromTakeVideo = getIntent().getBooleanExtra(INTENT_IS_FROM_TAKE_VIDEO, true);
        mVideoPath = getIntent().getStringExtra(INTENT_VIDEO_PATH);
        mViewIndex = getIntent().getIntExtra(VIEW_INDEX, -1);
        canDelete = getIntent().getBooleanExtra(DELETABLE, false);

        mVideoView = (VerticalVideoView) findViewById(R.id.video_view);
        mControlView = (VideoControlView) findViewById(R.id.video_control_view);
        mTvLoading = (TextView) findViewById(R.id.tvLoading);
        Button btnSave = (Button) findViewById(R.id.btnSave);
        TextView tvRetry = (TextView) findViewById(R.id.tvRetry);
        TextView tvGap = (TextView) findViewById(R.id.tvGap);
        ImageView ivDelete = (ImageView) findViewById(R.id.ivDelete);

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

        // The loading label is shown up front only when CheckUtil treats the path as a URL. For
        // local files it appears once initVideoPlay runs.
        mTvLoading.setVisibility(CheckUtil.isURL(mVideoPath) ? View.VISIBLE : View.GONE);
        // Playback starts 800 ms after creation for a fresh take and 300 ms otherwise.
        retryInitVideo(mIsFromTakeVideo ? 800 : 300);
    }

    /**
     * Posting on the video view runs initVideoPlay on the UI thread after the delay. Each error
     * retry goes through here again with 300 ms.
     */
    private void retryInitVideo(int delay) {
        mVideoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initVideoPlay();
            }
        }, delay);
    }

    /**
     * Shared by all retries. onError retries while the count is 0 to 3, which allows four retries.
     * The fifth consecutive error resets the count to 0 and returns false, so the player treats
     * the error as unhandled.
     */
    private int errorRetryCount = 0;

    private void initVideoPlay() {
        // The aspect ratio is taken from the video at the same path.
        mVideoView.setVideo(mVideoPath)
                .setVideoScaleMode(1)
                .setRatio(Utils.getVideoSizeRatio(mVideoPath))
                .isEnableReplay(true)
                .setPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Once prepared, the loading label is hidden, the duration is given to the
                        // controls, and playback starts through mControlView rather than through
                        // the video view directly.
                        mTvLoading.setVisibility(View.GONE);
                        mControlView.setVideoTotalTime(mVideoView.getDuration());
                        mControlView.start();
                    }
                })
                .setErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        mTvLoading.setVisibility(View.GONE);
                        if (errorRetryCount <= 3) {
                            errorRetryCount++;
                            retryInitVideo(300);
                            return true;
                        }
                        errorRetryCount = 0;
                        return false;
                    }
                })
                .prepare();
        // Connects the control view's play, pause and seek requests to mVideoView.
        mControlView.setOnVideoControlListener(onVideoControlListener);
        mTvLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only a prepared video (duration > 0) that is not already playing.
        if (!mVideoView.isPlaying() && mVideoView.getDuration() > 0) {
            mControlView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The control view is reset only when the video was playing at pause time.
        if (mVideoView.isPlaying()) {
            mControlView.reset();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back after recording reports SAVE, so leaving a new video keeps it. Otherwise it
            // reports BACK. Like the back button path, this result carries the view index.
            back(mIsFromTakeVideo ? RESULT_CODE_SAVE : RESULT_CODE_BACK);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every call from the control view maps one-to-one onto the video view.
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

    private OnAntiFastClickListener clickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            int id = v.getId();
            if (id == R.id.ivBack) {
                // Mirrors the hardware back mapping; back() also returns the view index.
                back(!mIsFromTakeVideo ? RESULT_CODE_BACK : RESULT_CODE_SAVE);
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
     * Returns false for a null or empty path and for a missing file. A URL path is not an existing
     * File, so delete and retry on a URL just finish with BACK.
     */
    private boolean isVideoExist() {
        if (!TextUtils.isEmpty(mVideoPath)) {
            File file = new File(mVideoPath);
            return file.exists();
        }
        return false;
    }

    /**
     * The return value of delete() is ignored; the caller finishes either way.
     */
    private void deleteVideo() {
        if (!TextUtils.isEmpty(mVideoPath)) {
            File file = new File(mVideoPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Each exit route attaches the same view index, so the caller can match the result to what it
     * launched.
     */
    private void back(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra(VIEW_INDEX, mViewIndex);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * A missing file skips the dialog and finishes with BACK. On confirm, the file is deleted, a
     * toast is shown and the result is DELETE.
     */
    private void showDeleteConfirmDialog(){
        if (!isVideoExist()) {
            back(RESULT_CODE_BACK);
            return;
        }
        final CommonDialog dialog = new CommonDialog(this, getString(R.string.subway_bus_delete_video_confirm));
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteVideo();
                ToastUtil.toastStr("\u5df2\u5220\u9664");
                back(RESULT_CODE_DELETE);
            }
        });
        dialog.show();
    }

    /**
     * Same shape as the delete dialog, but confirming deletes the file without a toast and
     * finishes with RETRY.
     */
    private void showRetryConfirmDialog() {
        if (!isVideoExist()) {
            back(RESULT_CODE_BACK);
            return;
        }
        final CommonDialog dialog = new CommonDialog(this, getString(R.string.subway_bus_retry_video_confirm));
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteVideo();
                back(RESULT_CODE_RETRY);
            }
        });
        dialog.show();
    }
}
