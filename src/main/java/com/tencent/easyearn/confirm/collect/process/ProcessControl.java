/*
 * Runs one collection session for a named package. start looks up the package data source and
 * derives a group id from the package timestamp. It then builds and initialises the location,
 * match, draw, track, camera and clearing modules and a RecordReporter, and registers the new
 * track source. Location fixes go to onLocation, which passes GPS points to the match module.
 * Match results return through onMatchMessage, which opens or closes the camera, toggles track
 * recording by match status and draws points. Registered ControlCallBack listeners receive status,
 * progress, distance, error and tick events, and stop destroys every module.
 */
package com.tencent.easyearn.confirm.collect.process;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tencent.easyearn.confirm.collect.datasource.PackageDataSourceHolder;
import com.tencent.easyearn.confirm.collect.datasource.TrackDataSourceHolder;
import com.tencent.easyearn.confirm.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.confirm.collect.datasource.tracks.IObservableTracksDataSource;
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint;
import com.tencent.easyearn.confirm.collect.datasource.tracks.TracksDataSource;
import com.tencent.easyearn.confirm.collect.process.impl.CameraModule;
import com.tencent.easyearn.confirm.collect.process.impl.ClearingModule;
import com.tencent.easyearn.confirm.collect.process.impl.DrawModule;
import com.tencent.easyearn.confirm.collect.process.impl.LocationBasedTrackModule;
import com.tencent.easyearn.confirm.collect.process.interf.ICameraModule;
import com.tencent.easyearn.confirm.collect.process.interf.IClearingModule;
import com.tencent.easyearn.confirm.collect.process.interf.IDrawModule;
import com.tencent.easyearn.confirm.collect.process.interf.IMatchModule;
import com.tencent.easyearn.confirm.collect.process.interf.ITrackModule;
import com.tencent.easyearn.confirm.collect.process.msg.MatchMessage;
import com.tencent.easyearn.confirm.collect.process.msg.PointResult;
import com.tencent.easyearn.confirm.collect.process.msg.ResultType;
import com.tencent.easyearn.confirm.match.MatchModule;
import com.tencent.easyearn.confirm.match.processors.impl.status.MatchStatus;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.ICameraView;
import com.tencent.routebase.framework.ILocationModule;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.routebase.framework.LocationModule;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 创建匹配模块，摄像模块，开启LocationModule
 */
public class ProcessControl {
    /**
     * Created anew in start, so listeners must be added after start; calling addCallback before
     * any start fails because the list is still null, and a second start drops earlier listeners.
     */
    private List<ControlCallBack> callbacks;
    /**
     * Static, so every instance shares these values; they are passed to LocationBasedTrackModule
     * in the order secondary, primary, tertiary, both in start and in updateTrackParams, so edits
     * only take effect through those calls.
     */
    public static float primaryThreshold = 9;
    public static float secondaryThreshold = 7;
    public static float tertiaryThreshold = 11;

    private IDrawModule drawModule;

    private ITrackModule trackModule;

    private IMatchModule matchModule;

    private ICameraModule cameraModule;

    private IClearingModule clearingModule;

    private RecordReporter recordReporter;

    private ILocationModule locationModule;

    /**
     * Last status reported to listeners; because it starts at YAW, a first match result of YAW
     * raises no onStatusChanged.
     */
    private MatchStatus matchStatus = MatchStatus.YAW;

    private GroupGenerator groupGenerator;

    private String pkgName;

    private String groupId;

    /**
     * Gates onLocation: while false, fixes are still converted but none reach the match module and
     * non-GPS fixes are not counted.
     */
    private boolean trackingEnabled = true;

    private IObservableTracksDataSource tracksDataSource;
    private IPackageDataSource packageDataSource;
    List<LatLng> pathPoints = new LinkedList<>();
    List<Circle> circles = new LinkedList<>();

    /**
     * Number of consecutive non-GPS fixes; each GPS fix resets it to 0.
     */
    private int nonGpsCounter = 0;
    private ILocationModule.Callback locationCallback = new ILocationModule.Callback() {
        @Override
        public void onNewLocation(TencentLocation data) {
            onLocation(data);
        }
    };

    private IMatchModule.MatchCallback matchCallback = new IMatchModule.MatchCallback() {
        @Override
        public void onMatch(MatchMessage data) {
            onMatchMessage(data);
        }
    };

    private IMatchModule.InfoCallback infoCallback = new IMatchModule.InfoCallback() {
        @Override
        public void onInfo(String linkId) {
            // Link info from the matcher goes to the reporter, which updates the speed limit and
            // may announce the link name.
            recordReporter.reportLink(linkId);
        }

        @Override
        public void onError(String linkId) {
            // This path handles a finished link: it plays the finish sound, adds the link's length
            // to the cleared distance and pushes a new progress label.
            recordReporter.playFinishSound(linkId);
            double progress = clearingModule.calculateAmount(linkId);

            for (ControlCallBack callback : callbacks) {
                // Same format as getDistanceLabel, e.g. progress 2345 and width 12.7 give "2.3/12"
                // because the width is truncated to int.
                callback.onProgressUpdate(String.format("%.1f", progress / 1000) + "/" + (int) packageDataSource.getBasicPackage().getWidth());
            }
        }
    };

