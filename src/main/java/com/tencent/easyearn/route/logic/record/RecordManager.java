/*
 * Holds one shared RecordManager that remembers the order being recorded and when a record was
 * last made, and isRecordingOrder compares against both. Callers keep them current through
 * setOrderId and setLastRecordTime. It also thins long point lists into LatLng lists, keeping the
 * newest 120 in full, and prepares a task's record folder under SDcardUtil's root.
 */
package com.tencent.easyearn.route.logic.record;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.routebase.utils.RouteUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.track_point;

import java.io.File;
import java.util.ArrayList;

public class RecordManager {

    private static final String className = RecordManager.class.getSimpleName();

    private long orderId = 0;
    private long lastRecordTime = 0;

    private RecordManager() {

    }

    public static RecordManager getInstance() {
        return Holder.instance;
    }

    /**
     * Lists that are null or under 100 points come back as the same object. Longer ones yield a
     * new list of copied points. Example: 300 points keep indices 0, 9, …, 171 (20 points) plus
     * indices 180 to 299 (120 points), 140 in all.
     */
    public static ArrayList<LatLng> sampleRoutePoints(ArrayList<LatLng> srcPoints) {
        if ((srcPoints == null) || (srcPoints.size() < 100))
            return srcPoints;

        ArrayList<LatLng> sampledPoints = new ArrayList<LatLng>();
        int sampleCount = srcPoints.size();
        // Keeps every 9th point except the last 120, also above 1800 as loadTrackPoints does, plus
        // the last 120 in full
        if (sampleCount <= 1800) {
            for (int i = 0; i < srcPoints.size() - 120; ++i) {
                if (i % 9 == 0) {
                    LatLng temp = new LatLng(srcPoints.get(i).latitude, srcPoints.get(i).longitude);
                    sampledPoints.add(temp);
                }
            }
        } else {
            for (int i = 0; i < srcPoints.size() - 120; ++i) {
                if (i % 9 == 0) {
                    LatLng temp = new LatLng(srcPoints.get(i).latitude, srcPoints.get(i).longitude);
                    sampledPoints.add(temp);
                }
            }
        }

        // Math.max covers lists of 100 to 120 points: the loop above runs no step, and this one
        // copies every point.
        for (int i = Math.max(0, srcPoints.size() - 120); i < srcPoints.size(); ++i) {
            LatLng temp = new LatLng(srcPoints.get(i).latitude, srcPoints.get(i).longitude);
            sampledPoints.add(temp);
        }

        return sampledPoints;
    }

    /**
     * The path is the root folder plus the task number, and the paused check looks up the task id.
     * A missing folder is created, and the path is returned in every case.
     */
    public String prepareRecordDir(RouteTaskDetailItem taskItem, boolean force) {
        String dir = SDcardUtil.getRootDir(ContextHolder.getInstance().getContext()) + "/" + taskItem.getTaskNo();
        File f = new File(dir);
        if (f.exists() == false)
            f.mkdirs();
        else if (!force && !ExecuteStatusManager.isPausedPackage(taskItem.getTaskId())) {
            // Old records are only kept when forced or when the package was paused
            RouteUtil.clearDir(dir, false);
        }

        return dir;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Changes desPoints only for 600 or more points; otherwise the list is left as it was, not
     * cleared. Example: 600 points keep every 3rd of the first 480 (160 points) plus the last 120,
     * 280 in all. Above 1800 points, every 9th point is kept instead.
     */
    public void loadTrackPoints(ArrayList<LatLng> desPoints, ArrayList<track_point> srcPoints) {
        if ((srcPoints != null) && (srcPoints.size() >= 600)) {
            desPoints.clear();
            int sampleCount = srcPoints.size();
            // Thin out older points, keep the last 120 in full
            if (sampleCount <= 1800) {
                for (int i = 0; i < srcPoints.size() - 120; ++i) {
                    if (i % 3 == 0) {
                        LatLng temp = new LatLng(srcPoints.get(i).lat, srcPoints.get(i).lng);
                        desPoints.add(temp);
                    }
                }

                for (int i = srcPoints.size() - 120; i < srcPoints.size(); ++i) {
                    LatLng temp = new LatLng(srcPoints.get(i).lat, srcPoints.get(i).lng);
                    desPoints.add(temp);
                }
            } else {
                for (int i = 0; i < srcPoints.size() - 120; ++i) {
                    if (i % 9 == 0) {
                        LatLng temp = new LatLng(srcPoints.get(i).lat, srcPoints.get(i).lng);
                        desPoints.add(temp);
                    }
                }

                for (int i = srcPoints.size() - 120; i < srcPoints.size(); ++i) {
                    LatLng temp = new LatLng(srcPoints.get(i).lat, srcPoints.get(i).lng);
                    desPoints.add(temp);
                }
            }
        }
    }

    /**
     * True only when the order id matches the one set and the last record time is less than 10,000
     * ms before now. With both fields still at 0, the result is false.
     */
    public boolean isRecordingOrder(RouteTaskDetailItem taskItem) {
        boolean isRecording = false;
        boolean isSameOrder = (orderId == taskItem.getOrderId());
        boolean isUpdateRecently = (System.currentTimeMillis() - lastRecordTime) < 1000 * 10;
        if ((isSameOrder) && (isUpdateRecently))
            isRecording = true;
        return isRecording;
    }

    public void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    private static class Holder {
        /**
         * The instance is created on the first getInstance call, when Holder is loaded. The JVM
         * runs that class setup once, even across threads.
         */
        static RecordManager instance = new RecordManager();
    }
}
