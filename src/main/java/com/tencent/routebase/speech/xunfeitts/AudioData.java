/*
 * Plays streamed 16-bit mono PCM at 16000 Hz through one static AudioTrack, writing each chunk on
 * a dedicated background thread and reporting the end of playback through a listener.
 * initAudioTrack must run first: it starts the thread, builds the handler on that thread's looper,
 * resets the frame count and creates the track. writeAudio queues each chunk as a message with
 * what 1, and the handler writes it and moves the notification marker to the running frame total.
 * When the marker is reached and no chunk is still queued, onComplete fires; with no usable track,
 * completion is reported at once instead.
 */
package com.tencent.routebase.speech.xunfeitts;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class AudioData {
  private static AudioTrack audioTrack = null;
  private static HandlerThread handlerThread;
  private static int sampleRate = 16000;
  private static int bufferSize = 8000;
  private static TTSHandler ttsHandler;
  private static OnCompleteListener completeListener;
  /**
   * Cumulative frames handed to the track since the last initAudioTrack, used as the marker
   * position; two 8000-byte chunks move it to 4000, then 8000.
   */
  private static int framesWritten = 0;

  private static class TTSHandler extends Handler {

    public TTSHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {

      // With no track yet, report completion so a caller waiting for the end of playback is not
      // left hanging.
      if(audioTrack == null) {
        if(completeListener != null) {
          completeListener.onComplete();
        }
        return;
      }
      // The marker is set to the total frames written so far (16-bit mono, 2 bytes per frame), so
      // onMarkerReached fires once playback reaches the end of this chunk.
      framesWritten += msg.arg1 / 2;
      audioTrack.setNotificationMarkerPosition(framesWritten);// 设置要trigger执行回调的帧数
      audioTrack.write((byte[]) msg.obj, 0, msg.arg1);
      // Drops the message's reference to the chunk once its bytes are written.
      msg.obj = null;
      // Called after every chunk so playback starts with the first chunk and continues as later
      // chunks arrive.
      audioTrack.play();
    }
  }

  public static void initAudioTrack(int streamType) {
    handlerThread = new HandlerThread("TTS");
    handlerThread.start();
    ttsHandler = new TTSHandler(handlerThread.getLooper());
    framesWritten = 0;
    try {
      // The 8000-byte buffer holds 4000 frames, a quarter second at 16000 Hz.
      audioTrack = new AudioTrack(streamType, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
          AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
    } catch (Throwable e) {
      // If the requested stream type makes construction throw, the same track is built on the
      // music stream.
      audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
          AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
    }


    audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
      @Override
      public void onMarkerReached(AudioTrack track) {
        // A queued what-1 message means more audio is still coming, so completion waits for a
        // later marker.
        if(ttsHandler != null && !ttsHandler.hasMessages(1)) {
          if(completeListener != null) {
            completeListener.onComplete();
          }
        } else if (ttsHandler ==  null) {
          if(completeListener != null) {
            completeListener.onComplete();
          }
        }
      }

      @Override
      public void onPeriodicNotification(AudioTrack track) {
      }

    });

  }

  public static void writeAudio(int size, byte[] buffer) {
    if(audioTrack == null) {
      if(completeListener != null) {
        completeListener.onComplete();
      }
      return;
    }

    // A constructed track can still be uninitialized; treat that like a missing track.
    if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
      if(completeListener != null) {
        completeListener.onComplete();
      }
      return;
    }

    if (ttsHandler != null) {
      // what 1 matches the hasMessages(1) check in onMarkerReached; arg1 carries the byte count
      // and obj the buffer.
      Message msg = ttsHandler.obtainMessage(1, size, 0, buffer);
      ttsHandler.sendMessage(msg);
    }
  }

  public static void setCompleteListener(OnCompleteListener listener) {
    completeListener = listener;
  }

  public interface OnCompleteListener {
    void onComplete();
  }
}
