/*
 * Runs one route-collection session for a package, building location, match, draw, track, camera
 * and clearing modules around a shared group id and tracks data source. Each location goes to the
 * listeners and then to processRawLocation, which stores a track point and, if matching is on and
 * the provider qualifies, feeds it to the match module. Match results return through
 * processMatchResult, which switches photo capture by match status and pushes corrected points to
 * the track and draw modules. initial must return true before start, stop or finish are used;
 * destroy releases the modules, and finish closes them in a fixed order on an IO thread.
 */
package com.tencent.easyearn.newlyroute.collect.process;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.ReportBean;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.util.AppInfoUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.log.LogConfig;
import com.tencent.easyearn.newlyroute.PkgCache.CachePathGenerator;
import com.tencent.easyearn.newlyroute.PkgCache.bean.NaviBean;
import com.tencent.easyearn.newlyroute.RouteTracker;
import com.tencent.easyearn.newlyroute.collect.datasource.PackageDataSourceHolder;
import com.tencent.easyearn.newlyroute.collect.datasource.TrackDataSourceHolder;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.LoadTaskException;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IObservableTracksDataSource;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.TracksDataSource;
import com.tencent.easyearn.newlyroute.collect.process.impl.CameraModule;
import com.tencent.easyearn.newlyroute.collect.process.impl.ClearingModule;
import com.tencent.easyearn.newlyroute.collect.process.impl.DrawModule;
import com.tencent.easyearn.newlyroute.collect.process.impl.LocationBasedTrackModule;
import com.tencent.easyearn.newlyroute.collect.process.impl.MatchModule;
import com.tencent.easyearn.newlyroute.collect.process.impl.RouteLocationModule;
import com.tencent.easyearn.newlyroute.collect.process.interf.ICameraModule;
import com.tencent.easyearn.newlyroute.collect.process.interf.IClearingModule;
import com.tencent.easyearn.newlyroute.collect.process.interf.IDrawModule;
import com.tencent.easyearn.newlyroute.collect.process.interf.IMatchModule;
import com.tencent.easyearn.newlyroute.collect.process.interf.ITrackModule;
import com.tencent.easyearn.newlyroute.collect.process.msg.MatchMessage;
import com.tencent.easyearn.newlyroute.collect.process.msg.PointResult;
import com.tencent.easyearn.newlyroute.collect.process.msg.ResultType;
import com.tencent.easyearn.newlyroute.match.processors.impl.status.MatchStatus;
import com.tencent.easyearn.newlyroute.match.settings.MatchOption;
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskRepository;
import com.tencent.easyearn.newlyroute.persistence.entity.FastErrorLinkItem;
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEvent;
import com.tencent.easyearn.newlyroute.persistence.repo.FastErrorLinkItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.OrderItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.RecordItemRepo;
import com.tencent.easyearn.upload.tasks.RecordingGroupHolder;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.ICameraView;
import com.tencent.routebase.framework.ILocationModule;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.routebase.storage.path.PathGenerator;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import telbelio.Common;
import telbelio.Pkg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Every module field stays null until initial assigns it, and the methods below call most modules
 * without null checks. Listeners live in mCallbacks, which initial replaces with a new empty list,
 * so addCallBack only works after initial and listeners added before a second initial are dropped.
 */
public class ProcessControl {
    private Logger logger = LoggerFactory.getLogger(ProcessControl.class.getSimpleName());
    /**
     * Target spacing passed to the track module as minimum, target and maximum margins. The fields
     * are public and non-final; refreshTarget reads them again on each call, but
     * processRawLocation sets its own literal margins, so a change here lasts only until the next
     * matched location.
     */
    public static float TARGET_INTERVAL = 9f;
    public static float TARGET_INTERVAL_MIN = 7f;
    public static float TARGET_INTERVAL_MAX = 11f;

    private ILocationModule mLocationModule;
    private IMatchModule mMatchModule;
    private IClearingModule mClearingModule;

    private IDrawModule mDrawModule;
    private ITrackModule mTrackModule;
    private ICameraModule mCameraModule;
    private List<ControlCallBack> mCallbacks;

    private GroupGenerator groupGenerator;

