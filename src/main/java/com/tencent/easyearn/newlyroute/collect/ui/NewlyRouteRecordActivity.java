/*
 * Binds the shared recording screen to a NewlyProcessControl. Each abstract hook of the base class
 * forwards straight to the control, and the control's callbacks forward back to the base class's
 * UI update methods. The control is created in initialControl, which every other hook depends on.
 * Once setup finishes, the package's marks are drawn and the current record state is shown.
 */
package com.tencent.easyearn.newlyroute.collect.ui;

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl.MarkEntry;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.newlyroute.collect.process.NewlyProcessControl;
import com.tencent.easyearn.newlyroute.collect.process.impl.draw.MarkerDrawer;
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
 * 新增路/空跑任务（任务包类型 1、4）的采集界面，流程由 NewlyProcessControl 完成：
 * KEY_START_TASK_TYPE 为 1 时先空驶，进入任务区域后自动转为采集。
 */
public class NewlyRouteRecordActivity extends RouteRecordBaseActivity {

    private NewlyProcessControl mControl;

    /**
     * Kept in a final field so destroyControl removes the same instance that was registered. The
     * base methods it calls post their work to the UI thread themselves.
     */
    private final NewlyProcessControl.ControlCallBack mCallBack = new NewlyProcessControl.ControlCallBack() {
        @Override
        public void changeStatus(MatchStatus status) {
            onMatchStatusChanged(status);
        }

        // Location updates are ignored here; the map gets its location from the source the base
        // class sets in onResume.
        @Override
        public void currentLocation(TencentLocation tencentLocation) {
        }

        @Override
        public void fatalError(int errorCode, String errorMessage) {
            onFatalError(errorCode, errorMessage);
        }

        // This control reports record-state changes, which switch the empty-driving label and the
        // spoken recording cue in the base class.
        @Override
        public void onRecordStateChange(int state) {
            onRecordStateUpdate(state);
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
        mControl = new NewlyProcessControl();
        // mStartTaskType is passed so the control can begin in empty driving. On false, the base
        // activity shows a toast and finishes, and no callback is registered.
        if (!mControl.initial(mStartTaskType, mPackageId, this, cameraView, mapView, this)) {
            return false;
        }
        // Registered only after a successful initial, so a failed setup leaves nothing to remove.
        mControl.addCallBack(mCallBack);
        return true;
    }

    @Override
    protected void onControlReady() {
        // 标注点从 1 开始编号
        List<MarkEntry> marks = mControl.getMarks();
        // A null list draws nothing. Numbering starts at 1, so three marks pass 1, 2 and 3 to
        // MarkerDrawer.
        if (marks != null) {
            for (int i = 0; i < marks.size(); i++) {
                MarkerDrawer.draw(mMapView, i + 1, marks.get(i).pos);
            }
        }
        // Pushes the control's current state at setup so the label is correct before any callback
        // arrives. State 1 shows the empty-driving label, and any other state speaks the recording
        // cue.
        onRecordStateUpdate(mControl.getRecordState());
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
        // The callback is removed before destroy so no update reaches this screen while the
        // control shuts down.
        mControl.removeCallBack(mCallBack);
        mControl.destroy();
    }

    @Override
    protected Observable<Boolean> finishControl() {
        // The base class subscribes to this Observable without schedulers, so its callbacks run on
        // whatever thread the control emits on.
        return mControl.finish();
    }

    @Override
    protected void controlCameraChange(CameraPosition cameraPosition) {
        mControl.mapCameraChange(cameraPosition);
    }

    @Override
    protected void controlReportErrorStart() {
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
        return mControl.getNaviTrack();
    }

    @Override
    protected void controlDeleteNaviFile() {
        mControl.deleteNaviFile();
    }
}
