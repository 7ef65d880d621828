/*
 * Shows a camera preview and a map before road collection, and lets the user start or resume
 * collecting inner roads (group type 4097) or outer roads (group type 4098). On each start it
 * reads the task id, order id and name from the intent, then loads the task record or creates it.
 * It reflects the record's progress bits in the two button labels. A click either inserts a new
 * group or reuses the stored ones, marks that road type as started on the task, and opens
 * BlockRecordActivity with the chosen group. A status monitor runs between onResume and onPause
 * and disables both buttons in portrait.
 */
package com.tencent.easyearn.district.ui.adjustpreview;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.ui.LocationView;
import com.tencent.easyearn.district.ui.collect.CameraTextureView;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.jasmine.camera.CameraConst;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.routebase.monitor.SysStatusMonitorActivity;
import com.tencent.routebase.monitor.SysStatusMonitorActivity.MonitorEventType;
import com.tencent.routebase.persistence.data.GroupItem;
import com.tencent.routebase.persistence.data.TaskItem;
import com.tencent.routebase.persistence.repo.GroupItemRepository;
import com.tencent.routebase.persistence.repo.TaskItemRepository;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 采集前的预览页：显示相机和地图，从这里进入内部路或外围路的采集
 */
public class AdjustPreviewActivity extends BaseActivity {
    private CameraTextureView cameraView;
    private TencentMap map;
    /**
     * Created in initCamera and released in onDestroy without a null check, so onCreate must have
     * reached initCamera.
     */
    private Camera camera;

    private TextView outterRoadButton;
    private TextView innerRoadButton;

    private MapView mapView;
    private LocationView locationView;

    /**
     * Package-private together with orderId so that AdjustPreviewActivity$6 can read them; both
     * are overwritten from the intent on every onStart.
     */
    String taskId = "";
    String orderId = "";
    private String taskName = "";

