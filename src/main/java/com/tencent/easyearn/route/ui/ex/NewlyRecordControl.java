/*
 * Coordinates one recording session. start builds a track data source that reloads stored records,
 * wires the location, track, camera and draw modules to it, and makes sure a task row exists. Each
 * new location goes to the track module and the map drawing, and decides whether camera preview
 * runs. pause sets stopRequested and starts locating and preview; resume clears it and stops
 * tracking, locating and preview. submitTask stops recording, recomputes the task's stats and
 * uploads them, calling pause again when the upload does not succeed.
 */
package com.tencent.easyearn.route.ui.ex;

import android.app.Activity;
import android.content.Context;

import com.tencent.easyearn.route.data.db.NewlyTaskItem;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.route.ui.ex.process.module.INewlyCameraModule;
import com.tencent.easyearn.route.ui.ex.process.module.INewlyDrawModule;
import com.tencent.easyearn.route.ui.ex.process.module.INewlyTrackModule;
import com.tencent.easyearn.route.ui.ex.process.module.NewlyCameraModule;
import com.tencent.easyearn.route.ui.ex.process.module.NewlyDrawModule;
import com.tencent.easyearn.route.ui.ex.process.module.NewlyTrackModule;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.ICameraView;
import com.tencent.routebase.framework.ILocationModule;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.routebase.framework.LocationModule;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewlyRecordControl {
    /**
     * Shared group id: the cleaner and the task statistics use it to find this session's records
     * and files, so a different value would no longer match data stored under the old one.
     */
    public static String taskGroupId = "newly_confirm";

    private INewlyTrackModule trackModule;
    private INewlyCameraModule cameraModule;
    private ILocationModule locationModule;
    private INewlyDrawModule drawModule;

    private RouteTaskDetailItem taskDetail;
    private String taskId, orderId;

    private NewlyTrackDataSource trackDataSource;
    private boolean stopRequested = false;
    /**
     * Forwards camera module errors to every registered Callback in the order they were added;
     * with none registered, the error goes nowhere.
     */
    private IProcessModule.ErrorHandler errorHandler = new IProcessModule.ErrorHandler() {
        @Override
        public void onError(int code, String extra) {
            for (Callback callback : callbacks) {
                callback.onError(code, extra);
            }
        }
    };

    private ILocationModule.Callback locationCallback = new ILocationModule.Callback() {
        @Override
        public void onNewLocation(TencentLocation location) {
            if (trackModule != null) {
                trackModule.onLocationChanged(location);
            }
            if (drawModule != null) {
                drawModule.refresh();
            }
            // Preview runs only while stopRequested is true and the fix does not complete a
            // stationary streak; in every other case, including after resume, it is stopped.
            // Because of short-circuit evaluation, isStationary runs, and its streak advances,
            // only while stopRequested is true.
            if (stopRequested
                    && !isStationary(location)) {
                cameraModule.startPreview();
            } else {
                cameraModule.stopPreview();
            }
        }
    };

    /**
     * Length of the current run of slow GPS fixes, kept between location callbacks.
     */
    private int lowSpeedCount = 0;

    /**
     * Only GPS fixes count. A fix with speed 1.0 or more resets the streak, while null fixes and
     * other providers leave it unchanged and return false. Example: speeds 0.5, 0.2 and 0.3 give
     * counts 1 to 3 and false. A fourth slow fix makes 4 and returns true, and later slow fixes
     * keep returning true until a faster one resets the count.
     */
    private boolean isStationary(TencentLocation location) {
        boolean result = false;
        if (location != null
                && location.getProvider().equals("gps")) {
            if (location.getSpeed() < 1.0f) {
                lowSpeedCount++;
            } else {
                lowSpeedCount = 0;
            }
            if (lowSpeedCount > 3) {
                result = true;
            }
        }
        return result;
    }

    public interface Callback {
        void onError(int code, String extra);
    }

    /**
     * Plain list: adding the same callback twice delivers each error twice, and remove drops one
     * occurrence.
     */
    private List<Callback> callbacks = new ArrayList<>();

    /**
     * Must run before pause, resume, getRecordIndex or submitTask, which use the objects created
     * here. Always returns true.
     */
    public boolean start(RouteTaskDetailItem detail, Activity activity, ICameraView cameraView,
            TencentMap map) {
        this.taskDetail = detail;
        this.taskId = String.valueOf(taskDetail.getTaskId());
        this.orderId = String.valueOf(taskDetail.getOrderId());
        // The true flag makes the data source reload this task's stored records, so the drawn
        // track and the next index continue from them.
        this.trackDataSource = new NewlyTrackDataSource(taskId, orderId, taskGroupId, true);

        this.locationModule = new LocationModule();
        this.trackModule = new NewlyTrackModule(trackDataSource);
        this.cameraModule = new NewlyCameraModule(activity, cameraView, errorHandler, taskId,
                taskGroupId, trackDataSource);
        this.drawModule = new NewlyDrawModule(map, trackDataSource);

        this.locationModule.initial();
        this.trackModule.initial();
        this.cameraModule.initial();
        this.locationModule.addCallback(locationCallback);
        this.taskInfo = new TaskInfoEx(taskId, orderId);
        // The task row is created in the background on an IO thread, and its result is not waited
        // for.
        this.taskInfo.ensureTask().subscribeOn(Schedulers.io()).subscribe();
        return true;
    }

    public void pause() {
        stopRequested = true;
        locationModule.startLocate();
        cameraModule.startPreview();
    }

    /**
     * The null checks make a second call do nothing for these three modules.
     */
    public void release() {
        if (locationModule != null) {
            locationModule.destroy();
            locationModule = null;
        }
        if (trackModule != null) {
            trackModule.destroy();
            trackModule = null;
        }
        if (cameraModule != null) {
            cameraModule.destroy();
            cameraModule = null;
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /**
     * submitTask calls this first, so recording has stopped before the statistics are recomputed.
     */
    public void resume() {
        stopRequested = false;
        trackModule.stopTracking();
        locationModule.stopLocate();
        cameraModule.stopPreview();
    }

    /**
     * Index the data source will give the next location record; after a reload it is the last
     * stored index plus one.
     */
    public int getRecordIndex() {
        return trackDataSource.getNextIndex();
    }

    private TaskInfoEx taskInfo;

    /**
     * No scheduler is chosen here, so the subscriber decides the threads; the upload step blocks
     * its thread until the server answers. A null task, meaning the stats could not be saved,
     * gives false without an upload.
     */
    public Observable<Boolean> submitTask(final Context context) {
        resume();
        return taskInfo.refreshTaskStats().flatMap(new Func1<NewlyTaskItem, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(NewlyTaskItem task) {
                if (task == null) {
                    return Observable.just(false);
                } else {
                    return new RecordNetworkEx().uploadRecord(
                            context, taskDetail,
                            task.getRecordLength(),
                            task.getBatteryConsume(),
                            task.getTotalSize(),
                            (int) task.getTimeConsume()
                    );
                }
            }
        }).map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                // A false result, from a failed save or upload, restarts locating and preview
                // through pause.
                if (!aBoolean) {
                    pause();
                }
                return aBoolean;
            }
        }).doOnError(new Action1<Throwable>() {
            // Errors also call pause; doOnError still passes the error on to the subscriber.
            @Override
            public void call(Throwable throwable) {
                pause();
            }
        });
    }
}
