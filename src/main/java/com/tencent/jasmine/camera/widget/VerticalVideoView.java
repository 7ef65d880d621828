/*
 * Extends VideoView with fluent setters that only store state. Nothing loads until prepare, which
 * installs wrapper listeners and hands the path to VideoView. onMeasure reads the stored ratio and
 * scale mode and shrinks the view to the largest box of that ratio that fits the offered space.
 * That is why setRatio and setVideoScaleMode request a new layout.
 */
package com.tencent.jasmine.camera.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.tencent.jasmine.camera.size.basic.AspectRatio;

/**
 * 播放采集视频的 VideoView，按链式调用配置后用 {@link #prepare()} 开始加载：
 * <pre>
 * view.setVideo(path).setVideoScaleMode(1).setRatio(ratio).isEnableReplay(true)
 *     .setPreparedListener(...).setErrorListener(...).prepare();
 * </pre>
 * 缩放模式：{@link #SCALE_MODE_FILL} 铺满控件；{@link #SCALE_MODE_FIT} 按视频比例放进控件内（默认）。
 */
public class VerticalVideoView extends VideoView {

    /** 铺满控件，不保持比例 */
    public static final int SCALE_MODE_FILL = 0;
    /** 保持视频比例，完整显示在控件内 */
    public static final int SCALE_MODE_FIT = 1;

    private String videoPath;
    /**
     * Only SCALE_MODE_FILL is checked, so any other value, including unknown ones, behaves as fit
     * in onMeasure.
     */
    private int scaleMode = SCALE_MODE_FIT;
    /**
     * Null until setRatio is called. While it is null, onMeasure keeps the full offered size.
     */
    private AspectRatio ratio;
    private boolean enableReplay = false;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;

    public VerticalVideoView(Context context) {
        super(context);
    }

    public VerticalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 视频地址：本地路径或 http(s) 地址。
     */
    public VerticalVideoView setVideo(String path) {
        this.videoPath = path;
        return this;
    }

    public VerticalVideoView setVideoScaleMode(int mode) {
        this.scaleMode = mode;
        requestLayout();
        return this;
    }

    /**
     * 视频画面的宽高比。
     */
    public VerticalVideoView setRatio(AspectRatio ratio) {
        this.ratio = ratio;
        requestLayout();
        return this;
    }

    /**
     * 播放结束后是否自动从头再播。
     */
    public VerticalVideoView isEnableReplay(boolean enable) {
        this.enableReplay = enable;
        return this;
    }

    public VerticalVideoView setPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
        return this;
    }

    public VerticalVideoView setErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    /**
     * 按前面的配置开始加载视频；加载完成回调 prepared 监听，失败回调 error 监听。
     */
    public void prepare() {
        // The wrapper reads enableReplay and preparedListener only when preparation completes.
        // Setters called after prepare but before that moment still take effect for this load.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(enableReplay);
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false when no listener is set, or when the listener declines, leaves
                // the error unhandled by this view, so VideoView's own error handling applies.
                return errorListener != null && errorListener.onError(mp, what, extra);
            }
        });
        // Listeners are installed before this check, so an empty path still replaces listeners set
        // earlier on the view but starts no load.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // Scheme-prefixed strings are parsed as a Uri. Anything else, such as an absolute file
        // path, goes to setVideoPath.
        if (videoPath.startsWith("http://") || videoPath.startsWith("https://")
                || videoPath.startsWith("file://") || videoPath.startsWith("content://")) {
            setVideoURI(Uri.parse(videoPath));
        } else {
            setVideoPath(videoPath);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 0 as the default, the result is exactly what the parent allows: the spec size for
        // AT_MOST and EXACTLY, and 0 for UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // A zero side, which UNSPECIFIED specs produce, skips the fit computation and keeps the
        // offered size. A missing or non-positive ratio, such as 0:0, does the same.
        if (scaleMode == SCALE_MODE_FILL || ratio == null || width == 0 || height == 0
                || ratio.getWidth() <= 0 || ratio.getHeight() <= 0) {
            setMeasuredDimension(width, height);
            return;
        }
        // 以能放下的最大尺寸保持视频比例
        long fitHeight = (long) width * ratio.getHeight() / ratio.getWidth();
        if (fitHeight <= height) {
            setMeasuredDimension(width, (int) fitHeight);
        } else {
            // Integer division rounds the width down, so the result never exceeds the offered
            // width or height.
            setMeasuredDimension((int) ((long) height * ratio.getWidth() / ratio.getHeight()), height);
        }
    }
}
