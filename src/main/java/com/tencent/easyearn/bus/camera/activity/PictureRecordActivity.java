/*
 * Runs a camera screen that takes up to a requested number of photos, saves each as a rotated JPEG
 * in a directory and returns their metadata list to the calling screen. A launch helper packs the
 * directory, quota, list position, title and picture type into the intent, and onCreate reads them
 * back before building views, the directory and the orientation sensor. onResume creates the
 * camera once, and the shutter is enabled only after the camera reports it is open. Each capture
 * is decoded, rotated and written on an io thread, then appended to the list on the UI thread. The
 * list is then handed back through setResult. A full-size viewer can replace the list on return,
 * which recomputes how many shots are left.
 */
package com.tencent.easyearn.bus.camera.activity;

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

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.camera.BusCamera;
import com.tencent.easyearn.bus.camera.model.PictureBean;
import com.tencent.easyearn.bus.camera.util.FileBitmapUtil;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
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
 * Activity that owns the camera, the quota counters and the list of taken pictures, which is
 * returned as the result when it finishes.
 */
public class PictureRecordActivity extends BaseActivity {
    //拍摄图片默认最大张数
    public static final int DEFAULT_PICTURE_COUNT = 5;

    /**
     * Built once when the class loads, from the app context's external files directory, and ends
     * in a slash so createPictureName can append the id directly.
     */
    public static final String DEFAULT_PIC_DIR =
            ContextHolder.getAppContext().getExternalFilesDir(null) + "/tempPic/";
    //返回结果，拍摄图片存储的路径
    public static final String PICTURE_PATHS_RESULT_TAG = "picture_paths";
    //要求拍摄图片数量的Key值
    public static final String REMAIN_PICTURE_COUNT_TAG = "remain_picture_count";
    //拍摄图片目录的Key值  包括默认存储的目录
    public static final String PICTURE_DIR_TAG = "picture_dir";
    //当前view在父列表位置
    public static final String PICTURE_VIEW_INDEX = "picture_view_index";

    /**
     * onActivityResult takes the returned picture list only when the request code equals this
     * value.
     */
    public static final int PICTURE_VIEW_REQUEST_CODE = 0;

    /**
     * Extra key for the title text shown in the top bar.
     */
    public static final String TITTLE_TAG = "tittle";

    /**
     * Extra key for the picture type, which is read on launch, copied into every PictureBean and
     * echoed back in the result intent.
     */
    public static final String PIC_TYPE = "pic_type";

    /**
     * Monitor for the check-and-decrement of mRemainPictureCount in the capture callback, so two
     * captures processed at once cannot both take the last slot.
     */
    private static final String LOCK = "lock";

    private BusCamera mCamera;

    private View maskView;
    private View previewMaskView;

    /**
     * Shots still allowed. It is decremented per capture on the io thread and recomputed after the
     * viewer returns. At 0 the shutter shows the over-limit notice instead of shooting.
     */
    private int mRemainPictureCount;

    /**
     * Quota fixed at launch. The number taken is this minus mRemainPictureCount, for example 5 − 3
     * = 2 taken.
     */
    private int mTotalRemainPictureCount;

    //拍摄的图片存放路径
    private String mPicPath;

    private RelativeLayout mPreviewLayout;
    private RelativeLayout mTakepicLayout;

    //闪光状态：关闭、打开、自动
    private int[] mFlashStates = new int[] { 0, 1, 2 };

    private int[] mFlashDrawableRes =
            new int[] { R.drawable.bus_ic_flash_off, R.drawable.bus_ic_flash_on,
                    R.drawable.bus_ic_flash_auto };
    /**
     * Index into both flash arrays, stepped 0→1→2→0 and reset to 0 whenever the camera opens or a
     * picture is processed.
     */
    private int mCurFlashstate = 0;

    private ImageView mPicturerIv;
    private ImageView mFlashIv;
    private ImageView mBtTakePhoto;
    private TextView mTittleTv;
    private TextView mTvTakenPicNum;
    private TextView mOverFiveRemindTv;
    private AutoFitTextureView mCameraTextureView;
    private Button btnSave;

