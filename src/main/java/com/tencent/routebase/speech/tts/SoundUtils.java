/*
 * Keeps the process-wide choice of audio stream for speech in one static field and maps it to an
 * AudioManager stream constant for focus requests.
 */
package com.tencent.routebase.speech.tts;

import android.media.AudioManager;

/**
 * 声音相关的辅助类
 */
public class SoundUtils {

    /**
     * 播放语音相关的STREAM类型
     */
    public enum StreamType {
        INVALID, //非法值
        MUSIC, //音乐类型
        NOTIFICATION //提示音类型
    }

    /**
     * Starts as INVALID, which getAudioStream treats the same as MUSIC.
     */
    private static StreamType streamType = StreamType.INVALID;

    /**
     * 获取STREAM类型
     */
    public static int getAudioStream() {
        // Only NOTIFICATION selects the notification stream; INVALID and MUSIC both give
        // STREAM_MUSIC.
        if (streamType == StreamType.NOTIFICATION) {
            return AudioManager.STREAM_NOTIFICATION;
        } else { //默认音乐类型
            return AudioManager.STREAM_MUSIC;
        }
    }

    /**
     * 设置播放语音所用的STREAM类型
     */
    public static void setStreamType(StreamType streamType) {
        SoundUtils.streamType = streamType;
    }
}