    private String mPackageId;
    private String mGroupId;

    private IObservableTracksDataSource mTracksDataSource;
    private IPackageDataSource mPackageDataSource;


    /**
     * Last status sent to listeners. It starts at YAW, so a first result in YAW sends no
     * changeStatus, and it is never set to PARKED.
     */
    private MatchStatus mStatus = MatchStatus.YAW;
    /**
     * Cleared while an error report is open; locations still become track points but are not fed
     * to matching, and the margin update in processRawLocation is skipped.
     */
    private boolean mMatchEnable = true;
    /**
     * Only the value 3 changes behaviour: processRawLocation then passes a MatchOption built from
     * it and the common config.
     */
    private int packingTaskType = 0;

    private RecordReporter mRecordReporter;
    private NodeManager mNodeManager;

    /**
     * Start and end are wall-clock millis. stopFastErrorReport turns them into strings for the
     * saved item and for the record query.
     */
    private boolean fastErrorReportEnable = false;
    private long fastErrorStartTime;
    private long fastErrorEndTime;
    public static final boolean sUsePreviewShot = true;
    /**
     * Both flags are constants set to true; the location, match, draw and track modules are only
     * created inside the sUseLocationBased block, and start, stop and processRawLocation rely on
     * them existing.
     */
    public static final boolean sUseLocationBased = true;
    /**
     * Returns false, building nothing, when no package data source is registered for packageId.
     * Otherwise the group id is made from the package and order ids and set as the recording group
     * and log folder before any module is created, so all modules, logs and tracks share it.
     * Callbacks are attached right after each module's initial, and the tracks data source is
     * finally registered under packageId; destroy undoes that registration.
     */
    public boolean initial(String packageId, Activity activity, ICameraView cameraView, MapView mapView, Context context, int packingTaskType) {
        mCallbacks = new ArrayList<>();

        mPackageId = packageId;

        mPackageDataSource = PackageDataSourceHolder.instance().get(mPackageId);
        if (mPackageDataSource == null) {
            return false;
        }

        groupGenerator = new GroupGenerator();
        // The package and order ids come from the package data source, not from the packageId
        // argument, though both are used in this method.
        mGroupId = groupGenerator.genGroupId(mPackageDataSource.getBasicPackage().getPackageId(), mPackageDataSource.getBasicPackage().getOrderId());
        RecordingGroupHolder.getInstance().setRecordingGroup(mGroupId);
        // Logs go to a folder under this package and group until finish zips them and switches
        // back to the default file.
        LogConfig.INSTANCE.useFilePath(new PathGenerator().taskGroupPath(packageId, mGroupId), "log");
        mTracksDataSource = new TracksDataSource(mGroupId);

        this.packingTaskType = packingTaskType;

        if (sUseLocationBased) {
            mLocationModule = new RouteLocationModule(String.valueOf(mPackageDataSource.getBasicPackage().getOrderId()), mGroupId);

            mLocationModule.initial();
            mLocationModule.addCallback(mLocationCallback);

            mMatchModule = new MatchModule(mPackageDataSource.getWritablePackage(), mGroupId);
            mMatchModule.initial();
            mMatchModule.addMatchCallback(mMatchMatchCallback);
            mMatchModule.addInfoCallback(mInfoCallback);

            mDrawModule = new DrawModule(mapView, mPackageDataSource.getReadablePackage());
            mDrawModule.initial();

            // The same static margins seed the track module; processRawLocation later changes them
            // as the match state changes.
            mTrackModule = new LocationBasedTrackModule(mTracksDataSource, TARGET_INTERVAL_MIN, TARGET_INTERVAL, TARGET_INTERVAL_MAX, 0);
            mTrackModule.initial();

        }


        // The camera module gets mErrorHandler, so its errors reach every listener's fatalError.
        mCameraModule = new CameraModule(activity, cameraView, mPackageId, mPackageDataSource.getBasicPackage().getOrderId(), mGroupId, mTracksDataSource, mErrorHandler);
        mCameraModule.initial();

        mClearingModule = new ClearingModule(mGroupId, mPackageDataSource.getReadablePackage(), mPackageDataSource.getBasicPackage());
        mClearingModule.initial();


        mRecordReporter = new RecordReporter(mPackageDataSource.getReadablePackage(), context);

        mNodeManager = new NodeManager();
        mNodeManager.init(mPackageDataSource);

        // The track data source registered here is the one destroy unrefs, so the two calls must
        // stay paired.
        TrackDataSourceHolder.instance().ref(mPackageId, mTracksDataSource);

        return true;
    }