    private IProcessModule.ErrorHandler errorHandler = new IProcessModule.ErrorHandler() {
        @Override
        public void onError(int code, String message) {
            // Every registered listener gets the same code and message from module errors such as
            // camera failures.
            Log.d("A", "IProcessModule.ErrorHandler " + code + " | " + message);
            for (ControlCallBack callback : callbacks) {
                callback.onError(code, message);
            }
        }
    };

    private void onMatchMessage(MatchMessage data) {
        // The status comes from the match module, not the message; the message only supplies
        // points.
        MatchStatus tempMatchStatus = matchModule.getMatchStatus();
        switch (tempMatchStatus) {
            case OUT:
                cameraModule.closeCamera();
                trackModule.setRecording(false);
                break;

            case YAW:
                cameraModule.closeCamera();
                trackModule.setRecording(false);
                break;

            // Only the new-road states refresh the distance text before the camera opens and
            // recording starts.
            case MAYBE_NEW:
            case NEW:
                notifyDistanceUpdate();
                cameraModule.openCamera();
                trackModule.setRecording(true);
                break;

            case TASK:
                cameraModule.openCamera();
                trackModule.setRecording(true);
                break;

            case PARKED:
                cameraModule.closeCamera();
                trackModule.setRecording(false);
                break;
        }

        // 状态改变且不是停车状态时通知回调
        if ((matchStatus == null || matchStatus != tempMatchStatus) && tempMatchStatus != MatchStatus.PARKED) {
                // PARKED never reaches listeners and never updates matchStatus, so NEW, PARKED,
                // NEW raises onStatusChanged only for the first NEW.
                for (ControlCallBack callback : callbacks) {
                    callback.onStatusChanged(tempMatchStatus);
                }
                matchStatus = tempMatchStatus;
            }


        // Only MODIFY results with a non-null point are processed, and points are drawn only while
        // the status is NEW or MAYBE_NEW.
        for (PointResult point : data.points) {
            if (point.type == ResultType.MODIFY) {
                if (point.point == null) {
                    continue;
                }

                trackModule.getPointIndex(point.point);
                if (tempMatchStatus == MatchStatus.NEW || tempMatchStatus == MatchStatus.MAYBE_NEW) {
                    drawModule.drawMatchPoint(point.point);
                }
            }
        }
    }

    private void onLocation(TencentLocation location) {
        // Conversion runs on every fix, even while tracking is disabled.
        ITrackPoint trackPoint = trackModule.toTrackPoint(location);

        if (trackingEnabled) {
            if (location.getProvider().equals("gps")) {
                matchModule.addTrackPoint(trackPoint);
                nonGpsCounter = 0;
            } else {
                nonGpsCounter++;
                // 连续收到非GPS定位时周期性通知回调
                if (nonGpsCounter % 4 == 3) {
                    // Fires on the 3rd, 7th, 11th and later consecutive non-GPS fixes, that is,
                    // every fourth one starting from the third.
                    for (ControlCallBack callback : callbacks) {
                        callback.onLocationTick();
                    }
                }
            }
        }

    }

    private void notifyDistanceUpdate() {
        for (ControlCallBack callBack : callbacks) {
            callBack.onDistanceUpdate(getDistanceText());
        }
    }

    /**
     * Asks both holders to keep this package's sources alive for 15000 ms, then removes the track
     * source. The module blocks below are null-guarded, so a second stop skips them.
     */
    public void stop() {
        PackageDataSourceHolder.getInstance().keepSourceAlive(pkgName, 1000 * 15);
        TrackDataSourceHolder.getInstance().keepSourceAlive(pkgName, 1000 * 15);
        TrackDataSourceHolder.getInstance().removeSource(pkgName);

        if (locationModule != null) {
            // Callbacks are detached before destroy, so this object stops receiving location
            // events.
            locationModule.removeCallback(locationCallback);
            locationModule.destroy();
            locationModule = null;
        }

        if (matchModule != null) {
            matchModule.removeMatchCallback(matchCallback);
            matchModule.removeInfoCallback(infoCallback);
            matchModule.destroy();
            matchModule = null;
        }

        if (drawModule != null) {
            drawModule.destroy();
            drawModule = null;
        }

        if (trackModule != null) {
            trackModule.destroy();
            trackModule = null;
        }

        if (cameraModule != null) {
            cameraModule.destroy();
            cameraModule = null;
        }

        if (clearingModule != null) {
            clearingModule.destroy();
            clearingModule = null;
        }

        recordReporter = null;
    }

