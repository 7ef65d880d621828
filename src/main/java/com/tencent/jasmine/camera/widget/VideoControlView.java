/*
 * Builds a horizontal play button, a stretching seek bar and a time label in code. User actions
 * are reported through OnVideoControlListener, and the view never touches a player itself.
 * setIsPlaying drives a main-looper polling loop that asks the listener to push progress back
 * through setVideoProgress and setTimeText. While the user drags the bar, a tracking flag suspends
 * both the polling callbacks and outside progress updates, so the thumb stays under the finger.
 */
package com.tencent.jasmine.camera.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 视频播放控制条：播放/暂停按钮、进度条（0 ~ {@link #MAX_PROGRESS}）和时间文字。
 * 播放中每 {@link #UPDATE_INTERVAL} 毫秒回调一次 updateVideoProgress，由调用方回写进度和时间。
 */
public class VideoControlView extends LinearLayout {

    /** 进度条的最大值，进度按万分比表示 */
    public static final int MAX_PROGRESS = 10000;

    /**
     * Polling period in milliseconds, used both for the first post and for every repost.
     */
    private static final long UPDATE_INTERVAL = 200;

    public interface OnVideoControlListener {
        /** 拖动进度条，progress 在 0 ~ 10000 之间 */
        void onSeekTo(int progress);

        /** 点击播放/暂停，isPlaying 为点击前是否在播放 */
        void onVideoPlay(boolean isPlaying);

        /** 播放中定时回调，刷新进度和时间 */
        void updateVideoProgress();

        /** 拖动中刷新时间 */
        void updateVideoTime();

        /** 拖动结束，isPlaying 为拖动前是否在播放 */
        void onStopSeek(boolean isPlaying);
    }

    private final ImageView playButton;
    private final SeekBar seekBar;
    private final TextView timeText;
    /**
     * Bound to the main looper, so the polling task and the view updates it triggers run on the UI
     * thread whichever thread calls setIsPlaying.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnVideoControlListener listener;
    private boolean isPlaying = false;
    private boolean isTracking = false;
    /**
     * Captured when dragging starts, so onStopSeek reports the state from before the drag even if
     * setIsPlaying changed it meanwhile.
     */
    private boolean playingBeforeSeek = false;

    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // While dragging, ticks are skipped but the loop keeps rescheduling, so polling
            // resumes on its own once tracking ends.
            if (isPlaying && !isTracking && listener != null) {
                listener.updateVideoProgress();
            }
            // Rescheduling stops once isPlaying is false. setIsPlaying(false) also removes any
            // pending tick.
            if (isPlaying) {
                handler.postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };

    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        seekBar.setMax(MAX_PROGRESS);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        timeText = new TextView(context);
        timeText.setText("00:00/00:00");
        addView(timeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button flips its own state first, then passes the listener the state from
                // before the click, so onVideoPlay(true) means a pause was requested.
                boolean wasPlaying = isPlaying;
                setIsPlaying(!wasPlaying);
                if (listener != null) {
                    listener.onVideoPlay(wasPlaying);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags reach the listener. Progress set through setVideoProgress
                // reports fromUser as false and is not echoed back as a seek.
                if (fromUser && listener != null) {
                    listener.onSeekTo(progress);
                    listener.updateVideoTime();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                isTracking = true;
                playingBeforeSeek = isPlaying;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                isTracking = false;
                if (listener != null) {
                    listener.onStopSeek(playingBeforeSeek);
                }
            }
        });
    }

    public void setOnVideoControlListener(OnVideoControlListener listener) {
        this.listener = listener;
    }

    /**
     * 设置播放状态：切换按钮图标，播放中定时刷新进度。
     */
    public void setIsPlaying(boolean playing) {
        isPlaying = playing;
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // Removing before posting keeps at most one tick queued however often this runs. For
        // example, calling setIsPlaying(true) twice does not double the polling rate.
        handler.removeCallbacks(updateTask);
        if (playing) {
            handler.postDelayed(updateTask, UPDATE_INTERVAL);
        }
    }

    /**
     * 进度，0 ~ 10000。
     */
    public void setVideoProgress(int progress) {
        if (!isTracking) {
            // Values are clamped into 0..10000, so -5 shows as 0 and 12000 as full. Calls made
            // during a drag are dropped.
            seekBar.setProgress(Math.max(0, Math.min(MAX_PROGRESS, progress)));
        }
    }

    public void setTimeText(String currentTime, String totalTime) {
        timeText.setText(currentTime + "/" + totalTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-rescheduling task so it does not keep posting after the view leaves the
        // window.
        handler.removeCallbacks(updateTask);
        super.onDetachedFromWindow();
    }
}