    /**
     * Asks both holders to keep this package's data alive for 15000 before dropping this session's
     * track reference. Each module has its callbacks removed before it is destroyed, and every
     * field is nulled so a second destroy skips them.
     */
    public void destroy() {
        PackageDataSourceHolder.instance().keepAlive(mPackageId, 15000);
        TrackDataSourceHolder.instance().keepAlive(mPackageId, 15000);
        TrackDataSourceHolder.instance().unref(mPackageId);

        if (mLocationModule != null) {
            mLocationModule.removeCallback(mLocationCallback);
            mLocationModule.destroy();
            mLocationModule = null;
        }

        if (mMatchModule != null) {
            mMatchModule.removeMatchCallback(mMatchMatchCallback);
            mMatchModule.removeInfoCallback(mInfoCallback);
            mMatchModule.destroy();
            mMatchModule = null;
        }

        if (mDrawModule != null) {
            mDrawModule.destroy();
            mDrawModule = null;
        }

        if (mTrackModule != null) {
            mTrackModule.destroy();
            mTrackModule = null;
        }

        if (mCameraModule != null) {
            mCameraModule.destroy();
            mCameraModule = null;
        }

        if (mClearingModule != null) {
            mClearingModule.destroy();
            mClearingModule = null;
        }

        // An open fast-error report is still saved here. stopFastErrorReport checks mTrackModule
        // for null, which is what lets it run after the track module is gone.
        if(fastErrorReportEnable){
            stopFastErrorReport();
            fastErrorReportEnable = false;
        }

        mRecordReporter = null;
    }

    /**
     * Needs a successful initial; photo capture, locating and record reporting start together, and
     * stop turns off the same three.
     */
    public void start() {
        mTrackModule.setPhotoEnable(true);
        mLocationModule.startLocate();
        mRecordReporter.recordStart();
    }

    public void stop() {
        mTrackModule.setPhotoEnable(false);
        mLocationModule.stopLocate();
        mRecordReporter.recordStop();
    }

    public int getPackageType() {
        return mPackageDataSource.getBasicPackage().getPackageType();
    }

    /**
     * Ends the pause begun by stopWhenReportErrorStart. Locations go to matching again, and photo
     * capture resumes until the next match result sets it by status.
     */
    public void startWhenReportErrorEnd(){
        mMatchEnable = true;
        mTrackModule.setPhotoEnable(true);
    }

    public void stopWhenReportErrorStart(){
        mMatchEnable = false;
        mTrackModule.setPhotoEnable(false);
    }

    /**
     * While this flag is set, processMatchResult turns the camera on for every status except OUT,
     * and the start time opens the window that stopFastErrorReport checks.
     */
    public void startFastErrorReport(){
        fastErrorReportEnable = true;
        mTrackModule.setFastError(fastErrorReportEnable);
        fastErrorStartTime = System.currentTimeMillis();
    }

