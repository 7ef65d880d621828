/*
 * Runs one route-collection session: initial builds location, match, draw, track, camera, clearing
 * and state modules around a package data source and a generated group id, and points their
 * callbacks back at this controller. Each raw fix from the location module goes to
 * processRawLocation, which records a track point and then either feeds the state module (empty
 * mode) or the match module (matching mode); match results return through processMatchResult,
 * which switches camera and photo capture by match status and corrects track points. Registered
 * ControlCallBack listeners receive fixes, status changes, progress, road types, weak-GPS notices
 * and errors. initial must succeed before the other methods are used; finish closes modules in a
 * fixed order and destroy releases them. It also downloads and parses a navigation track file.
 */
package com.tencent.easyearn.newlyroute.collect.process;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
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
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl.MarkEntry;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IObservableTracksDataSource;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.TracksDataSource;
import com.tencent.easyearn.newlyroute.collect.process.impl.ClearingModule;
import com.tencent.easyearn.newlyroute.collect.process.impl.DrawModule;
import com.tencent.easyearn.newlyroute.collect.process.impl.LocationBasedTrackModule;
import com.tencent.easyearn.newlyroute.collect.process.impl.MatchModule;
import com.tencent.easyearn.newlyroute.collect.process.impl.RouteLocationModule;
import com.tencent.easyearn.newlyroute.collect.process.impl.newly.NewlyCameraModule;
import com.tencent.easyearn.newlyroute.collect.process.impl.newly.NewlyStateModule;
import com.tencent.easyearn.newlyroute.collect.process.interf.ICameraModule;
import com.tencent.easyearn.newlyroute.collect.process.interf.IClearingModule;
import com.tencent.easyearn.newlyroute.collect.process.interf.IDrawModule;
import com.tencent.easyearn.newlyroute.collect.process.interf.IMatchModule;
import com.tencent.easyearn.newlyroute.collect.process.interf.INewlyStateModule;
import com.tencent.easyearn.newlyroute.collect.process.interf.ITrackModule;
import com.tencent.easyearn.newlyroute.collect.process.msg.MatchMessage;
import com.tencent.easyearn.newlyroute.collect.process.msg.PointResult;
import com.tencent.easyearn.newlyroute.collect.process.msg.ResultType;
import com.tencent.easyearn.newlyroute.match.processors.impl.status.MatchStatus;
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
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import telbelio.Common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewlyProcessControl {
    /**
     * Static mode switches shared by every instance; initial and the record-state callback
     * overwrite them, and sUseLocationBased gates the photo-interval adjustment in
     * processRawLocation.
     */
    public static boolean sUseLocationBased = true;
    public static boolean sUsePreviewShot = false;
    /**
     * Photo interval target and bounds handed to the track module in initial and refreshTarget;
     * processRawLocation sets the literal margins 7, 9, 11 outside new links and crossings,
     * independently of these fields.
     */
    public static float TARGET_INTERVAL = 9.0f;
    public static float TARGET_INTERVAL_MAX = 11.0f;
    public static float TARGET_INTERVAL_MIN = 7.0f;
    /**
     * 内部依赖
     */
    private Logger logger = LoggerFactory.getLogger(NewlyProcessControl.class.getSimpleName());
    private String mPackageId;
    private IPackageDataSource mPackageDataSource;
    private IObservableTracksDataSource mTracksDataSource;
    private GroupGenerator groupGenerator;
    private ILocationModule mLocationModule;
    private RecordReporter mRecordReporter;
    private IMatchModule mMatchModule;
    private IDrawModule mDrawModule;
    private ITrackModule mTrackModule;
    private INewlyStateModule mStateModule;
    private IClearingModule mClearingModule;
    //匹配结果调用栈
    private List<ControlCallBack> mCallbacks;
    /**
     * Last status reported to listeners; because it starts at YAW, a first match result whose
     * status is YAW triggers no changeStatus call.
     */
    private MatchStatus mStatus = MatchStatus.YAW;
    private ICameraModule mCameraModule;
    //orderInfo
    private OrderInfoEx mOrderInfo;
    private NodeManager mNodeManager;
    /**
     * mMatchEnable routes raw fixes to the match module and mEmptyEnable to the state module; when
     * both are false processRawLocation only records the track point.
     */
    private boolean mMatchEnable = false;
    private boolean mEmptyEnable = false;
    private boolean fastErrorReportEnable = false;
    /**
     * Counts consecutive fixes whose provider is not gps, match or freq; reset to 0 by the next
     * fix from one of those providers.
     */
    private int mWeakGPS = 0;

    /**
     * 回调
     */
    private ILocationModule.Callback mLocationCallback = new ILocationModule.Callback() {
        @Override
        public void onNewLocation(TencentLocation tencentLocation) {
            for (ControlCallBack tmp : mCallbacks) {
                tmp.currentLocation(tencentLocation);
            }
            processRawLocation(tencentLocation);
        }
    };
    private IMatchModule.MatchCallback mMatchMatchCallback = new IMatchModule.MatchCallback() {
        @Override
        public void onMatchResult(MatchMessage matchMessage) {
            processMatchResult(matchMessage);
        }

        @Override
        public void onRoadTypeEvent(IMatchModule.RoadTypeEvent roadTypeEvent) {
            for (ControlCallBack tmp : mCallbacks) {
                tmp.updateRoadType(roadTypeEvent);
            }
        }

        @Override
        public void onManualPreferResult(ManualPreferEvent manualPreferEvent) {
            // Manual-prefer results from the matcher are persisted through the track module.
            mTrackModule.save(manualPreferEvent);
        }
    };
    private IMatchModule.InfoCallback mInfoCallback = new IMatchModule.InfoCallback() {

        @Override
        public void onLinkChange(String linkId) {
            mRecordReporter.linkChange(linkId);
        }

        @Override
        public void onLinkComplete(String linkId) {
            // When the completed link's attributes contain "11", a beacon event carrying the order
            // id and link id is reported before progress is updated.
            if (mPackageDataSource.getWritablePackage().getWritableLink(linkId).getAttributes().contains("11")) {
                HashMap<String, String> params = new HashMap<>();
                params.put("orderid", String.valueOf(mPackageDataSource.getBasicPackage().getOrderId()));
                params.put("linkid", linkId);
                BeaconReporter.report(ReportBean.getInstance(RouteTracker.Channel.CHANNEL_MATCH_SUCCESS, "隧道吸附成功"), params);
            }
            mRecordReporter.linkComplete(linkId);
            // The clearing module returns the total recorded length in meters, while package
            // length is in kilometers (as getProgress treats it); e.g. 2345 m and 5.0 give
            // "2.3/5.0".
            double recordLength = mClearingModule.updateRecordLength(linkId);

            for (ControlCallBack tmp : mCallbacks) {
                tmp.updateProgress(String.format("%.1f", recordLength / 1000.0) + "/" +
                        String.format("%.1f", mPackageDataSource.getBasicPackage().getPackageLength()));
            }
        }
    };
    /**
     * Passed to the camera and state modules in initial; their errors reach every listener as
     * fatalError.
     */
    private IProcessModule.ErrorHandler mErrorHandler = new IProcessModule.ErrorHandler() {
        @Override
        public void onError(int i, String s) {
            Log.d("A", "IProcessModule.ErrorHandler " + i + " | " + s);
            for (ControlCallBack tmp : mCallbacks) {
                tmp.fatalError(i, s);
            }
        }
    };
    private INewlyStateModule.Callback mStateChangeCallback = new INewlyStateModule.Callback() {
        @Override
        public void onRecordStateChanged(int state) {
            // State 0 switches the session into matching mode whatever taskType initial chose:
            // matching on, empty mode off, location-based intervals, camera and photos on.
            if (state == 0) {
                mMatchEnable = true;
                mEmptyEnable = false;
                sUseLocationBased = true;
                sUsePreviewShot = false;
                mCameraModule.enableCamera();
                mTrackModule.setPhotoEnable(true);
            }
            // Every state, including 0, is forwarded to the track module, then written to order
            // info, then sent to listeners.
            mTrackModule.changeRecordState(state);
            // The order update runs on the io scheduler and its result is not observed, so a
            // failure is only logged and not waited for.
            mOrderInfo.update(state).subscribeOn(Schedulers.io()).subscribe(o -> {
            }, throwable -> logger.error("order info update failed", throwable));
            for (ControlCallBack callBack : mCallbacks) {
                callBack.onRecordStateChange(state);
            }
        }
    };
    /**
     * Consecutive slow gps fixes counted by parked.
     */
    private int mParkCount = 0;
    /**
     * Set only by a successful downloadNaviFile and read by deleteNaviFile.
     */
    private String naviLocalPath = null;
    private PointManager mPointManager;
    private String mGroupId;
    /**
     * Wall-clock bounds of the current fast-error report, stored as strings in the
     * FastErrorLinkItem and used as the record query range.
     */
    private long fastErrorStartTime;
    private long fastErrorEndTime;

    /**
     * 一切都要从这里开始
     */
    public boolean initial(int taskType, String packageId, Activity activity, ICameraView cameraView, MapView mapView, Context context) {
        // Task type 1 runs empty mode (state module, preview shots, no matching); any other type
        // runs matching mode. The flags are set even if initial later returns false.
        if (taskType == 1) {
            mEmptyEnable = true;
            sUsePreviewShot = true;
            mMatchEnable = false;
            sUseLocationBased = false;
        } else {
            mMatchEnable = true;
            sUseLocationBased = true;
            mEmptyEnable = false;
            sUsePreviewShot = false;
        }
        mCallbacks = new ArrayList<>();
        mPackageId = packageId;
        // The package must already be loaded in the holder; without it initial returns false and
        // no module is created, so no other method may be called.
        mPackageDataSource = PackageDataSourceHolder.instance().get(mPackageId);
        if (mPackageDataSource == null) {
            return false;
        }
        // Order info is initialised asynchronously on the io scheduler; initial does not wait, and
        // a failure is only logged.
        mOrderInfo = new OrderInfoEx(mPackageDataSource.getBasicPackage().getPackageId(), mPackageDataSource.getBasicPackage().getOrderId(), taskType);
        mOrderInfo.init().subscribeOn(Schedulers.io()).subscribe(o -> {
        }, throwable -> logger.error("order info init failed", throwable));
        //生成打组id
        groupGenerator = new GroupGenerator();
        // The group id derived from package and order id is published as the recording group and
        // shared by the log path, tracks, location, match, camera and clearing modules.
        mGroupId = groupGenerator.genGroupId(mPackageDataSource.getBasicPackage().getPackageId(),
                mPackageDataSource.getBasicPackage().getOrderId());
        RecordingGroupHolder.getInstance().setRecordingGroup(mGroupId);
        //配置每个采集过程单独的日志文件
        LogConfig.INSTANCE.useFilePath(new PathGenerator().taskGroupPath(packageId, mGroupId), "log");
        mTracksDataSource = new TracksDataSource(mGroupId);
        mLocationModule = new RouteLocationModule(mPackageDataSource.getBasicPackage().getOrderId() + "", mGroupId);
        mLocationModule.initial();
        mLocationModule.addCallback(mLocationCallback);
        // The matcher gets the writable package so it can update links; draw and clearing get only
        // the readable view.
        mMatchModule = new MatchModule(mPackageDataSource.getWritablePackage(), mGroupId); //写权限
        mMatchModule.initial();
        mMatchModule.addMatchCallback(mMatchMatchCallback);
        mMatchModule.addInfoCallback(mInfoCallback);
        mDrawModule = new DrawModule(mapView, mPackageDataSource.getReadablePackage());
        mDrawModule.initial();
        mTrackModule = new LocationBasedTrackModule(mTracksDataSource, TARGET_INTERVAL_MIN, TARGET_INTERVAL, TARGET_INTERVAL_MAX, taskType);
        mTrackModule.initial();
        mCameraModule = new NewlyCameraModule(activity, cameraView, mPackageId, mPackageDataSource.getBasicPackage().getOrderId(), mGroupId, mTracksDataSource, mErrorHandler);
        mCameraModule.initial();
        mClearingModule = new ClearingModule(mGroupId, mPackageDataSource.getReadablePackage(), mPackageDataSource.getBasicPackage()); //读权限
        mClearingModule.initial();
        mStateModule = new NewlyStateModule(mPackageDataSource.getBasicPackage().getPackageId(), mPackageDataSource.getBasicPackage().getOrderId(),
                taskType, mPackageDataSource.getBasicPackage().getEdge(), mErrorHandler);
        mStateModule.initial();
        // The state callback is registered after initial of the state module, so state changes
        // raised during its initial are not seen here.
        mStateModule.addCallback(mStateChangeCallback);
        mRecordReporter = new RecordReporter(mPackageDataSource.getReadablePackage(), context);
        mNodeManager = new NodeManager();
        mNodeManager.init(mPackageDataSource);
        mPointManager = new PointManager();
        mPointManager.init(mPackageDataSource);
        // Takes a reference on the tracks data source; destroy releases it with unref.
        TrackDataSourceHolder.instance().ref(mPackageId, mTracksDataSource);
        return true;
    }

    public void destroy() {
        // Both holders are asked to keep this package alive with the value 15000 before the tracks
        // reference is released.
        PackageDataSourceHolder.instance().keepAlive(mPackageId, 15000);
        TrackDataSourceHolder.instance().keepAlive(mPackageId, 15000);
        TrackDataSourceHolder.instance().unref(mPackageId);
        // Each module is released behind a null check and nulled, so a second destroy skips them;
        // the state module and node/point managers are left as they are.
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
        // Runs after the track module is nulled, so stopFastErrorReport skips setFastError but
        // still stores the item or shows the toast.
        if (fastErrorReportEnable) {
            stopFastErrorReport();
            fastErrorReportEnable = false;
        }
        mRecordReporter = null;
    }

    public void start() {
        // State 1 starts with photos off; any other state starts with photos on.
        if (mStateModule.getState() == 1) {
            mTrackModule.setPhotoEnable(false);
        } else {
            mTrackModule.setPhotoEnable(true);
        }
        mLocationModule.startLocate();
        mRecordReporter.recordStart();
        mCameraModule.enableCamera();
    }

    /**
     * 停止定位与拍照
     */
    public void stop() {
        // Only photos, locating and reporting stop; the camera stays enabled.
        mTrackModule.setPhotoEnable(false);
        mLocationModule.stopLocate();
        mRecordReporter.recordStop();
    }

    public int getPackageType() {
        return mPackageDataSource.getBasicPackage().getPackageType();
    }

    public void startWhenReportErrorEnd() {
        // Resumes matching and photos after an error report; raw fixes are still recorded while
        // paused.
        mMatchEnable = true;
        mTrackModule.setPhotoEnable(true);
    }

    public void stopWhenReportErrorStart() {
        mMatchEnable = false;
        mTrackModule.setPhotoEnable(false);
    }

    public void startFastErrorReport() {
        // Starts the fast-error window: processMatchResult forces camera and photos on unless the
        // status is OUT.
        fastErrorReportEnable = true;
        mTrackModule.setFastError(fastErrorReportEnable);
        fastErrorStartTime = System.currentTimeMillis();
    }

    public void stopFastErrorReport() {
        fastErrorReportEnable = false;
        if (mTrackModule != null)
            mTrackModule.setFastError(fastErrorReportEnable);
        fastErrorEndTime = System.currentTimeMillis();

        // Builds the record for the window from start to now in this group; the trailing fields
        // are blank or zero.
        FastErrorLinkItem fastErrorLinkItem = new FastErrorLinkItem(null,
                String.valueOf(mPackageDataSource.getBasicPackage().getOrderId()),
                mPackageDataSource.getBasicPackage().getPackageId(),
                mGroupId,
                String.valueOf(fastErrorStartTime),
                String.valueOf(fastErrorEndTime),
                "",
                0,
                "");

        try {
            // Blocks the calling thread for 500 ms before querying records.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        List<?> recordItemList = RecordItemRepo.instance().queryByTimeRange(fastErrorLinkItem.groupID, fastErrorLinkItem.startTime, fastErrorLinkItem.getEndTime());
        // The item is kept only if at least one record in the group falls in the time range;
        // otherwise a toast reports that no usable photo was taken.
        if (recordItemList.size() > 0) {
            FastErrorLinkItemRepo.instance().insert(fastErrorLinkItem);
        } else {
            ToastUtil.toastStr("未拍摄到有效的定位点照片，快速报错记录失败！");
        }
    }

    public boolean isFastErrorEnable() {
        return fastErrorReportEnable;
    }

    /**
     * 切换主路/辅路匹配
     */
    public void toggleMainOrAuxiliary() {
        mMatchModule.toggleMainOrAuxiliary();
    }

    public void refreshTarget() {
        mTrackModule.setTargetMargin(TARGET_INTERVAL_MIN, TARGET_INTERVAL, TARGET_INTERVAL_MAX);
    }

    public String getGroupId() {
        return mGroupId;
    }

    public IMatchPoint lastMatchPoint() {
        // Returns null after destroy instead of failing.
        return mMatchModule == null ? null : mMatchModule.getRecentMatchPoint();
    }

    public int getRecordState() {
        return mStateModule.getState();
    }

    public String getProgress() {

        // Packages under 1 km are shown in meters, e.g. 350.0 m recorded of 0.8 gives
        // "350.0/800.0米"; otherwise kilometers, e.g. 2345 m of 5.0 gives "2.3/5.0公里".
        if (mPackageDataSource.getBasicPackage().getPackageLength() < 1) {
            return String.format("%.1f", mClearingModule.getRecordLength()) + "/" + String.format("%.1f", mPackageDataSource.getBasicPackage().getPackageLength() * 1000) + "米";
        } else {
            return String.format("%.1f", mClearingModule.getRecordLength() / 1000.0) + "/" + String.format("%.1f", mPackageDataSource.getBasicPackage().getPackageLength()) + "公里";
        }
    }

    public List<MarkEntry> getMarks() {
        return mPackageDataSource.getReadablePackage().getMarks();
    }

    /**
     * 依次结束各模块，并归档本次日志
     */
    public Observable<Boolean> finish() {
        // Nothing runs until subscribed; then the steps run in this order on the io scheduler and
        // the result is delivered on the main thread. Each step ignores the previous result, so
        // the emitted value is only the location module's finish result, and an exception skips
        // the remaining steps and the log archiving.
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
                        // Marks the order with state 5 in the local repo between the clearing and
                        // track steps.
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
                        LogConfig.INSTANCE.zipCurrentLogAndDelete();
                        LogConfig.INSTANCE.useDefaultFile();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void mapCameraChange(CameraPosition cameraPosition) {
        // Map camera events may arrive after destroy has nulled the draw module.
        if (mDrawModule != null) mDrawModule.triggerCameraChange(cameraPosition);
    }

    /**
     * 处理匹配结果：更新拍照开关，通知状态变化，修正轨迹点
     */
    private void processMatchResult(MatchMessage matchMessage) {
        // Status is read from the match module, not from the message.
        MatchStatus status = mMatchModule.getStatus();
        // Priority: an active fast-error report outside OUT, then test-debug builds, force capture
        // on; only otherwise does the status decide.
        if (fastErrorReportEnable && status != MatchStatus.OUT) {   //快速报错期间，未出界则强制拍照
            mCameraModule.enableCamera();
            mTrackModule.setPhotoEnable(true);
        } else if (AppInfoUtil.isTestDebug()) {  //如果是测试模式
            mCameraModule.enableCamera();
            mTrackModule.setPhotoEnable(true);
        } else {
            switch (status) {
                case OUT:
                    mCameraModule.disableCamera();
                    mTrackModule.setPhotoEnable(false);
                    break;
                case YAW:
                case PARKED:
                    mCameraModule.disableCamera();
                    mTrackModule.setPhotoEnable(false);
                    break;
                case TASK:
                    mCameraModule.enableCamera();
                    mTrackModule.setPhotoEnable(true);
                    break;
                case MAYBE_NEW:
                case NEW:
                    // New-link statuses also push the updated new-link length to listeners before
                    // enabling capture.
                    updateNewLinkLength();
                    mCameraModule.enableCamera();
                    mTrackModule.setPhotoEnable(true);
                    break;
            }
        }

        //状态变化时通知回调，停留状态对外屏蔽且不记录
        if ((mStatus == null || mStatus != status) && status != MatchStatus.PARKED) {
            for (ControlCallBack callBack : mCallbacks) {
                callBack.changeStatus(status);
            }
            mStatus = status;
        }


        //处理匹配点结果
        for (PointResult result : matchMessage.results) {
            // Only MODIFY results with a match point correct the stored track; the drawn line
            // follows them only in NEW or MAYBE_NEW.
            if (result.resultType == ResultType.MODIFY) {
                if (result.matchPoint != null) {
                    //轨迹点更新
                    mTrackModule.updateTrack(result.matchPoint);
                    //新建状态下,小绿线随匹配结果移动
                    if (status == MatchStatus.NEW || status == MatchStatus.MAYBE_NEW) {
                        mDrawModule.update(result.matchPoint);
                    }
                }
            }
        }
    }

    private void processRawLocation(TencentLocation tencentLocation) {

        // Every fix is recorded, even when both modes are off.
        ITrackPoint trackPoint = mTrackModule.addTrack(tencentLocation);
        if (!mEmptyEnable && !mMatchEnable) return;
        if (mEmptyEnable) {
            mStateModule.feedPoint(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude()));
            // In empty mode the camera is off only while parked, except in test-debug builds where
            // it stays on.
            boolean isPark = parked(tencentLocation);
            if (isPark) {
                if (AppInfoUtil.isTestDebug()) {
                    mCameraModule.enableCamera();
                } else {
                    mCameraModule.disableCamera();
                }
            } else {
                mCameraModule.enableCamera();
            }
        } else {   //采集
            // Fixes from other providers are not fed to the matcher; listeners get weakGPS on the
            // 3rd, 7th, 11th consecutive one (count % 4 == 3).
            if (!tencentLocation.getProvider().equals("gps") && !tencentLocation.getProvider().equals("match") && !tencentLocation.getProvider().equals("freq")) {
                mWeakGPS++;
                if (mWeakGPS % 4 == 3) {
                    for (ControlCallBack callBack : mCallbacks) {
                        callBack.weakGPS();
                    }
                }
            } else {
                mMatchModule.feedPoint(trackPoint);
                mWeakGPS = 0;
            }

            // Near new links or crossings photos are targeted every 6 with bounds 4 and 8;
            // elsewhere 9 with 7 and 11. This runs for weak fixes too.
            if (sUseLocationBased && mNodeManager != null) {
                if (mMatchModule.getStatus() == MatchStatus.MAYBE_NEW || mMatchModule.getStatus() == MatchStatus.NEW) {
                    mTrackModule.setTargetMargin(4.0f, 6.0f, 8.0f);
                } else if (mNodeManager.inCross(tencentLocation)) {
                    mTrackModule.setTargetMargin(4.0f, 6.0f, 8.0f);
                } else {
                    mTrackModule.setTargetMargin(7.0f, 9.0f, 11.0f);
                }
            }

            // When the point manager returns a tip entry for this fix, its key plus one and mark
            // type are reported.
            Map.Entry<Integer, MarkEntry> point = mPointManager.getTipsPoint(tencentLocation);
            if (point != null) {
                mRecordReporter.nearPoint(point.getKey() + 1, point.getValue().mark_type);
            }
        }
    }

    public void addCallBack(ControlCallBack controlCallBack) {
        mCallbacks.add(controlCallBack);
    }

    public void removeCallBack(ControlCallBack controlCallBack) {
        mCallbacks.remove(controlCallBack);
    }

    /**
     * 通知新增路长度
     */
    private void updateNewLinkLength() {
        for (ControlCallBack callback : mCallbacks) {
            callback.updateNewLinkLength(getNewLinkLength());
        }
    }

    public String getNewLinkLength() {
        double length = 0;
        // Sums lengths of the links returned for 4, in meters, shown in kilometers with one
        // decimal: 1250 and 830 give "2.1".
        for (IReadableLink link : mPackageDataSource.getReadablePackage().getReadableLinks(4)) {
            length += link.length();
        }

        return String.format("%.1f", length / 1000.0);
    }

    /**
     * (覆盖+新线)/计划里程
     */
    public double getRecordRate() {
        double length = 0;
        for (IReadableLink link : mPackageDataSource.getReadablePackage().getReadableLinks(4)) {
            length += link.length();
        }
        // Recorded plus those link lengths in kilometers over the package length; 3000 m and 1000
        // m over 8.0 give 0.5. A zero package length yields infinity or NaN by double division.
        double fenzi = (mClearingModule.getRecordLength() + length) / 1000.0;
        double fenmu = mPackageDataSource.getBasicPackage().getPackageLength();
        return fenzi / fenmu;
    }

    /**
     * 提交率
     */
    public double getSubmitRate() {
        return mPackageDataSource.getBasicPackage().getSubmitRate();
    }

    private boolean parked(TencentLocation ori) {
        if (ori == null) return false;
        // Non-gps fixes return false without touching the counter, so the count carries across
        // them.
        if (!ori.getProvider().equals("gps")) return false;
        if (ori.getSpeed() < 1.0f) {
            mParkCount++;
        } else {
            mParkCount = 0;
        }
        // True from the fourth consecutive gps fix with speed below 1.0; any faster gps fix resets
        // the count.
        return mParkCount > 3 ? true : false;
    }

    public Observable<List<LatLng>> getNaviTrack() {
        return NewlyRouteTaskRepository.instance().getNaviUrl(mPackageId).map(rsp -> {
            // A non-success response is sent to feedback and fails the stream with code 2.
            if (rsp.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                FeedBack.INSTANCE.report(rsp.getRspMsg(), com.tencent.easyearn.util.feedback.Module.ROUTE, "get_navi_url");
                throw new LoadTaskException(2, "获取导航轨迹文件失败:" + rsp.getRspMsg().getCode());
            }

            String url = rsp.getUrl();
            android.util.Log.d("navi_dev", "call: " + url);

            int ret = downloadNaviFile(url);
            // An empty or null url fails with code 3; otherwise a failed download fails with the
            // download's return code.
            if (url == null || url.equals("")) {
                throw new LoadTaskException(3, "获取导航轨迹文件失败:" + "url为空");
            }

            if (ret != 0) {
                throw new LoadTaskException(ret, "错误码:" + ret + ",导航文件下载失败");
            }

            String nameItem[] = url.split("/");
            // The local file name is the last path segment of the url, in the cache folder.
            String naviLocalPath = CachePathGenerator.cachePath(nameItem[nameItem.length - 1]);
            NaviBean naviBean = readFromFile(naviLocalPath);

            List<LatLng> naviPoints = new ArrayList<>();
            // The path is comma-separated "lng lat" pairs, swapped into LatLng(lat, lng); "116.3
            // 39.9,116.4 40.0" gives two points.
            String pointStr[] = naviBean.getPath().split(",");
            for (int i = 0; i < pointStr.length; i++) {
                String point[] = pointStr[i].split(" ");
                naviPoints.add(new LatLng(Double.valueOf(point[1]), Double.valueOf(point[0])));
            }
            return naviPoints;
        });
    }

    public int downloadNaviFile(String url) {
        final int[] ret = {-1};
        // Returns 0 only on HTTP 200, otherwise -1; the local path is recorded only on success.
        if (CosV5Factory.downloadFileByScene(url, CachePathGenerator.cacheFolder()).httpCode == 200) {
            ret[0] = 0;
            String nameItem[] = url.split("/");
            naviLocalPath = CachePathGenerator.cachePath(nameItem[nameItem.length - 1]);
        } else {
            ret[0] = -1;
        }
        return ret[0];
    }

    //加载本地json文件
    private NaviBean readFromFile(String path) {
        // Returns null when the file cannot be opened or read; the reader is closed in every case.
        NaviBean naviBean = null;
        Gson gson = new Gson();
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(new File(path)));
            naviBean = gson.fromJson(inputStreamReader, NaviBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return naviBean;
    }

    public void deleteNaviFile() {
        // Does nothing unless a download succeeded; the result of delete is not checked.
        if(naviLocalPath != null) {
            File file = new File(naviLocalPath);
            file.delete();
        }
    }

    /**
     * 流程控制对外的回调
     */
    public interface ControlCallBack {
        /**
         * 匹配状态切换的回调
         */
        void changeStatus(MatchStatus status);

        /**
         * 匹配前的原始定位点
         */
        void currentLocation(TencentLocation tencentLocation);

        /**
         * Receives errors from the camera and state modules through mErrorHandler.
         */
        void fatalError(int errorCode, String errorMessage);

        /**
         * 录制状态变更
         */
        void onRecordStateChange(int state);

        /**
         * 更新新增路总长度
         */
        void updateNewLinkLength(String length);

        /**
         * 更新进度
         */
        void updateProgress(String length);

        /**
         * 更新道路类型
         */
        void updateRoadType(IMatchModule.RoadTypeEvent roadTypeEvent);

        /**
         * GPS信号弱
         */
        void weakGPS();
    }
}
