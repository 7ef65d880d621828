/*
 * Shutter callback for the emulator page. PictureCallbackHandler marks a saved point as manual
 * whenever it holds a non-null shutter callback.
 */
package com.tencent.easyearn.route.activity.record;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;

/**
 * 快门回调：手动拍照时放一声快门声
 */
public class PictureCallback implements Camera.ShutterCallback {

	private final RecordEmulatorActivity activity;

	public PictureCallback(RecordEmulatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShutter() {
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// A null audio service only skips the sound.
		if (audioManager != null) {
			audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
		}
	}
}
