/*
 * Bound Android service that gives clients an empty binder. It holds a MediaPlayer that an
 * internal handler releases when a message arrives.
 */
package com.tencent.routebase.camera;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class MediaPlayerService extends Service {

    public class PlayerBinder extends Binder {

    }

    public PlayerBinder binder = new PlayerBinder();

    /**
     * A Handler built with no looper binds to the thread that creates the service. The release
     * runs there, and clearing the field makes any later message a no-op.
     */
    private Handler releaseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    };

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
