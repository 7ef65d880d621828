/*
 * Drives the iFlytek TtsSession engine for speech output. prepareResources copies the engine's
 * config and voice files from assets to storage, init creates the session on that directory, and
 * the init listener starts a session and applies voice parameters once the engine reports ready.
 * play posts startSpeak to a main-looper handler; engine callbacks are forwarded to the listener
 * given to init, with completion re-posted on that handler. The expected order is
 * prepareResources, init, wait for onInitSuccess, then play or stop, and release at the end.
 */
package com.tencent.routebase.speech.xunfeitts;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.iflytek.tts.ITtsInitListener;
import com.iflytek.tts.ITtsListener;
import com.iflytek.tts.TtsSession;

import java.io.File;

public class XunfeiTTSPlayer implements IXunfeiTTSPlayer {
  public static final String TAG = XunfeiTTSPlayer.class.getSimpleName();

  private Context context;
  private Handler handler;
  private TtsSession ttsSession = null;
  private boolean initialized = false;
  /**
   * Static, so prepareResources changes it for every instance; paths are appended directly to it,
   * so it must end with a separator.
   */
  private static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
  /**
   * The directory handed to TtsSession; prepareResources replaces it with storageRoot plus
   * iflytek/res/tts/, so it must run before init to take effect.
   */
  private static String ttsDir = Environment.getExternalStorageDirectory().getAbsolutePath()
      + "/tencent/wecarspeech/data/tts/";
  private static int sessionType = 3;
  private ITtsListener ttsListener = null;
  private IWeCarTTSPlayListener playListener = null;
  private int speechRate = 200;
  /**
   * Written as parameter 1280 after the session starts and by setSpeed, so a speed set before init
   * is applied once the engine is ready.
   */
  private int voiceParam = 50110;
  private ITtsInitListener initListener = new ITtsInitListener() {
    @Override
    public void onTtsInited(boolean iflag, int errid) {
      Log.d(TAG, "onTtsInited state=" + iflag + " errId=" + errid);

      // A null session here means release ran before the engine finished initializing, so init is
      // reported as failed.
      TtsSession getTTSSession = ttsSession;
      if (getTTSSession == null) {
        Log.d(TAG, "onTtsInited getTTSSession is null");
        playListener.onInitError(errid);
        return;
      }

      if (iflag) {
        int ret = 0;
        try {
          // sessionStart registers ttsListener, which bindListener built in init, so init must
          // have run first.
          ret = ttsSession.sessionStart(ttsListener, sessionType);
        } catch (Exception e) {
          Log.e(TAG, "sessionStart error:" + e);
          // An exception is mapped to the same code as a failed start, so both paths report
          // onInitError.
          ret = 10106;
        }
        Log.d(TAG, "sessionStart state=" + iflag + " errId=" + errid + " ret=" + ret);
        // 10106 is treated as a failed session start
        if (ret == 10106) {
          Log.d(TAG, "sessionStart state=" + iflag + " reterrId=" + ret + " mIflytekTTSPlayerListener="
              + ttsListener);
          playListener.onInitError(ret);
        } else {
          // The stored voiceParam is applied before success is reported, so speech begins at the
          // chosen speed.
          ttsSession.setParam(1280, voiceParam);
          ttsSession.setParam(1284, 32767);
          playListener.onInitSuccess();
        }
        return;
      }
      if (errid == 20001) { // service die, need to init service
        // Re-initializing the service leads to another onTtsInited call on this same listener.
        ttsSession.initService();
      } else {
        playListener.onInitError(errid);
      }
    }
  };

