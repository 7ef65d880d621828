/*
 * Runs the capture flash on an overlay view: the view is shown fully opaque and then faded to
 * transparent over 300 milliseconds.
 */
package com.tencent.camerasdk.utils;

import android.view.View;

/**
 * 拍照时的界面动画。
 */
public class AnimUtil {

    private static final long FLASH_DURATION = 300;

    private AnimUtil() {
    }

    /**
     * 闪白：遮罩立即变为不透明，再渐隐到全透明。
     */
    public static void startFlashAnimation(final View flashOverlay) {
        if (flashOverlay == null) {
            return;
        }
        // Cancelling a fade that is still running keeps it from overriding the reset alpha when
        // shots come quickly.
        flashOverlay.animate().cancel();
        flashOverlay.setAlpha(1f);
        flashOverlay.animate().alpha(0f).setDuration(FLASH_DURATION).start();
    }
}
