/*
 * Speaks text through the player returned by XunfeiTTSManager, optionally preceded by a bundled
 * PCM chime. Playback events go to a focus-aware play listener, to a list of status listeners and
 * to a system broadcast. The constructor registers ttsListener with the engine, and the engine's
 * callbacks keep the volatile speaking flag in step and drive every notification. speak() chooses
 * its route from the first character of the text. Plain text goes straight to the engine once
 * focus is granted. Prefixed text first streams a chime through playAsset, and the rest is spoken
 * from the chime's completion callback.
 */
package com.tencent.routebase.speech.tts;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.routebase.speech.xunfeitts.AudioData;
import com.tencent.routebase.speech.xunfeitts.IWeCarTTSPlayListener;
import com.tencent.routebase.speech.xunfeitts.IXunfeiTTSPlayer;
import com.tencent.routebase.speech.xunfeitts.XunfeiTTSManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 默认的Tts播放器
 */
public class DefaultTtsPlayer implements ITtsPlayer {
    IXunfeiTTSPlayer ttsPlayer;
    /**
     * Every iteration in this class holds the list's own monitor, so the callbacks below never
     * walk it unguarded.
     */
    private List<TtsStatusListener> statusListeners;

    /**
     * Compared with the first character of the text passed to speak; a match selects the chime
     * streamed before the rest is spoken.
     */
    private String firstCommandPrefix;
    private String secondCommandPrefix;
    private volatile boolean paused = false;

    private Context context;
    private ITtsPlayListener playListener;
    private boolean initialized = false;
    /**
     * Set true only by onPlayBegin and cleared by every end callback and by stop and cancel. It is
     * volatile so that the wait loops in speak see changes made on other threads.
     */
    private volatile boolean speaking = false;

    IWeCarTTSPlayListener ttsListener = new IWeCarTTSPlayListener() {

        @Override
        public void onInitSuccess() {
            speaking = false;
            // Once the engine is ready, the "guo" speed setting is applied through
            // playVoiceCommand.
            String command = "guo";
            if (!TextUtils.isEmpty(command)) {
                playVoiceCommand(command);
            }
        }

        @Override
        public void onInitError(int statusCode) {
            speaking = false;
        }

        @Override
        public void onProgress(int progress, int begin) {
        }

        @Override
        public void onPlayCompleted() {
            speaking = false;

            // The broadcast goes through ContextHolder's context, not this.context, and receivers
            // tell start from end by the action_status extra.
            Intent intent = new Intent("com.tentent.wecarnavi.action.tts");
            intent.putExtra("action_status", "tts_end");
            ContextHolder.getInstance().getContext().sendBroadcast(intent);

            // Status listeners are notified only when a play listener is set. The play listener
            // runs first so it can give up audio focus.
            if (playListener != null) {
                Log.e("TTS", "onPlayCompleted");
                playListener.onPlayCompleted();

                synchronized (statusListeners) {
                    for (int i = 0; i < statusListeners.size(); i++) {
                        statusListeners.get(i).onPlayComplete();
                    }
                }
            }
        }

        @Override
        public void onPlayBegin() {
            speaking = true;

            Intent intent = new Intent("com.tentent.wecarnavi.action.tts");
            intent.putExtra("action_status", "tts_start");
            ContextHolder.getInstance().getContext().sendBroadcast(intent);

            // The play listener gets no begin call; only the status listeners hear about the
            // start.
            if (playListener != null) {
                Log.e("TTS", "onPlayBegin");

                synchronized (statusListeners) {
                    for (int i = 0; i < statusListeners.size(); i++) {
                        statusListeners.get(i).onPlayStart();
                    }
                }
            }
        }

        @Override
        public void onPlayInterrupted() {
            // An interruption sends no broadcast, unlike begin and complete.
            speaking = false;

            if (playListener != null) {
                Log.e("TTS", "onPlayCancelled");
                playListener.onPlayCancelled();

                synchronized (statusListeners) {
                    for (int i = 0; i < statusListeners.size(); i++) {
                        statusListeners.get(i).onPlayCancel();
                    }
                }
            }
        }
    };

    public DefaultTtsPlayer(Context context) {
        this.context = context;
        ttsPlayer = XunfeiTTSManager.getPlayer();
        ttsPlayer.init(context, ttsListener);
        statusListeners = new ArrayList<TtsStatusListener>();

        firstCommandPrefix = "咚";//先播放 audio_dong.pcm
        secondCommandPrefix = "登";//先播放 audio_deng.pcm

    }