  private void bindListener(IWeCarTTSPlayListener listener) {
    playListener = listener;
    // Exceptions thrown by the caller's callbacks are caught and printed so they never reach the
    // engine; completion alone is re-posted to the handler thread.
    ttsListener = new ITtsListener() {
      @Override
      public void onProgressReturn(int iprogress, int itotal) {
        try {
          listener.onProgress(iprogress, itotal);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onPlayBegin() {
        try {
          listener.onPlayBegin();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onPlayCompleted() {
        postPlayCompleted();
      }

      @Override
      public void onPlayInterrupted() {
        try {
          listener.onPlayInterrupted();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
  }

  private void postPlayCompleted() {
    try {
      // playListener is read when the runnable runs, not when it is posted.
      handler.post(new Runnable() {
        public void run() {
          if (playListener != null) {
            playListener.onPlayCompleted();
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void release() {
    // Clearing initialized lets the next init create a fresh session.
    if (ttsSession != null) {
      Log.d(TAG, "unInit");
      ttsSession.sessionStop();
      initialized = false;
    }
    ttsSession = null;
  }

  /**
   * set player speed
   */
  @Override
  public void setSpeed(int speed) {
    // Stored even with no session, so onTtsInited can apply it later.
    voiceParam = speed;
    TtsSession ttsSession = this.ttsSession;
    if (ttsSession != null) {
      ttsSession.setParam(1280, speed);
    }
  }

  @Override
  public void prepareResources(Context context, int sessionType, String storageRoot) {
    // These write static fields, so the new paths and session type apply to all instances.
    this.sessionType = sessionType;
    this.storageRoot = storageRoot;
    this.ttsDir = storageRoot + "iflytek/res/tts/";
    // Copies happen only when a required file is missing, and copyAssetIfNeeded also skips files
    // that are already current.
    if (!isResourceReady()) {
      String resBaseDir = storageRoot + "iflytek/";
      File dir = new File(resBaseDir);
      if (!dir.exists()) {
        dir.mkdirs();
      }

      resBaseDir = resBaseDir + "res/";
      dir = new File(resBaseDir);
      if (!dir.exists()) {
        dir.mkdirs();
      }

      String activeDir = resBaseDir + "Active/";
      dir = new File(activeDir);
      if (!dir.exists()) {
        dir.mkdirs();
      }

      String ttsResRasicDir = activeDir + "TTSRes/";
      dir = new File(activeDir);
      if (!dir.exists()) {
        dir.mkdirs();
      }

      String ttsDir = resBaseDir + "tts/";
      File dirFile = new File(ttsDir);
      if (!dirFile.exists()) {
        dirFile.mkdirs();
      }

      String issttsPath = ttsDir + "isstts.cfg";
      String xiaomeiPath = ttsDir + "xiaomei.irf";
      String xiaoxuePath = ttsDir + "xiaoxue.irf";
      String commonPath = ttsDir + "common.irf";

      // The log config goes under Active/TTSRes/, which is the path isResourceReady checks.
      String issttsLogPath = ttsResRasicDir + "isstts_log.cfg";
      XunfeiTTSUtils.copyAssetIfNeeded(context, "isstts.cfg", issttsPath);
      XunfeiTTSUtils.copyAssetIfNeeded(context, "xiaomei.irf", xiaomeiPath);
      XunfeiTTSUtils.copyAssetIfNeeded(context, "xiaoxue.irf", xiaoxuePath);
      XunfeiTTSUtils.copyAssetIfNeeded(context, "common.irf", commonPath);
      XunfeiTTSUtils.copyAssetIfNeeded(context, "isstts_log.cfg", issttsLogPath);
    }
  }
 
  @Override
  public void init(Context context, IWeCarTTSPlayListener listener) {
    bindListener(listener);

    this.context = context;
    // Callbacks are delivered on the app's main thread; the fallback Handler binds to the calling
    // thread's looper.
    if (context.getMainLooper() != null) {
      handler = new Handler(context.getMainLooper());
    } else {
      handler = new Handler();
    }

    // A repeated init rebinds only the listener and handler; a new session is created only after
    // release clears initialized.
    if (!initialized) {
      try {
        Log.d(TAG, "ttsDir=" + ttsDir + " context=" + context);
        // The constructor returns before the engine is ready; the outcome arrives later through
        // initListener.onTtsInited.
        ttsSession = new TtsSession(context, initListener, ttsDir);
        initialized = true;
      } catch (Exception e) {
        Log.d(TAG, "iflytek TTS init failed");
        initialized = false;
      }
    }
  }

  /**
   * play
   * @param text text to speak
   * @return always true
   */
  @Override
  public boolean play(final String text) {
    // The speak request runs later on the handler thread, so the return value says nothing about
    // success; failures surface as onPlayCompleted.
    handler.post(new Runnable() {
      public void run() {
        Log.i(TAG, "tts play");

        final TtsSession smsSession = ttsSession;
        if (smsSession != null) {
          int ret = smsSession.startSpeak(text);
          Log.i(TAG, "tts play ret = " + ret);
          // On a non-zero result the service is re-initialized and completion is reported, so
          // callers waiting for the end of playback can go on.
          if (ret != 0) {
            ttsSession.initService();
            postPlayCompleted();
          }
        } else {
          postPlayCompleted();
        }
      }
    });
    return true;
  }

  /**
   * @return true if all TTS resource files exist
   */
  @Override
  public boolean isResourceReady() {
    // These paths must match the layout that prepareResources writes.
    String resBaseDir = storageRoot;

    String issttsPath = resBaseDir + "iflytek/res/tts/isstts.cfg";
    String xiaomeiPath = resBaseDir + "iflytek/res/tts/xiaomei.irf";
    String xiaoxuePath = resBaseDir + "iflytek/res/tts/xiaoxue.irf";
    String commonPath = resBaseDir + "iflytek/res/tts/common.irf";

    String issttsLogPath = resBaseDir + "iflytek/res/Active/TTSRes/isstts_log.cfg";


    File issttsFile = new File(issttsPath);
    File xiaomeiFile = new File(xiaomeiPath);
    File xiaoxueFile = new File(xiaoxuePath);
    File comonFile = new File(commonPath);

    File issttsLogFile = new File(issttsLogPath);
    return (issttsFile.exists() && xiaomeiFile.exists() && xiaoxueFile.exists() && comonFile.exists() &&
        issttsLogFile.exists());
  }

  @Override
  public boolean stop() {
    boolean ret = false;
    TtsSession ttsSession = this.ttsSession;
    if (ttsSession != null) {
      // Returns true whenever a session exists, whatever stopSpeak does.
      ttsSession.stopSpeak();

      ret = true;
    }
    return ret;
  }

  @Override
  public boolean isInitialized() {
    return initialized;
  }
}
