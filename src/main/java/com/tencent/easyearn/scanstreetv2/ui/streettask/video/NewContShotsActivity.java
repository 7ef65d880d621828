/*
 * Runs a street-collection capture screen: a portrait camera preview with a map, start and end
 * videos, single or timed continuous photos, and completion of the collection on the server. Task
 * fields come from the launching intent. initData then loads saved pictures and the collection
 * record on an io thread, and only afterwards builds the map, camera, view and video module on the
 * main thread. All parts share one ContShotsData, whose mCollection.collectState steps through the
 * video, photo and completion stages. Each photo is verified, saved off the main thread and
 * persisted; in continuous mode a delayed next shot follows it.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.ReportBean;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonCheckDialog;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.TimerView;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.guide.util.GuideObject;
import com.tencent.easyearn.common.ui.widget.CommonLoadingDialog;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.StorageUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.StreetBury;
import com.tencent.easyearn.scanstreetv2.StreetConfigInfo;
import com.tencent.easyearn.scanstreetv2.StreetLimitConfig;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.delegate.StreetPageAnalyticsDelegate;
import com.tencent.easyearn.scanstreetv2.delegate.StreetPageAnalyticsDelegateImpl;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.model.streettask.collectverifyer.VerifyResultHandler;
import com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect.StreetTaskVerifyer;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.CameraMapView;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsBundle;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsData;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.NewCameraSettingView;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.StreetCollectViewModel;
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.AbsCollectionActivity;
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.CollectionEditActivity;
import com.tencent.easyearn.scanstreetv2.ui.streettask.exceptionsubmit.StreetTaskExceptionActivity;
import com.tencent.easyearn.scanstreetv2.ui.tasklist.upload.StreetCollectionObject;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL;
import com.tencent.easyearn.streetbasev2.controller.sensor.SensorCore;
import com.tencent.easyearn.streetbasev2.entity.Ref;
import com.tencent.easyearn.streetbasev2.repository.StreetTaskNetwork;
import com.tencent.easyearn.streetbasev2.track.StreetTracker;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.streetbasev2.ui.poicamera.FlashState;
import com.tencent.easyearn.streetbasev2.ui.poicamera.ScanStreetCamera;
import com.tencent.easyearn.streetbasev2.utils.DateUtils;
import com.tencent.easyearn.streetbasev2.utils.ImageUtility;
import com.tencent.easyearn.streetbasev2.utils.LatlngUtil;
import com.tencent.easyearn.streetbasev2.utils.Task;
import com.tencent.easyearn.streetbasev2.widget.CommonGuideDialog;
import com.tencent.easyearn.streetbasev2.widget.CommonToast;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.utils.WifiFingerprint;
import com.tencent.routebase.utils.WifiScanListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import ralsaRix.roadPicture;
import ralsaRix.wifiInfoWrap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewContShotsActivity extends StreetBaseActivity {
    private static final String TAG = NewContShotsActivity.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(NewContShotsActivity.class);

    /**
     * Message id for the self-rescheduling Wi-Fi scan loop in mWifiHandler.
     */
    private static final int MSG_SCAN_WIFI = 0x1001;

    /**
     * Upper bound on how many times each shooting guide GIF is shown; showGuideDialogIfNeed keeps
     * a separate preference counter for each task kind.
     */
    private static final int SHOW_GUIDE_MAX_COUNT = 3;
    /**
     * Preference key read by onBackPressed; true, the default, shows the quit confirmation, and
     * showDialog stores the inverse of its check box here.
     */
    private static final String SPKEY_NEEDSHOWDIALOG = "SPKEY_NEEDSHOWDIALOG";

    /**
     * Request code for the video preview screen; its result goes to onVideoPlayResult.
     */
    public static final int REQUEST_CODE_PLAY_VIDEO = 303;
    /**
     * Result code that finishWithEdited and backToTaskDetail hand to the caller, together with the
     * street id, task status and auto-edit extras.
     */
    public static final int RESULT_CODE_OK = 407;
    /**
     * Request code for CollectionEditActivity, launched by startEditPages; its result either
     * reloads pictures or closes this screen.
     */
    public static final int REQUEST_CODE_EDIT_PICTURE = 301;
    public static final String EXTRA_KEY_STREET_ID = "EXTRA_KEY_SUB_TASK_ID";
    public static final String EXTRA_KEY_TASK_STATUS = "EXTRA_KEY_TASK_STATUS";
    public static final String EXTRA_KEY_IS_AUTO_EDIT = "EXTRA_KEY_IS_AUTO_EDIT";
    public static final String EXTRA_KEY_DATA = "EXTRA_KEY_DATA"; // 详见ContShotsBundle
    /**
     * Request code for the exception-report screen; onActivityResult takes no action for it.
     */
    public static final int REQUEST_CODE_EXCEPTION_SUMBIT = 302;
    public static final int COLLECTION_PERMISSION_REQUEST_CODE = 4;

    /**
     * Number of direction-check failures after which needShowShakePhone may show the shake-phone
     * tip; for example, the eighth rejected picture in a row reaches it.
     */
    private static final int MAX_FAILED_TIMES = 8;

    private SensorCore mSensor = null;
    /**
     * Main-thread handler for the flash delay, the orientation debounce and the continuous-shot
     * timer.
     */
    private Handler mHandler = new Handler();
    private boolean isScanningWifi = false;
    /**
     * Each MSG_SCAN_WIFI starts a scan and reposts itself after 40000 ms, so once started the scan
     * repeats every 40 seconds until finishTakePhoto or onDestroy clears the queue. removeMessages
     * first drops any pending duplicate, which keeps a single loop running.
     */
    private Handler mWifiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_SCAN_WIFI){
                Log.d("nora","street handleMessage: ");
                WifiFingerprint.INSTANCE.startScan();
                mWifiHandler.removeMessages(MSG_SCAN_WIFI);
                mWifiHandler.sendEmptyMessageDelayed(MSG_SCAN_WIFI,40000);
            }
        }
    };
    /**
     * Shared state for the whole screen, the same object as mUIData; the view, map, analytics and
     * camera setup all read it.
     */
    private ContShotsData mContShotsData;

    private StreetCollectViewModel mStreetViewModel;

    public StorageUtil mStorageUtil;

    private NewContShotsView mContShotsView;

    /**
     * Count of consecutive pictures rejected by the direction check; it resets on an accepted
     * picture or when the shake tip is shown.
     */
    private int mCollectFailedTimes = 0;
    /**
     * Time the shake-phone tip was last shown and, below, the hour in which it was shown a second
     * time; needShowShakePhone uses both to limit how often the tip appears.
     */
    private Date mLastShowShakePhoneTime;
    private int mLastShowTwiceHour;

    /**
     * Start of the current capture, read when the picture arrives to measure capture time for the
     * continuous-shot delay. It is atomic because the main thread writes it and the camera
     * callback reads it.
     */
    private final AtomicLong mCameraTimeStamp = new AtomicLong();
    /**
     * Start time of the bitmap save, written and read on the io scheduler inside savePhotoAsync
     * and used only for logging.
     */
    private final AtomicLong mPicSaveTimeStamp = new AtomicLong();

    private AutoFitTextureView mCameraRootView;
    private CameraMapView mCameraMapView;
    private CommonLoadingDialog mCommonLoadingDialog;
    private TransparentLoadingDialog loadingDialog;
    private ScanStreetVideoModule videoModule;
    private ScanStreetVideoData currentVideoData;

    /**
     * Set in onResume before initData starts, so a later resume cannot begin a second load while
     * the first is still running.
     */
    private boolean isInited = false; // 保证initData只会执行一次

    private ScanStreetCamera mCamera;

    private StreetPageAnalyticsDelegate collectAnalytics;

    private OrientationEventListener mOrientationListener;
    private TextView mOrientationErrorTV;
    /**
     * True while the device is held sideways according to mOrientationListener. It starts true, so
     * the screen treats the device as sideways until the listener reports an upright reading.
     */
    private boolean isOrientationLandScape = true;

    private int mCameraOritention = -1;

    /**
     * Applies the stored flash mode without a beacon report; posted 500 ms after the preview
     * starts.
     */
    private Runnable mFlashRunnable = new Runnable() {
        @Override
        public void run() {
            checkFlash(false);
        }
    };

    /**
     * Runs one second after an orientation flip and reads isOrientationLandScape at that moment,
     * so a brief tilt that flips back within the second ends in the original state. Upright hides
     * the error text. Sideways shows it, disables the shot button, stops continuous shooting and
     * stops any video through btnRecordClick.
     */
    private final Runnable portraitLandScapeRunnable = new Runnable() {
        @Override
        public void run() {
            // The view and collection exist only after the async load has finished.
            if (mContShotsView == null) {
                return;
            }
            // initView and initVideoModule run in the same main-thread callback, so a non-null
            // view also means videoModule is ready for btnRecordClick below.
            if (!isOrientationLandScape) {
                mOrientationErrorTV.setVisibility(View.GONE);
                mContShotsView.portraitLandscapeProcess(false, mContShotsData.mCollection.collectState);
            } else {
                mOrientationErrorTV.setVisibility(View.VISIBLE);
                mContShotsView.setShotButtonStatus(false);
                mContShotsData.mIsContinueShotting = false;
                // With startVideo false this only calls videoModule.stopVideo, and passes false as
                // the button flag because no tap caused the stop.
                btnRecordClick(false, false, false);
                mContShotsView.portraitLandscapeProcess(true, mContShotsData.mCollection.collectState);
            }
        }
    };

    /**
     * Appends each Wi-Fi scan result to the current collection, so scans gathered while shooting
     * are stored with it.
     */
    private WifiScanListener listener = new WifiScanListener() {
        @Override
        public void onWifiScanResult(wifiInfoWrap wifiInfoWrap) {
            mContShotsData.mCollection.wifiInfoCollection.add(wifiInfoWrap);
        }
    };
    private BroadcastReceiver wifiReceiver;

    /**
     * Receives the outcome of a recording. A null result or an error restores the collect state.
     * Otherwise the file opens in the preview screen, labelled as a start or end video, and the
     * user's decision comes back through REQUEST_CODE_PLAY_VIDEO.
     */
    private ScanStreetVideoModule.VideoModuleCallBack videoResultCallback =
        new ScanStreetVideoModule.VideoModuleCallBack() {
            @Override
            public void onVideoRecorded(ScanStreetVideoData videoData) {
                if (videoData == null) {
                    resetVideoRecordState();
                    return;
                }
                currentVideoData = videoData;
                Intent intent = new Intent(NewContShotsActivity.this, ScanStreetPlayVideoActivity.class);
                intent.putExtra("key_parameter", new ScanStreetPlayVideoActivity.Parameter(true,
                        currentVideoData.videoPath, currentVideoData.isBeginningVideo ? "起点视频" : "终点视频"));
                startActivityForResult(intent, REQUEST_CODE_PLAY_VIDEO);
            }

            @Override
            public void onVideoRecordError() {
                resetVideoRecordState();
            }
        };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on during collection and locks the activity to portrait, so physical
        // rotation is seen only through mOrientationListener and never through configuration
        // changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.street_contshot_camera);

        // initUIData below builds a ContShotsData with its shot parameters, which is what this
        // cast expects.
        mContShotsData = (ContShotsData)mUIData;

        mCommonLoadingDialog = new CommonLoadingDialog(this, "loading");

        collectAnalytics = new StreetPageAnalyticsDelegateImpl();
        collectAnalytics.registerAnalytics(this, mContShotsData);

        mOrientationErrorTV = findViewById(R.id.orientation_error_tv);

        // Intent fields are copied before any load, because initData later queries by mOrderId and
        // mSubOrderId.
        initIntent();

        initSensor();

        // Maps the 0–359 degree reading to upright or sideways: 316–44 and 136–224 count as
        // upright, 46–134 and 226–314 as sideways, and the exact values 45, 135, 225 and 315
        // change nothing. Each flip posts portraitLandScapeRunnable after one second; for example,
        // a reading of 100 while upright sets the flag to true and schedules the runnable.
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if ((orientation > 315 || orientation < 45) || ((orientation > 135 && orientation < 225))) {
                    if (isOrientationLandScape) {
                        isOrientationLandScape = false;
                        mHandler.postDelayed(portraitLandScapeRunnable, 1000);
                    }
                } else if (((orientation > 225 && orientation < 315) || (orientation > 45 && orientation < 135))) {
                    if (!isOrientationLandScape) {
                        isOrientationLandScape = true;
                        mHandler.postDelayed(portraitLandScapeRunnable, 1000);
                    }
                }
            }
        };

        // The Wi-Fi receiver and result listener registered here are both unregistered in
        // onDestroy.
        wifiReceiver  = WifiFingerprint.INSTANCE.registerReceiver();
        WifiFingerprint.INSTANCE.registerListener(listener);
    }

    /**
     * Copies the ContShotsBundle fields into mContShotsData; with no extras or a null bundle
     * value, every field keeps its default. Key points are appended to mVideoTrack, which
     * updateEndpointLatLng later uses to place the start and end of the videos.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(EXTRA_KEY_DATA)) {
            ContShotsBundle data = (ContShotsBundle)bundle.getSerializable(EXTRA_KEY_DATA);
            if (data == null) {
                return;
            }
            mContShotsData.mIsNoNeedEdit = data.isNoNeedEdit;
            mContShotsData.mFromMap = data.isFromMap;
            mContShotsData.mPid = data.pid;
            mContShotsData.mTaskId = data.taskId;
            mContShotsData.mOrderId = data.orderId;
            mContShotsData.mSubOrderId = data.subOrderId;
            mContShotsData.mRoadName = data.streetName;
            mContShotsData.mRoadTrack = data.streetTracks;
            mContShotsData.mDirection = data.directionTracks;
            mContShotsData.mNoCheckRoadTrack = data.noCheckTracks;
            mContShotsData.mIsPackTask = data.isPackTask;
            mContShotsData.mTaskType = data.taskType;
            mContShotsData.mainType = data.mainType;
            mContShotsData.subType = data.subType;
            if (ListUtil.isNotEmpty(data.keyPoints)) {
                mContShotsData.mVideoTrack.addAll(data.keyPoints);
            }

            logger.debug("input data is: " + mContShotsData.mTaskType);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d("tmoss", "onConfigurationChanged:" + newConfig.orientation);
    }

    /**
     * Shows a loading dialog, then on the io scheduler loads the pictures in ascending order and
     * the collection record straight into mContShotsData. No item is ever emitted, so the work
     * continues in onCompleted on the main thread. The order there matters: initCamera sets
     * mCameraRootView and mCamera, which initView and initVideoModule then use.
     */
    private void initData() {
        mCommonLoadingDialog.show();
        Observable.create((Observable.OnSubscribe<List<StreetTaskCollectPicDTO>>)subscriber -> {
            mContShotsData.mCollectPics =
                    StreetPictureDAL.searchForDisplayByOrderIdAsc(mContShotsData.mOrderId, mContShotsData.mSubOrderId);
            mContShotsData.mCollection = StreetTaskDAL.search(mContShotsData.getStreetOrderId());
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<StreetTaskCollectPicDTO>>() {
                    @Override
                    public void onCompleted() {
                        // The load can finish after the user has left; building views and the
                        // camera on a destroyed activity is skipped.
                        if (isDestroyed()) {
                            return;
                        }
                        if (mCommonLoadingDialog != null && mCommonLoadingDialog.isShowing()) {
                            mCommonLoadingDialog.dismiss();
                        }
                        initMap();
                        initCamera();
                        initView();
                        initVideoModule();
                        showGuideDialogIfNeed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<StreetTaskCollectPicDTO> dtoList) {
                    }
                });
    }

    /**
     * Creates the map view on the first call and gives it onStart and onResume by hand, because
     * those lifecycle callbacks already ran before the async load finished. Later calls, such as
     * after editing, only redraw the pictures and the road track.
     */
    private void initMap() {
        if (mCameraMapView == null) {
            mCameraMapView = new CameraMapView(this, mContShotsData);
            mCameraMapView.onStart();
            mCameraMapView.onResume();
        }
        mCameraMapView.initMap(mContShotsData.mCollectPics, LatlngUtil.pointsTo2DLatLngs(mContShotsData.mRoadTrack));
    }

    private void initCamera() {
        mCameraRootView = findViewById(R.id.camera_root_view);
        mCameraRootView.setEnableAutoFit(true);
        //自动拍摄不缩放
        mCameraRootView.setEnableZoom(!mContShotsData.mShotParam.mIsAutoShot);

        // The third argument is true only when collectState is 1, the state that onVideoPlayResult
        // sets together with switchCamera(true) once a start video is accepted.
        mCamera = new ScanStreetCamera(this, mCameraRootView, mContShotsData.mCollection.collectState == 1, new ScanStreetCamera.CameraStatusChangedListener() {
            @Override
            public void onInited() {

            }

            @Override
            public void onCameraOpen() {

            }

            @Override
            public void onCameraPreviewing() {
                // The flash is applied through mFlashRunnable 500 ms after the preview starts,
                // without a beacon report.
                mHandler.postDelayed(mFlashRunnable, 500);
            }

            @Override
            public void onCameraClosed() {

            }

            @Override
            public void onCameraError(int errorCode) {

            }

            @Override
            public void onReleased() {

            }

            @Override
            public void onCameraRecovered() {

            }
        });
        mCamera.setOnPicTakenListener(onPictureTakenListener);
    }

    /**
     * Applies the flash mode from the shot parameters: ON opens the light, OFF closes it, and any
     * other mode leaves it untouched. needBeacon is true only for a user change from the settings
     * view, so re-applying the mode at preview start is not reported.
     */
    private void checkFlash(boolean needBeacon) {
        if (mCamera == null) {
            return;
        }

        if(mContShotsData.mShotParam.mFlashMode == FlashState.ON){
            if(needBeacon){
                BeaconReporter.report(StreetTracker.TaskCollection.streetTaskCollectFlashOn);
            }
            mCamera.openFlashLight(this);
        }else if(mContShotsData.mShotParam.mFlashMode == FlashState.OFF){
            if(needBeacon){
                BeaconReporter.report(StreetTracker.TaskCollection.streetTaskCollectFlashOFF);
            }
            mCamera.closeFlashLight(this);
        }
    }

    private void initView() {
        mContShotsView = new NewContShotsView(this, mContShotsData);
        mContShotsView.setViewClickListener(new NewContShotsView.OnViewClickListener() {
            @Override
            public void onBackClick() {
                mContShotsView.setShotButtonStatus(false);
                mContShotsData.mIsContinueShotting = false;
                onBackPressed();
            }

            // Blocked while a photo is being saved. After that, the exception-finish check against
            // the road track and PoiConstants.TASK_DISTANCE_RESTRICTION must return an empty
            // message before the exception screen opens.
            @Override
            public void onClickException() {
                if (mContShotsData.mIsSavingPhoto) {
                    ToastUtil.toastStr("正在保存照片，请稍等");
                    return;
                }

                String errorInfo = StreetTaskVerifyer.verifyExceptionFinish(mContShotsData.mOrderId,
                        LatlngUtil.pointsToLatLngs(mContShotsData.mRoadTrack), PoiConstants.TASK_DISTANCE_RESTRICTION);
                if (!TextUtils.isEmpty(errorInfo)) {
                    StreetTaskVerifyer.showErrorTip(errorInfo);
                    return;
                }
                clickException();
            }

            @Override
            public void onVideoEvent(boolean isStartPoint, boolean startVideo) {
                btnRecordClick(isStartPoint, startVideo, true);
            }

            @Override
            public void onFinishTakePhoto() {
                mContShotsView.setShotButtonStatus(false);
                mContShotsData.mIsContinueShotting = false;
                clickFinishShot();
            }

            // The flag is set first so that a false value stops a running chain, since
            // continueShotPostDelayed and startContinueShot both check it. Wi-Fi scanning starts
            // on the first shot of either kind, and isScanningWifi keeps a second loop from being
            // posted.
            @Override
            public void onContinueShotClick(boolean isAlreadyContinuous) {
                mContShotsData.mIsContinueShotting = isAlreadyContinuous;
                if (isAlreadyContinuous) {
                    startContinueShot();
                    if(!isScanningWifi){
                        isScanningWifi = true;
                        mWifiHandler.sendEmptyMessage(MSG_SCAN_WIFI);
                    }
                }

            }

            @Override
            public void onSingleShotClick() {
                LogUtil.d(TAG, "start to take onSingleShotClick ");
                startShot(false);
                if(!isScanningWifi){
                    isScanningWifi = true;
                    mWifiHandler.sendEmptyMessage(MSG_SCAN_WIFI);
                }
            }

            @Override
            public void onSettingClick() {
                mContShotsView.setShotButtonStatus(false);
                mContShotsData.mIsContinueShotting = false;
            }

            /**
             * 检测该活动关联的都是有效的视频数据
             */
            private boolean checkEndVideoData(String orderId) {
                // Looks at every saved item of the order but inspects only end videos; a missing
                // file or one under 200000 bytes counts as broken. The first broken one is
                // reported and deleted from the picture table, and the collection is set back to
                // state 6, the state finishTakePhoto sets. The method then returns false without
                // checking the rest.
                List<StreetTaskCollectPicDTO> artilleryPicList = StreetPictureDAL.searchByOrderId(orderId, "");
                if (!artilleryPicList.isEmpty()) {
                    for (StreetTaskCollectPicDTO picDTO : artilleryPicList) {
                        String path = picDTO.url;
                        if (picDTO.picType == StreetTaskCollectPicDTO.TYPE_END_VIDEO) {
                            File videoFile = new File(path);
                            if (!videoFile.exists() || videoFile.exists() && videoFile.length() < 200000) {
                                FeedBack.INSTANCE.report("结束视频保存异常: " + orderId, MsgType.USER_ACTION, Module.STREET, "onVideoPlayResult");
                                logger.debug("视频保存异常: " + orderId);
                                BeaconReporter.report(StreetTracker.TaskUpload.getStreetTaskCollectionEndVideoError());
                                ToastUtil.toastStr("视频保存异常，请重新拍摄");
                                mContShotsData.mCollection.collectState = 6;
                                mContShotsView.updateCollectState(mContShotsData.mCollection.collectState);
                                // 删除错误图片
                                StreetPictureDAL.deleteById(picDTO.id);
                                StreetTaskDAL.saveOrUpdateCollection(mContShotsData.mCollection);
                                return false;
                            }
                        }
                    }
                }
                return true;
            }

            @Override
            public void onFinishClick() {
                // Both checks must pass. The && stops after a failed end-video check, so
                // isCollectionDataValid runs only when the end videos are fine.
                if(checkEndVideoData(mContShotsData.mOrderId) &&
                StreetCollectionObject.isCollectionDataValid(mContShotsData.mOrderId)) {
                    finishCollect();
                } else {
                    FeedBack.INSTANCE.report("local collection data inValid", MsgType.USER_ACTION, Module.STREET);
                }

            }
        });

        mContShotsView.setCameraFlashModeChangeListener(new NewCameraSettingView.FlashModeChangeListener() {

            @Override
            public void onChange() {
                checkFlash(true);
            }
        });
        mCameraRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContShotsView.hideSettingView();
            }
        });
        // Shows the loaded state on the new view; the view model created next is used by
        // savePhotoAsync to persist pictures and the collection.
        mContShotsView.updateCollectState(mContShotsData.mCollection.collectState);
        mStreetViewModel = new ViewModelProvider(this,
                new ViewModelProvider.NewInstanceFactory()).get(StreetCollectViewModel.class);
        GuideObject.showRuleGuide(this, findViewById(R.id.img_help), 20, 20, 0, -20, -40);
    }

    /**
     * Success dialog for tasks whose mTaskType is above 1. Confirming opens the edit pages and
     * closes this screen; cancelling only closes the dialog.
     */
    private void finishDoorPlateTask() {
        CommonDialog dialog = new CommonDialog(this, getString(R.string.street_collection_doorplate_success));
        dialog.setBtnString(getString(R.string.street_collection_doorplate_dialog_cancel)
                , getString(R.string.street_collection_doorplate_dialog_confirm));
        dialog.setBtnClickListener(
                view -> dialog.dismiss(),
                view -> {
                    startEditPages();
                    dialog.dismiss();
                    finish();
                });
        dialog.show();
    }

    /**
     * Success dialog for the other tasks; finishCollect already set the result through
     * finishWithEdited(2), so confirming only needs to finish.
     */
    private void finishNormalTask() {
        CommonDialog dialog = new CommonDialog(this, getString(R.string.street_collection_normal_success));
        dialog.setBtnString(getString(R.string.cancel)
                , getString(R.string.street_collection_normal_dialog_confirm));
        dialog.setBtnClickListener(
                view -> dialog.dismiss(),
                view -> {
                    dialog.dismiss();
                    finish();
                });
        dialog.show();
    }

    /**
     * Opens the exception screen with the task ids and the road track. The distance limit depends
     * on the task kind: pack tasks use the packet shoot-error distance, others the
     * nearest-road-track distance, and only the latter send a click report.
     */
    private void clickException() {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_P_ID", String.valueOf(mContShotsData.mPid));
        intent.putExtra("EXTRA_KEY_TASK_ID", mContShotsData.mTaskId);
        intent.putExtra("EXTRA_KEY_PACK_ID", mContShotsData.mOrderId);
        intent.putExtra("EXTRA_KEY_SUB_ORDER_ID", mContShotsData.mSubOrderId);
        intent.putExtra("EXTRA_KEY_ROADTRACK", (ArrayList)mContShotsData.mRoadTrack);

        if(mContShotsData.mIsPackTask){
            intent.putExtra("EXTRA_KEY_DISTANCE_LIMIT", PoiConstants.sStreetTaskRule.getPacket_shoot_error_distance());
        }else{
            intent.putExtra("EXTRA_KEY_DISTANCE_LIMIT", PoiConstants.sStreetTaskRule.getNearest_road_track_distance());
            BeaconReporter.report(StreetBury.StreetShoot.CLICK_STREETTASK_EXCEPTION);
        }

        intent.putExtra("EXTRAKEY_IS_PACK", mContShotsData.mIsPackTask);
        intent.setClass(this, StreetTaskExceptionActivity.class);
        startActivityForResult(intent, REQUEST_CODE_EXCEPTION_SUMBIT);
    }

    /**
     * Verifies on a background thread through Task, then takes the picture on the UI thread, with
     * Ref carrying the boolean between the two. The timestamp is set again just before takePicture
     * so that costTime in onPictureTaken measures only the capture. onSingleShotClick passes
     * false, which skips the continuous-shot check.
     */
    private void startShot(boolean isContinueShot) {
        if (mCamera == null) {
            return;
        }
        LogUtil.d(TAG, "start to take pic ");
        mCameraTimeStamp.set(System.currentTimeMillis());
        Ref<Boolean> verifyResult = new Ref<>();
        Task.back(() -> verifyResult.data = takePictureVerify())
                .ui(() -> {
                    if (!verifyResult.data) {
                        return;
                    }
                    // 如果是自动连拍则需要判断此时是否在连拍的状态
                    if (isContinueShot && !mContShotsData.mIsContinueShotting) {
                        return;
                    }
                    reportClickEvent();
                    mCameraTimeStamp.set(System.currentTimeMillis());
                    mCamera.takePicture();
                }).run();
    }

    /**
     * Works like startShot but always requires mIsContinueShotting, because the user may stop the
     * chain while verification runs. The timestamp is not reset after verification, so costTime
     * includes verification time and shortens the next delay by that much.
     */
    private void startContinueShot() {
        if (mCamera == null) {
            return;
        }
        LogUtil.d(TAG, "start to take pic ");
        mCameraTimeStamp.set(System.currentTimeMillis());
        Ref<Boolean> verifyResult = new Ref<>();
        Task.back(() -> verifyResult.data = takePictureVerify())
                .ui(() -> {
                    if (!verifyResult.data) {
                        return;
                    }
                    // 如果是自动连拍则需要判断此时是否在连拍的状态
                    if (!mContShotsData.mIsContinueShotting) {
                        return;
                    }
                    reportClickEvent();
                    mCamera.takePicture();
                }).run();

    }

    /**
     * Checks run in this order: no save in progress, the shot-finished verification passes, at
     * least two items exist, and the stored data is intact. Only then does the confirmation dialog
     * appear, worded according to mIsNoNeedEdit. mCollectPics also holds the accepted start video,
     * so one video plus one photo passes the size check.
     */
    private void clickFinishShot() {
        if (mContShotsData.mIsSavingPhoto) {
            ToastUtil.toastStr("正在保存照片，请稍等");
            return;
        }
        String strShotFinished = StreetTaskVerifyer.verifyShotFinished(mContShotsData.mCollectPics,
                LatlngUtil.pointsToLatLngs(mContShotsData.mRoadTrack));
        if (!TextUtils.isEmpty(strShotFinished)) {
            ToastUtil.toastStr(strShotFinished);
            return;
        }
        if (mContShotsData != null && mContShotsData.mCollectPics != null && mContShotsData.mCollectPics.size() < 2) {
            ToastUtil.toastStr("请先完成采集");
            return;
        }
        boolean isValid = StreetCollectionObject.isCollectionDataValid(mContShotsData.mOrderId);
        if (!isValid) {
            BeaconReporter.report(StreetTracker.DataError.getStreetTaskPicError());
            ToastUtil.toastStr("任务照片损坏，请删除后重新采集");
            return;
        }
        CommonDialog dialog = new CommonDialog(NewContShotsActivity.this,
            mContShotsData.mIsNoNeedEdit ? getString(R.string.street_picture_no_need_edit_finished_dialog)
                    : getString(R.string.street_picture_finished_dialog));
        dialog.setBtnString(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setBtnClickListener(view -> {
            dialog.dismiss();
        }, view -> {
            dialog.dismiss();
            finishTakePhoto();
        });
        dialog.show();
    }

    /**
     * Ends the photo phase: sets state 6, stops the Wi-Fi scan loop, switches the camera with
     * switchCamera(false), saves the record and updates the view. The collect type reports 1 only
     * while mIsContinueShotting is still set; onFinishTakePhoto clears it before clickFinishShot,
     * so that route reports 0.
     */
    private void finishTakePhoto() {
        mContShotsData.mCollection.collectState = 6;
        mWifiHandler.removeCallbacksAndMessages(null);
        mCamera.switchCamera(false);
        StreetTaskDAL.saveOrUpdateCollection(mContShotsData.mCollection);
        mContShotsView.updateCollectState(mContShotsData.mCollection.collectState);
        BeaconReporter.report(StreetTracker.TaskCollection.getStreetTaskCollectPicEnd());
        if(mContShotsData.mIsContinueShotting){
            StreetTracker.TaskCollection.reportCollectType(1);
        }else{
            StreetTracker.TaskCollection.reportCollectType(0);
        }
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new TransparentLoadingDialog(this, R.style.transparentDialog);
        }
        loadingDialog.show();
        loadingDialog.startAnimation();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Disables the finish button and asks the server to complete the block; Long.parseLong throws
     * at once if the street order id is not numeric. On the io thread the map step reads the
     * integer under key "" with default 1. Only for 0 does it save state 4, plus editState 1 for
     * task type 1, before the UI sees the result.
     */
    private void finishCollect() {
        showLoading();
        findViewById(R.id.txt_finish_take_photo).setEnabled(false);
        StreetTaskNetwork.instance()
                .completeBlock(mContShotsData.mPid, mContShotsData.mTaskId, Long.parseLong(mContShotsData.getStreetOrderId()))
                .map(uniPacket -> {
                    int result = uniPacket.get("", Integer.valueOf(1));
                    if (result == 0) {
                        mContShotsData.mCollection.collectState = 4;
                        if (mContShotsData.mTaskType == 1) {
                            mContShotsData.mCollection.editState = 1;
                        }
                        StreetTaskDAL.saveOrUpdateCollection(mContShotsData.mCollection);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        findViewById(R.id.txt_finish_take_photo).setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        findViewById(R.id.txt_finish_take_photo).setEnabled(true);
                        ToastUtil.toastStr("无法完成采集，请检查网络");
                        FeedBack.INSTANCE.report(e, Module.STREET, "completeRegion");
                    }

                    @Override
                    public void onNext(Integer result) {
                        dismissLoading();
                        findViewById(R.id.txt_finish_take_photo).setEnabled(true);
                        BeaconReporter.report(StreetTracker.TaskCollection.getStreetTaskCollectFinish());
                        // Code 90010 gets its own dialog; other non-zero codes get a toast and a
                        // feedback report. For 0, the result extras carry status 2, mStartTime is
                        // cleared, and the success dialog depends on task type; for example,
                        // mTaskType 2 goes to finishDoorPlateTask.
                        if (result == 90010) {
                            ModuleConstant.showCannotFinishRecordDialog(NewContShotsActivity.this);
                        } else if (result != 0) {
                            ToastUtil.toastStr("结束采集失败：" + result);
                            FeedBack.INSTANCE.report("结束采集失败：" + result, MsgType.NETWORK, Module.STREET, "completeRegion");
                        } else {
                            if (isDestroyed()) {
                                return;
                            }
                            mContShotsData.mStartTime = 0;
                            finishWithEdited(2);
                            LogUtils.e("CollectInfo", "TaskId:" + mContShotsData.getStreetOrderId() +
                                    "|CollectSize:" + mContShotsData.mCollectPics.size());
                            if (mContShotsData.mTaskType > 1) {
                                finishDoorPlateTask();
                            } else {
                                finishNormalTask();
                            }
                        }
                    }
                });
    }

    /**
     * The sensor supplies the angles for each photo and is shared with the video module; it is
     * unregistered in onDestroy.
     */
    private void initSensor() {
        mSensor = new SensorCore(getApplicationContext());
        mSensor.registerEventListener();
    }

    /**
     * Each task kind has its own preference counter, raised before the GIF is shown. A stored
     * value of 2 therefore shows the guide once more and stores 3, after which it never appears
     * again.
     */
    private void showGuideDialogIfNeed() {
        if (mContShotsData.mTaskType > 1) {
            int value = PreferenceData.getInt(this, "street_doorplate_shot_guide_count", 0);
            if(value < SHOW_GUIDE_MAX_COUNT){
                PreferenceData.putInt(this, "street_doorplate_shot_guide_count", value + 1);
                CommonGuideDialog guideDialog = new CommonGuideDialog(this);
                guideDialog.setImageUrl("file:///android_asset/doorplate_shoot_guide.gif");
                guideDialog.show();
            }
        } else {
            int value = PreferenceData.getInt(this, "street_shot_guide_count", 0);
            if(value < SHOW_GUIDE_MAX_COUNT){
                PreferenceData.putInt(this, "street_shot_guide_count", value + 1);
                CommonGuideDialog guideDialog = new CommonGuideDialog(this);
                guideDialog.setImageUrl("file:///android_asset/normal_shoot_guide.gif");
                guideDialog.show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mCameraMapView != null) {
            mCameraMapView.onStart();
        }
        // Walking PDR runs from onStart until onStop, covering the time the screen is visible.
        EasyEarnLocationManager.getInstance().startWalkPDR();
    }

    /**
     * initData runs on the first resume only, while mStartTime is restamped on every resume. The
     * view exists only after loading, so the orientation state is reapplied here only from the
     * second resume on.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isInited) {
            isInited = true;
            initData();
        }

        if (mCameraMapView != null) {
            mCameraMapView.onResume();
        }
        mOrientationListener.enable();
        mContShotsData.mStartTime = System.currentTimeMillis();
        
        if (mContShotsView != null) {
            mContShotsView.portraitLandscapeProcess(isOrientationLandScape, mContShotsData.mCollection.collectState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCameraMapView != null) {
            mCameraMapView.onPause();
        }
        // Leaving the screen while recording hands the video to videoModule.processVideoBack, the
        // same path the back key takes.
        processVideoBack();
        mOrientationListener.disable();
    }

    @Override
    public void onStop() {
        EasyEarnLocationManager.getInstance().finishWalkPDR();
        super.onStop();
        // 数据异步加载完成前视图尚未创建
        if (mContShotsView != null) {
            mContShotsView.setShotButtonStatus(false);
        }
        // Continuous shooting always stops when the screen is hidden, so any pending
        // continueShotPostDelayed callback returns without shooting.
        mContShotsData.mIsContinueShotting = false;
        if(mCameraMapView != null){
            mCameraMapView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mCameraMapView != null){
            mCameraMapView.onDestroy();
        }

        // Releases the sensor, the camera and the Wi-Fi hooks; clearing mWifiHandler also cancels
        // the 40-second scan loop.
        mSensor.unRegisterEventListener();
        if(mCamera != null){
            mCamera.release();
            mCamera = null;
        }
        mWifiHandler.removeCallbacksAndMessages(null);
        WifiFingerprint.INSTANCE.unregisterReceiver(wifiReceiver);
        WifiFingerprint.INSTANCE.unregisterListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After editing, RESULT_EDIT_FINISH closes this screen with status 3. Any other result,
        // including the auto-edit switch, reloads the pictures and collection on the main thread
        // and redraws the preview and map.
        if (requestCode == REQUEST_CODE_EDIT_PICTURE) {
            if (resultCode == AbsCollectionActivity.RESULT_EDIT_FINISH) {
                finishOnActivityResult(3);
                return;
            } else if (resultCode == AbsCollectionActivity.RESULT_CODE_SWITCH_AUTO_EDIT) {
                mContShotsData.mIsNoNeedEdit = true;
            }
            mContShotsData.mCollectPics =
                    StreetPictureDAL.searchForDisplayByOrderIdAsc(mContShotsData.mOrderId, mContShotsData.mSubOrderId);
            mContShotsData.mCollection = StreetTaskDAL.search(mContShotsData.getStreetOrderId());
            mContShotsView.updatePicturePreview();
            initMap();
        } else if (requestCode == REQUEST_CODE_EXCEPTION_SUMBIT) {

        } else if (requestCode == REQUEST_CODE_PLAY_VIDEO) {
            onVideoPlayResult(resultCode);
        }

    }

    /**
     * When opened from the map, the activity closes without setting a result here; otherwise the
     * result with taskStatus is set first.
     */
    private void finishOnActivityResult(int taskStatus) {
        if (mContShotsData.mFromMap) {
            finish();
        } else {
            finishWithEdited(taskStatus);
            finish();
        }
    }

    /**
     * Task status values used in this class: 0 or 1 from backToTaskDetail, depending on whether
     * anything was collected, 2 after completion and 3 after editing finished.
     */
    private void finishWithEdited(int taskStatus) {
        Intent intent = new Intent();
        intent.putExtra(NewContShotsActivity.EXTRA_KEY_STREET_ID, mContShotsData.getStreetOrderId());
        intent.putExtra(NewContShotsActivity.EXTRA_KEY_TASK_STATUS, taskStatus);
        intent.putExtra(NewContShotsActivity.EXTRA_KEY_IS_AUTO_EDIT, mContShotsData.mIsNoNeedEdit);
        setResult(NewContShotsActivity.RESULT_CODE_OK, intent);
    }

    // 拍照前校验：订单ID、经纬度与拍摄位置
    private boolean takePictureVerify() {
        // Runs on a background thread, called from startShot and startContinueShot. All three
        // checks run even after one fails, so several messages can appear, and a longitude or
        // latitude of exactly 0 counts as no fix. On failure the shot button is reset through
        // runOnUiThread, since views must be changed on the UI thread.
        boolean verify = true;
        if (TextUtils.isEmpty(mContShotsData.mOrderId)) {
            ToastUtil.toastStr(getString(R.string.street_take_photo_verify_no_id));
            verify = false;
        }
        if (EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude() == 0
                || EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude() == 0) {
            ToastUtil.toastStr(getString(R.string.street_take_photo_verify_no_lnglat));
            verify = false;
        }
        String errorInfo = StreetTaskVerifyer.verifyPosition(mContShotsData.mOrderId,
                mContShotsData.mCollectPics, LatlngUtil.pointsToLatLngs(mContShotsData.mRoadTrack));
        if (!TextUtils.isEmpty(errorInfo)) {
            StreetTaskVerifyer.showErrorTip(errorInfo);
            verify = false;
        }
        if (!verify) {
            runOnUiThread(() -> mContShotsView.setShotButtonStatus(false));
        }
        return verify;
    }

    private int getActivityRotation() {
        return getWindowManager()
                .getDefaultDisplay().getRotation();
    }

    /**
     * Rotation of the camera image relative to the display: the sensor orientation minus the
     * display rotation, kept in 0–359. For a sensor at 90 and a display rotation of 270, this
     * gives (90 - 270 + 360) % 360 = 180.
     */
    private int getOrientationHint(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (getActivityRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        LogUtil.d(TAG, "the camera oritention is: " + info.orientation);
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Snapshots the current location and the sensor's optimized angles for one picture: index 0 is
     * stored as azimuth, 1 as pitch (absolute value) and 2 as roll.
     */
    private roadPicture generateRoadPicture() {
        roadPicture rpicture = new roadPicture();
        TencentLocation tencentLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        rpicture.longitude = tencentLocation.getLongitude();
        rpicture.latitude = tencentLocation.getLatitude();
        rpicture.provider = tencentLocation.getProvider();
        rpicture.source_provider = tencentLocation.getSourceProvider();
        rpicture.accuracy = tencentLocation.getAccuracy();
        rpicture.gps_rssi = tencentLocation.getGPSRssi();
        float[] arr = mSensor.getOptimizeValue();
        rpicture.camera_azimuth_angle = arr[0];
        rpicture.camera_pitch_angle = Math.abs(arr[1]);
        rpicture.camera_roll_angle = arr[2];
        rpicture.time = DateUtils.getCurrentTime();
        return rpicture;
    }

    /**
     * Sends one beacon event per accepted picture, with its name, azimuth and order id as string
     * values.
     */
    private void reportStreetDirection(String photoName, float azimuthAngle, String oderId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("photoName", photoName);
        hashMap.put("azimuthAngle", String.valueOf(azimuthAngle));
        hashMap.put("orderId", oderId);
        BeaconReporter.report(ReportBean.getInstance("poi_street_direction", "扫街方向角统计"), hashMap);
    }

    /**
     * Handles each captured frame. A frame that arrives after auto shooting stopped is dropped,
     * and an empty order id stops saving. A failed direction check counts a failure and either
     * shows the shake tip, which ends the chain, or schedules the next shot. An accepted frame
     * resets the failure count, is saved asynchronously at the preview's size, reported and marked
     * on the map, and the next shot is scheduled.
     */
    private CameraApi.OnPictureTakenListener onPictureTakenListener =
        new CameraApi.OnPictureTakenListener() {
            @Override
            public void onPictureTaken(byte[] data) {
                LogUtil.d(TAG, "pic take end:  " + System.currentTimeMillis() + "    " + mCameraTimeStamp.get());
                // Capture time, for example 700 ms, which continueShotPostDelayed later subtracts
                // from the shot span.
                long costTime = System.currentTimeMillis() - mCameraTimeStamp.get();
                LogUtil.d(TAG, "pic tak time is: " + costTime);
                if (mContShotsData.mShotParam.mIsAutoShot && !mContShotsData.mIsContinueShotting) {
                    return;
                }
                if (TextUtils.isEmpty(mContShotsData.mOrderId)) {
                    ToastUtil.toastStr("任务ID为空，无法保存。请退出后重试");
                    return;
                }

                roadPicture rpicture = generateRoadPicture();
                if (!VerifyResultHandler.isSuccess(StreetTaskVerifyer.verifyDirection(LatlngUtil.pointsToLatLngs(mContShotsData.mRoadTrack),
                        LatlngUtil.pointsToLatLngs(mContShotsData.mNoCheckRoadTrack), rpicture))) {
                    if (needShowShakePhone()) {
                        return;
                    }
                    continueShotPostDelayed(costTime);
                    return;
                }
                mCollectFailedTimes = 0;
                StreetTaskCollectPicDTO picDTO =
                        new StreetTaskCollectPicDTO(mContShotsData.mOrderId, mContShotsData.mSubOrderId, rpicture);
                savePhotoAsync(data, mCameraRootView.getWidth(), mCameraRootView.getHeight(), picDTO);

                reportStreetDirection(picDTO.id, rpicture.camera_azimuth_angle, mContShotsData.mOrderId);

                // The marker is added through runOnUiThread because the map view has to be changed
                // on the UI thread.
                runOnUiThread(() -> mCameraMapView.addMarker(rpicture.getLatitude(), rpicture.getLongitude()));
                continueShotPostDelayed(costTime);
            }

            @Override
            public void onPictureTakenError() {
                ToastUtil.toastStr("内部错误，请重试");
            }
        };

    /**
     * Returns true when the shake tip was shown. Below MAX_FAILED_TIMES it only counts. From then
     * on the tip is held back if fewer than five minutes have passed since the last tip, comparing
     * the minute field only, or if a second tip was already shown in this hour. For example, tips
     * at 10:00 and 10:10 set mLastShowTwiceHour to 10, so an attempt at 10:20 returns false. While
     * the tip is held back the counter is not reset, so each later failure checks again.
     */
    private boolean needShowShakePhone() {
        mCollectFailedTimes++;
        if (mCollectFailedTimes < MAX_FAILED_TIMES) {
            return false;
        }
        Date date = new Date();
        if (mLastShowShakePhoneTime != null) {
            int min = date.getMinutes() - mLastShowShakePhoneTime.getMinutes();
            if (Math.abs(min) < 5) {
                return false;
            }
            if (date.getHours() == mLastShowShakePhoneTime.getHours()) {
                if (mLastShowTwiceHour == date.getHours()) {
                    return false;
                }
            }
        }
        if (mLastShowShakePhoneTime != null) {
            if (mLastShowShakePhoneTime.getHours() == date.getHours()) {
                mLastShowTwiceHour = date.getHours();
            }
        }
        mLastShowShakePhoneTime = date;
        mCollectFailedTimes = 0;
        runOnUiThread(() -> {
            CommonToast.hideImageToast();
            showShakePhoneTips();
            mContShotsView.setShotButtonStatus(false);
        });
        return true;
    }

    /**
     * mIsSavingPhoto is set before the work starts and cleared in every callback; the exception
     * and finish handlers check it so they do not act during a save. Decoding and saving run on
     * the io scheduler. Any error message, including one for a null bitmap or an exception, makes
     * the stream emit null.
     */
    private void savePhotoAsync(byte[] data, int width, int height, StreetTaskCollectPicDTO picDTO) {
        mContShotsData.mIsSavingPhoto = true;
        Observable.create((Observable.OnSubscribe<StreetTaskCollectPicDTO>) subscriber -> {
            String errorStr = null;
            try {
                int oritention = mCamera.getPreViewOritention();
                LogUtil.d(TAG, "the oritention is: " + oritention + " width: " + width + " height: " + height);
                Bitmap bitmap = ImageUtility.generateBitmap(data, width, height);
                if (bitmap != null) {
                    LogUtil.d(TAG, "start to save to local pic" );
                    mPicSaveTimeStamp.set(System.currentTimeMillis());
                    errorStr = savePhoto(bitmap, picDTO);
                    long endTime = System.currentTimeMillis();
                    long costTime = endTime - mPicSaveTimeStamp.get();
                    LogUtil.d(TAG, "end to save to local pic: " + costTime );
                } else {
                    errorStr = getResources().getString(R.string.warning_out_of_memory);
                }
            } catch (Exception e) {
                errorStr = "保存照片异常" + e.getMessage();
            }
            // savePhoto returns "" on success, so only a non-empty message counts as a failure.
            if (!TextUtils.isEmpty(errorStr)) {
                logger.error(errorStr + "   and abort this record ");
                ToastUtil.toastStr(errorStr);
                subscriber.onNext(null);
            } else {
                subscriber.onNext(picDTO);
            }
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StreetTaskCollectPicDTO>() {
                    @Override
                    public void onCompleted() {
                        mContShotsData.mIsSavingPhoto = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mContShotsData.mIsSavingPhoto = false;
                    }

                    @Override
                    public void onNext(StreetTaskCollectPicDTO dto) {
                        mContShotsData.mIsSavingPhoto = false;
                        // A failed save stops continuous shooting and releases the shot button.
                        if (dto == null) {
                            mContShotsView.setShotButtonStatus(false);
                            mContShotsData.mIsContinueShotting = false;
                            return;
                        }
                        File destFile = new File(dto.url);
                        // The list, the preview, the picture row and the collection's picIds are
                        // updated only if the saved file is present, which keeps the record
                        // matched to what is on disk.
                        if (destFile.exists()) {
                            LogUtil.d(TAG, "start to  twinkle");
                            mContShotsData.mCollectPics.add(dto);
                            if (!mContShotsData.mCollectPics.isEmpty()) {
                                mContShotsView.updatePicturePreview(mContShotsData.mCollectPics.size());
                                LogUtil.d(TAG, "updatePicturePreview");
                            }
                            mStreetViewModel.saveStreetPicData(dto);
                            mContShotsData.mCollection.picIds.add(dto.id);
                            mStreetViewModel.saveStreetPicCollectionData(mContShotsData.mCollection);
                            LogUtil.d(TAG, "save data record to local2");
                        }
                    }
                });
    }

    /**
     * Reloads every item for the order on the io scheduler and refreshes the preview; an empty
     * result leaves the preview as it was.
     */
    private void updatePreview() {
        Observable.<List<StreetTaskCollectPicDTO>>create(subscriber -> {
            List<StreetTaskCollectPicDTO> picList =
                    StreetPictureDAL.searchForDisplayByOrderIds(mContShotsData.mOrderId);
            subscriber.onNext(picList);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<StreetTaskCollectPicDTO>>() {
                    @Override
                    public void onNext(List<StreetTaskCollectPicDTO> list) {
                        if (ListUtil.isNotEmpty(list)) {
                            mContShotsView.updatePicturePreview(list);
                        }
                    }

                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) { }
                });
    }

    /**
     * Returns "" on success or a message on failure. The file name is the current time formatted
     * as yyyyMMddHHmmssSSS, prefixed by the sub-order id and "_" when there is one. That name
     * becomes the picture id, and the saved file's path becomes its url.
     */
    private String savePhoto(Bitmap bitmap, StreetTaskCollectPicDTO destPicDTO) {
        if (destPicDTO.latitude == 0 || destPicDTO.longitude == 0) {
            logger.error("get loc error");
            return "拍摄经纬度坐标获取失败";
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        if (!TextUtils.isEmpty(mContShotsData.mSubOrderId)) {
            timeStamp = mContShotsData.mSubOrderId + "_" + timeStamp;
        }
        Uri uri = ImageUtility.savePicture(mContShotsData.mOrderId, timeStamp, bitmap);
        if (uri == null) {
            logger.error("save photo error");
            return "图片保存失败";
        }
        destPicDTO.id = timeStamp;
        destPicDTO.url = uri.getPath();
        if (destPicDTO.latitude == 0 || destPicDTO.longitude == 0) {
            logger.error("get loc error");
            return "拍摄经纬度坐标获取失败";
        } else {
            return "";
        }
    }

    /**
     * Schedules the next continuous shot so that shots start about mAutoShotSpan apart: the delay
     * is span minus costTime, clamped. With a 2000 ms span, a cost of 800 gives 1200, 1700 gives
     * 500 because of the floor, and 2500 gives 0 because the negative case is checked first. The
     * posted task rechecks mIsContinueShotting, so a stop made in the meantime takes effect.
     */
    private void continueShotPostDelayed(long costTime) {
        if (mContShotsData.mShotParam.mIsAutoShot && !mContShotsData.mIsContinueShotting) {
            return;
        }
        LogUtil.d(TAG, "continueShotPostDelayed ");
        long delayMills = mContShotsData.mShotParam.mAutoShotSpan - costTime;
        if (delayMills < 0) {
            delayMills = 0;
        } else if (delayMills > mContShotsData.mShotParam.mAutoShotSpan) {
            delayMills = mContShotsData.mShotParam.mAutoShotSpan;
        } else if (delayMills < 500) {
            delayMills = 500;
        }
        mHandler.postDelayed(() -> {
            if (!mContShotsData.mIsContinueShotting) {
                return;
            }
            startContinueShot();
        }, delayMills);
    }

    @Override
    public void onBackPressed() {
        // A back press during recording is consumed by the video module instead of leaving the
        // screen.
        if (processVideoBack()) {
            return;
        }
        if (PreferenceData.getBoolean(this, SPKEY_NEEDSHOWDIALOG, true)) {
            showDialog();
        } else {
            backToTaskDetail();
        }
    }

    /**
     * The check box starts unchecked, and confirming stores its inverse, so checking it suppresses
     * this dialog on later back presses. Only tasks that are not pack tasks report the confirm.
     */
    private void showDialog() {
        CommonCheckDialog dialog = new CommonCheckDialog(this, getString(R.string.street_shot_quit_info));
        dialog.setDefaultCheckStatus(false);
        dialog.setBtnString(getString(R.string.cancel),
                getString(R.string.confirm));
        dialog.setBtnClickListener(view -> {
            dialog.dismiss();
        }, view -> {
            dialog.dismiss();
            PreferenceData.putBoolean(NewContShotsActivity.this, SPKEY_NEEDSHOWDIALOG, !dialog.getCheckStatus());
            backToTaskDetail();
            if (!mContShotsData.mIsPackTask) {
                BeaconReporter.report(StreetBury.StreetShoot.CLICK_BACKCONFIRM_FROM_STREETTASK_SHOOT);
            }
        });
        dialog.show();
    }

    /**
     * Returns status 0 when nothing was collected and 1 otherwise, and releases the camera before
     * finishing.
     */
    private void backToTaskDetail() {
        Intent intent = new Intent();
        intent.putExtra(NewContShotsActivity.EXTRA_KEY_STREET_ID, mContShotsData.getStreetOrderId());
        intent.putExtra(NewContShotsActivity.EXTRA_KEY_TASK_STATUS, mContShotsData.mCollectPics.size() == 0
                ? 0 : 1);
        intent.putExtra(NewContShotsActivity.EXTRA_KEY_IS_AUTO_EDIT, mContShotsData.mIsNoNeedEdit);
        setResult(NewContShotsActivity.RESULT_CODE_OK, intent);
        if(mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        finish();
    }

    /**
     * Builds the screen's shared data, restoring shot parameters saved earlier through StorageUtil
     * and using defaults when none are stored.
     */
    @Override
    protected UIData initUIData() {
        mStorageUtil = new StorageUtil(this);
        ContShotsData data = new ContShotsData();
        data.mShotParam = mStorageUtil.get(ContShotsData.ShotParam.class);
        if(data.mShotParam == null) {
            data.mShotParam = new ContShotsData.ShotParam();
        }
        return data;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d(TAG, "the current cameara key is: " + keyCode);
        // Volume, headset and media keys act as a shutter through the view's shot button;
        // returning true also keeps the system from handling the key, such as changing the volume.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            // 避免连续拍照
            if (Utils.isFastDoubleClick()) {
                return true;
            }
            mContShotsView.clickShotPic();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showShakePhoneTips() {
        CommonGuideDialog dialog = new CommonGuideDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setImageUrl("file:///android_asset/scanstreet_shake_phone.gif");
        dialog.show();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///// 拍摄视频
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void initVideoModule() {
        // Must run after initCamera, because the module records with the same camera and reads the
        // shared sensor.
        TimerView timerView = (TimerView)findViewById(R.id.timer_view);
        videoModule = new ScanStreetVideoModule(mCamera, timerView, mSensor);
        videoModule.setVideoModuleCallBack(videoResultCallback);
    }

    /**
     * With startVideo false this only stops recording. Otherwise the current position must be
     * within dis_to_line of the road track, and the nearer track end within dis_start_end; a
     * negative end distance means the track is unusable. For a start video, the key points are
     * calibrated and saved as begin and end first.
     */
    private void btnRecordClick(boolean isStartPoint, boolean startVideo, boolean buttonClick) {
        if (!startVideo) {
            videoModule.stopVideo(buttonClick);
        } else {
            StreetConfigInfo info = StreetLimitConfig.getConfigInfo();
            logger.debug(JsonUtil.objectToJson(info));
            int disStartEnd = info.getDis_start_end();
            int disToLine = info.getDis_to_line();
            String errorInfo = StreetTaskVerifyer.verifyPointToLinkNearestDistance(mContShotsData.mOrderId,
                    LatlngUtil.pointsToLatLngs(mContShotsData.mRoadTrack), disToLine);
            if (!TextUtils.isEmpty(errorInfo)) {
                logger.error("error info: " + errorInfo);
                BeaconReporter.report(StreetTracker.DataError.getStreetTaskLineDisError());
                StreetTaskVerifyer.showErrorTip(errorInfo);
                return;
            }

            // With a dis_start_end of 50, for example, a distance of 80 is rejected with the start
            // or end tip, while 30 passes.
            double errorDistance  = StreetTaskVerifyer.getMinDisToBothEnd(LatlngUtil.pointsToLatLngs(mContShotsData.mRoadTrack));
            if (errorDistance < 0) {
                StreetTaskVerifyer.showErrorTip(getString(R.string.street_road_track_invalid));
                return;
            }

            if (errorDistance > disStartEnd) {
                if (isStartPoint) {
                    BeaconReporter.report(StreetTracker.DataError.getStreetTaskVideoStartDisError());
                    StreetTaskVerifyer.showErrorTip(getString(R.string.street_start_distance_tips, disStartEnd));
                } else {
                    BeaconReporter.report(StreetTracker.DataError.getStreetTaskVideoEndDisError());
                    StreetTaskVerifyer.showErrorTip(getString(R.string.street_end_distance_tips, disStartEnd));
                }
                return;
            }
            if (isStartPoint) {
                // 校准起点，并对同时存在起点和终点的情况设置起点和终点
                LatLng latLng = StreetTaskVerifyer.verifyStartVideoPos(LatlngUtil.pointsToLatLngs(mContShotsData.mVideoTrack));
                updateEndpointLatLng(latLng);
            }
            currentVideoData = new ScanStreetVideoData(mContShotsData.mOrderId, isStartPoint);
            // startVideo returning false leaves the collect state unchanged; the state becomes 0
            // or 2 only once recording has begun.
            if (videoModule.startVideo(currentVideoData)) {
                mContShotsData.mCollection.collectState = isStartPoint ? 0 : 2;
                mContShotsView.updateCollectState(mContShotsData.mCollection.collectState);
            }
        }
    }

    /**
     * Rolls back a failed or discarded video: state 0 becomes 5 and state 2 becomes 6, and any
     * other state is left as it is.
     */
    private void resetVideoRecordState() {
        if (mContShotsData.mCollection.collectState == 0) {
            mContShotsData.mCollection.collectState = 5;
        } else if (mContShotsData.mCollection.collectState == 2) {
            mContShotsData.mCollection.collectState = 6;
        }
        mContShotsView.updateCollectState(mContShotsData.mCollection.collectState);

    }

    /**
     * When key points exist, the calibrated start is stored as begin. If it matches the first key
     * point, the last key point becomes the end; otherwise the first key point becomes the end.
     * With no key points the record is left untouched.
     */
    private void updateEndpointLatLng(LatLng newStartPoint) {
        if (mContShotsData.mVideoTrack.size() > 0) {
            LatLng startPoint = LatlngUtil.pointToLatLng(mContShotsData.mVideoTrack.get(0));
            LatLng endPoint = LatlngUtil.pointToLatLng(mContShotsData.mVideoTrack.get(mContShotsData.mVideoTrack.size() - 1));
            if (DistanceUtils.isSamePosition(newStartPoint, startPoint)) {
                startPoint = endPoint;
            }
            mContShotsData.mCollection.beginLat = newStartPoint.latitude;
            mContShotsData.mCollection.beginLng = newStartPoint.longitude;
            mContShotsData.mCollection.endLat = startPoint.latitude;
            mContShotsData.mCollection.endLng = startPoint.longitude;
            StreetTaskDAL.saveOrUpdateCollection(mContShotsData.mCollection);
        }
    }

    /**
     * 返回视频处理
     *
     * @return 是否处理返回事件
     */
    private boolean processVideoBack() {
        if (videoModule != null && videoModule.isVideoRecording()) {
            videoModule.processVideoBack();
            return true;
        }
        return false;
    }

    /**
     * A rejected preview rolls the state back. An accepted one becomes a picture row with a
     * thumbnail named timeStamp + "_thumb"; a missing thumbnail is tolerated, but a video file
     * that is missing or under 200000 bytes rolls the state back. The row and the collection are
     * saved on the main thread before the view refreshes.
     */
    private void onVideoPlayResult(int resultCode) {
        if (resultCode != Activity.RESULT_OK) {
            resetVideoRecordState();
        } else {

            StreetTaskCollectPicDTO picDTO = videoDataToDTO(currentVideoData);
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(picDTO.url, MediaStore.Video.Thumbnails.MINI_KIND);
            if (bitmap != null) {
                Uri uri = ImageUtility.savePicture(mContShotsData.mOrderId, picDTO.timeStamp + "_thumb", bitmap);
                if (uri != null) {
                    picDTO.thumburl = uri.getPath();
                }
            }

            File videoFile = new File(picDTO.url);
            if (!videoFile.exists() || videoFile.exists() && videoFile.length() < 200000) {
                FeedBack.INSTANCE.report("结束视频保存异常: " + picDTO.orderId, MsgType.USER_ACTION, Module.STREET, "onVideoPlayResult");
                logger.debug("视频保存异常: " + picDTO.orderId);
                BeaconReporter.report(StreetTracker.TaskUpload.getStreetTaskCollectionEndVideoError());
                ToastUtil.toastStr("视频保存异常，请重新拍摄");
                resetVideoRecordState();
                return;
            }

            // Only states 0 and 2 set a type: 0 becomes a start video with state 1 and
            // switchCamera(true), and 2 becomes an end video with state 3. In any other state
            // picType keeps its default.
            if (mContShotsData.mCollection.collectState == 0) {
                picDTO.picType = StreetTaskCollectPicDTO.TYPE_BEGINNING_VIDEO;
                mContShotsData.mCollection.collectState = 1;
                BeaconReporter.report(StreetTracker.TaskCollection.getStreetTaskCollectVideoStart());
                mCamera.switchCamera(true);
            } else if (mContShotsData.mCollection.collectState == 2) {
                picDTO.picType = StreetTaskCollectPicDTO.TYPE_END_VIDEO;
                BeaconReporter.report(StreetTracker.TaskCollection.getStreetTaskCollectVideoEnd());
                mContShotsData.mCollection.collectState = 3;
            }
            logger.debug("the saved video size is: " + videoFile.length());
            mContShotsData.mCollection.taskId = mContShotsData.mTaskId;
            mContShotsData.mCollectPics.add(picDTO);
            StreetPictureDAL.saveOrUpdate(picDTO);
            StreetTaskDAL.saveOrUpdateCollection(mContShotsData.mCollection);

            mContShotsView.updateCollectState(mContShotsData.mCollection.collectState);
            mContShotsView.updatePicturePreview();
        }
    }

    /**
     * Builds a picture row from a recording. The id and timeStamp are both the recording's
     * timestamp, the angles follow generateRoadPicture's order, and the location is taken at
     * conversion time, after the preview screen has returned.
     */
    private StreetTaskCollectPicDTO videoDataToDTO(ScanStreetVideoData videoData) {
        StreetTaskCollectPicDTO picDTO = new StreetTaskCollectPicDTO();
        picDTO.id = videoData.timeStamp;
        picDTO.timeStamp = videoData.timeStamp;
        picDTO.orderId = mContShotsData.mOrderId;
        picDTO.url = videoData.videoPath;
        picDTO.cameraAzimuthAngle = videoData.optimizeValue[0];
        picDTO.cameraPitchAngle = Math.abs(videoData.optimizeValue[1]);
        picDTO.cameraRollAngle = videoData.optimizeValue[2];
        picDTO.duration = videoData.duration;
        picDTO.ratio = videoData.ratio;
        picDTO.longitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
        picDTO.latitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
        picDTO.time = DateUtils.getCurrentTime();
        return picDTO;
    }

    /**
     * The edit screen receives the sub-order id under EXTRA_KEY_STREET_ID, whereas results from
     * this class put getStreetOrderId there; its result comes back as REQUEST_CODE_EDIT_PICTURE.
     */
    private void startEditPages() {
        if(!mContShotsData.mIsPackTask){
            BeaconReporter.report(StreetBury.StreetShoot.CLICK_EDIT_FROM_STREETTASK_SHOOT);
        }
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_TASK_ID", mContShotsData.mOrderId);
        intent.putExtra(EXTRA_KEY_STREET_ID, mContShotsData.mSubOrderId);
        intent.putExtra("EXTRA_KEY_IS_FROM_PACK_TASK", mContShotsData.mIsPackTask);
        intent.putExtra(NewContShotsActivity.EXTRA_KEY_TASK_STATUS, 1);
        intent.putExtra(EXTRA_KEY_IS_AUTO_EDIT, mContShotsData.mIsNoNeedEdit);
        intent.putExtra("EXTRA_KEY_TASK_TYPE", mContShotsData.mTaskType);
        intent.setClass(this, CollectionEditActivity.class);
        startActivityForResult(intent, REQUEST_CODE_EDIT_PICTURE);
    }

    private void reportClickEvent() {
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///// 拍摄视频 END
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
