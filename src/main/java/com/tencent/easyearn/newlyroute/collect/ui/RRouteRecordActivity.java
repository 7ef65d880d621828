/*
 * Binds the shared recording screen to a ProcessControl. Each abstract hook forwards straight to
 * the control, and each control callback forwards back to the base class's UI methods. There is no
 * record-state callback and no onControlReady override, so the empty-driving label stays hidden
 * and no marks are drawn.
 */
package com.tencent.easyearn.newlyroute.collect.ui;

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.newlyroute.collect.process.ProcessControl;
import com.tencent.easyearn.newlyroute.collect.process.interf.IMatchModule;
import com.tencent.easyearn.newlyroute.match.processors.impl.status.MatchStatus;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.camerasupport.CameraTextureView;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

import rx.Observable;

/**
 * 普通任务包（除类型 1、4 以外）的采集界面，流程由 ProcessControl 完成；
 * KEY_IS_PACKING 为 3（散点任务）时匹配使用散点任务的过滤配置。
 */
public class RRouteRecordActivity extends RouteRecordBaseActivity {

    private ProcessControl mControl;

    /**
     * Kept in a final field so destroyControl removes the same instance that initialControl
     * registered.
     */
    private final ProcessControl.ControlCallBack mCallBack = new ProcessControl.ControlCallBack() {
        @Override
        public void changeStatus(MatchStatus status) {
            onMatchStatusChanged(status);
        }

        @Override
        public void currentLocation(TencentLocation tencentLocation) {
        }

        @Override
        public void fatalError(int errorCode, String errorMessage) {
            onFatalError(errorCode, errorMessage);
        }

        @Override
        public void updateNewLinkLength(String length) {
            onNewLinkLengthUpdate(length);
        }

        @Override
        public void updateProgress(String length) {
            onProgressUpdate(length);
        }

        @Override
        public void updateRoadType(IMatchModule.RoadTypeEvent roadTypeEvent) {
            onRoadTypeUpdate(roadTypeEvent);
        }

        @Override
        public void weakGPS() {
            onWeakGps();
        }
    };

    @Override
    protected boolean initialControl(CameraTextureView cameraView, MapView mapView) {
        mControl = new ProcessControl();
        // mIsPacking is passed to the control in place of a start task type. A false return makes
        // the base activity show a toast and finish before any callback is registered.
        if (!mControl.initial(mPackageId, this, cameraView, mapView, this, mIsPacking)) {
            return false;
        }
        mControl.addCallBack(mCallBack);
        return true;
    }

    @Override
    protected void startControl() {
        mControl.start();
    }

    @Override
    protected void stopControl() {
        mControl.stop();
    }

    @Override
    protected void destroyControl() {
        mControl.removeCallBack(mCallBack);
        // The callback is removed first so nothing reaches this screen while the control is
        // destroyed.
        mControl.destroy();
    }

    @Override
    protected Observable<Boolean> finishControl() {
        // The base class subscribes without schedulers and treats onNext as success and onError as
        // failure.
        return mControl.finish();
    }

    @Override
    protected void controlCameraChange(CameraPosition cameraPosition) {
        mControl.mapCameraChange(cameraPosition);
    }

    @Override
    protected void controlReportErrorStart() {
        // Paired with startWhenReportErrorEnd, which the base class calls from onActivityResult
        // when the report screen returns.
        mControl.stopWhenReportErrorStart();
    }

    @Override
    protected void controlReportErrorEnd() {
        mControl.startWhenReportErrorEnd();
    }

    @Override
    protected void controlStartFastError() {
        mControl.startFastErrorReport();
    }

    @Override
    protected void controlStopFastError() {
        // The base class calls this on an IO thread, inside a map step.
        mControl.stopFastErrorReport();
    }

    @Override
    protected boolean controlFastErrorEnabled() {
        return mControl.isFastErrorEnable();
    }

    @Override
    protected void controlToggleMainOrAuxiliary() {
        mControl.toggleMainOrAuxiliary();
    }

    @Override
    protected String controlGroupId() {
        return mControl.getGroupId();
    }

    @Override
    protected IMatchPoint controlLastMatchPoint() {
        return mControl.lastMatchPoint();
    }

    @Override
    protected String controlProgress() {
        return mControl.getProgress();
    }

    @Override
    protected String controlNewLinkLength() {
        return mControl.getNewLinkLength();
    }

    @Override
    protected int controlPackageType() {
        return mControl.getPackageType();
    }

    @Override
    protected Observable<List<LatLng>> controlNaviTrack() {
        // Subscribed on the IO scheduler and observed on the main thread by the base class.
        return mControl.getNaviTrack();
    }

    @Override
    protected void controlDeleteNaviFile() {
        mControl.deleteNaviFile();
    }
}