    /**
     * Despite the name it holds PictureBean objects. Every add happens on the UI thread, and the
     * list is replaced wholesale by the viewer's result.
     */
    private ArrayList<PictureBean> mRecordedPicturePaths;

    /**
     * Created once in initSensor and registered only between onResume and onPause. It supplies the
     * rotation angle applied to each saved picture.
     */
    private PhoneOrientionMonitor orientionMonitor = null;

    /**
     * Returned unchanged in the result, so the caller can tell which of its list items the
     * pictures belong to.
     */
    private int mPicViewIndex = -1;//-1 表示不显示view position

    private String mTittle = "";

    private int mPicType;//图片类型

    /**
     * Short form with no list position. Note that remainCount comes before picPath here, the
     * reverse of the other overloads.
     */
    public static void launch(Activity activity, int remainCount, String picPath, int requestCode) {
        launch(activity, picPath, remainCount, -1, requestCode);
    }

    /**
     * Uses an empty title and picture type -1.
     */
    public static void launch(Activity activity, String picPath, int remainCount, int viewIndex,
            int requestCode) {
        launch(activity, picPath, remainCount, viewIndex, requestCode, "", -1);
    }

    /**
     * 启动拍照
     *
     * @param activity
     * @param picPath 存储路径
     * @param remainCount 期望拍摄照片的数量
     * @param viewIndex 在父列表中的位置，不需要的传-1
     * @param requestCode 请求码
     * @param tittle 顶部标题
     * @param picType 图片类型
     */
    public static void launch(Activity activity, String picPath, int remainCount, int viewIndex,
            int requestCode, String tittle, int picType) {
        Intent intent = new Intent(activity, PictureRecordActivity.class);
        intent.putExtra(PICTURE_DIR_TAG, picPath);
        intent.putExtra(REMAIN_PICTURE_COUNT_TAG, remainCount);
        intent.putExtra(PICTURE_VIEW_INDEX, viewIndex);
        intent.putExtra(TITTLE_TAG, tittle);
        intent.putExtra(PIC_TYPE, picType);
        // The caller receives the result in its onActivityResult with this requestCode once
        // backToPreActivity calls setResult.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the camera preview is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.bus_activity_take_picture);

        // Order matters: initView needs mTittle, and initData needs mPicPath, both set by
        // getIntentData.
        getIntentData();
        initView();
        initData();
        initSensor();
    }

