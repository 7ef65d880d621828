/*
 * Runs the camera screen that takes single or timed continuous photos for one traffic collection
 * order. onCreate copies the ids from the launch bundle into the shared PoiContShotsData. The
 * first onResume loads the order's existing photos and collection record on an IO thread, then
 * builds the camera and the view on the main thread. Each shot is checked on a background thread
 * and taken on the main thread. The picture callback saves the image asynchronously, adds its path
 * to mCollectPics and, while mIsContinueShotting stays true, posts the next shot with a delay
 * based on how long the capture took.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.guide.util.GuideObject;
import com.tencent.easyearn.common.ui.widget.CommonLoadingDialog;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StorageUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poibasev2.ui.base.BaseActivity;
import com.tencent.easyearn.poibasev2.ui.base.UIData;
import com.tencent.easyearn.poibasev2.ui.poicamera.PoiCamera;
import com.tencent.easyearn.poibasev2.utils.ImageUtility;
import com.tencent.easyearn.streetbasev2.utils.Task;
import com.tencent.easyearn.poiv2.R;
import com.tencent.easyearn.util.PoiObject;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.CameraApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewContShotsActivity extends BaseActivity {
    /**
     * Intent extra key: startShotActivity stores the PoiContShotsBundle under it and initIntent
     * reads it back with getSerializable.
     */
    public static final String EXTRA_KEY_DATA = "EXTRA_KEY_DATA";

    private static final String TAG = NewContShotsActivity.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(NewContShotsActivity.class);

    /**
     * Holds the order ids, shot parameters, the list of saved photo paths and the
     * continuous-shooting flag; it is shared with NewContShotsView, and mCollectPics is appended
     * from an IO thread.
     */
    private PoiContShotsData mPoiContShotsData;
    /**
     * Created while the activity is constructed, so its delayed runnables run on the main looper,
     * where the camera and views are touched.
     */
    private Handler mHandler = new Handler();
    public StorageUtil mStorageUtil;
    private CommonLoadingDialog mCommonLoadingDialog;
    private AutoFitTextureView mCameraRootView;
    private PoiCamera mCamera;
    private NewContShotsView mContShotsView;
    /**
     * Start time of the current capture; onPictureTaken subtracts it from the current time to get
     * the capture duration, which shortens the wait before the next continuous shot.
     */
    private final AtomicLong mCameraTimeStamp = new AtomicLong();

    /**
     * initData只在首次onResume时执行
     */
    private boolean isInited = false;

    /**
     * 启动连续拍照的Activity
     * @param context 上下文
     * @param bundle pid ： 地点ID；  taskId：任务ID；  orderId：任务标识；  subType：子类型
     */
    public static void startShotActivity(Context context, PoiContShotsBundle bundle){
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_DATA, bundle);
        intent.setClass(context, NewContShotsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on during long continuous sessions.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.poi_contshot_camera);

        // The cast expects mUIData to be a PoiContShotsData, the type initUIData returns; any
        // other UIData would throw ClassCastException here.
        mPoiContShotsData = (PoiContShotsData) mUIData;
        mCommonLoadingDialog = new CommonLoadingDialog(this, "loading");
        // Must run after the cast above, because initIntent writes the bundle values into
        // mPoiContShotsData.
        initIntent();
    }

    private void initIntent(){
        Bundle extras = getIntent().getExtras();
        // If the extras or the bundle are missing, the ids keep their initial values; if mOrderId
        // stays 0, takePictureVerify rejects every shot.
        if (extras != null && extras.containsKey(EXTRA_KEY_DATA)){
            PoiContShotsBundle bundle = (PoiContShotsBundle) extras.getSerializable(EXTRA_KEY_DATA);
            if (bundle == null) {
                return;
            }
            mPoiContShotsData.mPid = bundle.pid;
            mPoiContShotsData.mTaskId = bundle.taskId;
            mPoiContShotsData.mOrderId = bundle.orderId;
            mPoiContShotsData.subType =  bundle.subType;
        }
    }

    /**
     * Shows the loading dialog, then fills mCollectPics and mCollection on an IO thread; the
     * source never emits items, only onCompleted, so the camera and view are built only after both
     * loads finish.
     */
    private void initData(){
        mCommonLoadingDialog.show();
        Observable.create((Observable.OnSubscribe<List<PoiPictureDTO>>) subscriber -> {
            // The photo folder is the collect data path with the order id appended, so order 42
            // reads the folder ending in "42".
            String dir = PoiObject.getPoiCollectDataPath() + mPoiContShotsData.mOrderId;
            mPoiContShotsData.mCollectPics = TrafficUtil.getAllPhotoList(dir);
            // Get the collection.
            mPoiContShotsData.mCollection = PoiTaskDAL.getByOrderId(mPoiContShotsData.mOrderId);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PoiPictureDTO>>() {
                    @Override
                    public void onCompleted() {
                        // The activity may have been destroyed while the IO work ran, so views and
                        // the camera are not created then.
                        if (!isDestroyed()) {
                            if (mCommonLoadingDialog != null && mCommonLoadingDialog.isShowing()) {
                                mCommonLoadingDialog.dismiss();
                            }
                            // initCamera must come first, because initView sets a click listener
                            // on mCameraRootView, which initCamera assigns.
                            initCamera();
                            initView();

                            showGuideDialogIfNeed();
                        }
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }


                    @Override
                    public void onNext(List<PoiPictureDTO> poiPictureDTOs) {
                    }
                });
    }

    private void initCamera() {
        mCameraRootView = (AutoFitTextureView) findViewById(R.id.camera_root_view);
        mCameraRootView.setEnableAutoFit(true);
        // Pinch zoom is turned off in auto-shot mode.
        mCameraRootView.setEnableZoom(!mPoiContShotsData.mShotParam.mIsAutoShot);

        mCamera = new PoiCamera();
        mCamera.init(this, mCameraRootView, false, false);
        // Every capture from this camera, single or continuous, is delivered to
        // onPictureTakenListener.
        mCamera.setOnPicTakenListener(onPictureTakenListener);
    }

    /**
     * Applies the stored flash mode to the camera; flash modes other than ON and OFF leave the
     * light unchanged, and nothing happens before the camera exists or after onDestroy.
     */
    private void checkFlash(boolean isMannual) {
        if(null == mCamera) {
            return;
        }
        if(mPoiContShotsData.mShotParam.mFlashMode == FlashState.ON) {
            mCamera.openFlashLight(NewContShotsActivity.this);
        } else if(mPoiContShotsData.mShotParam.mFlashMode == FlashState.OFF) {
            mCamera.closeFlashLight(NewContShotsActivity.this);
        }
    }

    private void initView() {

        // The view gets the same data object, so the flag and photo list it reads are the ones
        // this activity changes.
        mContShotsView = new NewContShotsView(this, mPoiContShotsData);
        mContShotsView.setViewClickListener(new NewContShotsView.OnViewClickListener() {
            @Override
            public void onSingleShotClick() {
                LogUtil.d(TAG, "start to take onSingleShotClick ");
                startShot(false);
            }

            @Override
            public void onContinueShotClick(boolean isContinue) {
                // The flag is set before starting, so the check in startContinueShot passes; false
                // ends the loop at the next check in the ui step, the picture callback or the
                // handler runnable.
                mPoiContShotsData.mIsContinueShotting = isContinue;
                if (isContinue){
                    startContinueShot();
                }
            }

            @Override
            public void onSettingClick() {
                // 打开设置时停止连续拍摄
                mContShotsView.setShotButtonStatus(false);
                mPoiContShotsData.mIsContinueShotting = false;
            }

            @Override
            public void onBackClick() {
                mContShotsView.setShotButtonStatus(false);
                mPoiContShotsData.mIsContinueShotting = false;
                onBackPressed();
            }

            @Override
            public void onFinishTakePhoto() {
                mContShotsView.setShotButtonStatus(false);
                mPoiContShotsData.mIsContinueShotting = false;
                // Finishing needs at least one photo. PoiTaskDAL.isTrafficRoadMiddleExists returns
                // a picture or null: if one exists the screen just closes, otherwise a dialog asks
                // the user to mark one.
                if (mPoiContShotsData.mCollectPics.size()>0){
                    PoiPictureDTO trafficRoadMiddle = PoiTaskDAL.isTrafficRoadMiddleExists(mPoiContShotsData.mOrderId);
                    if (trafficRoadMiddle != null){
                        finish();
                    }else {
                        CommonDialog dialog = new CommonDialog(NewContShotsActivity.this, "任务拍摄完成，但还需要标记出一张清晰无遮挡的路面标识照");
                        dialog.setBtnString("", "去标识");
                        // The first listener belongs to the empty-labelled button and does
                        // nothing; the second opens the photo screen for marking.
                        dialog.setBtnClickListener(
                                v -> {},
                                v -> {
                                    // Checks the list again when the button is pressed, since it
                                    // can change while the dialog is open.
                                    if (ListUtil.isEmpty(mPoiContShotsData.mCollectPics)) {
                                        ToastUtil.toastStr("请先进行拍照");
                                        return;
                                    }
                                    TrafficUtil.startPhotoActivity(NewContShotsActivity.this, mPoiContShotsData.mOrderId, mPoiContShotsData.mCollectPics);
                                    finish();
                                    dialog.dismiss();
                                }
                        );
                        dialog.show();
                    }
                }else{
                    ToastUtil.toastStr("请先进行拍照");
                }
            }
        });
        mContShotsView.setCameraFlashModeChangeListener(() ->{
            checkFlash(true);
                }
        );

        // Tapping the preview closes the settings panel.
        mCameraRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContShotsView.hideSettingView();
            }
        });
        // Opens the photo list for this order and closes the camera screen; it needs at least one
        // photo.
        findViewById(R.id.layout_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtil.isEmpty(mPoiContShotsData.mCollectPics)) {
                    ToastUtil.toastStr("请先进行拍照");
                    return;
                }
                TrafficUtil.startPhotoActivity(NewContShotsActivity.this, mPoiContShotsData.mOrderId, mPoiContShotsData.mCollectPics);
                finish();
            }
        });
        GuideObject.showRuleGuide(this, findViewById(R.id.img_help), 20, 20, 0, -20, -40);
    }

    /**
     * Takes one picture after checks. takePictureVerify runs on a background thread, and its
     * result is read in the ui step. With forContinuous true, a stop that arrives during the check
     * cancels the shot. The timestamp is reset just before takePicture, so the measured delta
     * excludes the check time.
     */
    private void startShot(boolean forContinuous) {
        if(null == mCamera) {
            return;
        }
        mCameraTimeStamp.set(System.currentTimeMillis());
        // 校验在后台线程执行，结果在主线程处理
        final Ref<Boolean> ref = new Ref<>();
        Task.back(()-> {
            ref.data = takePictureVerify();
        }).ui(()->{
            Boolean isSuccess = ref.data;
            if (!isSuccess) return;

            if (forContinuous && !mPoiContShotsData.mIsContinueShotting){
                return;
            }

            mCameraTimeStamp.set(System.currentTimeMillis());
            mCamera.takePicture();
        }).run();
    }


    /**
     * Starts one step of the continuous loop; it is called from onContinueShotClick and from the
     * handler runnable in continueShotPostDelayed.
     */
    private void startContinueShot() {
        if(null == mCamera) {
            return;
        }
        LogUtil.d(TAG, "start to take pic ");
        mCameraTimeStamp.set(System.currentTimeMillis());
        final Ref<Boolean> ref = new Ref<>();
        Task.back(()-> {
            ref.data = takePictureVerify();
        }).ui(()->{
            Boolean isSuccess = ref.data;
            if (!isSuccess) return;

            if (!mPoiContShotsData.mIsContinueShotting){
                return;
            }

            // The timestamp is not reset here, so the delta seen in onPictureTaken counts from the
            // earlier set and includes the check time.
            mCamera.takePicture();
        }).run();
    }


    /**
     * 校验任务标识和当前定位是否有效
     */
    private boolean takePictureVerify(){
        // Runs on the Task.back thread. A zero order id fails the check, and so does a longitude
        // or latitude of exactly 0, which counts as having no location fix.
        boolean isSuccess = true;
        // 没有任务标识时不能拍照
        if (mPoiContShotsData.mOrderId == 0){
            isSuccess = false;
        }

        if (EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude() == 0
                || EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude() == 0){
            isSuccess = false;
        }
        if (!isSuccess) {
            // Called from the background thread of Task.back, so the button state is set on the
            // main thread.
            runOnUiThread(() -> mContShotsView.setShotButtonStatus(false));
            return false;
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard keeps a return from another screen, such as the photo screen, from reloading
        // data or creating a second camera.
        if (!isInited) {
            isInited = true;
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        EasyEarnLocationManager.getInstance().finishWalkPDR();
        super.onStop();
        // Clearing the flag makes any pending handler runnable and ui step return without
        // shooting.
        mPoiContShotsData.mIsContinueShotting = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null makes later startShot or checkFlash calls return early.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    // 拍照成功异步回调
    private CameraApi.OnPictureTakenListener onPictureTakenListener = new CameraApi.OnPictureTakenListener() {
        @Override
        public void onPictureTaken(byte[] data) {

            // The delta is the capture time in milliseconds, measured from the last
            // mCameraTimeStamp set.
            LogUtil.d(TAG, "pic take end:  " + System.currentTimeMillis() + "    " + mCameraTimeStamp.get());
            long delta = System.currentTimeMillis() - mCameraTimeStamp.get();
            LogUtil.d(TAG, "pic tak time is: " + delta);

            // 如果设置了自动拍照功能，并且连续拍照已停止，则不再保存数据
            if (mPoiContShotsData.mShotParam.mIsAutoShot
                    && !mPoiContShotsData.mIsContinueShotting){
                return;
            }

            savePhotoAsync(data, mCameraRootView.getWidth(), mCameraRootView.getHeight());
            // This runs for single shots too, but the posted runnable does nothing unless
            // mIsContinueShotting is true.
            continueShotPostDelayed(delta);
        }

        @Override
        public void onPictureTakenError() {
            ToastUtil.toastStr("内部错误，请重试");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the JPEG bytes to a bitmap sized for the preview view on an IO thread and saves it
     * in the order's folder. The saved path is added to mCollectPics, and the preview count is
     * refreshed on the main thread. If decoding returns null, nothing is emitted and the preview
     * is not refreshed.
     */
    private void savePhotoAsync(final byte[] data, int viewWidth, int viewHeight) {
        Observable.create((Observable.OnSubscribe<Uri>) subscriber -> {
            Bitmap bitmap = ImageUtility.generateBitmap(data, viewWidth, viewHeight);
            if (bitmap == null){
                return;
            }
            // The format has 17 digits, from year to milliseconds, so shots taken in different
            // milliseconds get different names.
            String displayName = "traffic_" + (new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(new Date());
            Uri uri = ImageUtility.savePicture(String.valueOf(mPoiContShotsData.mOrderId), displayName, bitmap);
            if (uri == null) {
                subscriber.onNext(null);
            } else {
                mPoiContShotsData.mCollectPics.add(uri.getPath());
                subscriber.onNext(uri);
            }
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Uri>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Uri uri) {
                // Also runs for a null Uri; the preview then shows the unchanged count.
                mContShotsView.updatePicturePreview(mPoiContShotsData.mCollectPics.size(), mPoiContShotsData.mOrderId);
            }
        });
    }


    /**
     * Waits mAutoShotSpan minus the capture time, in milliseconds. With a span of 2000: a delta of
     * 700 gives 1300; a delta of 1800 gives 200, which is raised to 500; a delta of 2500 gives
     * -500, which becomes 0. A negative delta, from a clock step back, is capped at the span. The
     * zero case is checked before the 500 floor, so a capture longer than the span starts the next
     * one at once.
     */
    private void continueShotPostDelayed(long delta) {
        if (mPoiContShotsData.mShotParam.mIsAutoShot && !mPoiContShotsData.mIsContinueShotting){
            return;
        }
        LogUtil.d(TAG, "continueShotPostDelayed ");
        long delay = mPoiContShotsData.mShotParam.mAutoShotSpan - delta;
        if (delay < 0) {
            delay = 0;
        } else if (delay > mPoiContShotsData.mShotParam.mAutoShotSpan) {
            delay = mPoiContShotsData.mShotParam.mAutoShotSpan;
        } else if (delay < 500){
            delay = 500;
        }

        mHandler.postDelayed(() -> {
                    // 如果连续拍摄已停止，则不再继续
                    if (!mPoiContShotsData.mIsContinueShotting){
                        return;
                    }
                    startContinueShot();
                }
        , delay);
    }

    /**
     * When run, reapplies the stored flash mode through checkFlash.
     */
    private Runnable mFlashRunnable = new Runnable() {

        @Override
        public void run() {
            checkFlash(false);
        }
    };

    @Override
    public void onBackPressed() {
        finish();
    }

    private void backToTaskDetail(){
        finish();
    }

    /**
     * Builds the screen's data object. The saved ShotParam is loaded from StorageUtil by its
     * class, and defaults are used when nothing is stored. mStorageUtil is also created here.
     */
    @Override
    protected UIData initUIData() {
        mStorageUtil = new StorageUtil(this);
        PoiContShotsData uiData = new PoiContShotsData();
        uiData.mShotParam = mStorageUtil.get(PoiContShotsData.ShotParam.class);
        if (uiData.mShotParam == null) {
            uiData.mShotParam = new PoiContShotsData.ShotParam();
        }
        return uiData;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d(TAG, "the current cameara key is: " + keyCode);
        // Volume up, headset hook, volume down and media next or previous all press the shot
        // button. A fast repeat is ignored, but the key is still consumed, so the system does not
        // change the volume.
        switch (keyCode) {

            // 音量增加
            case KeyEvent.KEYCODE_VOLUME_UP:
            // 耳机线控
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (Utils.isFastDoubleClick()) {
                    return true;
                }
                mContShotsView.clickShotPic();
                return true;
            // 音量减小
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            // 媒体切换键
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                if (Utils.isFastDoubleClick()) {
                    return true;
                }
                mContShotsView.clickShotPic();
                return true;
        }
        // Any other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void showDialog() {
    }
    private void showGuideDialogIfNeed() {
    }

}
