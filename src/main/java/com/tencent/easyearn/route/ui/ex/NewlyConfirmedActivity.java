/*
 * A full-screen capture screen that starts a NewlyRecordControl over a camera preview and a map,
 * then saves the session on request. While recording, the user can mark an error segment: the
 * record index is taken when the report panel opens and again on confirm, and the pair is stored
 * as a NewlyErrorItem. Low battery, low storage, a record error, back or stop all lead to
 * saveRecord, which submits the task on an IO thread and, on success, opens the captured photos
 * and finishes. onCreate's order matters, because startRecord needs taskDetail, cameraView and map
 * already set, and drawPackage needs the map.
 */
package com.tencent.easyearn.route.ui.ex;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.data.NewlyErrorItemRepo;
import com.tencent.easyearn.route.data.db.NewlyErrorItem;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.route.ui.component.RouteLoadingDialog;
import com.tencent.easyearn.route.ui.component.hintbar.RecordHintBar;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.component.image_view.ImageViewActivity;
import com.tencent.routebase.errorreport.other.CameraTextureView;
import com.tencent.routebase.framework.SimpleTTSAction;
import com.tencent.routebase.framework.SystemMonitor;
import com.tencent.routebase.map.MapOperator;
import com.tencent.routebase.speech.tts.TNTtsPlayer;
import com.tencent.routebase.storage.GroupFileManager;
import com.tencent.routebase.ui.ErrorReportView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewlyConfirmedActivity extends BaseActivity {

    private MapView mapView;
    private View locationBtn;
    private View addBtnBg;
    private View deleteBtnBg;

    private View pauseBtn;
    private View stopBtn;
    private View wrongBtnBg;
    private CameraTextureView cameraView;
    private ErrorReportView errorReportView;
    private RouteHintBarEx hintBar;

    private TencentMap map;
    /**
     * Read from the "task_info" extra; it stays null if the intent lacks it, and every later use
     * dereferences it.
     */
    RouteTaskDetailItem taskDetail;
    private NewlyRecordControl recordControl;
    private MapOperator mapOperator;
    private BaseOrientationManager orientationManager;
    private SystemMonitor systemMonitor;
    /**
     * Set when recording starts, and used by both the stop button and back to enforce a 10-second
     * minimum.
     */
    private long startTime;

    /**
     * Record segment indexes that bound a reported error. For example, pressing the error button
     * at index 12 and confirming at 15 saves start 12 and end 15.
     */
    private int startIndex = 0;
    private int endIndex = 0;

    /**
     * Keep-screen-on stops the display from sleeping during a long capture.
     */
    private void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            taskDetail = (RouteTaskDetailItem) intent.getSerializableExtra("task_info");
        }
    }

    private void initCameraView() {
        cameraView = (CameraTextureView) findViewById(R.id.camera_texture_view);
        // The current CameraTextureView has no camera, record or audio switches and no preview
        // call of its own: NewlyRecordControl's camera module drives its preview.

        addBtnBg = findViewById(R.id.add_btn_bg);
        deleteBtnBg = findViewById(R.id.delete_btn_bg);
        locationBtn = findViewById(R.id.locationBtn);
        addBtnBg.setOnClickListener(clickListener);
        deleteBtnBg.setOnClickListener(clickListener);
        locationBtn.setOnClickListener(clickListener);

        pauseBtn = findViewById(R.id.pauseBtn);
        stopBtn = findViewById(R.id.stopBtn);
        wrongBtnBg = findViewById(R.id.wrong_bg);
        pauseBtn.setOnClickListener(clickListener);
        stopBtn.setOnClickListener(clickListener);
        wrongBtnBg.setOnClickListener(clickListener);

        // The hint bar is started and stopped with the activity in onStart and onStop.
        hintBar = new RouteHintBarEx(this, (RecordHintBar) findViewById(R.id.hb_top));
    }

    /**
     * Sets up the map with the built-in controls off, because the activity's own buttons drive
     * zoom and location through MapOperator. It then centres on the last known fix, and rotation
     * and tilt are disabled.
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.map_view);
        map = mapView.getMap();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setLogoSize(-3);
        // Registered in onResume and unregistered in onPause, so it listens only while the map is
        // in the foreground.
        orientationManager = new BaseOrientationManager(null, BaseOrientationManager.ScreenOrientation.HORIZONTAL).setAutoGoBackEnable(true);
        mapOperator = new MapOperator(map, true, 16.0F);
        // The mapOperator null check in the listener covers camera events that arrive before it is
        // assigned.
        map.setOnCameraChangeListener(cameraListener);
        //地图自动移动到当前位置
        TencentLocation location = EasyEarnLocationManager.getInstance().getLastLocation();
        if (location != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16.0F));
        } else {
            // With no last fix, only the zoom is set and the camera keeps its default centre.
            map.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
        }
        //地图不能旋转
        uiSettings.setRotateGesturesEnabled(false);
        //地图不能倾斜
        uiSettings.setTiltGesturesEnabled(false);
        //地图可以缩放
        uiSettings.setZoomGesturesEnabled(true);
    }

    /**
     * The control is created once per activity; onDestroy removes the callback and releases it.
     */
    private void startRecord() {
        recordControl = new NewlyRecordControl();
        recordControl.start(taskDetail, this, cameraView, map);
        recordControl.addCallback(recordCallback);
        // The clock starts after start() returns, so the 10-second minimum counts from recording,
        // not from screen creation.
        startTime = System.currentTimeMillis();
    }

    /**
     * Created lazily on the first save and reused by later saves.
     */
    RouteLoadingDialog loadingDialog;

    /**
     * Every stop path ends here, including confirmStop, the blocking battery and storage dialogs
     * and the record error dialog. submitTask runs on the IO scheduler, and its result is
     * delivered on the main thread.
     */
    private void saveRecord() {
        if (loadingDialog == null) {
            loadingDialog = new RouteLoadingDialog(this);
        }
        loadingDialog.show();
        recordControl.submitTask(this)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSafeSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The emitted item is cast to Boolean, so submitTask must emit a Boolean.
                        onResult((Boolean) o);
                    }

                    public void onResult(Boolean b) {
                        super.onNext(b);
                        // On success, the photo viewer opens on the same "newly_confirm" group
                        // directory that error items are saved under, and this screen finishes.
                        if (b) {
                            Intent intent = new Intent(NewlyConfirmedActivity.this, ImageViewActivity.class);
                            intent.putExtra("photoFilesPath", new GroupFileManager(String.valueOf(taskDetail.getTaskId()), "newly_confirm").getDir());
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.show("");
                        }
                    }

                    // The dialog is dismissed on both completion and error, so it does not stay up
                    // after a failed submit.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismiss();
                        ToastUtil.show("");
                    }
                });
    }

    private void initMonitor() {
        // Each observe pairs a monitor type and a threshold with an action, and the calls chain.
        // Battery at 5 opens a blocking dialog whose only button saves, while 10 and 20 only
        // speak. Storage at 100 blocks the same way, and 360 only speaks.
        systemMonitor = new SystemMonitor(this);
        // 类型 1 为电量，2 为存储空间
        systemMonitor.observe(1, 5, new SystemMonitor.Action() {
            @Override
            public void onAction() {
                TNTtsPlayer.getInstance().play("手机电量低，无法继续采集",false);
                final CommonDialog dialog = new CommonDialog(NewlyConfirmedActivity.this, "手机电量低，无法继续采集");
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {                 // 设置为不能点返回键！
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
                // This button is the only way to close the dialog, since back is consumed, so the
                // low-battery path always ends in a save.
                dialog.setSingleButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        saveRecord();
                    }
                });
                dialog.show();
            }
        }).observe(1, 10, new SimpleTTSAction("当前电量低于10%"))
                .observe(1, 20, new SimpleTTSAction("当前电量低于20%"))
                .observe(2, 100, new SystemMonitor.Action() {
                    @Override
                    public void onAction() {
                        TNTtsPlayer.getInstance().play("警告，您的存储空间已不足",false);
                        final CommonDialog dialog = new CommonDialog(NewlyConfirmedActivity.this, "当前存储空间剩余不足100M！不能继续采集，为了确保您能顺利采集任务，可选择如下方式释放存储空间：" +
                                "方法1：清理系统存储空间 " +
                                "方法2：上传已采集的成果");
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {                 // 设置为不能点返回键！
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        });
                        // As with low battery, the storage dialog can be left only by saving.
                        dialog.setSingleButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                saveRecord();
                            }
                        });
                        dialog.show();
                    }
                }).observe(2, 360, new SimpleTTSAction("当前内存360M，预计还可采集20公里"));
    }

    /**
     * Draws the task's route package onto the map; onCreate calls it last, after the map and
     * taskDetail exist.
     */
    private void drawPackage() {
        PackageDrawer packageDrawer = new PackageDrawer();
        packageDrawer.drawRoute(taskDetail, map);
    }

    /**
     * The report panel starts hidden and opens from the error button, which records startIndex
     * first.
     */
    private void initErrorReport() {
        errorReportView = (ErrorReportView) findViewById(R.id.error_report_view);
        errorReportView.setBtnWording("", "");
        errorReportView.setup(ErrorReportConstants.errorMessages, ErrorReportConstants.errorIndexes);
        errorReportView.hide();
        errorReportView.setOnActionClickListener(new ErrorReportView.OnActionClickListener() {
            @Override
            public void onCancelClick(View view) {
                errorReportView.hide();
            }

            @Override
            public void onConfirmClick(View view) {
                // endIndex is updated on every confirm, even one rejected below for having no
                // error type chosen.
                endIndex = recordControl.getRecordIndex();//开始和结束点的录制段位置
                // With no error type selected, only a toast is shown and nothing is saved.
                if (TextUtils.isEmpty(errorReportView.getErrorMsgIndex())) {
                    ToastUtil.show("");
                } else {
                    // Saves asynchronously on the IO scheduler. The item carries the task and
                    // order ids, the segment indexes and the chosen type, message and extra
                    // description, under the "newly_confirm" group used by saveRecord.
                    NewlyErrorItemRepo.getInstance()
                            .saveItemAsync(new NewlyErrorItem.Builder()
                                    .setTaskId(String.valueOf(taskDetail.getTaskId()))
                                    .setOrderId(String.valueOf(taskDetail.getOrderId()))
                                    .setGroupId("newly_confirm")
                                    .setStartIndex(startIndex)
                                    .setEndIndex(endIndex)
                                    .setErrorType(errorReportView.getErrorMsgIndex())
                                    .setErrorMsg(errorReportView.getErrorMsg())
                                    .setErrorDescription(errorReportView.getErrorMsgExtra())
                                    .build())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSafeSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    onResult((Boolean) o);
                                }

                                public void onResult(Boolean b) {
                                    super.onNext(b);
                                    // The panel closes only when the save reports true; on false
                                    // it stays open so the user can retry.
                                    if (b) {
                                        ToastUtil.show("");
                                        errorReportView.hide();
                                    } else {
                                        ToastUtil.show("");
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Dispatches by view id. The zoom and location buttons go to MapOperator, pause only shows a
     * toast, stop goes through the time check, and the error button opens the report panel.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.add_btn_bg) {
                mapOperator.zoomIn();
            } else if (id == R.id.delete_btn_bg) {
                mapOperator.zoomOut();
            } else if (id == R.id.locationBtn) {
                mapOperator.locate();
            } else if (id == R.id.pauseBtn) {
                ToastUtil.show("");
            } else if (id == R.id.stopBtn) {
                // 时间判断，10s内退出，算文件过短，不做相应上传处理
                if (System.currentTimeMillis() - startTime < 10 * 1000) {
                    // For example, pressing stop 9.5 seconds after start only shows this toast,
                    // while pressing it at 12 seconds opens the confirm dialog.
                    ToastUtil.show("采集时间过短");
                } else {
                    confirmStop();
                }
            } else if (id == R.id.wrong_bg) {
                // The start of the error segment is captured before the panel shows, so it
                // reflects where the user noticed the error.
                startIndex = recordControl.getRecordIndex();//开始和结束点的录制段位置
                errorReportView.show();
            }
        }
    };

    /**
     * super is never called, so back cannot leave directly; after 10 seconds it asks for
     * confirmation, which saves and finishes only if the submit succeeds.
     */
    @Override
    public void onBackPressed() {
        // 时间判断，10s内退出，算文件过短，不做相应上传处理
        if (System.currentTimeMillis() - startTime < 10 * 1000) {
            ToastUtil.show("采集时间过短");
        } else {
            confirmStop();
        }
    }

    /**
     * 确认停止 -> 保存
     */
    private void confirmStop() {
        // Cancel just closes the dialog and recording continues; confirm closes it and starts the
        // save.
        final CommonDialog dialog = new CommonDialog(this, "确认停止当前任务页面?\n已采集的成果已保存至本地,再次进入可继续采集");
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
                saveRecord();
            }
        });
        dialog.show();
    }

    /**
     * Set by the first record error and never reset, so only the first error speaks and shows a
     * dialog for this activity's lifetime.
     */
    private boolean dialogShown = false;
    private NewlyRecordControl.Callback recordCallback = new NewlyRecordControl.Callback() {
        @Override
        public void onError(int errCode, final String errMsg) {
            // runOnUiThread moves the TTS and dialog work onto the main thread, where the dialog
            // must be built.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!dialogShown) {
                        TNTtsPlayer.getInstance().play(errMsg, true);
                        dialogShown = true;
                        final CommonDialog dialog = new CommonDialog(NewlyConfirmedActivity.this, errMsg);
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {                 // 设置为不能点返回键！
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        });
                        // As with the monitor dialogs, back is consumed, so this button and its
                        // save are the only way out.
                        dialog.setSingleButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                saveRecord();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
    };

    /**
     * Forwards camera moves to MapOperator, guarded because the operator may not exist yet.
     */
    private TencentMap.OnCameraChangeListener cameraListener = new TencentMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if (mapOperator != null) {
                mapOperator.cameraChange(cameraPosition);
            }
        }

        @Override
        public void onCameraChangeFinished(CameraPosition cameraPosition) {
            if (mapOperator != null) {
                mapOperator.cameraChangedFinished(cameraPosition);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView, so the layout is laid out full screen.
        initWindow();
        setContentView(R.layout.activity_newly_route_record);
        parseIntent(getIntent());
        initCameraView();
        initMap();
        // startRecord runs after the camera view and the map exist and after taskDetail is parsed,
        // since it hands all three to the record control.
        startRecord();
        initErrorReport();
        initMonitor();
        drawPackage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after destroy, so any later lifecycle call skips the map.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        // The callback is removed before release, so no error dialog can open on a destroyed
        // activity.
        if (recordControl != null) {
            recordControl.removeCallback(recordCallback);
            recordControl.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // This pairs with the registration in onResume.
        orientationManager.unregisterMapListeners();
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
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        orientationManager.registerMapListeners(map);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
        if (recordControl != null) {
            recordControl.pause();
        }
        // The battery and storage checks run only while the activity is started, and stop again in
        // onStop.
        if (systemMonitor != null) {
            systemMonitor.start();
        }
        if (hintBar != null) {
            hintBar.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
        if (recordControl != null) {
            recordControl.resume();
        }
        if (systemMonitor != null) {
            systemMonitor.stop();
        }
        if (hintBar != null) {
            hintBar.stop();
        }
    }
}
