/*
 * Runs a capture-then-confirm screen: a live preview from IndoorCamera, a shot from the button or
 * the volume-up key, JPEG bytes decoded and rotated off the main thread by the orientation
 * monitor's angle, then shown in mIvPreviewPhoto for review. Save writes that bitmap through
 * ImageUtility and hands the Uri to PoiCameraActivity; retake returns to live mode.
 * isPreviewState, set only by enablePreview, switches between the two sets of views and blocks
 * volume-up shots during review. The camera is created on the first onResume and released, with
 * any pending decode, in onDestroy.
 */
package com.tencent.easyearn.indoorbase.ui.poicamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorbase.utils.ImageUtility;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;
import com.tencent.easyearn.util.sensor.PhoneOrientionMonitor;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.routebase.utils.ImageUtil;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TakePictureFragment extends BaseFragment {


    private PoiCameraData mSafeUiData;
    //自定义相机
    private IndoorCamera mCamera;
    //自定义相机容器View
    private AutoFitTextureView mCameraRootView;

    private ImageView mIvPreviewPhoto;
    private Button mBtnTakePhoto;
    private Button mBtnFlash;
    private Button mBtnSavePhoto;
    private Button mBtnReTakePhoto;

    /**
     * True while a captured bitmap is shown; volume-up shots are ignored then, and the take button
     * is hidden.
     */
    private boolean isPreviewState = false;

    /**
     * 方向传感器的监听对象
     */
    private PhoneOrientionMonitor orientionMonitor = null;
    /**
     * Kept so onDestroy can cancel a decode still running.
     */
    private Subscription subGetPicture;

    CameraApi.OnPictureTakenListener onPictureTakenListener = new CameraApi.OnPictureTakenListener() {
        @Override
        public void onPictureTaken(byte[] bytes) {
            // The rotation angle is read when the map step runs on the io scheduler, not at the
            // moment the shutter fired; the result is delivered on the main thread because it
            // changes views.
            subGetPicture = Observable.just(bytes)//耗时操作放到子线程，
                    .map(new Func1<byte[], Bitmap>() {
                        @Override
                        public Bitmap call(byte[] bytes) {
                            //处理图片旋转
                            return ImageUtil.rotaingImageView(orientionMonitor.getPicRotateAngle(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onCompleted() {
                        }

                        // Errors are dropped: no toast, and the screen stays in camera mode.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            // A null bitmap shows the out-of-memory warning and leaves the screen
                            // in camera mode.
                            if (bitmap != null)
                                enablePreview(bitmap);
                            else
                                ToastUtil.toastStr(getResources().getString(R.string.warning_out_of_memory));
                        }
                    });
        }

        @Override
        public void onPictureTakenError() {
            ToastUtil.toastStr("照片拍摄中途出错");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //自定义相机界面
        View contentView = inflater.inflate(R.layout.indoor_poi_camera_take_picture_fragment,
                container, false);

        mSafeUiData = (PoiCameraData) mUIData;

        // Casts the host to PoiCameraActivity, so this fragment only works inside it.
        initVolumeControl();

        initView(contentView);

        initSensor();
        return contentView;
    }

    private void initSensor() {
        //propeller to get the direction of mobileapp, used to rotate the shootedPic
        if (orientionMonitor == null) {
            orientionMonitor = new PhoneOrientionMonitor(Constants.APP);
            orientionMonitor.init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause.
        orientionMonitor.registerEventListener();
        // Runs on every resume, but builds the camera only once; the flash label is refreshed each
        // time.
        initCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        orientionMonitor.unRegisterEventListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing and nulling the camera makes the mCamera null checks elsewhere skip work after
        // destroy.
        if (mCamera != null) {
            mCamera.release();
        }
        mCamera = null;
        // Cancels a pending decode so onNext cannot touch views after destroy.
        if (subGetPicture != null && !subGetPicture.isUnsubscribed()) {
            subGetPicture.unsubscribe();
        }
    }

    private void initVolumeControl() {
        ((PoiCameraActivity) getActivity()).setOnVolumeUpClick(new PoiCameraActivity.OnVolumeUpClick() {
            @Override
            public void onClick() {
                // mCamera is null until the first onResume, so an early key press does nothing.
                if (!isPreviewState && mCamera != null) {
                    mCamera.takePicture();
                }
            }
        });
    }

    /**
     * 初始化View
     *
     * @param view
     */
    private void initView(View view) {
        //预览、拍照布局组件
        mCameraRootView = (AutoFitTextureView) view.findViewById(R.id.camera_root_view);
        mCameraRootView.setEnableAutoFit(true);
        mCameraRootView.setEnableZoom(true);

        //拍照布局组件
        mIvPreviewPhoto = (ImageView) view.findViewById(R.id.ivPreviewPhoto);
        mBtnTakePhoto = (Button) view.findViewById(R.id.btnTakePhoto);//拍照按钮
        mBtnFlash = (Button) view.findViewById(R.id.btnFlash);//闪光灯按钮

        //预览布局组件
        mBtnSavePhoto = (Button) view.findViewById(R.id.btnSavePhoto);//保存照片按钮
        mBtnReTakePhoto = (Button) view.findViewById(R.id.btnRePhoto);//重新拍照按钮

        //设置监听器
        mBtnTakePhoto.setOnClickListener(onAntiFastClickListener);
        mBtnFlash.setOnClickListener(onAntiFastClickListener);
        mBtnReTakePhoto.setOnClickListener(onAntiFastClickListener);
        mBtnSavePhoto.setOnClickListener(onAntiFastClickListener);

        //初始化隐藏预览布局组件
        enablePreview(null);
    }


    private boolean isSpecialPhone() {
        try {
            for (String specialPhoneName : CommonConfigManager.getInstance().getSpecialCameraPhoneList()) {
                // The model is lowercased but list entries are compared as they are, for example
                // model "ABC-X1" becomes "abc-x1" and matches entry "x1" but not "X1"; any
                // exception while reading the list or model gives false.
                if (DeviceUtils.getPhoneModel().toLowerCase().contains(specialPhoneName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    private void initCamera() {
        //没有初始化过才重新初始化
        if (mCamera == null) {
            mCamera = new IndoorCamera();
            // false selects camera type 1 in IndoorCamera.init; the special-phone list picks the
            // size strategy.
            mCamera.init(getActivity(), mCameraRootView, false, isSpecialPhone());
            mCamera.setOnPicTakenListener(onPictureTakenListener);
        }
        // The label is read back from the stored preference, so it matches the mode applied when
        // preview starts.
        mBtnFlash.setText(mCamera.getExposureTextHint());
    }

    /**
     * 闪光灯切换
     */
    private void switchFlashState() {
        if (mCamera != null) {
            mCamera.switchExposureMode();
            mBtnFlash.setText(mCamera.getExposureTextHint());
        }
    }

    /**
     * @param bitmap 预览图，可为null
     *               若不为null，则执行预览逻辑，显示预览模式下的相关组件
     *               反之，Bitmap为null，则执行拍摄逻辑，显示拍摄模式下的相关组件
     */
    private void enablePreview(Bitmap bitmap) {
        isPreviewState = (bitmap != null);//采用引用判断
        //拍照模式下的组件
        mBtnFlash.setVisibility(isPreviewState ? View.GONE : View.VISIBLE);
        mBtnTakePhoto.setVisibility(isPreviewState ? View.GONE : View.VISIBLE);
        mCameraRootView.setVisibility(isPreviewState ? View.GONE : View.VISIBLE);

        //预览模式下的组件
        mBtnReTakePhoto.setVisibility(isPreviewState ? View.VISIBLE : View.GONE);
        mBtnSavePhoto.setVisibility(isPreviewState ? View.VISIBLE : View.GONE);

        // Passing null clears the previous shot when returning to camera mode.
        mIvPreviewPhoto.setImageBitmap(bitmap);
        mIvPreviewPhoto.setVisibility(isPreviewState ? View.VISIBLE : View.GONE);
    }


    private void savePhoto() {
        try {
            // The drawable is the bitmap set by enablePreview; a wrong or missing drawable throws
            // and is reported by the catch below.
            BitmapDrawable picDrawable = (BitmapDrawable) mIvPreviewPhoto.getDrawable();
            Bitmap image = picDrawable.getBitmap();

            // An empty name is turned into null before it is passed on.
            String fileName = TextUtils.isEmpty(
                    mSafeUiData.savePictureName) ? null : mSafeUiData.savePictureName;
            Uri photoUri = ImageUtility.savePicture(
                    mSafeUiData.taskId, fileName, image);
            // A null Uri, null path, detached fragment or missing file all count as failure:
            // toast, report, and stay on the review screen.
            if (photoUri == null
                    || photoUri.getPath() == null
                    || getActivity() == null
                    || !new File(photoUri.getPath()).exists()) {
                ToastUtil.toastStr("当前照片拍摄失败，请重新拍摄");

                FeedBack.INSTANCE.report("local pic missed", MsgType.USER_ACTION, Module.INDOOR);
                return;
            }
            ((PoiCameraActivity) this.getActivity()).returnPhotoUri(photoUri);
        } catch (Exception e) {
            // Any exception while saving is reported under the indoor module and the screen stays
            // as it is.
            FeedBack.INSTANCE.report(e, Module.INDOOR, "take photo");
            e.printStackTrace();
        }
    }

    private OnAntiFastClickListener onAntiFastClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            int id = v.getId();
            if (id == R.id.btnFlash) {
                switchFlashState();
            } else if (id == R.id.btnTakePhoto) {
                // The take button is visible only in camera mode, and the null check covers clicks
                // before the first onResume.
                if (mCamera != null)
                    mCamera.takePicture();
            } else if (id == R.id.btnSavePhoto) {
                savePhoto();
            } else if (id == R.id.btnRePhoto) {
                /* 重新拍照*/
                enablePreview(null);
            }
        }
    };
}
