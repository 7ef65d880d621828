/*
 * Plays back a recorded or remote video in a loop and reports the user's choice to the caller
 * through result codes. The launching intent's extras set the path and choose which buttons and
 * labels appear. The prepared listener starts looping playback and hides the loading text, while
 * the error listener sets a flag that the completion listener checks so a broken file is not
 * reloaded. With the take-video flag set, the reset button and system back delete the file and
 * return RESULT_CODE_RESET, and the back controls return RESULT_OK to keep it.
 */
package com.tencent.easyearn.indoorv2.ui.singlepoi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.indoorbase.utils.FileUtils;
import com.tencent.easyearn.indoorv2.R;

public class PoiTaskPlayVideoActivity extends Activity{
    public static final String KEY_VIDEO_PATH = "key_video_path";
    public static final String KEY_ADD_VIDEO = "key_add_video";
    public static final String KEY_IS_FROM_TAKE_VIDEO = "key_is_from_take_video";

    /**
     * Result codes read by the recording screen's onActivityResult; RESULT_CODE_RESET asks it to
     * prepare a new file for another take.
     */
    public static final int RESULT_CODE_RESET = 201;
    public static final int RESULT_CODE_BACK = 200;

    /**
     * Set once playback fails and never cleared, so the completion listener stops restarting
     * playback from then on.
     */
    private boolean mIsVideoError;
    private String mVideoPath;
    private boolean mIsAddVideo;
    private boolean mIsFromTakeVideo;

    private VideoView mVideoView;
    private ImageView mIvBack;
    private TextView mTvBack;
    private TextView mTvLoading;
    private TextView mTvResetVideo;
    private boolean mFromWaitUploadList;
    private TextView mTvGap;

    /**
     * True until the first onStart, where playback is left to the prepared listener; later onStart
     * calls restart what onStop paused.
     */
    private boolean mIsFirstLoading = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View view = LayoutInflater.from(this).inflate(R.layout.indoor_poi_task_play_video_fragment,null,false);
        setContentView(view);
        initView(view);
        bindData();
    }

    private void initView(View view)
    {
        mVideoView = view.findViewById(R.id.video_view);
        mVideoView.setBackgroundResource(R.color.transparent);
        mVideoView.requestFocus();
        mTvResetVideo = view.findViewById(R.id.tv_reset_video);
        mTvResetVideo.setOnClickListener(mOnclickListener);
        mTvBack = view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(mOnclickListener);
        mIvBack = view.findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(mOnclickListener);
        mTvLoading = view.findViewById(R.id.loading_text);
        mTvGap = view.findViewById(R.id.tv_gap);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void bindData()
    {
        mVideoPath = getIntent().getStringExtra(KEY_VIDEO_PATH);
        mIsAddVideo = getIntent().getBooleanExtra(KEY_ADD_VIDEO,true);
        mIsFromTakeVideo = getIntent().getBooleanExtra(KEY_IS_FROM_TAKE_VIDEO,false);
        // Opened from the wait-upload list, the screen only offers going back: the reset button
        // and its gap are hidden.
        mFromWaitUploadList = getIntent().getBooleanExtra("EXTRAKYE_IF_FROM_TASKLIST", false);
        if (mFromWaitUploadList) {
            mTvGap.setVisibility(View.GONE);
            mTvResetVideo.setVisibility(View.GONE);
            mTvBack.setText("返回");
        } else {
            mTvGap.setVisibility(View.VISIBLE);
            mTvResetVideo.setVisibility(View.VISIBLE);
            // The back control gets a different label when the video was just recorded, since
            // tapping it then confirms the recording.
            if(mIsFromTakeVideo)
            {
                mTvBack.setText("完成");
            }else{
                mTvBack.setText("返回");
            }
        }

        mVideoView.setVideoPath(mVideoPath);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
                // Cropping scale fills the view while keeping the video's aspect ratio.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mTvLoading.setVisibility(View.GONE);
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // After an error the path is not reloaded, so a broken file does not cycle through
                // load and fail again.
                if(!mIsVideoError)
                {
                    mVideoView.setVideoPath(mVideoPath);
                    mVideoView.start();
                    mTvLoading.setVisibility(View.GONE);
                }
            }
        });


        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                mIsVideoError = true;
                mTvLoading.setVisibility(View.GONE);
                // Returning false leaves VideoView's default error handling in place, which can go
                // on to call the completion listener; the flag set above keeps that from
                // restarting playback.
                return false;
            }
        });

        // The loading text stays up for a URL until onPrepared or onError hides it; for a local
        // path it is hidden at once.
        if(CheckUtil.isURL(mVideoPath))
        {
            mTvLoading.setVisibility(View.VISIBLE);
        }else{
            mTvLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the restart in onStart when the screen becomes visible again.
        mVideoView.pause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mIsFirstLoading)
        {
            mIsFirstLoading = false;
        }else{
            mVideoView.start();
        }
    }

    @Override
    public void onBackPressed() {
        // System back on a fresh recording discards it: the file is deleted and RESULT_CODE_RESET
        // tells the recorder to prepare a new path. Otherwise the activity finishes with the
        // default result, which the recorder's onActivityResult does not act on.
        if(mIsFromTakeVideo)
        {
            FileUtils.delete(mVideoPath);
            Intent intent = new Intent();
            setResult(RESULT_CODE_RESET,intent);
            finish();
        }else{
            finish();
        }

    }

    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_reset_video) {
                // Reset deletes the file only when it was just recorded here; a video opened from
                // elsewhere stays on disk, though the caller still gets RESULT_CODE_RESET.
                if (mIsFromTakeVideo) {
                    FileUtils.delete(mVideoPath);
                    Intent intent = new Intent();
                    setResult(RESULT_CODE_RESET, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_CODE_RESET, intent);
                    finish();
                }
            } else if (id == R.id.tv_back || id == R.id.iv_back) {
                // Confirming a fresh recording returns RESULT_OK, which makes the recording screen
                // pass its path and sensor values back to its own caller.
                if (mIsFromTakeVideo) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    finish();
                }
            }
        }
    };
}
