/*
 * Full-screen landscape screen that takes one photo, saves it to the path given in the Pic_Path
 * extra and shows it for review. The camera is created on the first resume and released on
 * destroy. Taking a picture writes and decodes the image on an I/O thread, then swaps the capture
 * area for the preview area on the main thread. Retake deletes the file and swaps back, and
 * complete returns result code 1 with the compass azimuth, a timestamp and the current location.
 */
package com.tencent.routebase.picture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.R;
import com.tencent.routebase.camerasupport.CameraTextureView;
import com.tencent.routebase.camerasupport.ManualCamera;
import com.tencent.routebase.orientation.OrientationProvider;
import com.tencent.routebase.utils.ImageUtil;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 照片拍摄页面
 */

public class PictureRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created lazily in initCamera and released and nulled in onDestroy; onClick checks it for
     * null before taking a picture.
     */
    private ManualCamera mCamera;

    private CameraTextureView mPreviewer;
    private RelativeLayout mTakepicLayout;
    private RelativeLayout mPreviewLayout;
    private ImageView mPicturer;

    /**
     * Target file for the captured bytes, read from the launching intent; saving and retake both
     * use this one path, so a retake replaces the same file.
     */
    private String mPicPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.route_base_picture_record_landscape);

        // Must run before any picture is saved, since the save step builds a File from mPicPath.
        getIntentData();

        // initView must come before onResume's initCamera, which reads the texture view found
        // here.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, but initCamera creates the camera only when none exists, so
        // returning to this screen reuses it.
        initCamera();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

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


    private void getIntentData() {
        mPicPath = getIntent().getStringExtra("Pic_Path");
    }

    private void initView() {
        mPreviewer = (CameraTextureView) findViewById(R.id.camera_texture_view);
        mPreviewer.autoSwitch(false);
        mPreviewer.edge(false);

        mPreviewer.maxmize();

        mTakepicLayout = (RelativeLayout) findViewById(R.id.takephoto_area);
        mPreviewLayout = (RelativeLayout) findViewById(R.id.picpreview_area);
        mPicturer = (ImageView) findViewById(R.id.image_view);

        findViewById(R.id.take_pic_btn).setOnClickListener(this);
        findViewById(R.id.retake_btn).setOnClickListener(this);
        findViewById(R.id.complete_btn).setOnClickListener(this);

    }

    private void initCamera() {
        // The guard keeps a single camera per activity instance; the listener is attached right
        // after init so that captured pictures reach onPicTakenListener.
        if (mCamera == null) {
            mCamera = new ManualCamera();
            mCamera.init(this,  0, mPreviewer.getTextureView());

            mCamera.setOnPicTakenListener(onPicTakenListener);
        }
    }

    CameraApi.OnPictureTakenListener onPicTakenListener = new CameraApi.OnPictureTakenListener() {
        @Override
        public void onPictureTaken(byte[] data) {
            // Saving and decoding run on Schedulers.io so the main thread is not blocked; only
            // onNext touches views, after observeOn has switched back to the main thread.
            Observable.just(data)
                    .map(new Func1<byte[], Bitmap>() {
                        @Override
                        public Bitmap call(byte[] data) {
                            Bitmap tmpBMPPic;

                            // Decoding happens only after the write succeeds; a failed write maps
                            // to null, and onNext then shows a toast instead of a preview.
                            if (Utils.writeToFile(new File(mPicPath), data)) {
                                tmpBMPPic = ImageUtil.decryptDecodeBitmap(data, 1280, 720);
                            } else {
                                tmpBMPPic = null;
                            }
                            return tmpBMPPic;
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
                            // An exception while writing or decoding ends here with only a stack
                            // trace, and the capture area stays visible.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Bitmap bmpPic) {
                            if (bmpPic != null) {
                                mPicturer.setImageBitmap(bmpPic);
                                mTakepicLayout.setVisibility(View.GONE);
                                mPreviewLayout.setVisibility(View.VISIBLE);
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.take_pic_btn) {
            //拍摄
            if (mCamera != null) {
                mCamera.takePicture();
            }
        } else if (v.getId() == R.id.retake_btn) {
            //重新拍摄
            Observable.just(mPicPath)
                    .map(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String picPath) {
                            File picFile = new File(picPath);

                            if (picFile.exists()) {
                                picFile.delete();
                            }

                            return true;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            LogUtils.v("CCSHA", "conCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.v("CCSHA", e.toString());
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            mTakepicLayout.setVisibility(View.VISIBLE);
                            mPreviewLayout.setVisibility(View.GONE);
                        }
                    });
        } else if (v.getId() == R.id.complete_btn) {
            //完成
            Intent intent = new Intent();
            // This is the provider's last computed compass heading, or 0 if its sensors never ran;
            // this screen does not register with the provider itself.
            intent.putExtra("delta_angle", OrientationProvider.getInstace().getAzimuthAngle());
            intent.putExtra("time_stamp", System.currentTimeMillis());
            TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
            // With no location fix both coordinates are -1; the conditional's type is double, so
            // the extras are stored as -1.0.
            intent.putExtra("latitude", location == null ? -1 : location.getLatitude());
            intent.putExtra("longitude", location == null ? -1 : location.getLongitude());
            // The caller receives result code 1 together with these extras, and finish closes the
            // screen right after.
            setResult(1, intent);
            finish();
        }
    }
}