    /**
     * Builds an item covering start to end time, waits 500 ms on the calling thread, then keeps
     * the item only if this group has at least one record in that range; otherwise a toast is
     * shown. For example, a report from 1000 to 6000 queries records of mGroupId between "1000"
     * and "6000".
     */
    public void stopFastErrorReport(){
        fastErrorReportEnable = false;
        if(mTrackModule != null)
            mTrackModule.setFastError(fastErrorReportEnable);
        fastErrorEndTime = System.currentTimeMillis();

        FastErrorLinkItem item = new FastErrorLinkItem(null,String.valueOf(mPackageDataSource.getBasicPackage().getOrderId()),
                mPackageDataSource.getBasicPackage().getPackageId(),mGroupId,String.valueOf(fastErrorStartTime),
                String.valueOf(fastErrorEndTime),"",0,"");
        // On interruption the trace is printed and the query runs anyway.
        try{
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (RecordItemRepo.instance().queryByTimeRange(item.groupID,item.startTime,item.getEndTime()).size() > 0 ) {
            FastErrorLinkItemRepo.instance().insert(item);
        } else {
            ToastUtil.toastStr("未拍摄到有效的定位点照片，快速报错记录失败！");
        }

    }

    public boolean isFastErrorEnable(){
        return fastErrorReportEnable;
    }




    public void toggleMainOrAuxiliary() {
        mMatchModule.toggleMainOrAuxiliary();
    }

    /**
     * Puts the static margins back on the track module; the next matched location overwrites them
     * with the literals in processRawLocation.
     */
    public void refreshTarget(){
        mTrackModule.setTargetMargin(TARGET_INTERVAL_MIN, TARGET_INTERVAL, TARGET_INTERVAL_MAX);
    }

    public String getGroupId() {
        return mGroupId;
    }

    /**
     * Returns null after destroy, because destroy nulls the match module.
     */
    public IMatchPoint lastMatchPoint() {
        return mMatchModule == null ? null : mMatchModule.getRecentMatchPoint();
    }

    /**
     * The package length is in kilometres and the recorded length in metres. Below 1 km both are
     * shown in metres, otherwise in kilometres. For example, a length of 0.4 and 250 recorded
     * gives "250.0/400.0米"; a length of 2.5 and 1200 recorded gives "1.2/2.5公里".
     */
    public String getProgress() {
        if( mPackageDataSource.getBasicPackage().getPackageLength() < 1)
            return String.format("%.1f", mClearingModule.getRecordLength()) + "/" + String.format("%.1f", mPackageDataSource.getBasicPackage().getPackageLength()*1000) + "米";
        else
            return String.format("%.1f", mClearingModule.getRecordLength()/1000) + "/" + String.format("%.1f", mPackageDataSource.getBasicPackage().getPackageLength()) + "公里";
    }

    /**
     * Nothing runs until subscription. Each step ignores the previous boolean, so a false from one
     * module does not stop later ones; only the location module's result is emitted. An exception
     * in any step ends the chain through onError, skipping the later steps and the log zip. Work
     * runs on the IO scheduler and the result is delivered on the main thread.
     */
    public Observable<Boolean> finish() {
        return Observable.just(true)
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return mCameraModule.finish();
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return mMatchModule.finish();
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return mClearingModule.finish();
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        // Sets the order's stored state to 5 between clearing and track finishing,
                        // before the track and location modules finish.
                        OrderItemRepo.instance().updateState(String.valueOf(mPackageDataSource.getBasicPackage().getOrderId()), 5);
                        return true;
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return mTrackModule.finish();
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return mLocationModule.finish();
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        //刷入log文件，并zip压缩
                        LogConfig.INSTANCE.zipCurrentLogAndDelete();
                        LogConfig.INSTANCE.useDefaultFile();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Null-safe, so camera moves after destroy are ignored.
     */
    public void mapCameraChange(CameraPosition cameraPosition) {
        if (mDrawModule != null) {
            mDrawModule.triggerCameraChange(cameraPosition);
        }
    }

    /**
     * Listeners see each raw location before it is stored and matched.
     */
    private ILocationModule.Callback mLocationCallback = new ILocationModule.Callback() {
        @Override
        public void onNewLocation(TencentLocation location) {
            for (ControlCallBack callBack : mCallbacks) {
                callBack.currentLocation(location);
            }

            processRawLocation(location);
        }
    };

    private IMatchModule.MatchCallback mMatchMatchCallback = new IMatchModule.MatchCallback() {
        @Override
        public void onMatchResult(MatchMessage matchMessage) {
            processMatchResult(matchMessage);

        }

        @Override
        public void onRoadTypeEvent(final IMatchModule.RoadTypeEvent event) {
            for (ControlCallBack callBack : mCallbacks) {
                callBack.updateRoadType(event);
            }
        }

        @Override
        public void onManualPreferResult(final ManualPreferEvent manualPreferEvent) {
            // Manual prefer events are stored through the track module, next to the track points.
            mTrackModule.save(manualPreferEvent);
        }
    };

    private IMatchModule.InfoCallback mInfoCallback = new IMatchModule.InfoCallback() {
        @Override
        public void onLinkChange(String linkId) {
            mRecordReporter.linkChange(linkId);
        }

        // Links whose attributes contain "11" send a beacon report with the order and link id.
        // Every completed link then updates the reporter and the clearing module's recorded
        // length, and listeners get progress always in kilometres. For example, 3456 recorded and
        // a 5 km package gives "3.5/5.0".
        @Override
        public void onLinkComplete(String linkId) {

            //上报匹配完毕的隧道
            if(mPackageDataSource.getWritablePackage().getWritableLink(linkId).getAttributes().contains("11")){
                HashMap<String, String> map = new HashMap<>();
                map.put("orderid", String.valueOf(mPackageDataSource.getBasicPackage().getOrderId()));
                map.put("linkid", linkId);

                BeaconReporter.report(ReportBean.getInstance(RouteTracker.Channel.CHANNEL_MATCH_SUCCESS,"隧道吸附成功"), map);
            }

            mRecordReporter.linkComplete(linkId);

            double len = mClearingModule.updateRecordLength(linkId);

            for (ControlCallBack callBack : mCallbacks) {
                callBack.updateProgress(String.format("%.1f", len / 1000) + "/" + String.format("%.1f", mPackageDataSource.getBasicPackage().getPackageLength()));
            }
        }
    };

    /**
     * Logs the code and message, then sends them to every listener; no module is stopped here.
     */
    private IProcessModule.ErrorHandler mErrorHandler = new IProcessModule.ErrorHandler() {
        @Override
        public void onError(int code, String msg) {
            Log.d("A", "IProcessModule.ErrorHandler " + code +" | " + msg);
            for (ControlCallBack callBack : mCallbacks) {
                callBack.fatalError(code, msg);
            }
        }
    };

    /**
     * Photo capture follows a fixed priority: an open fast-error report enables it for every
     * status except OUT; otherwise test debug builds always enable it; otherwise the status
     * decides. YAW, OUT and PARKED disable it; NEW, MAYBE_NEW and TASK enable it, and NEW and
     * MAYBE_NEW also push the new-link length. A status missing from the switch leaves capture as
     * it was.
     */
    private void processMatchResult(MatchMessage msg) {

        MatchStatus status = mMatchModule.getStatus();
        if(fastErrorReportEnable && (status != MatchStatus.OUT)){
            //快速报错时，除OUT状态外都要拍照
            mCameraModule.enableCamera();
            mTrackModule.setPhotoEnable(true);
        } else {
           if(AppInfoUtil.isTestDebug()){
               //测试模式下 不管如何都拍照
               mCameraModule.enableCamera();
               mTrackModule.setPhotoEnable(true);
            } else {
               switch (status) {
                   case YAW:
                       mCameraModule.disableCamera();
                       mTrackModule.setPhotoEnable(false);
                       break;
                   case OUT:
                       mCameraModule.disableCamera();
                       mTrackModule.setPhotoEnable(false);
                       break;
                   case NEW:
                   case MAYBE_NEW:
                       updateNewLinkLength();
                       mCameraModule.enableCamera();
                       mTrackModule.setPhotoEnable(true);
                       break;
                   case PARKED:
                       mCameraModule.disableCamera();
                       mTrackModule.setPhotoEnable(false);
                       break;
                   case TASK:
                       mCameraModule.enableCamera();
                       mTrackModule.setPhotoEnable(true);
                       break;
               }
           }
        }

        // Listeners hear only real changes, and PARKED is neither announced nor stored. So YAW,
        // PARKED, YAW sends one change to YAW and nothing after it.
        if (mStatus == null || mStatus != status) {

            if (status != MatchStatus.PARKED) {
                for (ControlCallBack callBack: mCallbacks) {
                    callBack.changeStatus(status);
                }

                mStatus = status;
            }
        }

        // Only MODIFY results with a match point change the stored track, and they are drawn only
        // while the status is NEW or MAYBE_NEW.
        for (PointResult result: msg.results) {
            if (result.resultType == ResultType.MODIFY) {
                if (result.matchPoint != null) {
                    mTrackModule.updateTrack(result.matchPoint);
                    if (status == MatchStatus.NEW ||
                            status == MatchStatus.MAYBE_NEW) {
                        mDrawModule.update(result.matchPoint);
                    }
                }

            }
        }
    }

    /**
     * Counts locations since the last gps, match or freq fix. Listeners get weakGPS when the count
     * modulo 4 is 3, so on the 3rd, 7th, 11th weak fix in a row.
     */
    private int mWeakGPS = 0;
    /**
     * The track point is added before the match check, so the track grows even while matching is
     * paused.
     */
    private void processRawLocation(TencentLocation location) {
        ITrackPoint track = mTrackModule.addTrack(location);

        if (!mMatchEnable) {
            return;
        }

        if (location.getProvider().equals("gps") || location.getProvider().equals("match") || location.getProvider().equals("freq")) {
            if (packingTaskType == 3) {
                mMatchModule.feedPoint(track, new MatchOption(packingTaskType, CommonConfigManager.getInstance().isEnableScatterTaskFilter(), CommonConfigManager.getInstance().getDetectLinkRadius()));
            }else {
                mMatchModule.feedPoint(track);
            }
            mWeakGPS = 0;
        } else if((++mWeakGPS) % 4 == 3){
            for (ControlCallBack callBack: mCallbacks) {
                callBack.weakGPS();
            }
        }

        // Runs only while matching is enabled. It sets margins of 4, 6 and 8 while the status is
        // NEW or MAYBE_NEW or the node manager reports a crossing, and 7, 9 and 11 otherwise.
        // These literals ignore the static TARGET fields.
        if(mNodeManager != null) {
            if (mMatchModule.getStatus() == MatchStatus.MAYBE_NEW || mMatchModule.getStatus() == MatchStatus.NEW) {
                mTrackModule.setTargetMargin(4f, 6f, 8f);
            } else if (mNodeManager.inCross(location)) {
                mTrackModule.setTargetMargin(4f, 6f, 8f);
            } else {
                mTrackModule.setTargetMargin(7f, 9f, 11f);
            }
        }
    }

    /**
     * Needs initial first, since the list is created there.
     */
    public void addCallBack(ControlCallBack callBack) {
        mCallbacks.add(callBack);
    }

    public void removeCallBack(ControlCallBack callBack) {
        mCallbacks.remove(callBack);
    }

    private void updateNewLinkLength() {
        for (ControlCallBack callBack: mCallbacks) {
            callBack.updateNewLinkLength(getNewLinkLength());
        }
    }

    /**
     * Sums the lengths of the links returned for 4 and shows kilometres to one decimal. For
     * example, links of 800 and 1500 give "2.3".
     */
    public String getNewLinkLength() {
        double len = 0;
        List<? extends IReadableLink> newLinks = mPackageDataSource.getReadablePackage().getReadableLinks(4);
        for (IReadableLink link: newLinks) {
            len += link.length();
        }
        return String.format("%.1f", len / 1000);
    }

    /**
     * Adds the new-link and recorded lengths in metres, then divides by 1000 and by the package
     * length in kilometres. For example, 500 new plus 1500 recorded over a 4 km package gives 0.5.
     */
    public double getRecordRate() {
        double newLen = 0;
        List<? extends IReadableLink> newLinks = mPackageDataSource.getReadablePackage().getReadableLinks(4);
        for (IReadableLink link: newLinks) {
            newLen += link.length();
        }
        double recordLen = mClearingModule.getRecordLength();
        return (newLen + recordLen) / 1000f / mPackageDataSource.getBasicPackage().getPackageLength();
    }

    public double getSubmitRate() {
        return mPackageDataSource.getBasicPackage().getSubmitRate();
    }

    /**
     * Listener calls: updateNewLinkLength on NEW or MAYBE_NEW results, changeStatus on non-PARKED
     * status changes, updateRoadType on road-type events, fatalError from the camera module's
     * errors, currentLocation on every fix, weakGPS every fourth weak fix, and updateProgress on
     * each completed link.
     */
    public interface ControlCallBack {
        void updateNewLinkLength(String len);
        void changeStatus(MatchStatus status);
        void updateRoadType(IMatchModule.RoadTypeEvent event);
        void fatalError(int code, String msg);
        void currentLocation(TencentLocation location);
        void weakGPS();
        void updateProgress(String progress);
    }

    /**
     * No scheduler is set here, so the caller picks threads. Failures are thrown as
     * LoadTaskException and reach onError: code 2 for a non-success response (also sent to
     * feedback), code 3 for an empty URL, and the download result, -1, for a failed download. The
     * cached file is named by the last URL segment.
     */
    public  Observable<List<LatLng>> getNaviTrack(){
        return NewlyRouteTaskRepository.instance()
                .getNaviUrl(mPackageId)
                .map(new Func1<Pkg.GetRoutePlanRsp, List<LatLng>>() {
                    @Override
                    public List<LatLng> call(Pkg.GetRoutePlanRsp rsp) {
                        if(rsp.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS){
                            //获取导航轨迹失败
                            FeedBack.INSTANCE.report(rsp.getRspMsg(), com.tencent.easyearn.util.feedback.Module.ROUTE,"get_navi_url");
                            throw new LoadTaskException(2,"获取导航轨迹文件失败:"+rsp.getRspMsg().getCode());
                        }
                        String remoteUrl = rsp.getUrl();
                        if(remoteUrl == null || remoteUrl.equals("")){
                            throw new LoadTaskException(3,"获取导航轨迹文件失败:url为空");
                        }
                        int downloadFileReturn = downloadNaviFile(remoteUrl);
                        if(downloadFileReturn != 0){
                            throw new LoadTaskException(downloadFileReturn,"错误码:"+downloadFileReturn+",导航文件下载失败");
                        } else {
                            // The same last URL segment is used in downloadNaviFile, so both build
                            // the same cache path.
                            String fileName[] = remoteUrl.split("/");
                            NaviBean naviDataBean = readFromFile(CachePathGenerator.cachePath(fileName[fileName.length -1]));
                            List<LatLng> path = new ArrayList<>();
                            // The path is comma-separated pairs, each as longitude then latitude
                            // split by a space. For example, "113.9 22.5,114.0 22.6" becomes
                            // LatLng(22.5, 113.9) and LatLng(22.6, 114.0).
                            String split_path [] = naviDataBean.getPath().split(",");
                            for(int i = 0 ; i < split_path.length ; i ++){
                                String split [] = split_path[i].split(" ");
                                LatLng point = new LatLng(Double.valueOf(split[1]),Double.valueOf(split[0]));
                                path.add(point);
                            }
                            return path;
                        }
                    }
                });
    }

    /**
     * Set only after a successful download, so deleteNaviFile does nothing before one.
     */
    private String naviLocalPath = null;
    /**
     * Returns 0 when the download answers HTTP 200 and -1 otherwise; only on success is the local
     * path recorded for deleteNaviFile.
     */
    public  int  downloadNaviFile(String remoteUrl){
        int[] ret = {-1};
        if(CosV5Factory.downloadFileByScene(remoteUrl, CachePathGenerator.cacheFolder()).httpCode == 200) {
            ret[0] = 0;
            String fileName[] = remoteUrl.split("/");
            naviLocalPath = CachePathGenerator.cachePath(fileName[fileName.length -1]);
        } else {
            ret[0] = -1;
        }
        return ret[0];
    }

    /**
     * Parses the cached file as JSON into a NaviBean; an IOException is printed and null is
     * returned.
     */
    private NaviBean readFromFile(String path){
        Gson gson = new Gson();
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStream = new FileInputStream(new File(path));
            inputStreamReader = new InputStreamReader(inputStream);
            return gson.fromJson(inputStreamReader,NaviBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Deletes only the file from the last successful download, and the delete result is not
     * checked.
     */
    public  void deleteNaviFile(){
        if(naviLocalPath!= null){
            File naviFile = new File(naviLocalPath);
            naviFile.delete();
        }
    }

    Polyline line;
    List<LatLng> latLngs = new LinkedList<>();
    List<Circle> circles = new LinkedList<>();
}