    /**
     * The null guard keeps repeated calls from creating a second monitor.
     */
    private void initSensor() {
        if (null == orientionMonitor) {
            orientionMonitor = new PhoneOrientionMonitor(getApplicationContext());
            orientionMonitor.init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientionMonitor.registerEventListener();
        // initCamera builds the camera only on the first resume. It is released only in onDestroy.
        initCamera();
        // The save button appears only once at least one shot has been taken. For example, total 5
        // and remaining 5 gives 0, so it stays hidden.
        btnSave.setVisibility(mTotalRemainPictureCount - mRemainPictureCount > 0 ? View.VISIBLE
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
        //没有传路径默认放在默认的目录下
        if (mPicPath == null || mPicPath.length() == 0) {
            mPicPath = DEFAULT_PIC_DIR;
            //清空默认目录图片
            File dir = new File(mPicPath);
            if (dir.exists() && dir.isDirectory()) {
                File deleteFiles[] = dir.listFiles();
                for (File deleteFile : deleteFiles) {
                    deleteFile.delete();
                }
            }
        }
        // Falls back to 5 shots when the caller gave no count.
        mRemainPictureCount = getIntent().getIntExtra(REMAIN_PICTURE_COUNT_TAG, DEFAULT_PICTURE_COUNT);
        mTittle = getIntent().getStringExtra(TITTLE_TAG);
        mPicType = getIntent().getIntExtra(PIC_TYPE, -1);
        // Snapshot of the quota before any capture changes mRemainPictureCount.
        mTotalRemainPictureCount = mRemainPictureCount;
    }

    private void initView() {
        mCameraTextureView = (AutoFitTextureView) findViewById(R.id.camera_texture_view);
        mCameraTextureView.setEnableAutoFit(true);
        mTakepicLayout = (RelativeLayout) findViewById(R.id.takephoto_area);
        mPreviewLayout = (RelativeLayout) findViewById(R.id.picpreview_area);
        mPicturerIv = (ImageView) findViewById(R.id.taked_picture_iv);
        mOverFiveRemindTv = (TextView) findViewById(R.id.over_five_remind_tv);
        btnSave = (Button) findViewById(R.id.btnSave);
        mFlashIv = (ImageView) findViewById(R.id.ivTitleFlash);
        mTittleTv = (TextView) findViewById(R.id.tvTitleText);
        mTvTakenPicNum = (TextView) findViewById(R.id.tvTakenPicNum);
        mOverFiveRemindTv.setText("无法拍摄，超出了拍照数量上限");

        mTittleTv.setText(mTittle);

        mBtTakePhoto = (ImageView) findViewById(R.id.take_pic_btn);
        // Stays disabled until onCameraOpen enables it, so takePicture cannot be called before the
        // camera is open.
        mBtTakePhoto.setEnabled(false);
        // A single listener handles the shutter, thumbnail, flash and back views, dispatching on
        // view id.
        mBtTakePhoto.setOnClickListener(onAntiFastClickListener);
        mPicturerIv.setOnClickListener(onAntiFastClickListener);
        mFlashIv.setOnClickListener(onAntiFastClickListener);
        findViewById(R.id.ivTitleBack).setOnClickListener(onAntiFastClickListener);
        maskView = findViewById(R.id.maskView);
        previewMaskView = findViewById(R.id.previewMaskView);

        // Save returns the current list at once, without the keep/delete dialog.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToPreActivity();
            }
        });
    }

    /**
     * Fades the view in over duration, and the end of a1 starts a2 to fade it out, so one blink
     * lasts 2 × duration. The view becomes visible when a1 starts and GONE when a2 ends.
     */
    private void blink(View targetView, long duration) {//渐亮 渐暗
        AlphaAnimation a1 = new AlphaAnimation(0, 1);
        final AlphaAnimation a2 = new AlphaAnimation(1, 0);
        a1.setDuration(duration);
        a2.setDuration(duration);

        a1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                targetView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                targetView.startAnimation(a2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        a2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                targetView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        targetView.startAnimation(a1);
    }

    /**
     * The camera listener runs on each open: it sets flash back to off and enables the shutter.
     */
    private void initCamera() {
        if (mCamera == null) {
            mCamera = new BusCamera();
            mCamera.init(this, mCameraTextureView);
            mCamera.setOnPicTakenListener(onPicTakenListener);
            mCamera.setOnCameraListener(new BusCamera.OnCameraListener() {
                @Override
                public void onCameraOpen() {
                    resetCurFlashState();
                    if (!mBtTakePhoto.isEnabled()) {
                        mBtTakePhoto.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Receives the encoded picture bytes from the camera and turns them into a saved file, a list
     * entry and a thumbnail.
     */
    private CameraApi.OnPictureTakenListener onPicTakenListener =
            new CameraApi.OnPictureTakenListener() {

                @Override
                public void onPictureTaken(byte[] data) {
                    // The map step runs on the io scheduler and its result reaches onNext on the
                    // main thread. A null result marks a refused or failed save.
                    Observable.just(data).map(new Func1<byte[], Bitmap>() {

                        @Override public Bitmap call(byte[] data) {
                            // 同步减少剩余张数
                            synchronized (LOCK) {
                                // Quota already used up, so this picture is dropped and onNext
                                // shows the failure toast.
                                if (mRemainPictureCount == 0) {
                                    return null;
                                }
                                mRemainPictureCount--;
                            }
                            // The angle is read when the bytes are processed, not when the shutter
                            // was pressed.
                            int angle = orientionMonitor.getPicRotateAngle();
                            long timeStamp = System.currentTimeMillis();
                            String pictrueId = UUIDUtil.getUUID();
                            String path = createPictureName(pictrueId);
                            File picdir = new File(path);

                            // Decode, rotate by the sensor angle, then re-encode as JPEG at
                            // quality 100 before writing to mPicPath + id + ".jpg".
                            Bitmap picBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            picBitmap = ImageUtil.rotaingImageView(angle, picBitmap);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            picBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            boolean isSuccess = Utils.writeToFile(picdir, baos.toByteArray());
                            if (isSuccess) {
                                // Shows the thumbnail view via the UI thread, since this code runs
                                // on an io thread.
                                hasTakedPicture();
                                TencentLocation tencentLocation =
                                        EasyEarnLocationManager.getInstance().getCurrentLocation();

                                PictureBean currPic;
                                // With no location fix the bean carries no latitude or longitude.
                                // The other fields match the located branch.
                                if (tencentLocation == null) {
                                    currPic = new PictureBean.Builder().timeStamp(timeStamp)
                                            .localUrl(path)
                                            .pictrueId(pictrueId)
                                            .fileSize(getPicFileSize(path))
                                            .picType(mPicType)
                                            .build();
                                } else {
                                    currPic = new PictureBean.Builder().timeStamp(timeStamp)
                                            .localUrl(path)
                                            .picLat(tencentLocation.getLatitude())
                                            .picLng(tencentLocation.getLongitude())
                                            .pictrueId(pictrueId)
                                            .fileSize(getPicFileSize(path))
                                            .picType(mPicType)
                                            .build();
                                }
                                // Posting the add to the UI thread keeps every change to the list
                                // on that thread, alongside onActivityResult and
                                // deleteTakenPictures.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRecordedPicturePaths.add(currPic);
                                    }
                                });
                                return picBitmap;
                            }
                            return null;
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
                                    // Flash goes back to off after every processed capture,
                                    // successful or not.
                                    resetCurFlashState();
                                    if (bitmap != null) {
                                        mPicturerIv.setImageBitmap(bitmap);
                                        mPreviewLayout.setVisibility(View.VISIBLE);
                                        // The count shown is shots used so far, for example total
                                        // 5 with 2 remaining shows 3.
                                        showTakenPictureCount(mTotalRemainPictureCount - mRemainPictureCount);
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
     * mkdir creates only the last directory level, so the parent of mPicPath must already exist.
     */
    private void initData() {
        File dir = new File(mPicPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Each activity instance starts with an empty list.
        mRecordedPicturePaths = new ArrayList<PictureBean>();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so the keep/delete dialog runs instead of a plain finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 显示拍摄的照片
    private void hasTakedPicture() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPicturerIv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shown when the shutter is pressed with no shots left. onActivityResult hides it again once
     * the viewer's deletions free a slot.
     */
    private void showOverFive() {
        mOverFiveRemindTv.setVisibility(View.VISIBLE);
    }

    // 图片路径为：存储目录+图片ID+.jpg
    private String createPictureName(String pictureId) {
        return mPicPath + pictureId + ".jpg";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is released only here. onPause unregisters the sensor but leaves the camera
        // open.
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

    // 显示退出时是否保留照片对话框
    private void showBackDialog() {
        // With nothing taken there is nothing to keep or delete, so it returns an empty list
        // straight away.
        if (mRecordedPicturePaths.size() == 0) {
            backToPreActivity();
            return;
        }
        final CommonDialog stopDialog = new CommonDialog(this, "是否保留所拍照片");
        View.OnClickListener deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDialog.dismiss();
                deleteTakenPictures();
                backToPreActivity();
            }
        };
        View.OnClickListener keepListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDialog.dismiss();
                backToPreActivity();
            }
        };

        // The left button deletes the files and returns, and the right one keeps them and returns.
        stopDialog.setBtnString("删除", "保留");
        stopDialog.setBtnClickListener(deleteListener, keepListener);
        stopDialog.show();
    }

    /**
     * 返回前一个界面
     */
    private void backToPreActivity() {
        // The result is always RESULT_OK, including after deletion, when the list is empty.
        Intent intent = new Intent();
        intent.putExtra(PICTURE_VIEW_INDEX, mPicViewIndex);
        intent.putExtra(PIC_TYPE, mPicType);
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, so the whole bean list travels in the bundle.
        bundle.putSerializable(PICTURE_PATHS_RESULT_TAG, mRecordedPicturePaths);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 删除拍照的照片
    private void deleteTakenPictures() {
        // Removes each picture's file if it exists, then clears the list, so the result carries no
        // entries.
        for (PictureBean file : mRecordedPicturePaths) {
            String path = file.getLocalUrl();
            File delFile = new File(path);
            if (delFile.exists()) {
                delFile.delete();
            }
        }
        mRecordedPicturePaths.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接受删除后的照片路径，更新界面
        if (requestCode == PICTURE_VIEW_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The viewer sends back the pictures still kept under "remain_path". The remaining
            // count is rebuilt from it, for example total 5 with 3 kept leaves 2.
            mRecordedPicturePaths =
                    (ArrayList<PictureBean>) data.getSerializableExtra("remain_path");
            // 当有照片删除时，更新剩余拍摄数量，更新拍摄界面数量提醒位置
            mRemainPictureCount =
                    mTotalRemainPictureCount - mRecordedPicturePaths.size();
            // A freed slot makes shooting possible again, so the over-limit notice is hidden.
            if (mRemainPictureCount != 0) {
                mOverFiveRemindTv.setVisibility(View.INVISIBLE);
            }
        }
        //无论有没有删除，走这个流程
        if (mRecordedPicturePaths != null && mRecordedPicturePaths.size() != 0) {
            // The thumbnail shows the most recent picture, loaded at 240×240.
            FileBitmapUtil.loadEncryptBitmapIntoIv(
                    mRecordedPicturePaths.get(mRecordedPicturePaths.size() - 1).getLocalUrl(),
                    mPicturerIv, 240, 240);
            showTakenPictureCount(mRecordedPicturePaths.size());
        } else {
            mPicturerIv.setImageBitmap(null);
            mPicturerIv.setVisibility(View.GONE);
            mTvTakenPicNum.setVisibility(View.GONE);
        }
    }

    private void switchFlashState() {
        //一共3种状态依次切换
        if (mCamera != null) {
            // Steps through the three states, for example 2 becomes (2+1) % 3 = 0.
            mCurFlashstate = (mCurFlashstate + 1) % 3;
            mCamera.setExposureMode(mFlashStates[mCurFlashstate]);
            mFlashIv.setImageResource(mFlashDrawableRes[mCurFlashstate]);
        }
    }

    /**
     * Forces flash back to off (index 0) in both the camera and the icon.
     */
    private void resetCurFlashState() {
        if (mCamera != null) {
            mCurFlashstate = 0;
            mCamera.setExposureMode(mFlashStates[mCurFlashstate]);
            mFlashIv.setImageResource(mFlashDrawableRes[mCurFlashstate]);
        }
    }

    private OnAntiFastClickListener onAntiFastClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            int id = v.getId();
            if (id == R.id.take_pic_btn) {
                // A click can pass this check while an earlier capture is still being processed.
                // The locked check in the capture callback then drops the extra picture.
                if (mRemainPictureCount == 0) {
                    showOverFive();
                } else {
                    if (mCamera != null) {
                        mCamera.takePicture();
                    }
                }
            } else if (id == R.id.taked_picture_iv) {
                //查看大图
                ShowPictureActivity.launch(PictureRecordActivity.this, mRecordedPicturePaths, 0,
                        true, mTittle);
            } else if (id == R.id.ivTitleFlash) {
                //闪光灯
                switchFlashState();
            } else if (id == R.id.ivTitleBack) {
                showBackDialog();
            }
        }
    };

    /**
     * 显示已拍摄的照片数量
     *
     * @param count 已拍摄照片数量
     */
    private void showTakenPictureCount(int count) {
        // A count of 0 leaves the label as it is. Hiding it is done in onActivityResult.
        if (count > 0) {
            mTvTakenPicNum.setText(String.format(getString(R.string.bus_taken_picture_num), count));
            mTvTakenPicNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 计算图片大小
     *
     * @param picPath 路径
     * @return 大小 单位KB
     */
    private long getPicFileSize(String picPath) {
        // Returns whole KB by integer division, so 1500 bytes gives 1. An empty path or a missing
        // file gives 0.
        if (!TextUtils.isEmpty(picPath)) {
            File picFile = new File(picPath);
            if (picFile.exists()) {
                return picFile.length() / 1024;
            }
        }
        return 0;
    }
}
