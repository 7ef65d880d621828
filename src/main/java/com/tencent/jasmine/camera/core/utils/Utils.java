/*
 * Reads video metadata with a MediaMetadataRetriever. Each public method creates its own
 * retriever, points it at a local path or http(s) URL through setSource, and always releases it in
 * finally. parseInt reads numeric fields leniently, so missing or malformed metadata becomes 0.
 * Callers then fall back to 16:9 or a zero duration instead of throwing.
 */
package com.tencent.jasmine.camera.core.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.tencent.jasmine.camera.size.basic.AspectRatio;

import java.util.HashMap;

/**
 * 相机相关的工具方法。
 */
public class Utils {

    /** 读不到视频尺寸时使用的比例 */
    private static final AspectRatio DEFAULT_VIDEO_RATIO = AspectRatio.of(16, 9);

    private Utils() {
    }

    /**
     * 读取视频画面的宽高比（已考虑旋转角度，竖拍的视频得到 9:16 这样的比例）。
     * 本地文件或网络地址均可；读取失败时返回 16:9。
     */
    public static AspectRatio getVideoSizeRatio(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return DEFAULT_VIDEO_RATIO;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            setSource(retriever, videoPath);
            int width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // A width or height of 0 means the key was missing or unparsable. Without this check,
            // AspectRatio.of would produce a ratio such as 0:1 or 0:0.
            if (width <= 0 || height <= 0) {
                return DEFAULT_VIDEO_RATIO;
            }
            // A stored 1920x1080 stream tagged 90 is shown upright, so the ratio is built as
            // 1080:1920, which reduces to 9:16.
            if (rotation == 90 || rotation == 270) {
                return AspectRatio.of(height, width);
            }
            return AspectRatio.of(width, height);
        } catch (RuntimeException e) {
            return DEFAULT_VIDEO_RATIO;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
                // 释放失败不影响结果
            }
        }
    }

    /**
     * 视频时长，单位毫秒；读取失败时返回 0。
     */
    public static int getVideoTime(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            setSource(retriever, videoPath);
            // Duration arrives as a millisecond string. A missing value, or one outside int range,
            // comes back as 0 through parseInt.
            return parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
                // 释放失败不影响结果
            }
        }
    }

    private static void setSource(MediaMetadataRetriever retriever, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            retriever.setDataSource(path, new HashMap<String, String>());
        } else {
            retriever.setDataSource(path);
        }
    }

    /**
     * Null, empty and non-numeric strings, and values outside int range, all yield 0 instead of an
     * exception.
     */
    private static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
