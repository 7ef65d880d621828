/*
 * Provides a play/pause button, elapsed and total time labels and a seek bar for a video whose
 * playback lives behind an OnVideoControlListener. start and pause swap the button icon, forward
 * to the listener, and start or stop a handler loop that polls the listener's progress every 100
 * ms and mirrors it into the seek bar and elapsed label while the video plays. Dragging the seek
 * bar pauses playback, pushes each user-made progress value to the listener, and resumes on
 * release. setVideoTotalTime must be given the duration in ms so the seek bar's range matches the
 * listener's progress values.
 */
package com.tencent.easyearn.bus.camera.view;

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

import com.tencent.easyearn.bus.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class VideoControlView extends FrameLayout {
    /**
     * Poll period in milliseconds for the progress loop.
     */
    private static final int UPDATE_PROGRESS_INTERNAL = 100;
    private TextView mTvVideoCurrentTime;
    private TextView mTvVideoTotalTime;
    private SeekBar mSeekBar;
    private ImageView mIvPause;
    private OnVideoControlListener mCallback;
    private TimerHandler mHandler;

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
        LayoutInflater.from(getContext()).inflate(R.layout.bus_video_play_controller_view, this);
        mTvVideoCurrentTime = findViewById(R.id.tvVideoCurrentTime);
        mTvVideoTotalTime = findViewById(R.id.tvVideoTotalTime);
        mSeekBar = findViewById(R.id.sbarVideoProgress);
        mIvPause = findViewById(R.id.ivVideoPlayPause);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress from the polling loop also fires this callback with fromUser false;
                // the check keeps those updates from being sent back to the player as seeks.
                if (fromUser) {
                    if (mCallback != null) {
                        mCallback.setVideoPlayProgress(seekBar.getProgress());
                    }
                    updateVideoCurrentTime(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 如果正在播放，那么需要暂停
                if (mCallback != null) {
                    if (mCallback.isVideoPlaying()) {
                        pause();
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 结束之后如果已经是暂停状态，就继续播放
                if (mCallback != null) {
                    // Resumes whenever playback is not running at release, which also covers a
                    // video that was already paused before the drag began.
                    if (!mCallback.isVideoPlaying()) {
                        start();
                    }
                }
            }
        });
        mIvPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    if (mCallback.isVideoPlaying()) {
                        pause();
                    } else {
                        start();
                    }
                }
            }
        });
        mHandler = new TimerHandler(this);
    }


    public void setOnVideoControlListener(OnVideoControlListener callback) {
        this.mCallback = callback;
    }

    /**
     * 设置视频总时间
     */

    public void setVideoTotalTime (int ms) {
        // Seek bar units are milliseconds, so progress values map straight to times.
        mSeekBar.setMax(ms);
        mTvVideoTotalTime.setText(formatTime(ms));
        updateVideoCurrentTime(0);
    }

    public void reset() {
        // Pausing first stops the polling loop so it cannot overwrite the zero progress set below.
        pause();
        if (mCallback != null) {
            mCallback.setVideoPlayProgress(0);
        }
        setSeekBarProgress(0);
        updateVideoCurrentTime(0);
    }

    public void start() {
        mIvPause.setImageResource(R.drawable.bus_video_play_pause);
        if (mCallback != null) {
            mCallback.startVideo();
        }
        // Schedules the first poll; each poll reschedules itself only while the listener reports
        // playing.
        startDaemon();
    }

    public void pause() {
        mIvPause.setImageResource(R.drawable.bus_video_play_start);
        if (mCallback != null) {
            mCallback.pauseVideo();
        }
        pauseDaemon();
    }

    private void updateVideoCurrentTime(int ms) {
        mTvVideoCurrentTime.setText(formatTime(ms));
    }

    private void setSeekBarProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    private void startDaemon() {
        mHandler.sendEmptyMessageDelayed(0, UPDATE_PROGRESS_INTERNAL);
    }

    private void pauseDaemon() {
        // A null token removes every pending message of this handler, which ends the loop.
        mHandler.removeCallbacksAndMessages(null);
    }

    private String formatTime(int ms) {
        // Example: 3725000 ms gives 3725 s, so h 1, m 2, s 5, shown as 01:02:05; zero or negative
        // input shows all zeros.
        int intSecond = ms / 1000;
        int h = intSecond / 3600;
        int m = (intSecond % 3600) / 60;
        int s = intSecond % 60;

        if (ms <= 0) {
            return "00:00:00";
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
        }
    }

    /**
     * Static with a weak reference so queued messages do not keep a discarded view alive; the loop
     * ends when the view is gone, no listener is set, or playback has stopped.
     */
    private static class TimerHandler extends Handler {
        private WeakReference<VideoControlView> weakReference;

        TimerHandler(VideoControlView view) {
            this.weakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoControlView view = weakReference.get();
            if (view != null && view.mCallback != null) {
                if (view.mCallback.isVideoPlaying()) {
                    int progress = view.mCallback.getVideoPlayProgress();
                    view.setSeekBarProgress(progress);
                    view.updateVideoCurrentTime(progress);
                    sendEmptyMessageDelayed(0, UPDATE_PROGRESS_INTERNAL);
                }
            }
        }
    }

    /**
     * The listener side owns the player; its progress values share the millisecond units of the
     * seek bar's max.
     */
    public interface OnVideoControlListener {
        boolean isVideoPlaying();

        void startVideo();

        void pauseVideo();

        int getVideoPlayProgress();

        void setVideoPlayProgress(int progress);
    }
}
