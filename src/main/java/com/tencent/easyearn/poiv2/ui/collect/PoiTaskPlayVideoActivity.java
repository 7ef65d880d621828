/*
 * Full-screen playback of one video file whose path comes from the launch Intent, with the screen
 * kept on. How the screen was opened decides its buttons and its result. From the video view it
 * offers a download; from the task list it shows only back; otherwise it shows reset plus back or
 * done. Playback is prepared after a delay and started only while the activity is resumed. An
 * error is retried up to three times before a dialog offers to discard the video.
 */
package com.tencent.easyearn.poiv2.ui.collect;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.MediaDownloadManager;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poiv2.R;
import com.tencent.jasmine.camera.core.utils.Utils;
import com.tencent.jasmine.camera.widget.VerticalVideoView;

public class PoiTaskPlayVideoActivity extends Activity {
    public static final String KEY_VIDEO_PATH = "key_video_path";
    public static final String KEY_IS_FROM_TAKE_VIDEO = "key_is_from_take_video";
    public static final String KEY_IS_FROM_VIDEO_VIEW = "key_is_from_video_view";

    private VerticalVideoView mVerticalVideoView;

    private TextView mTvResetVideo;
    private TextView mTvBack;
    private TextView mTvLoading;
    private View midView;

    private String mVideoPath;
    private boolean mIsFromTakeVideo;

    /**
     * Counts playback errors; it is reset to 0 once the dialog is shown.
     */
    private int errorRetryCount = 0;

