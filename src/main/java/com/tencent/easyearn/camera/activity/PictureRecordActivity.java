/*
 * Runs a camera screen that lets the user take up to a set number of photos, saves each one into a
 * directory and hands the resulting PictureBean list back to the caller. The launch overloads pack
 * the directory, count, title, orientation and suffix choice into the intent. onCreate reads them
 * back, picks the layout, wires the views and sensors and creates the output directory. onResume
 * opens the camera. Each shutter press leads to onPicTakenListener, which claims a slot in
 * mRemainPictureCount under LOCK on an io thread, writes the rotated JPEG, adds a located
 * PictureBean to mRecordedPicturePaths on the main thread, then updates the preview. The preview
 * screen can prune that list through onActivityResult, and the save and back paths return it with
 * RESULT_OK.
 */
package com.tencent.easyearn.camera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.bus.camera.BusCamera;
import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.camera.util.FileBitmapUtil;
import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.routebase.utils.ImageUtil;
import com.tencent.easyearn.util.delegate.CompassDetectDelegate;
import com.tencent.easyearn.util.delegate.CompassDetectDelegateImpl;
import com.tencent.easyearn.util.orientation.OnOrientationChangeListener;
import com.tencent.easyearn.util.orientation.OrientationProvider;
import com.tencent.easyearn.util.sensor.PhoneOrientionMonitor;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.map.geolocation.TencentLocation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Also acts as a SensorEventListener, turning accelerometer, magnetic and orientation readings
 * into a heading in onSensorChanged.
 */
public class PictureRecordActivity extends BaseActivity implements SensorEventListener {

    /**
     * onActivityResult reloads the photo list only for a RESULT_OK result carrying this request
     * code.
     */
    public static final int PICTURE_VIEW_REQUEST_CODE = 0;
    /**
     * Used when the intent carries no count.
     */
    public static final int DEFAULT_PICTURE_COUNT = 5;

    /**
     * Monitor that guards the check and decrement of mRemainPictureCount, which runs on io
     * threads.
     */
    private static final String LOCK = "lock";
    private static final Logger logger = LoggerFactory.getLogger(PictureRecordActivity.class.getSimpleName());

    /**
     * Computed once at class load; when the caller passes no directory, this one is used and
     * emptied first.
     */
    public static final String DEFAULT_PIC_DIR = ContextHolder.getAppContext().getExternalFilesDir(null) + "/tempPic/";
    public static final String PICTURE_DIR_TAG = "picture_dir";

    public static final String REMAIN_PICTURE_COUNT_TAG = "remain_picture_count";
    public static final String IS_LANDSCAPE = "is_landscape";
    public static final String PICTURE_VIEW_INDEX = "collect_view_index";
    public static final String PICTURE_PATHS_RESULT_TAG = "picture_paths";
    /**
     * Intent key for the title text shown in the title bar.
     */
    public static final String TITTLE_TAG = "tittle";
    /**
     * Selects the file suffix in createPictureName: ".dat" when true, ".jpg" when false.
     */
    public static final String IS_SUFFIX_ENCRYPT = "is_suffix_encrypt";

    private int mPicViewIndex = -1; // 本activity在其他activity中的位置
    private BusCamera mCamera;

    private ImageView mPicturerIv;
    private TextView mOverFiveRemindTv;
    private AutoFitTextureView mCameraTextureView;
    private ImageView mBtTakePhoto;
    private RelativeLayout mPreviewLayout;

    private TextView mTvTakenPicNum;
    private TextView mTittleTv;
    private ImageView mFlashIv;

    private int mRemainPictureCount; // 剩余需要拍摄的图片的数量
    /**
     * Count given at launch; photos taken so far is this minus mRemainPictureCount.
     */
    private int mTotalRemainPictureCount;

    private String mPicPath;         // 图片的路径

    private Button btnSave;

    /**
     * Replaced by the preview screen's result and returned to the caller in backToPreActivity.
     */
    private ArrayList<PictureBean> mRecordedPicturePaths; // 存储拍摄的图片
    private OrientationEventListener mOrientationListener;

