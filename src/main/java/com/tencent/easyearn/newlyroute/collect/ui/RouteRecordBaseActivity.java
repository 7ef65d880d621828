/*
 * Runs the recording screen's shared lifecycle around an abstract process control that subclasses
 * supply. onCreate reads the intent, builds views and the map, and asks the subclass to create the
 * control. Only then does it mark the control ready, build the error markers, navigation drawer
 * and system monitor, and start recording; mControlReady guards every later use of them. Control
 * callbacks are moved to the UI thread before they touch views. Stopping goes through
 * finishRecording, which runs once, stops and finishes the control, then opens the result screen
 * and closes with RESULT_OK or RESULT_CANCELED.
 */
package com.tencent.easyearn.newlyroute.collect.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.mosaic.api.MosaicAPI;
import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.newlyroute.collect.process.GroupManger;
import com.tencent.easyearn.newlyroute.collect.process.interf.IMatchModule;
import com.tencent.easyearn.newlyroute.match.processors.impl.status.MatchStatus;
import com.tencent.easyearn.newlyroute.persistence.entity.FastErrorLinkItem;
import com.tencent.easyearn.newlyroute.persistence.repo.ErrorItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.FastErrorLinkItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.newlyroute.ui.ConfirmAdjustActivity;
import com.tencent.easyearn.newlyroute.ui.component.ErrorMarkerShow;
import com.tencent.easyearn.newlyroute.ui.component.NaviDrawer;
import com.tencent.easyearn.newlyroute.ui.component.hintbar.RecordHintBar2;
import com.tencent.easyearn.newlyroute.ui.record.errorreport.ConfirmSelectErrorLinkActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.camerasupport.CameraTextureView;
import com.tencent.routebase.component.image_view.ImageViewActivity;
import com.tencent.routebase.map.MapOperator;
import com.tencent.routebase.monitor.SysStatusMonitorActivity;
import com.tencent.routebase.speech.tts.TNTtsPlayer;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 采集（录制）界面的公共部分：地图、相机预览、顶部提示条、缩放/定位/导航/报错/快速报错/主辅路切换/结束按钮，
 * 系统状态监控（电量、存储、横屏）以及结束采集后的跳转。
 * 具体的采集流程由子类持有的流程控制（ProcessControl / NewlyProcessControl）完成，子类把流程控制的回调
 * 转到 onMatchStatusChanged / onProgressUpdate 等方法上。
 * <p>
 * 由 ConfirmAdjustActivity 以 startActivityForResult 启动，intent 中带有 KEY_PACKAGE_ID、KEY_ORDER_ID、
 * KEY_IS_PACKING、KEY_START_TASK_TYPE 与 ConfirmAdjustActivity.INTENT_KEY_IS_HIGH_WAY（是否支持快速报错）。
 */
