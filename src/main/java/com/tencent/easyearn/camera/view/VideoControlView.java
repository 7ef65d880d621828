/*
 * A video control bar with a play/pause button, a seek bar and current and total time labels,
 * using a landscape or portrait layout chosen by an orientation attribute. It plays nothing
 * itself: start and pause switch the icon, call OnVideoControlListener, and start or stop a
 * handler that polls the listener's progress every 100 ms while playing. Dragging the seek bar
 * pauses playback, seeks through the listener and resumes on release. setVideoTotalTime sets the
 * seek bar maximum, so the durations and progress the listener reports must use that same
 * millisecond unit.
 */
package com.tencent.easyearn.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.easyearn.common.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class VideoControlView extends FrameLayout {

    /**
     * Poll period in milliseconds for refreshing the seek bar and current-time label.
     */
    private static final int UPDATE_PROGRESS_INTERNAL = 100; // ms
    private boolean isLandscape = false;

    public interface OnVideoControlListener {
        void startVideo();

        void pauseVideo();

        boolean isVideoPlaying();

        int getVideoPlayProgress();

        void setVideoPlayProgress(int progress);
    }

    private ImageView mIvPause;
    private SeekBar mSeekBar;
    private TextView mTvVideoCurrentTime;
    private TextView mTvVideoTotalTime;

    private OnVideoControlListener mCallback;
    /**
     * A static handler holding the view only weakly, so queued poll messages do not keep a
     * discarded view alive.
     */
    private TimerHandler mHandler; // 更新几个控件

    public VideoControlView(Context context) {
        super(context);
        initView(null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VideoControlView);
            // An orientation of 1 picks the landscape layout and icons; any other value, or no
            // attributes, gives portrait.
            int orientation = a.getInteger(R.styleable.VideoControlView_orientation, 0);
            isLandscape = orientation == 1;
            a.recycle();
        }
        LayoutInflater.from(getContext()).inflate(isLandscape ? R.layout.cm_video_play_controller_view : R.layout.cm_view_video_play_controller_port, this);

        mTvVideoCurrentTime = findViewById(R.id.tvVideoCurrentTime);
        mTvVideoTotalTime = findViewById(R.id.tvVideoTotalTime);
        mSeekBar = findViewById(R.id.sbarVideoProgress);
        mIvPause = findViewById(R.id.ivVideoPlayPause);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, so the polling loop's own setProgress calls, which arrive
                // with fromUser false, do not seek the video again.
                if (fromUser) {
                    if (null != mCallback) {
                        mCallback.setVideoPlayProgress(seekBar.getProgress());
                    }
                    updateVideoCurrentTime(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing also stops polling, so the loop does not move the thumb while the user
                // drags it.
                if (null != mCallback && mCallback.isVideoPlaying()) pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Resumes whenever the listener reports not playing, including when playback was
                // already paused before the drag.
                if (null != mCallback && !mCallback.isVideoPlaying()) start();
            }
        });
        mIvPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCallback) {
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

    public void setOnVideoControlListener(OnVideoControlListener listener) {
        mCallback = listener;
    }

    /**
     * The duration in milliseconds becomes the seek bar maximum, so progress values map one to one
     * onto it.
     */
    public void setVideoTotalTime(int duration) {
        mSeekBar.setMax(duration);
        mTvVideoTotalTime.setText(formatTime(duration));
        updateVideoCurrentTime(0);
    }

    /**
     * Stops playback and polling, then rewinds both the video and the controls to zero.
     */
    public void reset() {
        pause();
        if (null != mCallback) {
            mCallback.setVideoPlayProgress(0);
        }
        setSeekBarProgress(0);
        updateVideoCurrentTime(0);
    }

    public void start() {
        mIvPause.setImageResource(isLandscape ? R.drawable.cm_ic_video_pause : R.drawable.cm_video_play_pause);
        if (null != mCallback) {
            mCallback.startVideo();
        }
        startDaemon();
    }

    public void pause() {
        mIvPause.setImageResource(isLandscape ? R.drawable.cm_ic_video_play : R.drawable.cm_video_play_start);
        if (null != mCallback) {
            mCallback.pauseVideo();
        }
        pauseDaemon();
    }

    private static class TimerHandler extends Handler {
        private WeakReference<VideoControlView> weakReference;

        TimerHandler(VideoControlView controlView) {
            weakReference = new WeakReference<>(controlView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoControlView controlView = weakReference.get();
            // The loop continues only while the view is alive, a listener is set and it reports
            // playing; otherwise it stops, and start must be called to restart it.
            if (null != controlView && null != controlView.mCallback && controlView.mCallback.isVideoPlaying()) {
                int progress = controlView.mCallback.getVideoPlayProgress();
                controlView.setSeekBarProgress(progress);
                controlView.updateVideoCurrentTime(progress);

                // Each run queues the next one, which keeps the 100 ms polling going.
                sendEmptyMessageDelayed(0, UPDATE_PROGRESS_INTERNAL);
            }
        }
    }

    //region 私有代码
    private void updateVideoCurrentTime(int currentPosition) {
        mTvVideoCurrentTime.setText(formatTime(currentPosition));
    }

    private void setSeekBarProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    private void startDaemon() {
        mHandler.sendEmptyMessageDelayed(0, UPDATE_PROGRESS_INTERNAL);
    }

    private void pauseDaemon() {
        // Removing every queued message ends the self-rescheduling loop.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Formats milliseconds as minutes and seconds with hours dropped; for example, 125000 ms gives
     * "02:05", and 3725000 ms (3725 s) also gives "02:05". Zero or negative input gives "00:00".
     */
    private String formatTime(int timeInMilliseconds) {
        int timeInSeconds = timeInMilliseconds / 1000;
        if (timeInMilliseconds <= 0)
            return "00:00";
        return String.format(Locale.getDefault(), "%02d:%02d", timeInSeconds % 3600 / 60, timeInSeconds % 60);
    }
    //endregion
}
