/*
 * A playback control bar that shows the current and total time and a seek bar, and drives a player
 * through the OnVideoControlListener callback, which must be set before any control is used. start
 * and pause swap the play/pause icon, call the callback, and start or stop a TimerHandler loop.
 * While the video plays, that loop reads the player's progress into the seek bar and the time text
 * every 100 ms. Dragging the seek bar pauses playback, seeks on each user change and resumes on
 * release. Progress values are in milliseconds, within the range set by setVideoTotalTime.
 */
package com.tencent.easyearn.subway.camera.view;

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

import com.tencent.easyearn.subway.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 自定义的视频播放控件
 */
public class VideoControlView extends FrameLayout {

    /**
     * Delay in milliseconds between two progress polls.
     */
    private static final int UPDATE_PROGRESS_INTERNAL = 100;

    // UI
    private TextView mTvVideoCurrentTime;
    private TextView mTvVideoTotalTime;
    private SeekBar mSeekBar;
    private ImageView mIvPause;

    // 用于更新SeekBar进度条的handler
    private TimerHandler mHandler;

    // callback
    private OnVideoControlListener mCallback;

    private static class TimerHandler extends Handler {
        /**
         * A weak reference lets the view be garbage-collected while messages are still queued, and
         * the handler then does nothing.
         */
        private WeakReference<VideoControlView> weakReference;
        TimerHandler(VideoControlView view) {
            weakReference = new WeakReference<VideoControlView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoControlView controller = weakReference.get();
            if (controller != null) {
                // When the player is no longer playing, no new message is sent, so the polling
                // loop ends by itself.
                if (controller.mCallback.isVideoPlaying()) {
                    int progress = controller.mCallback.getVideoPlayProgress();
                    controller.setSeekBarProgress(progress);
                    controller.updateVideoCurrentTime(progress);
                    sendEmptyMessageDelayed(0, UPDATE_PROGRESS_INTERNAL);
                }
            }
        }
    }

    /**
     * 设置回调
     */
    public void setOnVideoControlListener(OnVideoControlListener callback) {
        mCallback = callback;
    }

    public interface OnVideoControlListener {
        void startVideo();
        void pauseVideo();
        boolean isVideoPlaying();
        int getVideoPlayProgress();
        void setVideoPlayProgress(int progress);
    }

    public VideoControlView(Context context) {
        super(context);
        initView();
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.subway_video_play_controller_view, this);
        mTvVideoCurrentTime = (TextView) findViewById(R.id.tvVideoCurrentTime);
        mTvVideoTotalTime = (TextView) findViewById(R.id.tvVideoTotalTime);
        mSeekBar = (SeekBar) findViewById(R.id.sbarVideoProgress);
        mIvPause = (ImageView) findViewById(R.id.ivVideoPlayPause);

        // 拖动SeekBar
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags seek the player; the timer's own setProgress calls arrive
                    // with fromUser false and do not feed back into the player.
                    mCallback.setVideoPlayProgress(seekBar.getProgress());
                    updateVideoCurrentTime(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 如果之前播放了，先暂停
                if (mCallback.isVideoPlaying()) {
                    pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 如果之前暂停了，继续播放
                if (!mCallback.isVideoPlaying()) {
                    start();
                }
            }
        });

        // 点击播放，或者暂停
        mIvPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果正在播放
                if (mCallback != null && mCallback.isVideoPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });

        // A Handler made with no Looper argument uses the constructing thread's Looper, so polls
        // run on the thread that built the view.
        mHandler = new TimerHandler(this);
    }

    /**
     * 启动视频
     */
    public void start() {
        // The icon is swapped before the callback runs, so it shows the new state even while the
        // player is starting.
        mIvPause.setImageResource(R.drawable.subway_bus_video_play_pause);
        mCallback.startVideo();
        startDaemon();
    }

    /**
     * 暂停视频
     */
    public void pause() {
        mIvPause.setImageResource(R.drawable.subway_bus_video_play_start);
        mCallback.pauseVideo();
        pauseDaemon();
    }

    /**
     * 初始化信息
     * @param totalTime 总时长
     */
    public void setVideoTotalTime(int totalTime) {
        // Using the total time as the maximum puts seek bar progress in the same units as the
        // player's progress.
        mSeekBar.setMax(totalTime);
        // 显示时长文本
        mTvVideoTotalTime.setText(formatTime(totalTime));
        // 显示当前时间文本
        updateVideoCurrentTime(0);
    }

    /**
     * 复位 停止视频播放
     */
    public void reset() {
        // Pausing first stops the timer, so a pending poll cannot put back the old position after
        // it is set to zero.
        pause();
        // 更新video的进度
        mCallback.setVideoPlayProgress(0);
        // 更新SeekBar进度
        setSeekBarProgress(0);
        // 更新进度时间
        updateVideoCurrentTime(0);
    }

    /**
     * 更新当前播放的进度
     * @param progress 进度
     */
    private void updateVideoCurrentTime(int progress) {
        mTvVideoCurrentTime.setText(formatTime(progress));
    }

    /**
     * 修改SeekBar的进度
     * @param progress 更新值
     */
    private void setSeekBarProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    /**
     * 启动定时器，每隔100ms更新一下SeekBar
     */
    private void startDaemon() {
        // The first poll runs after 100 ms, and each later one is scheduled by handleMessage.
        mHandler.sendEmptyMessageDelayed(0, UPDATE_PROGRESS_INTERNAL);
    }

    /**
     * 停止定时器
     */
    private void pauseDaemon() {
        // A null token removes every pending message and callback on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 将int转换为时分秒格式
     * @param time time
     * @return [HH:MM:SS] 格式
     */
    private String formatTime(int time) {
        // Converts milliseconds to whole seconds, e.g. 3725000 gives 3725 s, shown as 01:02:05;
        // zero or negative input, and anything under 1000, shows 00:00:00.
        int seconds = time / 1000;
        return (time <= 0) ? "00:00:00" : String.format(Locale.getDefault(), "%02d:%02d:%02d",
                seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }
}