    /**
     * When a play listener is set, focus must be granted first. If it is refused, the method
     * returns before the completion listener is installed, so the text after the prefix is never
     * spoken. When focus is granted, status listeners get onPlayStart for the chime.
     */
    private void playAsset(String assetPcm, AudioData.OnCompleteListener onCompleteListener) {
        InputStream isAudio = null;
        if (!TextUtils.isEmpty(assetPcm)) {


            if (playListener != null) {
                //如果需要申请焦点的场合，申请成功了，再播语音
                if (playListener.requestFocus()) {
                    synchronized (statusListeners) {
                        for (int i = 0; i < statusListeners.size(); i++) {
                            statusListeners.get(i).onPlayStart();
                        }
                    }

                } else {
                    return;
                }
            }


            AudioData.setCompleteListener(onCompleteListener);
            try {
                isAudio = context.getAssets().open(assetPcm);
                int size = 0;
                // A fresh 4096-byte array is allocated for each read, so a buffer handed to
                // writeAudio is never overwritten by a later read. For a 10000-byte file whose
                // reads fill the buffer, the writes are 4096, 4096 and 1808 bytes, and then -1
                // ends the loop.
                while (true) {
                    byte[] aud = new byte[4096];
                    size = isAudio.read(aud);

                    if (size >= 0) {
                        AudioData.writeAudio(size, aud);
                    } else {
                        break;
                    }
                }
            } catch (Throwable ignore) {
            } finally {
                if (isAudio != null) {
                    try {
                        isAudio.close();
                    } catch (IOException ignore) {

                    }
                }
            }
        }
    }

    @Override
    public void stop() {
        // Clearing speaking here lets a wait loop in speak finish even if the engine sends no end
        // callback.
        speaking = false;
        ttsPlayer.stop();
    }

    @Override
    public void setPlayListener(ITtsPlayListener listener) {
        playListener = listener;
    }

    /**
     * @param words 要播放的语音文字
     *              支持两个特殊前缀字符:
     *              咚 - 先播放 audio_dong.pcm 再播文字
     *              登 - 先播放 audio_deng.pcm 再播文字
     */
    @Override
    public void speak(String words) {

        // At most one of these two flags becomes true, and it picks which chime to play.
        boolean bPlayPre = false;

        boolean bPlayPostfix = false;

        //处理特殊前缀字符
        if (words.length() > 0) {
            String pre = words.substring(0, 1);
            if (firstCommandPrefix.equals(pre)) {
                // 去掉特殊标示
                //等当前语音播放结束才播
                while (this.isSpeaking()) {
                }
                // For example, "咚前方右转" becomes "前方右转" and bPlayPre is set.
                words = words.substring(1);
                bPlayPre = true;
            } else if (secondCommandPrefix.equals(pre)) {
                //等当前语音播放结束才播
                while (this.isSpeaking()) {
                }
                //去掉特殊标志
                words = words.substring(1);
                bPlayPostfix = true;
            }
        }//特殊字符处理结束

        if (!bPlayPre && !bPlayPostfix) {
            if (!TextUtils.isEmpty(words)) {

                // With no listener set, the text is spoken without focus. With a listener, it is
                // spoken only if focus is granted; otherwise it is dropped silently.
                if (playListener == null || playListener.requestFocus()) {
                    this.ttsPlayer.play(words);
                }
            }
        } else {
            if (bPlayPre) {
                final String lastWord = words;
                playAsset("audio_dong.pcm", new AudioData.OnCompleteListener() {

                    @Override
                    public void onComplete() {
                        // The chime's end is reported like the end of speech, so the listener
                        // abandons focus before requestFocus below asks for it again for the text.
                        // With "咚" alone, the chime plays and completion is reported, but the
                        // empty lastWord means nothing is spoken.
                        if (playListener != null) {
                            Log.e("TTS", "onPlayCompleted");
                            playListener.onPlayCompleted();

                            synchronized (statusListeners) {
                                for (int i = 0; i < statusListeners.size(); i++) {
                                    statusListeners.get(i).onPlayComplete();
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(lastWord)) {
                            if (playListener == null || playListener.requestFocus()) {
                                ttsPlayer.play(lastWord);
                            }
                        }
                    }
                });
            } else if (bPlayPostfix) {
                final String lastWord = words;
                // Same flow as the audio_dong.pcm branch, using audio_deng.pcm.
                playAsset("audio_deng.pcm", new AudioData.OnCompleteListener() {

                    @Override
                    public void onComplete() {
                        if (playListener != null) {
                            Log.e("TTS", "onPlayCompleted");
                            playListener.onPlayCompleted();

                            synchronized (statusListeners) {
                                for (int i = 0; i < statusListeners.size(); i++) {
                                    statusListeners.get(i).onPlayComplete();
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(lastWord)) {
                            if (playListener == null || playListener.requestFocus()) {
                                ttsPlayer.play(lastWord);
                            }
                        }
                    }
                });
            }
        }
    }


    @Override
    public void cancel() {
        speaking = false;
        // Unlike stop, this releases the engine. speaking is cleared for the same reason as in
        // stop.
        ttsPlayer.release();
    }


    /**
     * 播放语音命令
     *
     * @param command - 语音命令："guo" 或 "yue"
     */
    public void playVoiceCommand(final String command) {
        // Only these two command strings change the engine speed; any other non-null string does
        // nothing, and null throws NullPointerException.
        if (command.equals("guo")) {
            ttsPlayer.setSpeed(50110);
        } else if (command.equals("yue")) {
            ttsPlayer.setSpeed(15);
        }
    }

    @Override
    public boolean isBusy() {
        return ttsPlayer.isInitialized();
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /**
     * onPlayStart fires on engine begin and at the start of a chime. onPlayComplete fires on
     * engine completion and on chime completion. onPlayCancel fires on interruption. All of them
     * fire only while a play listener is set.
     */
    public static interface TtsStatusListener {

        public void onPlayStart();

        public void onPlayComplete();

        public void onPlayCancel();
    }
}
