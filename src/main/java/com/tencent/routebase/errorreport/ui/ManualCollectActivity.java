/*
 * Manual capture screen for one task and group. It reads its parameters from the intent, opens a
 * camera on a texture view and registers a collector as the camera's picture listener. While the
 * screen is resumed, each location fix becomes a new RecordItem matched through Master and kept as
 * lastRecord, which the collector uses to tag each shot. Volume keys or the shoot button take
 * pictures, and refresh callbacks update the count and preview. Tapping the preview opens
 * ErrorPictureReviewActivity on the same batch. Next calls the collector's release, which may show
 * the error report view, and submitting it saves the error and the batch's pictures before closing
 * the screen after a delay.
 */
package com.tencent.routebase.errorreport.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.R;
import com.tencent.routebase.camerasupport.ManualCamera;
import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.Master;
import com.tencent.routebase.dao.dbdao.inteface.manager.RecordItemManager;
import com.tencent.routebase.errorreport.base.BaseCollector;
import com.tencent.routebase.errorreport.base.CollectSetting;
import com.tencent.routebase.errorreport.base.OnRefreshListener;
import com.tencent.routebase.errorreport.other.CameraTextureView;
import com.tencent.routebase.errorreport.routeupdate.RouteUpdateCollectManager;
import com.tencent.routebase.errorreport.routeupdate.RouteUpdateCollector;
import com.tencent.routebase.errorreport.ui.errortype.RouteUpdateErrorView;
import com.tencent.routebase.persistence.repo.PictureItemRepository;
import com.tencent.routebase.utils.TimeFormatUtils;
import com.tencent.routebase.utils.photocompress.ImageUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ManualCollectActivity extends BaseActivity {

    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    // 成员域
    // ____________________________
    private ImageView previewImage;
    private TextView countView;
    private BaseCollector collector;
    private CameraTextureView textureView;

    private CollectSetting setting;
    private String taskId;
    private String groupId;
    private int collectType;
    private ManualCamera camera;
    /**
     * Latest location record; read by the collector for every shot.
     */
    public RecordItem lastRecord;
    /**
     * Record number given to the next location fix.
     */
    private int nextIndex ;
    private int errorTrackStart;

    /**
     * Set on every refresh callback, including the one the collector sends on resume, so it does
     * not mean a shot was taken.
     */
    boolean hasCaptured = false;

    // 延迟关闭页面
    private class TimeHandler extends Handler {
        /**
         * The handler is created with the activity on the main thread, so finish runs on the main
         * looper. It runs one second after it is scheduled, leaving time for a toast to show.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FINISH_WHAT) {
                finish();
            }
        }
    }
    private TimeHandler finishHandler = new TimeHandler();
    private final int FINISH_WHAT = 1000;

    // ****************************
    // 实例方法：建立UI
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    private void readIntentExtras() {
        taskId = getIntent().getStringExtra("task_id");
        groupId = getIntent().getStringExtra("group_id");
        setting = (CollectSetting) getIntent().getSerializableExtra("collect_setting");
        collectType = getIntent().getIntExtra("type", -1);
        errorTrackStart = getIntent().getIntExtra("error_track_start", -1);
        // Numbering continues after the start index. For example, an error_track_start of 5 gives
        // the first record 6 and the next 7.
        nextIndex = errorTrackStart + 1;
        // A value of -1 means the extra was missing. readIntentExtras runs before startCamera, so
        // camera is still null here and only the result and the delayed finish take effect while
        // onCreate carries on.
        if(errorTrackStart == -1){
            if (camera != null) {
                camera.release();
            }
            setResult(RESULT_OK);
            finishHandler.sendEmptyMessageDelayed(FINISH_WHAT, 1000);
            ToastUtil.show("wrong parameter");
        }
    }

    private void bindViews() {
        previewImage = (ImageView) findViewById(R.id.iv_preview);
        countView = (TextView) findViewById(R.id.tv_count);
        textureView = (CameraTextureView) findViewById(R.id.camera_texture_view);
        textureView.setSwitchable(false);
        textureView.setEdgeVisible(false);
    }

    private void startCamera() {
        camera = new ManualCamera();
        // Orientation comes from the setting, which must have been read from the intent first.
        camera.init(this, setting.getOrientation(), textureView.getTextureView());
    }

    private void startCollector() {
        // Type 1 is the only type mapped to a collector.
        if (collectType == 1) {
            collector = new RouteUpdateCollector(this, taskId);
        } else {
            ToastUtil.show("error");
        }
        collector.start(taskId, groupId, collectType, setting, refreshListener);
        // The collector must be started before it is given frames, because start creates its
        // picture processor and resets the batch.
        camera.setOnPicTakenListener(collector);
    }

    public void showErrorReportView() {
        // Start index, record count, anchor point and batch id are captured when the view is
        // shown, not when the report is submitted.
        final int start = errorTrackStart;
        final int count = RecordItemManager.getInstance().countByGroupId(groupId);
        RouteUpdateErrorView errorReportView = (RouteUpdateErrorView) findViewById(R.id.error_report_view);

        // The collector calls this only when the batch holds a picture, so the anchor point is
        // already set.
        final double lat = RouteUpdateCollectManager.getInstance().getPointLatLng().latitude;
        final double lng = RouteUpdateCollectManager.getInstance().getPointLatLng().longitude;
        final String batchId = RouteUpdateCollectManager.getInstance().getBatchId();
        errorReportView.setOnErrorReportSuccessListener(new RouteUpdateErrorView.onErrorReportSuccessListener() {
            @Override
            public void onErrorReported(String errorInfo, String ext) {
                Master.getInstance().saveError(groupId,
                        errorInfo,
                        start,
                        count, lat, lng, batchId,
                        ext, getIntent().getStringExtra("error_links"), 0);
                // The pictures are saved on an IO thread after the error row. A failed save shows
                // a toast and leaves the screen open.
                PictureItemRepository.getInstance()
                        .savePictures(RouteUpdateCollectManager.getInstance().getPictures())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.show("保存失败");
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                ToastUtil.show("已存储报错信息");
                                // RESULT_FIRST_USER marks a saved report, unlike the RESULT_OK
                                // used on the plain exit paths.
                                setResult(RESULT_FIRST_USER);
                                camera.release();
                                finishHandler.sendEmptyMessageDelayed(FINISH_WHAT, 1000);
                            }
                        });
            }

        });

        errorReportView.setVisibility(View.VISIBLE);
    }

    // ****************************
    // 内部类：监听器
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    OnRefreshListener refreshListener = new OnRefreshListener() {
        // Receives the newest picture path and the batch size. The count text reads, for example,
        // "3张", and a count of 0 replaces the preview with the white resource.
        @Override
        public void onRefresh(String path, int count) {
            hasCaptured = true;
            countView.setText(count + "张");
            ImageUtil.showImageAsync(previewImage, path);
            if(count == 0) {
                previewImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.color.white));
            }
        }
    };

    /**
     * Every fix makes a manual RecordItem with the same millisecond value as number and formatted
     * timestamp, and an empty image that the collector fills after a shot. After matchRecord it
     * becomes lastRecord, and nextIndex advances per fix whether or not a picture is taken.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
            RecordItem recordSettings = new RecordItem();
            recordSettings.groupID = groupId;
            recordSettings.lng = tencentLocation.getLongitude();
            recordSettings.lat = tencentLocation.getLatitude();
            recordSettings.accuracy = tencentLocation.getAccuracy();
            recordSettings.flag = 0;
            recordSettings.tempDigitalTime = System.currentTimeMillis();
            recordSettings.timeStamp = TimeFormatUtils.format("yyyy-MM-dd HH:mm:ss.SSS", recordSettings.tempDigitalTime);
            // 标记为手动拍摄
            recordSettings.manual = 1;
            recordSettings.num = nextIndex;
            recordSettings.image = "";
            Master.getInstance().matchRecord(recordSettings);
            lastRecord = recordSettings;
            nextIndex ++;
        }

        @Override
        public void onLocationGetError(int error) {

        }

        @Override
        public void onLocationStateChange(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Parameters must be read before the layout choice because the orientation comes from the
        // setting.
        super.onCreate(savedInstanceState);

        // 1. 读取参数
        readIntentExtras();

        // 2.初始化view
        if (setting.getOrientation() == 0) {
            // Orientation 0 gives the landscape layout; any other value gives portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.route_base_activity_collect_door_landscape);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.route_base_activity_collect_door_portrait);
        }
        bindViews();
        // 3.初始化camera与collector
        startCamera();
        // The camera must exist before startCollector registers the listener on it.
        startCollector();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The collector is paused before the camera is released.
        collector.pause();
        camera.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Both volume keys act as a shutter, and returning true stops the system from
                // changing the volume.
                camera.takePicture();
                return true;
            case KeyEvent.KEYCODE_BACK:
                // The result and camera release are set first; the default back handling still
                // runs through super.
                setResult(RESULT_OK);
                camera.release();
                finishHandler.sendEmptyMessageDelayed(FINISH_WHAT, 1000);
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates arrive only while the screen is resumed, so no records are made in the
        // background.
        EasyEarnLocationManager.getInstance().removeLocationListener(locationListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The collector re-sends the count and last url, which covers deletions made on the review
        // screen.
        collector.stop();
        EasyEarnLocationManager.getInstance().addLocationListener(locationListener);
    }

    public void onUserClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_preview) {
            Intent intent = new Intent(ManualCollectActivity.this, ErrorPictureReviewActivity.class);
            intent.putExtra("KEY_POINT_PICTURE_REVIEW_NAME", "错误信息预览");
            intent.putExtra("KEY_POINT_PICTURE_REVIEW_SET_ID", "");
            // Review type 1 makes the viewer use the same RouteUpdateCollectManager batch, and the
            // viewer treats orientation 1 as portrait.
            intent.putExtra("KEY_REVIEW_TYPE", 1);
            intent.putExtra("orientation", setting.getOrientation());
            startActivity(intent);
        } else if (id == R.id.tv_next) {
            // The collector decides between a "shoot first" toast and the error report view.
            collector.release();
        } else if (id == R.id.tv_shoot) {
            camera.takePicture();
        } else if (id == R.id.tv_help) {
            ToastUtil.show("帮助文档");
        } else if (id == R.id.tv_back) {
            // Same exit as the back key: release the camera, return RESULT_OK, and finish after
            // one second.
            camera.release();
            setResult(RESULT_OK);
            finishHandler.sendEmptyMessageDelayed(FINISH_WHAT, 1000);
        }
    }
}
