/*
 * Runs a full-screen camera screen that captures up to a given number of photos into a directory
 * and returns them to the caller as a list of PictureBean records. launch packs the directory,
 * count, view index and title into the Intent. onCreate reads them, builds the views, creates the
 * directory and starts the orientation monitor, and onResume creates the camera once. Each shutter
 * press decodes, rotates and writes a JPEG on an IO thread, appends its bean on the UI thread, and
 * then refreshes the thumbnail on the main thread. Back, Save and the delete/keep dialog all end
 * in backToPreActivity, which returns the list and the view index.
 */
package com.tencent.easyearn.subway.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.camera.BusCamera;
import com.tencent.easyearn.subway.camera.model.PictureBean;
import com.tencent.easyearn.subway.camera.util.FileBitmapUtil;
import com.tencent.easyearn.util.sensor.PhoneOrientionMonitor;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps two counters: mTotalRemainPictureCount is fixed at start and mRemainPictureCount falls
 * with each saved shot, so total minus remain is the number of photos taken.
 */
public class PictureRecordActivity extends BaseActivity {

    /**
     * Monitor guarding the check and decrement of mRemainPictureCount, which runs on RxJava IO
     * threads rather than the UI thread.
     */
    private static final String LOCK = "lock";
    /**
     * Evaluated once when the class loads. It ends with a slash so createPictureName can append
     * the file name directly.
     */
    public static final String DEFAULT_PIC_DIR = ContextHolder.getAppContext()
            .getExternalFilesDir(null) + "/tempPic/";
    // 照片路径;
    public static final String PICTURE_DIR_TAG = "picture_dir";
    // 拍照的数量
    public static final String REMAIN_PICTURE_COUNT_TAG = "remain_picture_count";
    // 拍摄的图片列表;
    public static final String PICTURE_PATHS_RESULT_TAG = "picture_paths";
    // 顶部的小标题
    public static final String TITTLE_TAG = "tittle";
    // 拍摄视图的索引;
    public static final String PICTURE_VIEW_INDEX = "collect_view_index";

    /**
     * onActivityResult only adopts a returned list when the request code equals this value and the
     * result is RESULT_OK.
     */
    public static final int PICTURE_VIEW_REQUEST_CODE = 0;

    /**
     * Used when the caller's Intent has no remaining-count extra.
     */
    public static final int DEFAULT_PICTURE_COUNT = 5;

    private AutoFitTextureView mCameraTextureView;

    private RelativeLayout mTakepicLayout;

    private RelativeLayout mPreviewLayout;

    private ImageView mPicturerIv;

    private TextView mOverFiveRemindTv;

    private Button btnSave;

    private ImageView mFlashIv;

    private BusCamera mCamera;

    // 剩余可拍照数量;
    private int mRemainPictureCount;

    // 最大拍摄的数量;
    private int mTotalRemainPictureCount;

    private TextView mTvTakenPicNum;

    private ArrayList<PictureBean> mRecordedPicturePaths;

    private ImageView mBtTakePhoto;

    private String mPicPath;

    private View maskView;

    private View previewMaskView;

    /**
     * Matched by index with mFlashDrawableRes, so one index picks both the exposure mode value and
     * its icon.
     */
    private int[] mFlashStates = new int[] {
            0, 1, 2
    };

    private int[] mFlashDrawableRes = new int[] {
            R.drawable.subway_ic_flash_off, R.drawable.subway_ic_flash_on,
            R.drawable.subway_ic_flash_auto
    };

    /**
     * Index into both flash arrays. It is reset to 0 every time the camera reports it has opened.
     */
    private int mCurFlashstate = 0;

    private PhoneOrientionMonitor orientionMonitor = null;

    /**
     * Echoed back unchanged in the result Intent. It defaults to -1 when the caller does not
     * supply it.
     */
    private int mPicViewIndex = -1;

    private TextView mTittleTv;

    private String mTittle = "";

    /**
     * Takes remainCount before picDir, unlike the other overloads, and passes -1 as the view index
     * and an empty title.
     */
    public static void launch(Activity act, int remainCount, String picDir,
            int requestCode) {
        launch(act, picDir, remainCount, -1, requestCode);
    }

