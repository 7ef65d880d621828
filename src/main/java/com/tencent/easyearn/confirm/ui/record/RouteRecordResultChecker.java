package com.tencent.easyearn.confirm.ui.record;

import com.tencent.routebase.camera.onRecordRecoverListener;

import java.io.File;

/**
 * Checks, on each call of onGpsUpdate, that new GPS fixes were matched by new pictures in the
 * record folder. When fixes came but no picture, the listener is asked to reopen the camera
 * (action 2); after MAX_FAILED_CHECKS such checks in a row, to end the task (action 1). The first
 * check with new pictures after a failed one reports onRecover.
 */
public class RouteRecordResultChecker {

    private static final int MAX_FAILED_CHECKS = 3;

    private onRecordRecoverListener listener;
    private int lastGpsIndex = -1;
    private int lastPictureCount = -1;
    private int failedChecks = 0;

    public RouteRecordResultChecker() {
    }

    public RouteRecordResultChecker(onRecordRecoverListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public void onGpsUpdate(int gpsIndex, String pictureDir) {
        int pictureCount = countPictures(pictureDir);
        // The first call only takes the starting counts.
        if (lastGpsIndex >= 0 && gpsIndex > lastGpsIndex && listener != null) {
            if (pictureCount > lastPictureCount) {
                if (failedChecks > 0) {
                    failedChecks = 0;
                    listener.onRecover();
                }
            } else {
                failedChecks++;
                listener.onRecoverAction(failedChecks >= MAX_FAILED_CHECKS ? 1 : 2);
                if (failedChecks >= MAX_FAILED_CHECKS) {
                    failedChecks = 0;
                }
            }
        }
        lastGpsIndex = gpsIndex;
        lastPictureCount = pictureCount;
    }

    private int countPictures(String pictureDir) {
        if (pictureDir == null) {
            return 0;
        }
        File[] files = new File(pictureDir).listFiles();
        return files == null ? 0 : files.length;
    }
}
