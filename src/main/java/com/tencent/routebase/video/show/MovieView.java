/*
 * Wraps a VideoView that fills this layout, with a MediaController anchored over it. Once a source
 * is set, the prepared callback starts playback and reports the start. Completion or an explicit
 * pause reports the stop, and completion also brings up the controls. The listener is optional and
 * can be set or replaced at any time, because every callback checks it for null first.
 */
package com.tencent.routebase.video.show;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 视频播放控件：VideoView 加系统的播放控制条。设置地址后自动开始播放，开始/停止时回调 {@link MovieListener}。
 */
public class MovieView extends FrameLayout {

    public interface MovieListener {
        void onMovieStarted();

        void onMovieStopped();
    }

    private final VideoView mVideoView;
    private final MediaController mController;
    private MovieListener mListener;

    public MovieView(Context context) {
        this(context, null);
    }

    public MovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        // The video fills the frame and is centred when its own size is smaller.
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mController = new MediaController(context);
        // Anchoring to this layout places the control bar over the whole view.
        mController.setAnchorView(this);
        mVideoView.setMediaController(mController);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins as soon as the source is prepared, so callers never call start
                // themselves.
                mVideoView.start();
                if (mListener != null) {
                    mListener.onMovieStarted();
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.onMovieStopped();
                }
                // After the end the controls appear, letting the user replay without tapping
                // first.
                showControls();
            }
        });
    }

    public void setMovieListener(MovieListener listener) {
        mListener = listener;
    }

    /**
     * 视频地址：本地路径或 http(s)/file/content 地址。
     */
    public void setVideoResourceURL(String url) {
        // An empty address is ignored and the current source stays in place.
        if (url == null || url.length() == 0) {
            return;
        }
        // Anything containing a scheme separator is parsed as a Uri. A bare value such as a file
        // path goes to setVideoPath.
        if (url.contains("://")) {
            mVideoView.setVideoURI(Uri.parse(url));
        } else {
            mVideoView.setVideoPath(url);
        }
        mVideoView.requestFocus();
    }

    public void pause() {
        // Acts only while playing, so repeated calls report the stop once.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            if (mListener != null) {
                mListener.onMovieStopped();
            }
        }
    }

    public void showControls() {
        // 控制条挂在窗口上，未显示在窗口时无法弹出
        if (isAttachedToWindow()) {
            mController.show();
        }
    }
}