    public static void launch(Activity act, String picDir, int remainCount,
            int picViewIndex, int requestCode) {
        launch(act, picDir, remainCount, picViewIndex, requestCode, "");
    }

    /**
     * The result comes back to act's onActivityResult under requestCode, carrying the extras set
     * by backToPreActivity.
     */
    public static void launch(Activity act, String picDir, int remainCount,
            int picViewIndex, int requestCode, String tittle) {
        final Intent intent = new Intent(act, PictureRecordActivity.class);
        intent.putExtra(PICTURE_DIR_TAG, picDir);
        intent.putExtra(REMAIN_PICTURE_COUNT_TAG, remainCount);
        intent.putExtra(PICTURE_VIEW_INDEX, picViewIndex);
        intent.putExtra(TITTLE_TAG, tittle);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the camera screen is in the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.subway_activity_take_picture);
        // Must run before initView, which formats the total count and sets the title, and before
        // initData, which needs mPicPath.
        getIntentData();
        initView();
        initData();
        initSensor();
    }

    /**
     * The null check means a second call reuses the existing monitor instead of creating another
     * one.
     */
    private void initSensor() {
        if (orientionMonitor == null) {
            orientionMonitor = new PhoneOrientionMonitor(
                    getApplicationContext());
            orientionMonitor.init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only between onResume and onPause, so the rotation read at
        // capture time comes from the visible period.
        orientionMonitor.registerEventListener();
        // Called on every resume, but the camera object is created only on the first call.
        // onDestroy releases it.
        initCamera();
        // Shows Save once anything is taken. For example, total 5 and remaining 3 gives 2, which
        // is greater than 0, so the button is visible.
        btnSave.setVisibility(
                mTotalRemainPictureCount - mRemainPictureCount > 0 ? View.VISIBLE
                        : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientionMonitor.unRegisterEventListener();
    }

    private void getIntentData() {
        mPicViewIndex = getIntent().getIntExtra(PICTURE_VIEW_INDEX, -1);
        mPicPath = getIntent().getStringExtra(PICTURE_DIR_TAG);
        // 判断图片的路径是否是空;
        if (mPicPath == null || mPicPath.length() == 0) {
            mPicPath = DEFAULT_PIC_DIR;
            File picDir = new File(mPicPath);
            if (picDir.exists() && picDir.isDirectory()) {
                for (File file : picDir.listFiles()) {
                    file.delete();
                }
            }
        }

        // Falls back to DEFAULT_PICTURE_COUNT, which is 5, when the extra is absent.
        mRemainPictureCount = getIntent().getIntExtra(REMAIN_PICTURE_COUNT_TAG,
                DEFAULT_PICTURE_COUNT);
        mTittle = getIntent().getStringExtra(TITTLE_TAG);
        // Snapshot of the starting allowance. It does not change afterwards, and later counts are
        // derived from it.
        mTotalRemainPictureCount = mRemainPictureCount;
    }

    private void initView() {
        mCameraTextureView = findViewById(R.id.camera_texture_view);
        mCameraTextureView.setEnableAutoFit(true);
        mTakepicLayout = findViewById(R.id.takephoto_area);
        mPreviewLayout = findViewById(R.id.picpreview_area);
        mPicturerIv = findViewById(R.id.taked_picture_iv);
        mOverFiveRemindTv = findViewById(R.id.over_five_remind_tv);
        btnSave = findViewById(R.id.btnSave);
        mFlashIv = findViewById(R.id.ivTitleFlash);
        mTittleTv = findViewById(R.id.tvTitleText);
        mTvTakenPicNum = findViewById(R.id.tvTakenPicNum);
        // The reminder text shows the total allowance, not the current remaining count.
        mOverFiveRemindTv.setText(String.format(
                getString(R.string.subway_photo_over_count_remind),
                mTotalRemainPictureCount));
        mTittleTv.setText(mTittle);

        mBtTakePhoto = findViewById(R.id.take_pic_btn);
        // Disabled until the camera's onCameraOpen callback enables it, so a press cannot reach a
        // camera that is not open.
        mBtTakePhoto.setEnabled(false);
        // The shutter, thumbnail, flash and back views share one listener that dispatches on view
        // id.
        mBtTakePhoto.setOnClickListener(onAntiFastClickListener);

        mPicturerIv.setOnClickListener(onAntiFastClickListener);

        mFlashIv.setOnClickListener(onAntiFastClickListener);
        findViewById(R.id.ivTitleBack)
                .setOnClickListener(onAntiFastClickListener);

        maskView = findViewById(R.id.maskView);
        previewMaskView = findViewById(R.id.previewMaskView);
        // Save skips the keep/delete dialog and returns the current list straight away.
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backToPreActivity();
            }
        });
    }

    /**
     * Fades the view in over duration, then out over another duration, then hides it. For example,
     * 100 ms gives 200 ms in total.
     */
    private void blink(final View view, long duration) {
        final AlphaAnimation animation1 = new AlphaAnimation(0f, 1f);
        final AlphaAnimation animation2 = new AlphaAnimation(1f, 0f);
        animation1.setDuration(duration);
        animation2.setDuration(duration);
        animation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start because the view may be GONE from a previous blink.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the fade-out here chains the two animations one after the other.
                view.startAnimation(animation2);
            }
        });

        animation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the view after the fade-out, so it no longer takes input or layout space.
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(animation1);
    }

    /**
     * Wires the picture and open listeners before the camera can deliver callbacks.
     */
    private void initCamera() {
        if (mCamera == null) {
            mCamera = new BusCamera();
            mCamera.init(this, mCameraTextureView);

            mCamera.setOnPicTakenListener(onPicTakenListener);
            mCamera.setOnCameraListener(new BusCamera.OnCameraListener() {

                @Override
                public void onCameraOpen() {
                    // Each open resets the flash index to 0 and reapplies it, so the camera mode
                    // and the icon start out matched.
                    mCurFlashstate = 0;
                    if (!mBtTakePhoto.isEnabled()) {
                        mBtTakePhoto.setEnabled(true);
                    }
                    resetCurFlashState();
                }
            });
        }
    }

    private void initData() {
        File dir = new File(mPicPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        mRecordedPicturePaths = new ArrayList<>();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key to the same dialog as the title back button. Returning true
        // stops the default finish.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showOverFive() {
        mOverFiveRemindTv.setVisibility(View.VISIBLE);
    }

    /**
     * 用UUID做照片的命名
     */
    private String createPictureName(String uuid) {
        // Relies on mPicPath ending with a separator. For example, "/d/tempPic/" plus uuid "u1"
        // gives "/d/tempPic/u1.jpg".
        return mPicPath + uuid + ".jpg";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the camera and clears the field, so any later null checks skip camera calls.
        mCamera.release();
        mCamera = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void showBackDialog() {
        // With nothing taken there is nothing to keep or delete, so the screen returns at once
        // with an empty list.
        if (mRecordedPicturePaths.size() == 0) {
            backToPreActivity();
            return;
        }
        // The left button deletes the files and returns an empty list. The right button returns
        // the list as it is. Both dismiss the dialog first.
        final CommonDialog stopDialog = new CommonDialog(this, "是否保留所拍照片");
        final View.OnClickListener leftListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopDialog.dismiss();
                deleteTakenPictures();
                backToPreActivity();
            }
        };

        final View.OnClickListener rightListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopDialog.dismiss();
                backToPreActivity();
            }
        };

        stopDialog.setBtnString("删除", "保留");
        stopDialog.setBtnClickListener(leftListener, rightListener);
        stopDialog.show();
    }

    /**
     * Always reports RESULT_OK, even when the list is empty. The list travels as a Serializable in
     * the extras bundle.
     */
    private void backToPreActivity() {
        final Intent intent = new Intent();
        intent.putExtra(PICTURE_VIEW_INDEX, mPicViewIndex);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PICTURE_PATHS_RESULT_TAG, mRecordedPicturePaths);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);

        finish();

    }

    /**
     * Removes each file that still exists, then empties the list so the returned result no longer
     * names the deleted files.
     */
    private void deleteTakenPictures() {
        for (PictureBean localUrl : mRecordedPicturePaths) {
            String url = localUrl.getLocalUrl();
            File file = new File(url);
            if (file.exists()) {
                file.delete();
            }
        }
        mRecordedPicturePaths.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview screen may have removed photos, so its returned list replaces ours and the
        // remaining count is recomputed. For example, total 5 with 3 returned gives 2 remaining.
        if (requestCode == PICTURE_VIEW_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mRecordedPicturePaths = (ArrayList<PictureBean>)data
                        .getSerializableExtra(ShowPictureActivity.REMAIN_PATHS_TAG);
                mRemainPictureCount = mTotalRemainPictureCount
                        - mRecordedPicturePaths.size();
                if (mRemainPictureCount != 0) {
                    // The over-limit reminder is hidden once there is room to shoot again.
                    mOverFiveRemindTv.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Runs for every result, including other request codes and cancellations. It shows the
        // last photo as a 240x240 thumbnail, or hides the thumbnail and count when the list is
        // empty.
        ArrayList<PictureBean> picturePaths = mRecordedPicturePaths;
        if (picturePaths != null && picturePaths.size() != 0) {
            FileBitmapUtil.loadEncryptBitmapIntoIv(
                    picturePaths.get(picturePaths.size() - 1).getLocalUrl(),
                    mPicturerIv, 240, 240);
            showTakenPictureCount(mRecordedPicturePaths.size());

        } else {
            mPicturerIv.setImageBitmap(null);
            mPicturerIv.setVisibility(View.GONE);
            mTvTakenPicNum.setVisibility(View.GONE);
        }
    }

    /**
     * Its click callback dispatches by view id to shoot, preview, switch flash or go back.
     */
    private OnAntiFastClickListener onAntiFastClickListener = new OnAntiFastClickListener() {

        @Override
        public void onAntiFastClick(View v) {
            if (v.getId() == R.id.take_pic_btn) {
                // At zero the shutter only shows the reminder, and no capture is requested.
                if (mRemainPictureCount == 0) {
                    showOverFive();
                } else {
                    if (mCamera != null) {
                        mCamera.takePicture();
                    }
                }
            } else if (v.getId() == R.id.taked_picture_iv) {
                // Opens the preview on the current list starting at index 0, with the same title.
                ShowPictureActivity.launch(PictureRecordActivity.this,
                        mRecordedPicturePaths, 0, true, mTittle);
            } else if (v.getId() == R.id.ivTitleFlash) {
                switchFlashState();
            } else if (v.getId() == R.id.ivTitleBack) {
                showBackDialog();
            }
        }
    };

    private void switchFlashState() {
        if (mCamera != null) {
            // Cycles through three states: 0 goes to 1, 1 to 2, and 2 wraps back to 0.
            mCurFlashstate = (mCurFlashstate + 1) % 3;
            mCamera.setExposureMode(mFlashStates[mCurFlashstate]);
            mFlashIv.setImageResource(mFlashDrawableRes[mCurFlashstate]);
        }
    }

    /**
     * Reapplies the current index without advancing it, which keeps the camera and the icon in
     * step after an open.
     */
    private void resetCurFlashState() {
        if (mCamera != null) {
            mCamera.setExposureMode(mFlashStates[mCurFlashstate]);
            mFlashIv.setImageResource(mFlashDrawableRes[mCurFlashstate]);
        }
    }

    /**
     * A count of zero or less leaves the label exactly as it was.
     */
    private void showTakenPictureCount(int cnt) {
        // 大于0才显示;
        if (cnt > 0) {
            mTvTakenPicNum.setText(String.format(
                    getString(R.string.subway_bus_taken_picture_num), cnt));
            mTvTakenPicNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取图片文件大小，单位KB。
     */
    private long getPicFileSize(String filePath) {
        // Returns 0 for an empty path or a missing file. Integer division truncates, so 1500 bytes
        // gives 1 and 1023 bytes gives 0.
        long length = 0;
        if (!TextUtils.isEmpty(filePath)) {
            final File file = new File(filePath);
            if (file.exists()) {
                length = file.length() / 1024;
            }
        }
        return length;
    }

    /**
     * Runs for each captured frame. The work is split between an IO thread for saving and the main
     * thread for updating the views.
     */
    CameraApi.OnPictureTakenListener onPicTakenListener = new CameraApi.OnPictureTakenListener() {

        @Override
        public void onPictureTaken(final byte[] picData) {
            Observable<Bitmap> observable = Observable.just(picData)
                    .map(new Func1<byte[], Bitmap>() {

                        @Override
                        public Bitmap call(byte[] data) {
                            // The check and decrement happen together under LOCK, so overlapping
                            // captures cannot take the count below zero. A null return signals
                            // that the limit was reached.
                            synchronized (LOCK) {
                                if (mRemainPictureCount == 0) {
                                    return null;
                                }
                                mRemainPictureCount--;
                            }
                            // 获得图片旋转的角度;
                            int rotateAngle = orientionMonitor
                                    .getPicRotateAngle();
                            long timeStamp = System.currentTimeMillis();
                            String uuid = UUIDUtil.getUUID();
                            String filePath = createPictureName(uuid);
                            File file = new File(filePath);
                            // The raw bytes are decoded, rotated, re-encoded as JPEG at quality
                            // 100 in memory, and then written to the UUID-named file.
                            Bitmap bitmap = ImageUtil.rotaingImageView(
                                    rotateAngle,
                                    BitmapFactory.decodeByteArray(data, 0,
                                            data.length));
                            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            boolean success = Utils.writeToFile(file,
                                    bos.toByteArray());
                            // After a successful write the thumbnail is made visible and a bean is
                            // built. The same UUID serves as both the file name and the picture
                            // id.
                            if (success) {
                                hasTakedPicture();
                                TencentLocation locationInfo = EasyEarnLocationManager
                                        .getInstance().getCurrentLocation();
                                
                                PictureBean.Builder builder = new PictureBean.Builder();
                                        
                                PictureBean pictureBean;
                                // Without a current location the bean carries only the time, path,
                                // id and size, and the latitude, longitude, accuracy, direction
                                // and provider are left unset.
                                if (locationInfo == null) {
                                    pictureBean = builder.timeStamp(timeStamp)
                                            .localUrl(filePath)
                                            .pictrueId(uuid)
                                            .fileSize(getPicFileSize(filePath))
                                            .build();
                                } else {
                                    pictureBean = builder.timeStamp(timeStamp).localUrl(filePath)
                                            .picLat(locationInfo.getLatitude())
                                            .picLng(locationInfo.getLongitude())
                                            .pictrueId(uuid)
                                            .setAccuracy(locationInfo.getAccuracy())
                                            .setDirection(locationInfo.getDirection())
                                            .setGpsProvider(locationInfo.getProvider())
                                            .fileSize(getPicFileSize(filePath))
                                            .build();
                                }
                                // The list is appended on the UI thread, which also reads it for
                                // the dialog, the preview and the result.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRecordedPicturePaths.add(pictureBean);
                                    }
                                });
                                // The rotated bitmap goes on to onNext, where it is shown as the
                                // thumbnail.
                                return bitmap;
                            }
                            return null;
                        }
                    });

            // subscribeOn puts the decoding and saving on the IO scheduler. observeOn delivers
            // onNext to the main thread, where views can be touched.
            observable.subscribeOn(Schedulers.io())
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
                            // Null means either the limit was reached or the file write failed,
                            // and both cases show the same failure toast.
                            if (bitmap != null) {
                                mPicturerIv.setImageBitmap(bitmap);
                                mPreviewLayout.setVisibility(View.VISIBLE);
                                // The displayed count is total minus remaining. For example, 5
                                // minus 2 shows 3.
                                showTakenPictureCount(mTotalRemainPictureCount
                                        - mRemainPictureCount);

                                btnSave.setVisibility(View.VISIBLE);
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

    /**
     * Called from the IO thread inside the map step, so the visibility change is posted to the UI
     * thread.
     */
    private void hasTakedPicture() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mPicturerIv.setVisibility(View.VISIBLE);
            }
        });
    }
}