    /**
     * True between onResume and onPause, so onPrepared does not start playback while the screen is
     * paused.
     */
    private boolean mIsResumed;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.poi_task_play_video_fragment);
        initView();
        bindData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Nulling the view makes a delayed initVideoPlay that fires after destruction return
        // early.
        mVerticalVideoView.stopPlayback();
        mVerticalVideoView = null;
    }

    @Override protected void onResume() {
        super.onResume();
        mIsResumed = true;
        // Resumes only when not playing and the duration is positive, taken as a sign the video is
        // loaded; before that, onPrepared starts it.
        if (!mVerticalVideoView.isPlaying() && mVerticalVideoView.getDuration() > 0) {
            mVerticalVideoView.start();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        mIsResumed = false;
        if (mVerticalVideoView.isPlaying()) {
            mVerticalVideoView.pause();
        }
    }

    @Override public void onBackPressed() {
        backSave();
    }

    /**
     * Routes clicks: the reset button goes to backDelete, and both back controls go to backSave.
     */
    private OnAntiFastClickListener mOnclickListener = new OnAntiFastClickListener() {

        @Override public void onAntiFastClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_reset_video) {
                backDelete();
            } else if (i == R.id.tv_back || i == R.id.iv_back) {
                backSave();
            }
        }
    };

    /**
     * Returns the path with RESULT_CODE_RESET when opened from capture, otherwise with
     * RESULT_CODE_DELETE, so the caller can tell a re-shoot from a deletion.
     */
    private void backDelete() {
        if (mIsFromTakeVideo) {
            Intent intent = new Intent();
            intent.putExtra(KEY_VIDEO_PATH, mVideoPath);
            setResult(PoiConstants.RESULT_CODE_RESET, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra(KEY_VIDEO_PATH, mVideoPath);
            setResult(PoiConstants.RESULT_CODE_DELETE, intent);
        }
        finish();
    }

    /**
     * Only the capture flow reports RESULT_OK; other callers get no explicit result.
     */
    private void backSave() {
        if (mIsFromTakeVideo) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private void initView() {
        mVerticalVideoView = findViewById(R.id.video_view);
        mVerticalVideoView.setBackgroundResource(R.color.transparent);
        mVerticalVideoView.requestFocus();

        mTvResetVideo = findViewById(R.id.tv_reset_video);
        mTvBack = findViewById(R.id.tv_back);
        mTvLoading = findViewById(R.id.loading_text);
        midView = findViewById(R.id.view_mid);
        mTvResetVideo.setOnClickListener(mOnclickListener);
        mTvBack.setOnClickListener(mOnclickListener);
        findViewById(R.id.iv_back).setOnClickListener(mOnclickListener);
    }

    private void bindData() {
        mVideoPath = getIntent().getStringExtra(KEY_VIDEO_PATH);
        mIsFromTakeVideo = getIntent().getBooleanExtra(KEY_IS_FROM_TAKE_VIDEO, false);

        boolean isFromTaskList = getIntent().getBooleanExtra(PoiCollectActivity.EXTRA_KEY_IF_FROM_TASK_LIST, false);

        // Video-view mode replaces the reset button's listener with a download dialog, so that
        // button no longer reaches backDelete.
        if (getIntent().getBooleanExtra(PoiTaskPlayVideoActivity.KEY_IS_FROM_VIDEO_VIEW, false)) {
            mTvResetVideo.setText("下载视频");
            mTvResetVideo.setVisibility(View.VISIBLE);
            mTvBack.setText("返回");
            mTvResetVideo.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    MediaDownloadManager.getInstance().showSaveDialog(PoiTaskPlayVideoActivity.this, mVideoPath, true);
                }
            });
        } else if (isFromTaskList) {// 从任务列表进入视频页
            // Task-list mode hides the reset button and the middle divider, leaving only back.
            mTvResetVideo.setVisibility(View.GONE);
            midView.setVisibility(View.GONE);
            mTvBack.setText("返回");
        } else {
            // Default mode shows reset, and back reads as done only when opened from capture.
            mTvResetVideo.setVisibility(View.VISIBLE);
            midView.setVisibility(View.VISIBLE);
            if (mIsFromTakeVideo) {
                mTvBack.setText("完成");
            } else {
                mTvBack.setText("返回");
            }
        }

        // Delay before the first prepare is 500 ms, or 1000 ms when opened from capture; error
        // retries always use 500 ms.
        int delays = 500;
        if (mIsFromTakeVideo) {//从拍摄视频页进入
            delays = 1000;
        }

        retryInitVideo(delays);
    }

    private void retryInitVideo(int delays) {
        // Runs on the shared UI handler, so initVideoPlay touches views on the main thread.
        Constants.mUiHandler.postDelayed(new Runnable() {
            @Override public void run() {
                initVideoPlay();
            }
        }, delays);
    }

    private void initVideoPlay() {
        if (mVerticalVideoView == null) {
            return;
        }
        // Sets the path, scale mode, aspect ratio read from the file and replay, then prepares.
        // The loading text shown below stays until onPrepared or onError hides it.
        mVerticalVideoView.setVideo(mVideoPath).setVideoScaleMode(1).setRatio(Utils.getVideoSizeRatio(mVideoPath))
            .isEnableReplay(true)

            .setPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override public void onPrepared(MediaPlayer mp) {
                    mTvLoading.setVisibility(View.GONE);
                    if (mIsResumed) {
                        mVerticalVideoView.start();
                    }
                }
            })
            .setErrorListener(new MediaPlayer.OnErrorListener() {
                @Override public boolean onError(MediaPlayer mp, int what, int extra) {
                    mTvLoading.setVisibility(View.GONE);
                    // Errors 1 to 3 each schedule another prepare after 500 ms. The fourth shows
                    // the dialog and resets the count, so a file that never opens brings up the
                    // dialog on its fourth failure.
                    if (errorRetryCount < 3) {
                        errorRetryCount++;
                        retryInitVideo(500);
                    } else {
                        errorRetryCount = 0;
                        // 打开视频失败-- 错误dialog提示
                        CommonDialog mCommonSingleBtnDialog = new CommonDialog(mVerticalVideoView.getContext(),
                            "无法播放视频，请退出应用后重新拍摄该视频");
                        // Confirming discards through backDelete, which returns the path with the
                        // reset or delete code.
                        mCommonSingleBtnDialog.setBtnString("确定", v -> backDelete());
                        mCommonSingleBtnDialog.show();
                    }
                    return true;
                }
            })
            .prepare();

        mTvLoading.setVisibility(View.VISIBLE);
    }
}
