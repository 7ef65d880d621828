/*
 * Runs one route-collection session on a full-screen, always-on display: a map, a camera preview
 * and a hint bar that shows progress and added distance. onCreate must set things up in a fixed
 * order: views, map, intent extras, error markers, the ProcessControl session, battery and storage
 * monitoring, and the debug panel. ProcessControl reports back through controlCallBack, which
 * moves to the UI thread to update the hint bar, speak prompts and show blocking dialogs. Every
 * way of stopping goes through finishRecording, which waits for checkReadyAsync before opening the
 * photo viewer. The errorReportOpened flag lets onStop and onStart only suspend and restore
 * tracking while the error-report screen is on top, instead of pausing the session.
 */
package com.tencent.easyearn.confirm.collect.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.confirm.collect.process.GroupManger;
import com.tencent.easyearn.confirm.collect.process.ProcessControl;
import com.tencent.easyearn.confirm.match.processors.impl.status.MatchStatus;
import com.tencent.easyearn.confirm.persistence.entity.ErrorLinkItem;
import com.tencent.easyearn.confirm.persistence.repo.ErrorItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.ErrorLinkItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.confirm.ui.component.ErrorMarkerShow;
import com.tencent.easyearn.confirm.ui.component.RouteLoadingDialog;
import com.tencent.easyearn.confirm.ui.component.hintbar.RecordHintBar2;
import com.tencent.easyearn.confirm.ui.record.errorreport.ConfirmSelectErrorLinkActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.component.image_view.ImageViewActivity;
import com.tencent.routebase.errorreport.other.CameraTextureView;
import com.tencent.routebase.framework.SimpleTTSAction;
import com.tencent.routebase.framework.SystemMonitor;
import com.tencent.routebase.map.MapOperator;
import com.tencent.routebase.speech.tts.TNTtsPlayer;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class RRouteRecordActivity extends BaseActivity {

    private String logTag = RRouteRecordActivity.class.getSimpleName();

    private MapView mapView;

    private TencentMap map;

    private RecordHintBar2 hintBar;

    //stop采集
    private View stopView;

    //纠错
    private View errorReportView;

    //中心定位
    private View locateView;

    //放大
    private View zoomInView;

    //缩小
    private View zoomOutView;

    //定制化的相机
    private CameraTextureView cameraTextureView;

    /**
     * Set to true just before the error-report screen starts. onStop reads it to call
     * disableTracking instead of pause, and onStart reads it to call enableTracking and reset it
     * to false. The callback therefore stays registered across that round trip.
     */
    private boolean errorReportOpened = false;


    //加载框
    private RouteLoadingDialog loadingDialog;

    private SystemMonitor systemMonitor;

    private BaseOrientationManager orientationManager;


    private ProcessControl processControl;


    private MapOperator mapOperator;

    /**
     * Read from the intent in readIntentExtras and passed to ProcessControl.start; finishRecording
     * also uses it as the name of the photo folder.
     */
    private String packageId;

    /**
     * Only known after ProcessControl.start succeeds, and is then forwarded to the error-report
     * screen.
     */
    private String groupId;

    /**
     * Holds -1 when the intent has no KEY_ORDER_ID; readIntentExtras treats any negative value as
     * invalid.
     */
    private long orderId;

    private ErrorMarkerShow errorMarkerShow;


    /**
     * Called before setContentView in onCreate, so the window is full screen from the first frame
     * and the display does not sleep during collection.
     */
    private void setWindowFlags() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        //保持屏幕常亮
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
    }

    /**
     * All five buttons share mainClickListener, which dispatches by view id. The camera preview
     * starts shrunk, with its baseline shown, and the user can switch its size.
     */
    private void initViews() {

        mapView = (MapView) findViewById(R.id.map_view);

        hintBar = (RecordHintBar2) findViewById(R.id.hinter_bar);
        stopView = findViewById(R.id.stop);
        errorReportView = findViewById(R.id.error_report);
        locateView = findViewById(R.id.locate);

        zoomInView = findViewById(R.id.zoom_in);

        zoomOutView = findViewById(R.id.zoom_out);

        cameraTextureView = (CameraTextureView) findViewById(R.id.camera_texture_view);
        //有基线
        cameraTextureView.setBaselineVisible(true);
        cameraTextureView.setSwitchable(true);
        cameraTextureView.shrink();

        stopView.setOnClickListener(mainClickListener);
        errorReportView.setOnClickListener(mainClickListener);
        locateView.setOnClickListener(mainClickListener);
        zoomInView.setOnClickListener(mainClickListener);
        zoomOutView.setOnClickListener(mainClickListener);
    }

    /**
     * The built-in zoom, location and compass controls are turned off because the layout supplies
     * its own buttons. The orientation manager is only created here; its map listeners are
     * registered in onResume and removed in onPause.
     */
    private void initMap() {

        mapView = (MapView) findViewById(R.id.map_view);

        map = mapView.getMap();
        UiSettings uiSettings = map.getUiSettings();

        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setLogoSize(-3);

        orientationManager = new BaseOrientationManager(null,
                BaseOrientationManager.ScreenOrientation.HORIZONTAL).setAutoGoBackEnable(true);

        //地图操作控制
        mapOperator = new MapOperator(map, true, 16f);

        // This is registered before processControl exists, so the camera moves below can reach the
        // listener while processControl is still null.
        map.setOnCameraChangeListener(cameraChangeListener);

        TencentLocation location = EasyEarnLocationManager.getInstance().getLastLocation();
        // With a last known fix, the map centres on it at zoom 16. Without one, only the zoom is
        // set and the map's default centre is kept.
        if (location != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude())
                    , 16f));
        } else {
            map.moveCamera(CameraUpdateFactory.zoomTo(16f));
        }

        //禁止地图转动和倾斜
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);

        // Only markers tagged with an ErrorLinkItem get an info window. Returning false does not
        // consume the click, so the map's default marker handling still runs.
        map.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getTag() instanceof ErrorLinkItem) {
                    marker.setInfoWindowEnable(true);
                    marker.showInfoWindow();
                }
                return false;
            }
        });

        //创建InfoWindow展示的View
        TencentMap.InfoWindowAdapter infoWindowAdapter = new TencentMap.InfoWindowAdapter() {

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // A fresh view is inflated for each marker that opens an info window;
                // getInfoContents returns null.
                View infoWindow = (LinearLayout) View.inflate(RRouteRecordActivity.this,
                        R.layout.layout_hide_infowindow, null);
                return infoWindow;
            }
        };

        map.setInfoWindowAdapter(infoWindowAdapter);

        //设置InfoWindow点击监听
        map.setOnInfoWindowClickListener(new TencentMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // The cast is expected to hold because info windows are only enabled for markers
                // whose tag is an ErrorLinkItem, in the marker click listener above.
                ErrorLinkItem item = (ErrorLinkItem) marker.getTag();

                //点击后设置为不可见，
                item.showHint = 0;
                //存储
                ErrorLinkItemRepo.getInstance().updateShowHint(item);
                //更新marker
                errorMarkerShow.showMarkers(true);
            }

            @Override
            public void onInfoWindowClickLocation(int marginLeft, int marginRight, int marginTop, int marginBottom) {

            }
        });
    }

    private void readIntentExtras() {
        //任务包的ID
        packageId = getIntent().getStringExtra("KEY_PACKAGE_ID");
        //记录订单的ID
        orderId = getIntent().getLongExtra("KEY_ORDER_ID", -1L);
        if (TextUtils.isEmpty(packageId) || orderId < 0) {
            ToastUtil.show("");
            finish();
        }
    }

    /**
     * Needs both map and orderId, so it must run after initMap and readIntentExtras.
     */
    private void initErrorMarker() {
        errorMarkerShow = new ErrorMarkerShow(map, orderId);
    }

    private void initProcessControl() {
        processControl = new ProcessControl();
        // start receives the package id, the activity, the camera preview and the map. If it
        // returns false, the activity closes. groupId is read only after start.
        if (!processControl.start(packageId, this, cameraTextureView,
                map, this)) {
            ToastUtil.show("");
            finish();
        }
        groupId = processControl.getGroupId();
    }

    private void initSystemMonitor() {
        //系统资源检测
        systemMonitor = new SystemMonitor(this);
        // Each observe(kind, threshold, action) call returns the monitor, so the calls chain. Kind
        // 1 is paired with the battery messages at 5, 10 and 20; kind 2 is paired with the storage
        // messages at 100 and 360, which the inline note gives in M. Only the 5 and 100 actions
        // show a dialog whose single button ends recording; the others only speak a prompt.
        // Monitoring runs between onStart and onStop.
        systemMonitor.observe(1, 5, new SystemMonitor.Action() {
            @Override
            public void onAction() {
                String message = "手机电量低，无法继续采集";
                TNTtsPlayer.getInstance().play(message, false);
                final CommonDialog dialog = new CommonDialog(RRouteRecordActivity.this, message);
                dialog.setSingleButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finishRecording();
                    }
                });
                dialog.show();
            }
        }).observe(1, 10, new SimpleTTSAction("当前电量低于10%"))//不停止
                .observe(1, 20, new SimpleTTSAction("当前电量低于20%"))//不停止
                .observe(2, 100, new SystemMonitor.Action() {
                    @Override
                    public void onAction() {
                        String message = "警告，您的存储空间已不足";
                        TNTtsPlayer.getInstance().play(message, false);
                        final CommonDialog dialog = new CommonDialog(RRouteRecordActivity.this, "当前存储空间剩余不足100M！不能继续采集，" +
                                "为了确保您能顺利采集任务，可选择如下方式释放存储空间：方法1：清理系统存储空间 方法2：上传已采集的成果");
                        dialog.setSingleButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finishRecording();
                            }
                        });
                        dialog.show();
                    }
                }).observe(2, 360, new SimpleTTSAction("当前内存360M，预计还可采集20公里"));// 单位M 不停止
    }


    /**
     * Methods that touch views post their work with runOnUiThread before updating them.
     * onLocationTick shows a toast directly.
     */
    private ProcessControl.ControlCallBack controlCallBack = new ProcessControl.ControlCallBack() {

        @Override
        public void onLocationTick() {
            ToastUtil.show("当前定位质量差，不对定位点匹配");
        }

        @Override
        public void onError(final int errorCode, final String message) {
            //更新UI
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // dialogShown is never reset, so only the first error in this activity's
                    // lifetime speaks and shows a dialog. Later errors are ignored.
                    if (!dialogShown) {
                        TNTtsPlayer.getInstance().play(message, true);
                        dialogShown = true;

                        final CommonDialog dialog = new CommonDialog(RRouteRecordActivity.this, message);
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                                // The back key is consumed, so the dialog can only be left through
                                // its button, and that button ends recording.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                        dialog.setSingleButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finishRecording();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }

        @Override
        public void onStatusChanged(final MatchStatus status) {
            //更新UI
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // OUT and YAW give the same tip and speech. Statuses not listed leave the hint
                    // bar unchanged.
                    switch (status) {
                        case TASK:
                            hintBar.setTips("");
                            TNTtsPlayer.getInstance().play("", false);
                            break;
                        case OUT:
                            hintBar.setTips("未行驶在任务路段");
                            TNTtsPlayer.getInstance().play("未行驶在任务路段", false);
                            break;
                        case NEW:
                            hintBar.setTips("正在采集新增路段");
                            TNTtsPlayer.getInstance()
                                    .play("恭喜您发现了一条新增道路，审核通过后，可获得5元每公里奖励", false);
                            break;
                        case YAW://偏离
                            hintBar.setTips("未行驶在任务路段");
                            TNTtsPlayer.getInstance().play("未行驶在任务路段", false);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onProgressUpdate(final String progress) {
            //更新UI
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hintBar.setProgress(progress);
                }
            });
        }

        @Override
        public void onDistanceUpdate(final String distance) {
            //更新UI
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hintBar.setAdd(distance);
                }
            });
        }
    };

    private TencentMap.OnCameraChangeListener cameraChangeListener =
            new TencentMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // The null checks are needed because initMap moves the camera after this
                    // listener is registered but before mapOperator and processControl are both
                    // created.
                    if (mapOperator != null) {
                        mapOperator.cameraChange(cameraPosition);
                    }
                }

                @Override
                public void onCameraChangeFinished(CameraPosition cameraPosition) {
                    // ProcessControl is told only about finished camera moves, while MapOperator
                    // gets both the continuous changes and the final position.
                    if (processControl != null) {
                        processControl.onCameraChanged(cameraPosition);
                    }
                    if (mapOperator != null) {
                        mapOperator.cameraChangedFinished(cameraPosition);
                    }
                }
            };

    private View.OnClickListener mainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Locate and zoom are handed straight to mapOperator; stop asks for confirmation
            // first.
            int id = v.getId();
            if (id == R.id.stop) {
                showStopDialog();
            } else if (id == R.id.error_report) {
                openErrorReport();
            } else if (id == R.id.locate) {
                mapOperator.locate();
            } else if (id == R.id.zoom_in) {
                mapOperator.zoomIn();
            } else if (id == R.id.zoom_out) {
                mapOperator.zoomOut();
            }
        }
    };

    /**
     * Shared with controlCallBack.onError to keep error dialogs from stacking.
     */
    private boolean dialogShown = false;

    private void showStopDialog() {
        // Reached from the stop button and the back key. Cancel only closes the dialog; confirm
        // closes it and ends recording.
        final CommonDialog dialog = new CommonDialog(RRouteRecordActivity.this,
                getString(R.string.confirm_stop_title));
        dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.confirm));

        dialog.setButtonListeners(new View.OnClickListener() {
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

    //终止任务
    private void finishRecording() {
        // The loading dialog is created on first use and reused if finishing is tried again after
        // a failure.
        if (loadingDialog == null) {
            loadingDialog = new RouteLoadingDialog(this);
        }
        loadingDialog.show();
        // checkReadyAsync is expected to emit a single Boolean. onNext casts it. If it is false or
        // an error occurs, the loading dialog closes, a toast is shown and the activity stays
        // open, so the user can try again.
        this.processControl.checkReadyAsync().subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtil.show("");
            }

            @Override
            public void onNext(Object result) {
                onResult((Boolean) result);
            }

            public void onResult(Boolean result) {
                if (result) {
                    // On success the dialog closes after a delay, and only then does the callback
                    // speak, open the viewer and finish. The activity therefore stays visible
                    // until the loading animation ends.
                    loadingDialog.dismissWithDelay(new RouteLoadingDialog.OnDismissListener() {
                        @Override
                        public void onFinished() {
                            TNTtsPlayer.getInstance().play("", true);
                            //读取一部分图片展示
                            //图片保存的路径
                            String dir = SDcardUtil.getRootDir(ContextHolder.getInstance().getContext()) +
                                    File.separator + packageId;

                            Intent intent = new Intent(RRouteRecordActivity.this, ImageViewActivity.class);
                            intent.putExtra("photoFilesPath", dir);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    ToastUtil.show("");
                }
            }
        });


    }

    //纠错
    private void openErrorReport() {
        // The order id is sent as a string. Matched link id, latitude and longitude are sent only
        // when ProcessControl currently has a match point.
        Intent intent = new Intent();
        intent.setClass(this, ConfirmSelectErrorLinkActivity.class);
        intent.putExtra("pkg_id", packageId);
        intent.putExtra("group_id", groupId);
        intent.putExtra("order_id", String.valueOf(orderId));

        IMatchPoint matchPoint = processControl.getMatchPoint();
        if (matchPoint != null) {
            intent.putExtra("match_link_id", matchPoint.getMatchLinkId());
            intent.putExtra("match_lat", matchPoint.getMatchLat());
            intent.putExtra("match_lng", matchPoint.getMatchLng());
        }

        // Must be set before startActivityForResult, because onStop runs as the new screen covers
        // this one and reads the flag.
        errorReportOpened = true;
        this.startActivityForResult(intent, 0);
    }


    /**
     * The init order matters. readIntentExtras must run before the steps that use packageId and
     * orderId, initMap must run before the error markers and ProcessControl that take the map, and
     * initViews must run before initDebugPanel, which needs locateView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowFlags();

        setContentView(R.layout.activity_record_refactor);

        initViews();
        initMap();
        readIntentExtras();
        initErrorMarker();
        initProcessControl();
        initSystemMonitor();
        initDebugPanel();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is done with the result. Changes made on the error-report screen are picked up
        // in onResume through updateGroupCount and the marker redraw.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it goes through the same confirmation as the stop
        // button.
        showStopDialog();
    }

    @Override
    protected void onDestroy() {
        // mapView is cleared after its own onDestroy, and mapOperator is released before the
        // session is stopped last.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (mapOperator != null) {
            mapOperator.destroy();
        }

        processControl.stop();
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: orientation listeners and hint-bar updates run only while the activity
        // is in the foreground.
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }

        orientationManager.unregisterMapListeners();
        hintBar.stopUpdates();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        if (mapView != null) {
            mapView.onRestart();
        }
    }

    @Override
    protected void onResume() {
        // The hint bar is refilled from ProcessControl's current labels because callbacks may have
        // been removed while the activity was stopped. The group error count and markers are then
        // refreshed, which picks up changes made on the error-report screen.
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        orientationManager.registerMapListeners(map);
        hintBar.startUpdates();
        hintBar.setProgress(processControl.getDistanceLabel());
        hintBar.setAdd(processControl.getDistanceText());

        //更新组中数量
        updateGroupCount();

        //更新marker
        errorMarkerShow.showMarkers(true);
    }

    @Override
    protected void onStart() {
        // On the first start errorReportOpened is false, so the callback is registered and the
        // session resumed. After the error report it only re-enables tracking, because the
        // callback was never removed.
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
        if (systemMonitor != null) {
            systemMonitor.start();
        }
        if (errorReportOpened) {
            processControl.enableTracking();
            errorReportOpened = false;
        } else {
            processControl.addCallback(controlCallBack);
            processControl.resume();
        }
    }

    @Override
    protected void onStop() {
        // Mirrors onStart. The error-report branch leaves the callback registered and only
        // disables tracking. Any other stop removes the callback and pauses the session.
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
        if (systemMonitor != null) {
            systemMonitor.stop();
        }
        if (errorReportOpened) {
            processControl.disableTracking();
        } else {
            processControl.removeCallback(controlCallBack);
            processControl.pause();
        }
    }


    /**
     * Error items are gathered from every group of this order, and only their total count is
     * passed to GroupManger. For example, two groups holding 3 and 1 items give
     * setErrorFlag(orderId, 4). An order with no groups gives 0.
     */
    private void updateGroupCount() {
        //查询订单下的所有组
        List<String> groupIds = PackageItemRepo.getInstance().findGroupIdsByOrderId(Long.toString(orderId));
        List errorItems = new ArrayList<>();
        for (String groupId : groupIds) {
            errorItems.addAll(ErrorItemRepo.getInstance().findByOrderId(groupId));
        }

        GroupManger.setErrorFlag(orderId, errorItems.size());
    }


    private TextView debugTarget;
    private TextView debugTargetMin;
    private TextView debugTargetMax;
    private SeekBar debugTargetSeek;
    private View debugPanel;
    private View debugConfirm;
    private View debugCancel;

    /**
     * While this is false, initDebugPanel and showDebugPanel do nothing and the debug views stay
     * null. hideDebugPanel has no check, but it is only reached from debug buttons that are wired
     * in debug mode.
     */
    private boolean debugMode = false;

    private void initDebugPanel() {
        if (debugMode) {

            debugPanel = findViewById(R.id.debug_panel);
            debugCancel = findViewById(R.id.debug_cancel);
            debugConfirm = findViewById(R.id.debug_confirm);
            debugTarget = (TextView) findViewById(R.id.debug_target);
            debugTargetMin = (TextView) findViewById(R.id.debug_target_min);
            debugTargetMax = (TextView) findViewById(R.id.debug_target_max);
            debugTargetSeek = (SeekBar) findViewById(R.id.debug_target_seek);

            // The seek range 0..16 is shifted by 4, so the target runs from 4 to 20, with min at
            // target minus 2 and max at target plus 2. For example, progress 6 shows 10, 8 and 12.
            // Only changes made by the user rewrite the labels.
            debugTargetSeek.setMax(16);
            debugTargetSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        debugTarget.setText("" + (progress + 4));
                        debugTargetMin.setText("" + (progress + 4 - 2));
                        debugTargetMax.setText("" + (progress + 4 + 2));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            debugCancel.setOnClickListener(debugClickListener);
            debugConfirm.setOnClickListener(debugClickListener);

            // The panel opens by long-pressing the locate button; a short press still locates.
            locateView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDebugPanel();
                    return true;
                }
            });

        }
    }

    private void showDebugPanel() {
        if (debugMode) {
            debugPanel.setVisibility(View.VISIBLE);
            // The panel starts from the current static thresholds. The target, min and max labels
            // map to the primary, secondary and tertiary thresholds, in that order.
            debugTarget.setText("" + ProcessControl.primaryThreshold);
            debugTargetMin.setText("" + ProcessControl.secondaryThreshold);
            debugTargetMax.setText("" + ProcessControl.tertiaryThreshold);

        }
    }


    private void hideDebugPanel() {
        debugPanel.setVisibility(View.GONE);
    }

    private View.OnClickListener debugClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.debug_cancel) {
                hideDebugPanel();
            } else if (id == R.id.debug_confirm) {

                // The labels are parsed back as floats into static fields, so the values hold for
                // every ProcessControl in the process. updateTrackParams is then called to apply
                // them to the running session.
                ProcessControl.primaryThreshold = Float.valueOf(debugTarget.getText().toString());
                ProcessControl.secondaryThreshold = Float.valueOf(debugTargetMin.getText().toString());
                ProcessControl.tertiaryThreshold = Float.valueOf(debugTargetMax.getText().toString());

                processControl.updateTrackParams();

                hideDebugPanel();
            }
        }
    };
}