public abstract class RouteRecordBaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the error-report screen. onActivityResult resumes the control only for this
     * code.
     */
    protected static final int REQUEST_CODE_ERROR_REPORT = 100;

    /**
     * Passed to MapOperator and used for the first camera move in initMap, whether or not a
     * location is known.
     */
    private static final float DEFAULT_ZOOM = 17f;

    /**
     * The one required extra: readIntent fails when it is null or empty. It also names the photo
     * folder opened after recording.
     */
    protected String mPackageId;
    /**
     * Set to -1 when the extra is missing. It goes out as a string for the error report, error
     * counting and fast-error queries, and as a long elsewhere.
     */
    protected long mOrderId;
    /**
     * Defaults to 0. It is only read here and passed on by subclasses.
     */
    protected int mIsPacking;
    protected int mStartTaskType;
    /**
     * Only decides whether the fast-error button is visible. The toggle asks the control for its
     * current state instead.
     */
    protected boolean mFastErrorSupported;

    protected MapView mMapView;
    protected TencentMap mTencentMap;
    protected CameraTextureView mCameraView;
    protected RecordHintBar2 mHintBar;

    private TextView mFastErrorBtn;
    private TextView mRoadTypeBtn;
    private TextView mNaviBtn;
    private TextView mStateView;

    private MapOperator mMapOperator;
    private BaseOrientationManager mOrientationManager;
    private SysStatusMonitorActivity mSysMonitor;
    private ErrorMarkerShow mErrorMarkerShow;
    private NaviDrawer mNaviDrawer;
    private TransparentLoadingDialog mLoadingDialog;

    /**
     * Set only after initialControl succeeds and cleared in onDestroy. Every lifecycle, camera and
     * finish path that touches the control, or the objects built after it, checks this first.
     */
    private boolean mControlReady = false;
    /**
     * Makes finishRecording run only once, and tells onDestroy that stopControl already ran.
     */
    private boolean mFinishing = false;
    /**
     * True while a route is drawn. The navi button uses it to decide its direction, and
     * finishRecording uses it to know a route must be cleared.
     */
    private boolean mNaviShown = false;
    /**
     * Limits the screen to one fatal-error dialog, however many errors arrive.
     */
    private boolean mFatalDialogShown = false;
    /**
     * Starts null, so the first non-null status is always shown.
     */
    private MatchStatus mLastStatus;

    // ---- 子类提供的流程控制 ----

    /**
     * 创建并初始化流程控制，注册回调；失败返回 false
     */
    protected abstract boolean initialControl(CameraTextureView cameraView, MapView mapView);

    protected abstract void startControl();

    protected abstract void stopControl();

    protected abstract void destroyControl();

    /**
     * Expected to emit once. finishRecording subscribes without schedulers and treats onNext as
     * success and onError as failure.
     */
    protected abstract Observable<Boolean> finishControl();

    protected abstract void controlCameraChange(CameraPosition cameraPosition);

    protected abstract void controlReportErrorStart();

    protected abstract void controlReportErrorEnd();

    protected abstract void controlStartFastError();

    protected abstract void controlStopFastError();

    /**
     * Read on the UI thread to decide whether a tap starts or stops fast error reporting.
     */
    protected abstract boolean controlFastErrorEnabled();

    protected abstract void controlToggleMainOrAuxiliary();

    protected abstract String controlGroupId();

    /**
     * May return null; openErrorReport then sends no match extras.
     */
    protected abstract IMatchPoint controlLastMatchPoint();

    protected abstract String controlProgress();

    protected abstract String controlNewLinkLength();

    protected abstract int controlPackageType();

    /**
     * Subscribed on the IO scheduler. A LoadTaskException error shows its own message, and any
     * other error shows a generic one.
     */
    protected abstract Observable<List<LatLng>> controlNaviTrack();

    /**
     * Called whenever the drawn route is removed, either by the navi toggle or by finishRecording.
     */
    protected abstract void controlDeleteNaviFile();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Full screen and keep-screen-on last for the whole recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.route_activity_collect_record);

        // A missing package id ends the screen before any view or control exists. This is why the
        // lifecycle methods null-check mMapView and test mControlReady.
        if (!readIntent()) {
            ToastUtil.toastStr(getString(R.string.wrong_data));
            finish();
            return;
        }
        initViews();
        initMap();
        // On failure mControlReady stays false, so onResume, onPause and onDestroy skip all
        // control work. The map view already exists and still gets its lifecycle calls.
        if (!initialControl(mCameraView, mMapView)) {
            ToastUtil.toastStr(getString(R.string.wrong_data));
            finish();
            return;
        }
        // Set before ErrorMarkerShow is built, which is why the camera listener also null-checks
        // mErrorMarkerShow.
        mControlReady = true;
        mErrorMarkerShow = new ErrorMarkerShow(mTencentMap, mOrderId);
        mNaviDrawer = new NaviDrawer(mTencentMap);
        initSysMonitor();
        // Called before startControl, so anything a subclass draws or pushes here is in place when
        // recording begins.
        onControlReady();

        startControl();
        // After start, the hint bar is filled directly from the control instead of waiting for the
        // first callback.
        mHintBar.setProgress(controlProgress());
        mHintBar.setAdd(controlNewLinkLength(), controlPackageType());
        TNTtsPlayer.getInstance().play(getString(R.string.route_record_start_tts), true);
    }

    /**
     * 流程控制初始化完成后调用，子类可在此绘制额外内容
     */
    protected void onControlReady() {
    }

    private boolean readIntent() {
        Intent intent = getIntent();
        mPackageId = intent.getStringExtra(IntentConstants.KEY_PACKAGE_ID);
        mOrderId = intent.getLongExtra(IntentConstants.KEY_ORDER_ID, -1L);
        mIsPacking = intent.getIntExtra(IntentConstants.KEY_IS_PACKING, 0);
        mStartTaskType = intent.getIntExtra(IntentConstants.KEY_START_TASK_TYPE, 0);
        mFastErrorSupported = intent.getBooleanExtra(ConfirmAdjustActivity.INTENT_KEY_IS_HIGH_WAY, false);
        // Only the package id is checked; a missing order id stays -1 and is accepted.
        return !TextUtils.isEmpty(mPackageId);
    }

    private void initViews() {
        mMapView = (MapView) findViewById(R.id.map_view);
        mHintBar = (RecordHintBar2) findViewById(R.id.hinter_bar);
        mCameraView = (CameraTextureView) findViewById(R.id.camera_texture_view);
        // The camera preview is configured before the control receives this view in
        // initialControl.
        mCameraView.edge(false);
        mCameraView.baseline(true);
        mCameraView.autoSwitch(true);
        mCameraView.minimal();

        mStateView = (TextView) findViewById(R.id.tv_record_state);
        mFastErrorBtn = (TextView) findViewById(R.id.fast_error);
        mRoadTypeBtn = (TextView) findViewById(R.id.road_type);
        mNaviBtn = (TextView) findViewById(R.id.navi);

        findViewById(R.id.stop).setOnClickListener(this);
        findViewById(R.id.error_report).setOnClickListener(this);
        findViewById(R.id.locate).setOnClickListener(this);
        findViewById(R.id.zoom_in).setOnClickListener(this);
        findViewById(R.id.zoom_out).setOnClickListener(this);
        mNaviBtn.setOnClickListener(this);
        mRoadTypeBtn.setOnClickListener(this);
        mFastErrorBtn.setOnClickListener(this);

        // The road-type button appears only when onRoadTypeUpdate asks for it, and the state label
        // only in empty driving.
        mRoadTypeBtn.setVisibility(View.GONE);
        mFastErrorBtn.setVisibility(mFastErrorSupported ? View.VISIBLE : View.GONE);
        mStateView.setVisibility(View.GONE);
    }

    private void initMap() {
        mTencentMap = mMapView.getMap();
        UiSettings uiSettings = mTencentMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setLogoSize(-3);
        // Rotation and tilt are off; only zoom gestures remain, alongside the zoom buttons.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);

        mMapOperator = new MapOperator(mTencentMap, true, DEFAULT_ZOOM);
        // Set up for a landscape screen. Its map listeners are registered in onResume and
        // unregistered in onPause.
        mOrientationManager = new BaseOrientationManager(null, BaseOrientationManager.ScreenOrientation.HORIZONTAL)
                .setAutoGoBackEnable(true).setAutoGoBackInterval(3).setJustRefreshMarker(true);

        // Centres on the current location when there is one; otherwise only the zoom is set.
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if (location != null) {
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), DEFAULT_ZOOM));
        } else {
            mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
        }

        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                mMapOperator.cameraChange(cameraPosition);
            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                mMapOperator.cameraChangedFinished(cameraPosition);
                // The listener is installed before the control exists and stays if initialControl
                // fails. That is why both the control and the error markers are checked before
                // use.
                if (mControlReady) {
                    controlCameraChange(cameraPosition);
                }
                if (mErrorMarkerShow != null) {
                    mErrorMarkerShow.refreshErrorMarker(true);
                }
            }
        });
    }

    private void initSysMonitor() {
        mSysMonitor = new SysStatusMonitorActivity(this, 1000);
        mSysMonitor.setCallback(new SysStatusMonitorActivity.Callback() {
            @Override
            public void work() {
                // 电量或存储不足时，用户确认提示框后结束采集
                if (mSysMonitor.getMonitorEventType() == SysStatusMonitorActivity.MonitorEventType.DIALOG_BUTTON_PRESS_MODULE) {
                    // If a finish is already underway or no control exists, finishRecording
                    // returns without doing anything.
                    finishRecording();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Stop and back both go through the confirmation dialog instead of finishing directly.
        if (id == R.id.stop) {
            showStopDialog();
        } else if (id == R.id.error_report) {
            openErrorReport();
        } else if (id == R.id.locate) {
            mMapOperator.locate();
        } else if (id == R.id.zoom_in) {
            mTencentMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (id == R.id.zoom_out) {
            mTencentMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (id == R.id.navi) {
            toggleNavi();
        } else if (id == R.id.road_type) {
            // The button text is not changed here; it changes only through onRoadTypeUpdate.
            controlToggleMainOrAuxiliary();
        } else if (id == R.id.fast_error) {
            toggleFastError();
        }
    }

    // ---- 流程控制回调，子类在主线程外收到回调时转给这些方法 ----

    protected void onMatchStatusChanged(final MatchStatus status) {
        // Callbacks may arrive off the main thread, so each update below is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A repeated status is dropped so its tip is not spoken again: TASK, TASK, NEW
                // speaks twice. OUT and YAW share a tip but are different statuses, so OUT
                // followed by YAW speaks that tip twice.
                if (status == mLastStatus) {
                    return;
                }
                mLastStatus = status;
                String tips;
                switch (status) {
                    case TASK:
                        tips = getString(R.string.route_record_status_task);
                        break;
                    case NEW:
                        tips = getString(R.string.route_record_status_new);
                        break;
                    case MAYBE_NEW:
                        tips = getString(R.string.route_record_status_maybe_new);
                        break;
                    case OUT:
                    case YAW:
                        tips = getString(R.string.route_record_status_out);
                        break;
                    // Any other status clears the hint and speaks nothing.
                    default:
                        tips = "";
                        break;
                }
                mHintBar.setTips(tips);
                if (!TextUtils.isEmpty(tips)) {
                    TNTtsPlayer.getInstance().play(tips, false);
                }
            }
        });
    }

    protected void onProgressUpdate(final String progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHintBar.setProgress(progress);
            }
        });
    }

    protected void onNewLinkLengthUpdate(final String length) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The package type is passed with every length, as onCreate does for the first
                // value.
                mHintBar.setAdd(length, controlPackageType());
            }
        });
    }

    protected void onRoadTypeUpdate(final IMatchModule.RoadTypeEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden whenever the event says not to show it; otherwise the text follows
                // isMain.
                if (event.shouldShow) {
                    mRoadTypeBtn.setVisibility(View.VISIBLE);
                    mRoadTypeBtn.setText(event.isMain ? R.string.route_record_main_road : R.string.route_record_auxiliary_road);
                } else {
                    mRoadTypeBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    protected void onWeakGps() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each weak-GPS callback raises its own toast.
                ToastUtil.toastStr(getString(R.string.route_record_weak_gps));
            }
        });
    }

    /**
     * 录制状态：0 采集中，1 空驶（前往任务区域，进入后自动开始采集）
     */
    protected void onRecordStateUpdate(final int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any state other than 1 counts as recording: it hides the label and speaks the
                // recording cue. This includes an initial state a subclass pushes during setup.
                if (state == 1) {
                    mStateView.setVisibility(View.VISIBLE);
                    mStateView.setText(R.string.route_record_state_empty);
                } else {
                    mStateView.setVisibility(View.GONE);
                    TNTtsPlayer.getInstance().play(getString(R.string.route_record_state_record), true);
                }
            }
        });
    }

    protected void onFatalError(final int code, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first fatal error shows a dialog. The flag is never reset, so later
                // errors are ignored even after the dialog is dismissed. Nothing is shown while
                // the activity is finishing.
                if (mFatalDialogShown || isFinishing()) {
                    return;
                }
                mFatalDialogShown = true;
                TNTtsPlayer.getInstance().play(message, true);
                final CommonDialog dialog = new CommonDialog(RouteRecordBaseActivity.this, message);
                // The dialog cannot be cancelled, so its button, which ends recording, is the only
                // way out.
                dialog.setCancelable(false);
                dialog.setBtnString(getString(R.string.route_record_i_know), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finishRecording();
                    }
                });
                dialog.show();
            }
        });
    }

    // ---- 功能 ----

    private void toggleNavi() {
        // A second tap removes the route, deletes its file and clears the selection without any
        // request.
        if (mNaviShown) {
            mNaviDrawer.stopNavi();
            controlDeleteNaviFile();
            mNaviShown = false;
            mNaviBtn.setSelected(false);
            return;
        }
        // The loading dialog covers the wait for the track, which is built on an IO thread and
        // delivered on the main thread.
        showLoading();
        controlNaviTrack()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LatLng>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mNaviShown stays false on error, so the next tap tries again.
                        e.printStackTrace();
                        hideLoading();
                        // Load failures carry their own user message; any other error gets the
                        // generic navigation-failed text.
                        if (e instanceof com.tencent.easyearn.newlyroute.collect.datasource.pkg.LoadTaskException) {
                            ToastUtil.toastStr(((com.tencent.easyearn.newlyroute.collect.datasource.pkg.LoadTaskException) e).getErrMsg());
                        } else {
                            ToastUtil.toastStr(getString(R.string.route_record_navi_failed));
                        }
                    }

                    @Override
                    public void onNext(List<LatLng> latLngs) {
                        hideLoading();
                        // A track that arrives after the screen started finishing is dropped, but
                        // the loading dialog is dismissed first.
                        if (isFinishing()) {
                            return;
                        }
                        mNaviDrawer.startNavi(latLngs);
                        mNaviShown = true;
                        mNaviBtn.setSelected(true);
                    }
                });
    }

    private void toggleFastError() {
        // The control's own flag decides the direction, not the button's selected state.
        if (!controlFastErrorEnabled()) {
            controlStartFastError();
            mFastErrorBtn.setSelected(true);
            mFastErrorBtn.setText(R.string.route_record_fast_error_stop);
            TNTtsPlayer.getInstance().play(getString(R.string.route_record_fast_error_start_tts), true);
            return;
        }
        // The button flips back at once, before the stop has finished in the background.
        mFastErrorBtn.setSelected(false);
        mFastErrorBtn.setText(R.string.route_record_fast_error);
        // 结束快速报错需要等待并查询数据库，放到 io 线程
        Observable.just(true)
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        // Runs on the IO scheduler because subscribeOn also covers this map step.
                        controlStopFastError();
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed; the button already shows the stopped state.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });
    }

    private void openErrorReport() {
        Intent intent = new Intent(this, ConfirmSelectErrorLinkActivity.class);
        intent.putExtra("pkg_id", mPackageId);
        intent.putExtra("group_id", controlGroupId());
        // The order id is sent as a string. The match extras use the types IMatchPoint returns.
        intent.putExtra("order_id", String.valueOf(mOrderId));
        IMatchPoint matchPoint = controlLastMatchPoint();
        // Without a matched point, the report screen opens with no link or position extras.
        if (matchPoint != null) {
            intent.putExtra("match_link_id", matchPoint.getLinkId());
            intent.putExtra("match_lat", matchPoint.getLatitude());
            intent.putExtra("match_lng", matchPoint.getLongitude());
        }
        // The control is paused before the report screen opens. It is resumed in onActivityResult
        // for REQUEST_CODE_ERROR_REPORT, whatever the result code.
        controlReportErrorStart();
        startActivityForResult(intent, REQUEST_CODE_ERROR_REPORT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code, including cancel, so the pause from openErrorReport is always
        // undone while the control is ready.
        if (requestCode == REQUEST_CODE_ERROR_REPORT && mControlReady) {
            controlReportErrorEnd();
            updateErrorCount();
        }
    }

    /**
     * 统计本订单下各组的报错数，列表页据此显示报错数
     */
    private void updateErrorCount() {
        // Adds up errors over every group of the order: groups with 2 and 0 errors give 2, and an
        // order with no groups gives 0.
        List<String> groupIds = PackageItemRepo.instance().queryGroupsByOrderId(String.valueOf(mOrderId));
        int count = 0;
        for (String groupId : groupIds) {
            count += ErrorItemRepo.instance().queryByGroupId(groupId).size();
        }
        GroupManger.setError(mOrderId, count);
    }

    private void showStopDialog() {
        final CommonDialog dialog = new CommonDialog(this, getString(R.string.route_record_stop_confirm));
        // The left button cancels and the right button confirms; only confirm ends recording.
        dialog.setBtnString(getString(R.string.route_record_cancel), getString(R.string.route_record_confirm));
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishRecording();
            }
        });
        dialog.show();
    }

    /**
     * 结束采集：停止定位拍照，依次结束各模块，然后进入快速报错确认页或采集成果页
     */
    protected void finishRecording() {
        // Returns at once when a finish is already running or there is no control. A stop tap, a
        // fatal error and the system monitor therefore cannot finish twice.
        if (mFinishing || !mControlReady) {
            return;
        }
        mFinishing = true;
        // The drawn route and its file are cleared first, in the same way as toggleNavi.
        if (mNaviShown) {
            mNaviDrawer.stopNavi();
            controlDeleteNaviFile();
            mNaviShown = false;
        }
        showLoading();
        // stopControl runs before finishControl. onDestroy then sees mFinishing and skips a second
        // stop.
        stopControl();
        // No scheduler is applied, so these callbacks run on whatever thread the control's
        // Observable emits on.
        finishControl().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideLoading();
                ToastUtil.toastStr(getString(R.string.route_record_finish_failed));
                // On failure no result screen opens, and the caller receives RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onNext(Boolean result) {
                hideLoading();
                // Called with the order id only after the control finished successfully.
                MosaicAPI.INSTANCE.endCollect(mOrderId);
                TNTtsPlayer.getInstance().play(getString(R.string.route_record_finish_tts), true);
                // The next screen starts before this one finishes, and RESULT_OK is set for the
                // screen that launched this one.
                showRecordResult();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void showRecordResult() {
        // Picks the next screen from the pending fast-error items for this order and package. Any
        // item opens the confirmation screen; none opens the photo viewer.
        List<FastErrorLinkItem> fastErrors = FastErrorLinkItemRepo.instance()
                .queryAllUnUploadedErrorItem(String.valueOf(mOrderId), mPackageId);
        if (fastErrors != null && !fastErrors.isEmpty()) {
            // 有快速报错记录时先确认报错路段，确认页返回时再展示采集成果
            Intent intent = new Intent(this, FastErrorConfirmActivity.class);
            intent.putExtra(IntentConstants.KEY_PACKAGE_ID, mPackageId);
            intent.putExtra(IntentConstants.KEY_ORDER_ID, String.valueOf(mOrderId));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ImageViewActivity.class);
            // The folder is the SDcardUtil directory plus the package id, so package pkg1 gives
            // <dir>/pkg1.
            intent.putExtra("photoFilesPath", SDcardUtil.getDir(this) + File.separator + mPackageId);
            startActivity(intent);
        }
    }

    private void showLoading() {
        // One dialog is created on first use and reused. Showing it while it is already visible
        // does nothing, so overlapping loads share it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new TransparentLoadingDialog(this, R.style.transparentDialog);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
            mLoadingDialog.startAnimation();
        }
    }

    private void hideLoading() {
        // Does nothing when no dialog exists or it is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it asks for confirmation, like the stop button.
        showStopDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mMapView is null only when readIntent failed before initViews ran.
        if (mMapView != null) {
            mMapView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Without a ready control, the map still gets its lifecycle call, but nothing else starts.
        if (!mControlReady) {
            return;
        }
        // The orientation listeners, hint bar and system monitor run only between onResume and
        // onPause. The location source is set again on every resume.
        mTencentMap.setLocationSource(EasyEarnLocationManager.getInstance());
        mOrientationManager.registerMapListeners(mTencentMap);
        mHintBar.start();
        // Progress is read from the control again on every resume.
        mHintBar.setProgress(controlProgress());
        mSysMonitor.startMonitor();
        mErrorMarkerShow.refreshErrorMarker(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        if (!mControlReady) {
            return;
        }
        mOrientationManager.unregisterMapListeners();
        mHintBar.stop();
        mSysMonitor.stopMonitor();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mControlReady) {
            // If finishRecording already ran, the control was stopped there; otherwise it is
            // stopped here before destroy.
            if (!mFinishing) {
                stopControl();
            }
            destroyControl();
            // Cleared so that later camera events and finish requests no longer reach the
            // destroyed control.
            mControlReady = false;
        }
        // Dismisses the loading dialog if a finish or a navigation load is still showing it.
        hideLoading();
        if (mMapOperator != null) {
            mMapOperator.destroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }
}