    private final Handler mHandler=new Handler();
    /**
     * Values passed to setExposureMode, with mFlashDrawableRes giving the icon for each index.
     */
    private int[] mFlashStates={0,1,2};
    private int[] mFlashDrawableRes={
            R.drawable.cm_ic_flash_off,
            R.drawable.cm_ic_flash_on,
            R.drawable.cm_ic_flash_auto};

    private int mCurFlashstate=0;
    /**
     * Set from the intent; the landscape checks in onConfigurationChanged and mOrientationListener
     * only act when this is true.
     */
    private boolean isLandScape=false;
    /**
     * Flipped by mOrientationListener when the device leaves or re-enters a landscape range.
     */
    private boolean isOrientationValid=true;
    private PhoneOrientionMonitor orientionMonitor = null;

    /**
     * Posted one second after a change in isOrientationValid. It reads the flag when it runs, not
     * when posted, so it shows the state at that moment and locks or unlocks the shutter to match.
     */
    private final Runnable showErrorTipRunnable=new Runnable() {
        @Override
        public void run() {
            if (!isOrientationValid&&orientationErrorTv!=null){
                orientationErrorTv.setVisibility(View.VISIBLE);
                mBtTakePhoto.setEnabled(false);
            }else{
                orientationErrorTv.setVisibility(View.GONE);
                mBtTakePhoto.setEnabled(true);
            }
        }
    };
    private View maskView;
    private View previewMaskView;
    private TextView orientationErrorTv;

    /**
     * 拍摄照片界面的跳转
     *
     * @param activity           activity 源activity
     * @param remainPictureCount 该景点需要拍照的总数目
     * @param requestCode        请求码
     * @param isSuffixEncrypt    照片是否加密
     */
    public static void launch(Activity activity, int remainPictureCount, String picDir, int requestCode, boolean isSuffixEncrypt) {
        // Passes -1 as the view index, an empty title and portrait.
        launch(activity, picDir, remainPictureCount, -1, requestCode, "", false, isSuffixEncrypt);
    }

    /**
     * 拍摄照片界面的跳转
     *
     * @param activity           activity 源activity
     * @param remainPictureCount 该景点需要拍照的总数目
     * @param requestCode        请求码
     */
    public static void launch(Activity activity, int remainPictureCount, String picDir, int requestCode) {
        // Goes through the five-argument overload, which ends with isSuffixEncrypt set to true.
        launch(activity, picDir, remainPictureCount, -1, requestCode);
    }

    /**
     * 拍摄照片界面的跳转
     *
     * @param activity           activity： 源activity
     * @param remainPictureCount 该景点还需要拍摄的照片数
     * @param dir                图片存放的路径
     * @param viewIndex          拍摄过照片后，要展现的view的下标
     * @param requestCode        请求码
     * @param isSuffixEncrypt    照片是否加密
     */
    public static void launch(Activity activity, String dir, int remainPictureCount, int viewIndex, int requestCode, boolean isSuffixEncrypt) {
        launch(activity, dir, remainPictureCount, viewIndex, requestCode, "", false, isSuffixEncrypt);
    }

    /**
     * 拍摄照片界面的跳转
     *
     * @param activity           activity： 源activity
     * @param remainPictureCount 该景点还需要拍摄的照片数
     * @param dir                图片存放的路径
     * @param viewIndex          拍摄过照片后，要展现的view的下标
     * @param requestCode        请求码
     */
    public static void launch(Activity activity, String dir, int remainPictureCount, int viewIndex, int requestCode) {
        launch(activity, dir, remainPictureCount, viewIndex, requestCode, "", false);
    }

    /**
     * 跳转到本界面
     */
    public static void launch(Activity activity, String dir, int remainPictureCount, int viewIndex, int requestCode, String tittle, boolean isLandScape) {
        // Suffix encryption defaults to true here.
        launch(activity, dir, remainPictureCount, viewIndex, requestCode, tittle, isLandScape, true);
    }

