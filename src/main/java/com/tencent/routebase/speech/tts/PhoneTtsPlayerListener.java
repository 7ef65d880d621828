/*
 * Plays the play-listener role for DefaultTtsPlayer by managing Android audio focus. requestFocus
 * asks AudioManager for transient focus that lets others duck, on the stream chosen by SoundUtils.
 * It ignores the result and reports that playback may start at once. Completion and cancellation
 * both abandon focus with the same focusListener instance, and that instance must match the one
 * used in the request for the abandon to apply. Focus changes are only logged and never pause or
 * stop playback.
 */
package com.tencent.routebase.speech.tts;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.tencent.easyearn.common.logic.ContextHolder;

/**
 * Description: 手机播音员相关的一些焦点处理
 */
public class PhoneTtsPlayerListener implements ITtsPlayListener{
    /**
     * Looked up when the object is created, so ContextHolder must already hold a context by then.
     */
    private AudioManager audioManager  = (AudioManager)
            (ContextHolder.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE));
    private final static String className = PhoneTtsPlayerListener.class.getSimpleName();

    @Override
    public boolean requestFocus() {

        // The request's return value is discarded, so playback proceeds even if the system denies
        // focus.
        audioManager.requestAudioFocus(focusListener, SoundUtils.getAudioStream(),
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        //马上能播返回true
        return true;
    }

    @Override
    public void onPlayCompleted() {
        audioManager.abandonAudioFocus(focusListener);
    }

    @Override
    public void onPlayCancelled() {
        audioManager.abandonAudioFocus(focusListener);
    }

    private AudioManager.OnAudioFocusChangeListener focusListener =
            new AudioManager.OnAudioFocusChangeListener() {

                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                                //获得焦点成功
                                Log.e(className, "AUDIOFOCUS_GAIN 4导航: 正在播放(重新获取焦点成功) ");
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                Log.e(className, "AUDIOFOCUS_LOSS_TRANSIENT 4导航: 暂停播放");
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                Log.e(className, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK4导航: 正在播放");
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS: // 失去焦点
                                Log.e(className, "AUDIOFOCUS_LOSS 4导航: 停止播放(失去焦点)");

                            break;

                        default:
                            break;
                    }
                }
            };
}
