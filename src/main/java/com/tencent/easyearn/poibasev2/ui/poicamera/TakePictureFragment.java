/*
 * Runs the photo-capture screen: a live camera preview where the shutter button or the volume-up
 * key takes a shot, and a review mode that shows the shot with save and retake buttons. The
 * captured bytes are decoded to the preview image's size and rotated by the angle from the
 * orientation monitor on an io thread, then shown on the main thread by enablePreview, which
 * switches all the view visibility between the two modes. The camera is created on the first
 * onResume and released only in onDestroy, while the orientation listener is registered in
 * onResume and unregistered in onPause. Saving reads the bitmap back from the preview ImageView
 * and passes the resulting Uri to the host PoiCameraActivity.
 */
package com.tencent.easyearn.poibasev2.ui.poicamera;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.easyearn.poibasev2.R;
import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.poibasev2.ui.base.BaseFragment;
import com.tencent.easyearn.poibasev2.utils.ImageUtility;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.routebase.utils.ImageUtil;
import com.tencent.easyearn.util.sensor.PhoneOrientionMonitor;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.CameraApi;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TakePictureFragment extends BaseFragment {

    public static final String KEY_USE_FRONT_CAMERA = "use_front_camera";
    private PoiCamera mCamera;
    private AutoFitTextureView mCameraRootView;

    private Button mBtnFlash;
    private Button mBtnTakePhoto;
    private Button mBtnSavePhoto;
    private Button mBtnReTakePhoto;
    private ImageView mIvPreviewPhoto;

    private boolean isPreviewState = false;
    private boolean useFrontCamera = false;
    private PhoneOrientionMonitor orientionMonitor = null;
    private PoiCameraData mSafeUiData;

    private OnAntiFastClickListener onAntiFastClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            final int id = v.getId();
            if (id == R.id.btnFlash) {
                switchFlashState();
            } else if (id == R.id.btnTakePhoto) {
                if (mCamera != null) {
                    mCamera.takePicture();
                }
            } else if (id == R.id.btnSavePhoto) {
                savePhoto();

            } else if (id == R.id.btnRePhoto) {
                enablePreview(null);
            }
        }
    };

    /**
     * Factory that puts the front/back camera choice in the arguments; onCreateView reads it back,
     * defaulting to the back camera.
     */
    public static TakePictureFragment newInstance(final boolean useFrontCamera) {
        final TakePictureFragment fragment = new TakePictureFragment();
        final Bundle args = new Bundle();
        args.putBoolean(KEY_USE_FRONT_CAMERA, useFrontCamera);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The host must supply mUIData as a PoiCameraData, or this cast throws ClassCastException.
        mSafeUiData = (PoiCameraData) mUIData;
        if (getArguments() != null) {
            useFrontCamera = getArguments().getBoolean(KEY_USE_FRONT_CAMERA, false);
        }
        // The host activity must be a PoiCameraActivity, because the volume-up hook is installed
        // by casting getActivity().
        initVolumeControl();

        final View view = inflater.inflate(R.layout.poi_camera_take_picture_fragment, container, false);
        initView(view);
        // The monitor is created once per fragment instance and uses the application context, not
        // the activity.
        if (orientionMonitor == null) {
            orientionMonitor = new PhoneOrientionMonitor(getContext().getApplicationContext());
            orientionMonitor.init();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is built here because it needs mCameraRootView from initView, and the null
        // guard in initCamera means later resumes reuse the same instance.
        initCamera(useFrontCamera);
        if (orientionMonitor != null) {
            orientionMonitor.registerEventListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (orientionMonitor != null) {
            orientionMonitor.unRegisterEventListener();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mCamera is still null here if onResume never ran.
        if (mCamera != null) {
            mCamera.release();
        }
        mCamera = null;
        if (subGetPicture != null && !subGetPicture.isUnsubscribed()) {
            subGetPicture.unsubscribe();
        }
    }

    private void initVolumeControl() {
        ((PoiCameraActivity) getActivity()).setOnVolumeUpClick(new PoiCameraActivity.OnVolumeUpClick() {
            @Override
            public void onClick() {
                // Volume-up captures only in live-preview mode and is ignored while a shot is
                // under review.
                if (!isPreviewState) {
                    if (mCamera != null) {
                        mCamera.takePicture();
                    }
                }
            }
        });
    }

    private void initView(final View view) {
        mCameraRootView = (AutoFitTextureView) view.findViewById(R.id.camera_root_view);

        /** 预览区域事件配置 */
        mCameraRootView.setEnableAutoFit(true);
        mCameraRootView.setEnableZoom(true);

        mIvPreviewPhoto = (ImageView) view.findViewById(R.id.ivPreviewPhoto);

        mBtnTakePhoto = (Button) view.findViewById(R.id.btnTakePhoto);
        mBtnFlash = (Button) view.findViewById(R.id.btnFlash);
        mBtnSavePhoto = (Button) view.findViewById(R.id.btnSavePhoto);
        mBtnReTakePhoto = (Button) view.findViewById(R.id.btnRePhoto);

        mBtnTakePhoto.setOnClickListener(onAntiFastClickListener);
        mBtnFlash.setOnClickListener(onAntiFastClickListener);
        mBtnReTakePhoto.setOnClickListener(onAntiFastClickListener);
        mBtnSavePhoto.setOnClickListener(onAntiFastClickListener);
        // Starts in live-camera mode with the preview image hidden.
        enablePreview(null);
    }

    private void initCamera(boolean useFrontCamera) {
        if (mCamera == null) {
            mCamera = new PoiCamera();
            mCamera.init(getActivity(), mCameraRootView, useFrontCamera, isSpecialPhone());
            mCamera.setOnPicTakenListener(onPictureTakenListener);
        }
    }


    /**
     * Holds the latest decode subscription, so onDestroy can unsubscribe and stop onNext from
     * touching views after teardown.
     */
    private Subscription subGetPicture;
    CameraApi.OnPictureTakenListener onPictureTakenListener = new CameraApi.OnPictureTakenListener() {
        @Override
        public void onPictureTaken(final byte[] data) {
            subGetPicture = Observable.just(data)
                    .map(new Func1<byte[], Bitmap>() {
                        @Override
                        public Bitmap call(byte[] data) {
                            // Runs on the io scheduler: the decode is sized to the preview
                            // ImageView's width and height, then rotated by the monitor's current
                            // picture angle.
                            return ImageUtil.rotaingImageView(orientionMonitor.getPicRotateAngle() , ImageUtility.generateBitmap(data, mIvPreviewPhoto.getWidth(), mIvPreviewPhoto.getHeight()));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(final Throwable e) {
                        }

                        @Override
                        public void onNext(final Bitmap bitmap) {
                            // A null bitmap is treated as out of memory, so a toast is shown and
                            // the screen stays in live mode.
                            if (bitmap != null) {
                                enablePreview(bitmap);
                            } else {
                                ToastUtil.toastStr(getResources().getString(R.string.warning_out_of_memory));
                            }
                        }
                    });
        }

        @Override
        public void onPictureTakenError() {
            ToastUtil.toastStr("照片拍摄中途出错");
        }
    };

    /**
     * 切换手电筒状态
     */
    private void switchFlashState() {
        // Cycles the camera's exposure mode and shows the camera's own hint text for the new mode
        // on the button.
        if (mCamera != null) {
            mCamera.switchExposureMode();
            mBtnFlash.setText(mCamera.getExposureTextHint());
        }
    }

    // 更新预览图
    private void enablePreview(final Bitmap bitmap) {
        // A null bitmap means live mode and a non-null one means review mode; every visibility
        // below is derived from this flag.
        isPreviewState = (bitmap != null);

        mBtnFlash.setVisibility(isPreviewState ? View.GONE : View.VISIBLE);
        mBtnTakePhoto.setVisibility(isPreviewState ? View.GONE : View.VISIBLE);
        mCameraRootView.setVisibility(isPreviewState ? View.GONE : View.VISIBLE);
        mBtnReTakePhoto.setVisibility(isPreviewState ? View.VISIBLE : View.GONE);
        mBtnSavePhoto.setVisibility(isPreviewState ? View.VISIBLE : View.GONE);

        // reset preview image
        mIvPreviewPhoto.setImageBitmap(bitmap);
        mIvPreviewPhoto.setVisibility(!isPreviewState ? View.GONE : View.VISIBLE);
    }

    private void savePhoto() {
        try {
            // The saved image is whatever the preview ImageView currently holds, so this only
            // works after a shot is displayed. A missing or non-BitmapDrawable drawable throws, is
            // caught below, and no Uri is returned.
            final Bitmap bitmap = ((BitmapDrawable) mIvPreviewPhoto.getDrawable()).getBitmap();
            String pictureName = null;
            // An empty configured name becomes null before it is passed to the save helpers.
            if (!TextUtils.isEmpty(mSafeUiData.savePictureName)) {
                pictureName = mSafeUiData.savePictureName;
            }
            // The order id "identity" selects savePictureInternal, which is given the activity;
            // any other id goes to savePicture. A null orderId throws here and is caught below.
            final Uri pictureUri = mSafeUiData.orderId.equals("identity")
                    ? ImageUtility.savePictureInternal(getActivity(), mSafeUiData.orderId, pictureName, bitmap)
                    : ImageUtility.savePicture(mSafeUiData.orderId, pictureName, bitmap);
            ((PoiCameraActivity) getActivity()).returnPhotoUri(pictureUri);
            System.gc();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否和相机支持有关的特殊手机
     *
     * @return true - 是
     */
    private boolean isSpecialPhone() {
        try {
            // The phone model is lowercased but the list entries are not, so only lowercase
            // entries can match. For example, the model "XY-Z9" becomes "xy-z9", which matches the
            // entry "xy" but not "XY". A failure reading the list is caught and counts as not
            // special.
            for (String model : CommonConfigManager.getInstance().getSpecialCameraPhoneList()) {
                if (DeviceUtils.getPhoneModel().toLowerCase().contains(model)) {
                    return true;
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