    /**
     * 跳转到本界面
     */
    public static void launch(Activity activity, String picDir, int remainPictureCount, int viewIndex, int requestCode, String tittle, boolean isLandScape, boolean isSuffixEncrypt) {
        // Each extra is read back in getIntentData under the same key.
        Intent intent = new Intent(activity, PictureRecordActivity.class);
        intent.putExtra(PICTURE_DIR_TAG, picDir);
        intent.putExtra(REMAIN_PICTURE_COUNT_TAG, remainPictureCount);
        intent.putExtra(PICTURE_VIEW_INDEX, viewIndex);
        intent.putExtra(TITTLE_TAG, tittle);
        intent.putExtra(IS_LANDSCAPE, isLandScape);
        intent.putExtra(IS_SUFFIX_ENCRYPT, isSuffixEncrypt);

        // The reply is built in backToPreActivity.
        activity.startActivityForResult(intent, requestCode);
    }

    private CompassDetectDelegate mCompassDelegate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("PictureRecordActivity","onCreate");
        // Keeps the screen on while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mCompassDelegate = new CompassDetectDelegateImpl();
        mCompassDelegate.detectCompass(this);
        // getIntentData must come first: it calls setContentView, which initView needs for
        // findViewById, and it sets the title, counts and mPicPath that initView and initData
        // read.
        getIntentData();
        initView();
        initSensor();
        initData();
        //检测手机方向
        if(orientionMonitor == null){
            orientionMonitor = new PhoneOrientionMonitor(getApplicationContext());
            orientionMonitor.init();
        }

    }

    /**
     * 初始化传感器
     */
    private void initSensor() {
        // All three sensors feed onSensorChanged; onDestroy unregisters this listener.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        mOrientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        mSensorManager.registerListener(this, mAccSensor, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, mMagSensor, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, mOrientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only enforced in landscape mode; in portrait the shutter state is left alone.
        if (isLandScape){
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mBtTakePhoto.setEnabled(true);
            } else {
                // 非横屏时禁止拍照
                ToastUtil.toastStr("请横屏拍摄");
                mBtTakePhoto.setEnabled(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause.
        orientionMonitor.registerEventListener();
        // initCamera builds the camera only when mCamera is null, so repeated resumes reuse it.
        initCamera();
        LogUtils.i("PictureRecordActivity","onResume");
        // Shows save once at least one photo exists. For example, total 5 and remaining 3 means 2
        // taken, so it is visible.
        btnSave.setVisibility(mTotalRemainPictureCount - mRemainPictureCount > 0 ? View.VISIBLE : View.GONE);
        // Disabled again in onPause so orientation events stop while paused.
        mOrientationListener.enable();
    }


    private void getIntentData() {
        mPicViewIndex = getIntent().getIntExtra(PICTURE_VIEW_INDEX, -1);
        mPicPath = getIntent().getStringExtra(PICTURE_DIR_TAG);
        // A missing or empty directory falls back to DEFAULT_PIC_DIR. Files already in it are
        // deleted so leftovers from an earlier session are not kept.
        if (mPicPath == null || mPicPath.length() == 0) {
            mPicPath = DEFAULT_PIC_DIR;
            File file = new File(mPicPath);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                // Deletes only the entries directly inside the directory.
                for (File pic : files) {
                    pic.delete();
                }
            }
        }
        mRemainPictureCount = getIntent().getIntExtra(REMAIN_PICTURE_COUNT_TAG, DEFAULT_PICTURE_COUNT);
        LogUtils.i("PictureRecordActivity","mRemainPictureCount: "+mRemainPictureCount);

        mTittle = getIntent().getStringExtra(TITTLE_TAG);
        // Kept fixed, while mRemainPictureCount goes down with each capture.
        mTotalRemainPictureCount = mRemainPictureCount;

        isLandScape = getIntent().getBooleanExtra(IS_LANDSCAPE, false);
        // Defaults to true, so files get the ".dat" suffix unless the caller asks otherwise.
        isSuffixEncrypt = getIntent().getBooleanExtra(IS_SUFFIX_ENCRYPT, true);
        logger.debug("the orientation is: "+ isLandScape);

        // Both layouts must provide the view ids used in initView; the title view is null-checked
        // because it may not be present.
        if (isLandScape){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.cm_activity_take_picture_land);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.cm_activity_take_picture_port);
        }
    }

    private void initView() {
        mCameraTextureView = findViewById(R.id.camera_texture_view);
        // Lets the texture view resize itself to fit the preview.
        mCameraTextureView.setEnableAutoFit(true);
        mPreviewLayout = findViewById(R.id.picpreview_area);
        mPicturerIv = findViewById(R.id.taked_picture_iv);
        mOverFiveRemindTv = findViewById(R.id.over_five_remind_tv);
        btnSave = findViewById(R.id.btnSave);
        mFlashIv = findViewById(R.id.ivTitleFlash);
        orientationErrorTv = findViewById(R.id.orientation_error_tv);
        mTittleTv = findViewById(R.id.tvTitleText);
        mTvTakenPicNum = findViewById(R.id.tvTakenPicNum);
        // The reminder text is formatted with the total count given at launch.
        mOverFiveRemindTv.setText(String.format(getString(R.string.photo_over_count_remind), mTotalRemainPictureCount));
        if (mTittleTv != null) {
            mTittleTv.setText(mTittle);
        }
        mBtTakePhoto = findViewById(R.id.take_pic_btn);
        // Stays disabled until the camera reports it is open in onCameraOpen.
        mBtTakePhoto.setEnabled(false);
        // The shutter, the thumbnail, the flash icon and the back icon share one listener that
        // dispatches by view id.
        mBtTakePhoto.setOnClickListener(onAntiFastClickListener);
        mPicturerIv.setOnClickListener(onAntiFastClickListener);
        mFlashIv.setOnClickListener(onAntiFastClickListener);
        findViewById(R.id.ivTitleBack).setOnClickListener(onAntiFastClickListener);
        maskView = findViewById(R.id.maskView);
        previewMaskView = findViewById(R.id.previewMaskView);
        // Save returns straight to the caller with the photos kept, without the back dialog.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToPreActivity();
            }
        });
    }

    /**
     * Fades the view in over duration ms, then chains a fade out of the same length and hides it.
     * With 60 ms the flash lasts about 120 ms.
     */
    private void blink(final View view, long duration) {
        AlphaAnimation initAnim = new AlphaAnimation(0, 1);
        final AlphaAnimation unDarkAnim = new AlphaAnimation(1, 0);
        initAnim.setDuration(duration);
        unDarkAnim.setDuration(duration);
        initAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                view.startAnimation(unDarkAnim);
            }
        });
        unDarkAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(initAnim);

    }


    /**
     * 初始化相机
     */
    private void initCamera() {
        // The camera is created once and kept until onDestroy releases it and sets mCamera to
        // null.
        if (mCamera == null) {
            mCamera = new BusCamera();
            mCamera.init(this, mCameraTextureView);
            mCamera.setOnPicTakenListener(onPicTakenListener);
            mCamera.setOnCameraListener(new BusCamera.OnCameraListener() {
                @Override
                public void onCameraOpen() {
                    // Each camera open resets flash to the first state and enables the shutter
                    // that initView disabled.
                    resetCurFlashState();
                    if(!mBtTakePhoto.isEnabled()){
                        mBtTakePhoto.setEnabled(true);
                    }
                }
            });
        }
    }

    private void initData() {
        File file = new File(mPicPath);
        // mkdir creates only the last directory level, so the parent directory must already exist.
        if (!file.exists()) {
            file.mkdir();
        }
        mRecordedPicturePaths = new ArrayList<>();

        // Reports device rotation in degrees, or ORIENTATION_UNKNOWN when the device is lying
        // flat.
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }

                if (!isLandScape){
                    return;
                }

                // Angles near 0 or 180 mean the device is held upright, which is invalid in
                // landscape mode. For example, 10 is invalid and 270 is valid. The exact values
                // 45, 135, 225 and 315 match neither branch, so the state stays as it is.
                if (orientation>315||orientation<45||(orientation>135&&orientation<225)){
                    // Posts the tip only on a change of state, not on every event.
                    if (isOrientationValid) {
                        isOrientationValid = false;
                        mHandler.postDelayed(showErrorTipRunnable,1000);
                    }
                }else if((orientation>225&&orientation<315)||(orientation>45&&orientation<135)){
                    if (!isOrientationValid){
                        isOrientationValid = true;
                        mHandler.postDelayed(showErrorTipRunnable,1000);
                    }

                }
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the keep-or-delete dialog instead of finishing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void hasTakedPicture() {

        // Called from the io thread in the capture pipeline, so the view change is moved to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPicturerIv.setVisibility(View.VISIBLE);


            }
        });
    }

    /**
     * 已经超出指定数量，显示提醒
     */
    private void showOverFive() {
        // Shown when the shutter is pressed with no slots left; onActivityResult hides it again
        // once photos are removed.
        mOverFiveRemindTv.setVisibility(View.VISIBLE);

    }

    private boolean isSuffixEncrypt = true;

    /**
     * 创建图片的名称
     */
    private String createPictureName() {
        // mPicPath is joined with no separator, so it must end with "/", as DEFAULT_PIC_DIR does.
        return mPicPath + UUIDUtil.getUUID() + (isSuffixEncrypt ? ".dat" : ".jpg");
    }

    /**
     * The capture path passes its own UUID so the file name and the PictureBean id match.
     */
    private String createPictureName(String uuid) {
        return mPicPath + uuid + (isSuffixEncrypt ? ".dat" : ".jpg");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the camera and clears the reference so it is not reused.
        mCamera.release();
        mCamera = null;
        mSensorManager.unregisterListener(this);
        LogUtils.i("PictureRecordActivity","onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i("PictureRecordActivity","onStart");
        // mOListener updates mAngle while the activity is started; onStop unregisters it.
        OrientationProvider.getInstace().register(mOListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i("PictureRecordActivity","onPause");
        mOrientationListener.disable();
        // Drops a pending tip so it cannot run while the activity is paused.
        mHandler.removeCallbacks(showErrorTipRunnable);
        orientionMonitor.unRegisterEventListener();

    }

    @Override
    protected void onStop() {
        super.onStop();
        OrientationProvider.getInstace().unregister(mOListener);
        LogUtils.i("PictureRecordActivity","onPause");
    }

    private OnAntiFastClickListener onAntiFastClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            int id = v.getId();
            if (id == R.id.take_pic_btn) {
                // With no slots left only the reminder shows. Captures already under way are still
                // checked again under LOCK in the callback.
                if (mRemainPictureCount == 0) {
                    showOverFive();
                } else {
                    if(mCamera!=null) {
                        mCamera.takePicture();
                    }
                }
            } else if (id == R.id.taked_picture_iv) {

                // Opens the preview at index 0 with the current list; its reply arrives in
                // onActivityResult.
                ShowPictureActivity.launch(PictureRecordActivity.this, mRecordedPicturePaths, 0, true, mTittle, isLandScape);
            } else if (id == R.id.ivTitleFlash) {
                switchFlashState();

            } else if (id == R.id.ivTitleBack) {
                showBackDialog();
            }
        }
    };

    private void showBackDialog() {
        // With nothing taken there is nothing to ask about, so it returns at once.
        if (mRecordedPicturePaths == null || mRecordedPicturePaths.size() == 0) {
            backToPreActivity();
            return;
        }
        final CommonDialog mStopDialog = new CommonDialog(this, "是否保留所拍照片");
        // This listener deletes every file taken in this session and returns an empty list.
        View.OnClickListener noListener = new View.OnClickListener() {
            public void onClick(View v) {
                mStopDialog.dismiss();
                deleteTakenPictures();
                backToPreActivity();
            }
        };
        // This listener returns with all photos kept.
        View.OnClickListener yesListener = new View.OnClickListener() {
            public void onClick(View v) {
                mStopDialog.dismiss();
                backToPreActivity();
            }
        };
        mStopDialog.setBtnString("删除", "保留");
        mStopDialog.setBtnClickListener(noListener, yesListener);
        mStopDialog.show();
    }

    private void backToPreActivity() {
        // The result is always RESULT_OK and carries the caller's view index. An empty list means
        // no photos.
        Intent intent = new Intent();
        intent.putExtra(PICTURE_VIEW_INDEX, mPicViewIndex);
        if (mRecordedPicturePaths != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(PICTURE_PATHS_RESULT_TAG, mRecordedPicturePaths);
            intent.putExtras(bundle);
        }
        LogUtils.i("PictureRecordActivity","backToPreActivity");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void deleteTakenPictures() {
        // Removes each file from disk, then clears the list so the returned result matches.
        for (PictureBean bean : mRecordedPicturePaths) {
            String path = bean.getLocalUrl();
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        mRecordedPicturePaths.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview returns the kept list under "remain_path", and the remaining count is
        // recomputed from it. For example, total 5 with 2 kept gives 3 remaining.
        if (requestCode==PICTURE_VIEW_REQUEST_CODE&&resultCode==Activity.RESULT_OK&&data!=null){
            mRecordedPicturePaths = (ArrayList<PictureBean>)data.getSerializableExtra ("remain_path");
            mRemainPictureCount = mTotalRemainPictureCount - mRecordedPicturePaths.size();
            // Hides the over-limit reminder once a slot is free.
            if (mRemainPictureCount!=0){
                mOverFiveRemindTv.setVisibility(View.INVISIBLE);
            }
        }
        // Runs for every result, not just the preview's, so the thumbnail and count always follow
        // the current list.
        if(mRecordedPicturePaths == null || mRecordedPicturePaths.size() == 0){
            mPicturerIv.setImageBitmap(null);
            mPicturerIv.setVisibility(View.GONE);
            mTvTakenPicNum.setVisibility(View.GONE);
        } else {
            // The newest photo is the last element; it is loaded as a 240 by 240 thumbnail.
            FileBitmapUtil.loadEncryptBitmapIntoIv(mRecordedPicturePaths.get(mRecordedPicturePaths.size()-1).getLocalUrl(), mPicturerIv, 240, 240);
            showTakenPictureCount(mRecordedPicturePaths.size());
        }
    }

    /**
     * 拍照回调事件
     */
    CameraApi.OnPictureTakenListener onPicTakenListener = new CameraApi.OnPictureTakenListener() {
        @Override
        public void onPictureTaken(final byte[] data) {
            // Decoding and writing run on an io thread, and the resulting bitmap, or null on
            // failure, is delivered on the main thread.
            Observable.just(data)
                    .map(new Func1<byte[], Bitmap>() {
                        @Override
                        public Bitmap call(byte[] data) {
                            //加锁检查并扣减剩余张数
                            synchronized (LOCK) {
                                if (mRemainPictureCount == 0) {
                                    return null;
                                }
                                mRemainPictureCount--;
                            }

                            // Gets the rotation for the current device pose so the saved image is
                            // upright.
                            int degree = orientionMonitor.getPicRotateAngle(isLandScape);
                            long timeStamp = System.currentTimeMillis();
                            String pictureId = UUIDUtil.getUUID();
                            String pathName = createPictureName(pictureId);
                            File file = new File(pathName);
                            // The raw data is decoded, rotated and compressed again as JPEG at
                            // quality 100 before it is written.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            bitmap = ImageUtil.rotaingImageView(degree, bitmap);


                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            byte[] picBytes =outputStream.toByteArray();

                            // A failed write returns null, which onNext reports with a toast.
                            if (!Utils.writeToFile(file, picBytes)) {
                                return null;
                            }
                            hasTakedPicture();
                            // Location may be null; then the bean is built without latitude,
                            // longitude, accuracy, direction or provider.
                            TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();

                            PictureBean.Builder picBuilder = new PictureBean.Builder();
                            PictureBean pic;

                            if (location == null) {
                                pic = picBuilder.timeStamp(timeStamp)
                                        .localUrl(pathName)
                                        .pictrueId(pictureId)
                                        .fileSize(getPicFileSize(pathName))
                                        .build();
                            } else {
                                pic = picBuilder.timeStamp(timeStamp)
                                        .localUrl(pathName)
                                        .picLat(location.getLatitude())
                                        .picLng(location.getLongitude())
                                        .pictrueId(pictureId)
                                        .setAccuracy(location.getAccuracy())
                                        .setDirection(location.getDirection())
                                        .setGpsProvider(location.getProvider())
                                        .fileSize(getPicFileSize(pathName))
                                        .build();
                            }
                            logger.debug("direction is: " + pic.getDirection());
                            // The list is read and replaced on the main thread (preview, back
                            // dialog, result), so it is filled there too.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRecordedPicturePaths.add(pic);
                                }
                            });
                            // This bitmap becomes the argument of onNext.
                            return bitmap;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            if(bitmap != null) {
                                mPicturerIv.setImageBitmap(bitmap);
                                mPreviewLayout.setVisibility(View.VISIBLE);
                                // The count shown is total minus remaining, for example 5 − 3 = 2.
                                showTakenPictureCount(mTotalRemainPictureCount - mRemainPictureCount);
                                btnSave.setVisibility(View.VISIBLE);
                                // A short white flash over the preview confirms the capture.
                                blink(previewMaskView, 60);
                            } else {
                                ToastUtil.toastStr("保存照片失败");
                            }
                        }
                    });
        }

        @Override
        public void onPictureTakenError() {
        }
    };

    private void switchFlashState(){
        if(mCamera!=null){
            // Cycles through the states: from index 2, (2 + 1) % 3 wraps back to 0.
            mCurFlashstate=(mCurFlashstate+1)%mFlashStates.length;
            mCamera.setExposureMode(mFlashStates[mCurFlashstate]);
            mFlashIv.setImageResource(mFlashDrawableRes[mCurFlashstate]);
        }

    }

    /**
     * Called from onCameraOpen so each camera session starts with flash off and the icon in step.
     */
    private void resetCurFlashState(){
        if(mCamera!=null){
            mCurFlashstate=0;
            mCamera.setExposureMode(mFlashStates[mCurFlashstate]);
            mFlashIv.setImageResource(mFlashDrawableRes[mCurFlashstate]);
        }
    }

    private String mTittle = "";

    /**
     * A count of 0 leaves the view unchanged; onActivityResult hides it itself when the list is
     * empty.
     */
    private void showTakenPictureCount(int count) {
        if (count > 0) {
            mTvTakenPicNum.setText(String.format(getString(R.string.bus_taken_picture_num), count));
            mTvTakenPicNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取图片文件大小（KB）
     */
    private long getPicFileSize(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                return file.length() / 1024;
            }
        }

        return 0;
    }

    /**
     * True only when the current configuration is portrait.
     */
    private boolean isScreenOriatationPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private SensorManager mSensorManager;
    private Sensor mAccSensor;
    private Sensor mMagSensor;
    private Sensor mOrientationSensor;
    /**
     * Heading in degrees, updated by onSensorChanged.
     */
    private float mDirectValue;
    /**
     * Latest value from OrientationProvider through mOListener.
     */
    private float mAngle;

    OnOrientationChangeListener mOListener = new OnOrientationChangeListener() {
        @Override
        public void onOrientationChange(float orientation) {
            mAngle = orientation;
        }
    };

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Copies the values of each sensor type so the latest reading of each is kept between
        // events.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            mAccValues = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            mMagValues = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            mOrientationValues = event.values.clone();
        }

        // Until both accelerometer and magnetic events have arrived, these arrays still hold their
        // initial zeros.
        SensorManager.getRotationMatrix(rotationMatrix, null, mAccValues, mMagValues);
        SensorManager.getOrientation(rotationMatrix, orientationAngles);
        float pitch = (float) Math.toDegrees(orientationAngles[1]);
        float roll = (float) Math.toDegrees(orientationAngles[2]);
        // Yaw is shifted into the range 0 to 360; for example, −30 becomes 330.
        double yaw = (Math.toDegrees(orientationAngles[0]) + 360) % 360;
        // When the device is tipped steeply, with pitch below −60, the orientation sensor's
        // azimuth is used directly.
        if (pitch < -60) {
            mDirectValue = mOrientationValues[0];
        } else {
            // When the device is rolled onto a side, yaw is offset by ±90. Outside both roll
            // ranges mDirectValue keeps its last value.
            if (roll > -130 && roll < -45) {
                mDirectValue = (float) yaw + 90;
            } else if (roll > 60 && roll < 130) {
                mDirectValue = (float) yaw - 90;
            }
            // Wraps the result into range. For example, yaw 300 with roll −90 gives 390, then (390
            // + 360) % 360 = 30; a value of −20 gives 340.
            if (mDirectValue < 0 || mDirectValue > 360) {
                mDirectValue += 360;
                mDirectValue = mDirectValue % 360;
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Buffers kept and reused by onSensorChanged for every event.
     */
    float[] mAccValues = new float[3];
    float[] mMagValues = new float[3];
    float[] mOrientationValues = new float[3];
    float[] rotationMatrix = new float[9];
    float[] orientationAngles = new float[3];

}
