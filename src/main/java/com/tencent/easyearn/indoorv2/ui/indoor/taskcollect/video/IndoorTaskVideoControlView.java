/*
 * Playback control bar for a video preview, with a play/pause button, a seek bar and elapsed and
 * remaining time labels; it drives no player itself but reports actions through
 * OnVideoControlListener. While mIsPlaying is set, mHandler calls updateVideoProgress every 200
 * ms, and the owner is expected to push values back through setVideoProgress and setTimeText.
 * After a drag, mLimitedProgress stops reported progress from moving the bar back below the
 * release point. setIsPlaying, seek-bar touches and completePlay all restart or cancel the handler
 * loop, so at most one tick chain is pending.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.easyearn.indoorbase.utils.DateUtils;
import com.tencent.easyearn.indoorv2.R;

/**
 * 室内采点 (任务采集) - 视频预览控件
 */
public class IndoorTaskVideoControlView extends FrameLayout {

    /* seekBar更新时间间隔 */
    private static final int UPDATE_PROGRESS_INTERNAL = 200;

    /* seekBar 限制进度时 - 避免因回调最后一次seek操作 */
    private int mLimitedProgress;

    /* ui - view */
    private TextView mLeftTime;
    private TextView mRightTime;
    private SeekBar mVideoSeekBar;
    private ImageView mPauseView;

    private boolean mIsPlaying = false;
    private OnVideoControlListener mOnVideoControlListener;

    public IndoorTaskVideoControlView(Context context) {
        super(context);

        initUI();
    }

    public IndoorTaskVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initUI();
    }

    public IndoorTaskVideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.indoor_poi_video_play_controller_view, this);

        mLeftTime = (TextView) findViewById(R.id.tv_left_time);
        mRightTime = (TextView) findViewById(R.id.tv_right_time);
        mVideoSeekBar = (SeekBar) findViewById(R.id.video_seek_bar);
        mPauseView = (ImageView) findViewById(R.id.iv_play_pause);
        mPauseView.setImageResource(R.drawable.video_play_start);

        mVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; programmatic setProgress calls from setVideoProgress
                // arrive with fromUser false, so they do not cause a seek.
                if (fromUser) {
                /* 初始阶段重置展示进度 */
                mLimitedProgress = 0;
                if (null != mOnVideoControlListener) {
                    mOnVideoControlListener.onSeekTo(progress);
                    mOnVideoControlListener.updateVideoTime();
                }
            }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (null != mOnVideoControlListener) {
                    // Passes true, the same value the pause button sends when it is currently
                    // playing, and cancels pending ticks so they do not move the bar during the
                    // drag; mIsPlaying is left unchanged so the release can resume.
                    mOnVideoControlListener.onVideoPlay(true);
                    mHandler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mLimitedProgress = seekBar.getProgress();
                if (null != mOnVideoControlListener) {
                    if (mIsPlaying) {
                        // Restarts the tick loop immediately only if playback was active before
                        // the drag.
                        mHandler.sendEmptyMessage(0);
                    }
                    mOnVideoControlListener.onStopSeek(mIsPlaying);
                    mOnVideoControlListener.updateVideoTime();
                }
            }
        });
        mPauseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnVideoControlListener) {
                    // Reports the state before the toggle, then flips it; setIsPlaying starts or
                    // stops the tick loop to match.
                    mOnVideoControlListener.onVideoPlay(mIsPlaying);
                    setIsPlaying(!mIsPlaying);
                }
            }
        });

        // 中间透明
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费工具条后透明区域的点击
            }
        });
    }

    public void setIsPlaying(boolean isPlaying) {
        this.mIsPlaying = isPlaying;
        mPauseView.setImageResource(isPlaying ? R.drawable.video_play_pause : R.drawable.video_play_start);
        // Cancels any pending tick before possibly scheduling a new one, so repeated calls never
        // run two loops.
        mHandler.removeCallbacksAndMessages(null);
        if (mIsPlaying) {
            mHandler.sendEmptyMessageDelayed(0, UPDATE_PROGRESS_INTERNAL);
        }
    }

    /**
     * 进度变化时，调用
     */
    public void setVideoProgress(int progress) {
        // Example: a release at 500 followed by a player report of 480 shows 500; once the reports
        // pass 500 the bar follows them again.
        mVideoSeekBar.setProgress(Math.max(progress, mLimitedProgress));
    }

    /**
     * 进度变化时，调用.
     */
    public void setTimeText(String leftText, String rightText) {
        mLeftTime.setText(leftText);
        mRightTime.setText(rightText);
    }

    /**
     * 重置播放效果.
     */
    public void completePlay() {
        // Stopping playback also cancels the tick loop. The floor is then cleared so the next
        // progress report can start from zero.
        setIsPlaying(false);
        mVideoSeekBar.setProgress(0);
        mLimitedProgress = 0;
        mLeftTime.setText(DateUtils.msToTime(0));
    }

    /**
     * The default Handler binds to the looper of the thread that built the view; each tick
     * reschedules itself only while mIsPlaying is set, so clearing the flag ends the loop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mIsPlaying) {
                if (null != mOnVideoControlListener) {
                    mOnVideoControlListener.updateVideoProgress();
                }
                mHandler.sendEmptyMessageDelayed(0, UPDATE_PROGRESS_INTERNAL);
            }
        }
    };

    public void setOnVideoControlListener(OnVideoControlListener listener) {
        mOnVideoControlListener = listener;
    }

    public interface OnVideoControlListener {

        /**
         * 视频播放状态回调
         */
        void onVideoPlay(boolean isPlaying);

        /**
         * 更新进度
         */
        void updateVideoProgress();

        /**
         * seek拖动进度
         */
        void onSeekTo(int progress);

        /**
         * 结束拖动
         */
        void onStopSeek(boolean isResumePlay);

        /**
         * 更新时间.
         */
        void updateVideoTime();

    }
}