    public void addCallback(ControlCallBack back){
        callbacks.add(back);
    }

    public void onCameraChanged(CameraPosition cameraPosition) {
        if (drawModule != null){
            drawModule.moveCamera(cameraPosition);
        }
    }

    public interface ControlCallBack {
        void onLocationTick();

        void onError(int code, String msg);

        void onStatusChanged(MatchStatus status);

        void onProgressUpdate(String progress);

        void onDistanceUpdate(String distanceText);
    }

    /**
     * Returns false without building anything when the holder has no source for pkgName. All
     * module fields then stay null, so resume, pause and the other module calls are valid only
     * after a true return.
     */
    public boolean start(String pkgName, Activity activity, ICameraView mCameraView, TencentMap map, Context context) {
        callbacks = new ArrayList<>();
        this.pkgName = pkgName;

        packageDataSource = PackageDataSourceHolder.getInstance().getSource(this.pkgName);
        if (packageDataSource == null) {
            return false;
        }
        groupGenerator = new GroupGenerator();
        // The group id is derived from the package timestamp and shared by the tracks data source,
        // camera module and clearing module.
        groupId = groupGenerator.createGroup(packageDataSource.getBasicPackage().getTimestamp());
        tracksDataSource = new TracksDataSource(groupId);

        locationModule = new LocationModule();
        locationModule.initial();
        locationModule.addCallback(locationCallback);

        matchModule = new MatchModule(packageDataSource.getWritablePackage());
        matchModule.initial();
        matchModule.addMatchCallback(matchCallback);
        matchModule.addInfoCallback(infoCallback);

        drawModule = new DrawModule(map, packageDataSource.getReadablePackage());
        drawModule.initial();

        trackModule = new LocationBasedTrackModule(tracksDataSource, secondaryThreshold, primaryThreshold, tertiaryThreshold);
        trackModule.initial();

        cameraModule = new CameraModule(activity, mCameraView, pkgName, groupId, tracksDataSource, errorHandler);
        cameraModule.initial();

        clearingModule = new ClearingModule(groupId, packageDataSource.getReadablePackage(), packageDataSource.getBasicPackage());
        clearingModule.initial();

        recordReporter = new RecordReporter(packageDataSource.getReadablePackage(), context);

        // The track source is registered only after every module has been initialised.
        TrackDataSourceHolder.getInstance().putSource(this.pkgName, tracksDataSource);
        return true;
    }

    public void resume() {

        // Requires a successful start. It starts recording, location updates and the speed
        // warning.
        trackModule.setRecording(true);
        locationModule.startLocate();
        recordReporter.start();
    }

    public void removeCallback(ControlCallBack back) {
        callbacks.remove(back);
    }

    public void pause() {
        trackModule.setRecording(false);
        locationModule.stopLocate();
        recordReporter.stop();
    }

    public void enableTracking() {
        // Re-enables matching of GPS fixes in onLocation as well as recording.
        trackingEnabled = true;
        trackModule.setRecording(true);
    }

    public void disableTracking() {
        trackingEnabled = false;
        trackModule.setRecording(false);
    }


    public String getGroupId() {
        return groupId;
    }

    public IMatchPoint getMatchPoint() {
        // Returns null after stop or when start never created a match module.
        if (matchModule == null) {
            return null;
        } else {
            return matchModule.getMatchPoint();
        }
    }

    public String getDistanceLabel() {
        // Uses the cleared distance from the clearing module, e.g. 5000 with width 20 gives
        // "5.0/20".
        return String.format("%.1f", clearingModule.getTotalAmount() / 1000) + "/" + (int) packageDataSource.getBasicPackage().getWidth();
    }

    public Observable<Boolean> checkReadyAsync() {
        // Nothing runs until subscribed. Then each module's finish runs on an io thread in the
        // order camera, match, clearing, track, location. Each map ignores its input, so every
        // finish runs whatever earlier ones returned, and only locationModule.finish's value is
        // emitted, on the main thread.
        return Observable.just(true)
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean input) {
                        return cameraModule.finish();
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean input) {
                        return matchModule.finish();
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean input) {
                        return clearingModule.finish();
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean input) {
                        return trackModule.finish();
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean input) {
                        return locationModule.finish();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sums length() of the links returned by queryLinks(4) and formats the result in km, e.g.
     * 1500 + 2300 m gives "3.8".
     */
    public String getDistanceText() {
        double distance = 0;
        List<? extends IReadableLink> links = packageDataSource.getReadablePackage().queryLinks(4);
        for (IReadableLink link : links) {
            distance += link.length();
        }
        return String.format("%.1f", distance / 1000);
    }

    public void updateTrackParams() {
        // Reapplies the current static thresholds to the running track module in the constructor's
        // order.
        trackModule.setOffset(secondaryThreshold, primaryThreshold, tertiaryThreshold);
    }
}