    /**
     * Holds two 2-bit fields from the task record: bits 0-1 (mask 3) for inner roads and bits 2-3
     * (mask 12) for outer roads, where a field value of 1 or 2 means that road type can be
     * resumed. It is copied from taskItem only in refreshButtonTexts, so it stays 0 until a task
     * has loaded.
     */
    private int progressState = 0;
    private SysStatusMonitorActivity statusMonitor;
    /**
     * Volatile because it is set from query callbacks that may run off the main thread, and read
     * on the main thread by refreshButtonTexts and prepareJump.
     */
    private volatile TaskItem taskItem;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_preview);
        // bindViews must come before initCamera, which uses cameraView; initMap must run here
        // because onResume uses map and locationView.
        bindViews();
        initMap();
        requestPermissions();
        initCamera();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (null != mapView) {
            mapView.onDestroy();
        }

        camera.release();
    }

    @Override protected void onPause() {
        super.onPause();
        if (null != mapView) {
            mapView.onPause();
        }
        locationView.stopLocating();

        // Stops the monitor created in the matching onResume, since a new one is created on every
        // resume.
        stopStatusMonitor();
    }

    @Override protected void onResume() {
        super.onResume();
        if (null != mapView) {
            mapView.onResume();
        }
        locationView.startLocating();
        map.setLocationSource(EasyEarnLocationManager.getInstance());
        startStatusMonitor();
    }

    @Override protected void onStart() {
        super.onStart();
        // Reading the intent on every start means that returning from the collection screen
        // reloads the task and refreshes the labels with its current progress.
        readIntentExtras();

        if (null != mapView) {
            mapView.onStart();
        }
        cameraView.restoreFullSize();
    }

    @Override protected void onStop() {
        super.onStop();
        if (null != mapView) {
            mapView.onStop();
        }
    }

    /**
     * 调图入口，一切调图逻辑的开始
     *
     * 如果是继续操作，taskItem不会为null
     * 如果是首次进入，taskItem是空，需要添加到任务数据库
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("KEY_TASK_ID");
        orderId = intent.getStringExtra("KEY_ORDER_ID");
        taskName = intent.getStringExtra("KEY_TASK_NAME");

        // Without a task id nothing is loaded and the buttons are not relabeled.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        // 有了taskId去查询任务item，就可以判定进入状态，是正常进入还是重新进入
        TaskItemRepository.getInstance().queryByTid(taskId)
            .doOnNext(new Action1<TaskItem>() {
                @Override public void call(TaskItem fetchedTaskItem) {
                    taskItem = fetchedTaskItem;
                }
            })
            .doOnCompleted(new Action0() {
                @Override public void call() {
                    // taskItem keeps any value from an earlier onStart, so the insert only runs
                    // while this activity instance has never loaded the task; the new record gets
                    // task type 1.
                    if (null == taskItem) {
                        // 这就是说，目前数据库中没有这个taskId的任务
                        TaskItemRepository.getInstance().insert(new TaskItem.Builder()
                            .setTaskId(taskId)
                            .setOrderId(orderId)
                            .setTaskType(1)
                            .build())
                            // 再次查询出来，获得全量的taskItem
                            .flatMap(new Func1<Boolean, Observable<TaskItem>>() {
                                @Override public Observable<TaskItem> call(Boolean aBoolean) {
                                    return TaskItemRepository.getInstance().queryByTid(taskId);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSafeSubscriber<TaskItem>() {
                                // This inner chain delivers its result on the main thread.
                                @Override public void onNext(TaskItem taskItem) {
                                    super.onNext(taskItem);
                                    AdjustPreviewActivity.this.taskItem = taskItem;
                                    refreshButtonTexts();
                                }
                            });
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSafeSubscriber<TaskItem>() {
                // Runs only when the first query emits a record; the insert path relabels the
                // buttons from its own subscriber.
                @Override public void onNext(TaskItem taskItem) {
                    super.onNext(taskItem);
                    refreshButtonTexts();
                }
            });
    }

    /**
     * Each label reads "continue" when its 2-bit field is 1 or 2 and plain otherwise. For example,
     * progressState 6 gives 6 & 12 = 4 (continue outer) and 6 & 3 = 2 (continue inner), while a
     * field of 0 or 3 gives the plain label. Nothing changes before taskItem is loaded.
     */
    final void refreshButtonTexts() {
        if (null != taskItem) {
            progressState = taskItem.getProgressState();

            if ((progressState & 12) == 8 || (progressState & 12) == 4) {
                outterRoadButton.setText("继续采集外围路");
            } else {
                outterRoadButton.setText("采集外围路");
            }

            if ((progressState & 3) == 2 || (progressState & 3) == 1) {
                innerRoadButton.setText("继续采集内部路");
            } else {
                innerRoadButton.setText("采集内部路");
            }
        }
    }

    /**
     * The isEnabled checks ignore clicks while the status monitor has disabled the buttons, and
     * the resume-or-start choice uses the same bit test as refreshButtonTexts, so the action
     * matches the label shown.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            if (v.getId() == R.id.take_inner_road) {
                if (innerRoadButton.isEnabled()) {
                    if ((progressState & 3) == 2 || ((progressState & 3) == 1)) {
                        resumeCollect(4097);
                    } else {
                        startCollect(4097);
                    }
                }
            } else if (v.getId() == R.id.take_outter_road) {
                if (outterRoadButton.isEnabled()) {
                    if ((progressState & 12) == 8 || ((progressState & 12) == 4)) {
                        resumeCollect(4098);
                    } else {
                        startCollect(4098);
                    }
                }
            }
        }
    };

    /**
     * Inserts a new group of the given type, then reloads all groups of the task so prepareJump
     * can pick one of that type, and opens the collection screen on the main thread; the Boolean
     * the insert emits is ignored.
     */
    private void startCollect(final int groupType) {
        GroupItemRepository.getInstance().insert(new GroupItem.Builder()
            .setTaskId(taskId)
            .setOrderId(orderId)
            .setGroupType(groupType)
            .build())
            .flatMap(new Func1<Boolean, Observable<List<GroupItem>>>() {
                @Override public Observable<List<GroupItem>> call(Boolean aBoolean) {
                    return GroupItemRepository.getInstance().queryByTaskId(taskId);
                }
            })
            .map(new Func1<List<GroupItem>, Pair<GroupItem, String>>() {
                @Override public Pair<GroupItem, String> call(List<GroupItem> list) {
                    return prepareJump(list, groupType);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new JumpSubscriber());
    }

    /**
     * 继续采集这一步完全相同，取最新的groupItem，还原采集状态
     */
    private void resumeCollect(final int groupType) {
        // Unlike startCollect, this inserts nothing; if no stored group has the type, prepareJump
        // returns a null first element and no screen opens.
        GroupItemRepository.getInstance().queryByTaskId(taskId)
            .map(new Func1<List<GroupItem>, Pair<GroupItem, String>>() {
                @Override public Pair<GroupItem, String> call(List<GroupItem> list) {
                    return prepareJump(list, groupType);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new JumpSubscriber());
    }

    /**
     * The last item in list with the requested type becomes the target, and the last item of any
     * other type supplies the assist id. For a list [inner id 3, outer id 5, inner id 7] and type
     * 4097, the result is (group 7, "5"). Either element is null when no item qualifies.
     */
    @NonNull final Pair<GroupItem, String> prepareJump(List<GroupItem> list, int type) {
        GroupItem targetItem = null;
        String assistId = null;
        for (GroupItem item : list) {
            if (item.getGroupType() == type) {
                // 最新的一个这种类型的，对应最新的继续采集
                targetItem = item;
            } else {
                assistId = String.valueOf(item.getGroupId());
            }
        }

        // Marks the chosen road type as started (field value 1) and keeps the other field. With
        // progressState 6 and type 4097, 6 & 12 = 4 and 4 | 1 = 5; with type 4098, 6 & 3 = 2 and 2
        // | 4 = 6. Only the record changes here; progressState catches up on the next
        // refreshButtonTexts.
        if (type == 4097) {
            int innerProgressState = progressState & 12;
            taskItem.setProgressState(innerProgressState | 1);
        } else if (type == 4098) {
            int outerProgressState = progressState & 3;
            taskItem.setProgressState(outerProgressState | 4);
        }

        // The returned pair does not depend on this update, and its errors are only printed, so
        // the jump goes ahead whether or not saving succeeds.
        TaskItemRepository.getInstance().update(taskItem)
            .subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Boolean saved) {
                    // do nothing, 这个订阅不一定做什么，但观察执行结果用
                    // 正常的话会一直走到数据库操作
                }
            });

        return new Pair<>(targetItem, assistId);
    }

    /**
     * 跳跃订阅器，只负责跳跃，没有其他的事情可做
     */
    class JumpSubscriber extends BaseSafeSubscriber<Pair<GroupItem, String>> {
        // 接收最新的创建出来的条目
        @Override public void onNext(Pair<GroupItem, String> pair) {
            // No target group means there is nothing to open, so no screen is started.
            if (null == pair || null == pair.first) {
                return;
            }

            GroupItem item = pair.first;

            Intent collectIntent = new Intent(AdjustPreviewActivity.this, BlockRecordActivity.class);
            collectIntent.putExtra("KEY_TASK_ID", item.getTaskId());
            collectIntent.putExtra("KEY_ORDER_ID", item.getOrderId());
            collectIntent.putExtra("KEY_GROUP_ID", String.valueOf(item.getGroupId()));
            // The assist id is null when the task has no group of another type, in which case an
            // empty string is passed.
            collectIntent.putExtra("KEY_GROUP_ASSIST_ID", pair.second == null ? "" : pair.second);
            collectIntent.putExtra("KEY_GROUP_TYPE", item.getGroupType());
            collectIntent.putExtra("KEY_TASK_NAME", taskName);

            startActivity(collectIntent);
        }
    }

    private void bindViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        outterRoadButton = (TextView) findViewById(R.id.take_outter_road);
        innerRoadButton = (TextView) findViewById(R.id.take_inner_road);
        cameraView = (CameraTextureView) findViewById(R.id.camera_texture_view);

        outterRoadButton.setOnClickListener(clickListener);
        innerRoadButton.setOnClickListener(clickListener);
    }

    /**
     * Hides the zoom, location and scale controls and starts at zoom level 15; the LocationView
     * made here only locates between onResume and onPause.
     */
    private void initMap() {
        mapView = (MapView)findViewById(R.id.map_view);
        map = mapView.getMap();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleViewEnabled(false);
        uiSettings.setLogoPosition(0);
        map.moveCamera(CameraUpdateFactory.zoomTo(15.0f));

        // initializing a locationView
        locationView = new LocationView(this, map, true, 10000);
    }

    /**
     * Recording and capture are turned off on the view, and the camera renders into the view's
     * texture view.
     */
    private void initCamera() {
        cameraView.setRecordEnabled(false);
        cameraView.setCaptureEnabled(false);
        CameraOptions options = new CameraOptions()
            .activity(this)
            .textureView(cameraView.getTextureView())
            .videoSize(CameraConst.DEFAULT_CAPTURE_SIZE)
            .apiType(1);
        camera = new Camera(options);
        camera.init();
    }

    /**
     * If the user denies the camera permission, a toast is shown and the activity finishes.
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // If the camera permission is already granted, the camera request is skipped entirely.
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            return;
        }

        rxPermissions.request(Manifest.permission.CAMERA)
            .subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (!aBoolean) {
                        Toast.makeText(AdjustPreviewActivity.this, "企鹅汇图无法获得存储权限，请授予权限后重新执行",
                                Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
    }

    /**
     * Each call builds a new monitor and replaces the field, so only the latest one is stopped in
     * onPause.
     */
    public void startStatusMonitor() {
        statusMonitor = new SysStatusMonitorActivity(this, 1000);
        statusMonitor.setOneModuleMonitorRestart(MonitorEventType.BAT_5_MODULE);
        statusMonitor.setOneModuleMonitorRestart(MonitorEventType.DISK_100_MODULE);
        statusMonitor.setCallback(
                        new SysStatusMonitorActivity.Callback() {
                            @Override
                            public void work() {
                                // Portrait greys out and disables both buttons, landscape restores
                                // the button drawable and enables them, and any other event type
                                // leaves them unchanged.
                                if (statusMonitor.getMonitorEventType()
                                        == MonitorEventType.SCREEN_PORTRAIT_MODULE) {
                                    outterRoadButton.setBackgroundColor(Color.GRAY);
                                    outterRoadButton.setEnabled(false);

                                    innerRoadButton.setBackgroundColor(Color.GRAY);
                                    innerRoadButton.setEnabled(false);
                                } else if (statusMonitor.getMonitorEventType()
                                        == MonitorEventType.SCREEN_LANDSCAPE_MODULE) {
                                    outterRoadButton.setBackgroundResource(
                                            R.drawable.bg_btn_task_operate);
                                    outterRoadButton.setEnabled(true);

                                    innerRoadButton.setBackgroundResource(
                                            R.drawable.bg_btn_task_operate);
                                    innerRoadButton.setEnabled(true);
                                }
                            }
                        });
        statusMonitor.startMonitor();
    }

    /**
     * Does nothing if onResume has never created a monitor.
     */
    public void stopStatusMonitor() {
        if (null != statusMonitor) {
            statusMonitor.stopMonitor();
        }
    }
}
