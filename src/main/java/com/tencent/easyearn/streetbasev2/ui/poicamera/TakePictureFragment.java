/*
 * Runs a take-then-review photo screen. onResume lazily builds the camera on the texture view, and
 * a shutter press (the button or the activity's volume-up hook) asks it for a picture. The
 * captured bytes are decoded on an IO thread into a bitmap sized to the preview ImageView, then
 * delivered on the main thread to enablePreview, which switches the layout into review state. From
 * review, retake goes back to the live camera, and save writes the shown bitmap through
 * ImageUtility and hands the resulting Uri to the hosting activity. The isPreviewState flag is set
 * only in enablePreview and gates volume-key captures.
 */
package com.tencent.easyearn.streetbasev2.ui.poicamera;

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

import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.streetbasev2.R;
import com.tencent.easyearn.streetbasev2.ui.base.BaseFragment;
import com.tencent.easyearn.streetbasev2.utils.ImageUtility;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.CameraApi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TakePictureFragment extends BaseFragment {
    private StreetExceptionCamera mCamera;
    private AutoFitTextureView mCameraRootView;
    private Button mBtnTakePhoto;
    private Button mBtnFlash;
    private Button mBtnReTakePhoto;
    private Button mBtnSavePhoto;
    private ImageView mIvPreviewPhoto;
    private Logger logger = LoggerFactory.getLogger("TakePictureFragment");
    /**
     * Filled from mUIData in onCreateView; supplies the order id and optional file name used by
     * savePhoto.
     */
    private PoiCameraData mSafeUiData;
    /**
     * True while a captured bitmap is under review; volume-up presses are ignored then.
     */
    private boolean isPreviewState = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.street_poi_camera_take_picture_fragment, container, false);
        // The cast throws ClassCastException if mUIData holds any other type.
        mSafeUiData = (PoiCameraData) mUIData;
        // Casts the host activity to PoiCameraActivity, so this fragment can only live inside that
        // activity.
        initVolumeControl();
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initCamera does nothing once mCamera exists, so later resumes reuse the same camera
        // until onDestroy releases it.
        initCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCamera != null) {
            mCamera.release();
        }
        // Clearing the field makes the volume-key and shutter null checks skip captures after
        // destruction.
        mCamera = null;
        // Cancels a decode still in flight so onNext cannot touch the views of a destroyed
        // fragment.
        if (subGetPicture != null && !subGetPicture.isUnsubscribed()) {
            subGetPicture.unsubscribe();
        }
    }

    private void initVolumeControl() {
        ((PoiCameraActivity) getActivity()).setOnVolumeUpClick(new PoiCameraActivity.OnVolumeUpClick() {
            @Override
            public void onClick() {
                if (!isPreviewState && mCamera != null) {
                    mCamera.takePicture();
                }
            }
        });
    }

    private void initView(View view) {
        mCameraRootView = (AutoFitTextureView) view.findViewById(R.id.camera_root_view);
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
        // Starts in live-camera state with no captured image.
        enablePreview(null);
    }

    /**
     * True when the lowercased device model contains any configured entry as a substring, e.g.
     * model "ABC-X1" becomes "abc-x1" and matches entry "abc"; entries are compared as given, and
     * any exception counts as not special.
     */
    private boolean isSpecialPhone() {
        try {
            for (String phoneModel : CommonConfigManager.getInstance().getSpecialCameraPhoneList()) {
                if (DeviceUtils.getPhoneModel().toLowerCase().contains(phoneModel)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void initCamera() {
        if (mCamera == null) {
            mCamera = new StreetExceptionCamera();
            mCamera.init(getActivity(), mCameraRootView, false, isSpecialPhone());
            // Without this listener, captured data never reaches the decode and preview path.
            mCamera.setOnPicTakenListener(onPictureTakenListener);
        }
    }

    private void switchFlashState() {
        if (mCamera != null) {
            mCamera.switchExposureMode();
            // Reads the hint after switching, so the label shows the new mode.
            mBtnFlash.setText(mCamera.getExposureTextHint());
        }
    }


    private void enablePreview(Bitmap bitmap) {
        // A null bitmap means live camera and a non-null bitmap means review; every visibility
        // below follows from this single flag.
        isPreviewState = bitmap != null;
        mBtnTakePhoto.setVisibility(isPreviewState ? View.GONE : View.VISIBLE);
        mCameraRootView.setVisibility(isPreviewState ? View.GONE : View.VISIBLE);
        mBtnReTakePhoto.setVisibility(isPreviewState ? View.VISIBLE : View.GONE);
        mBtnSavePhoto.setVisibility(isPreviewState ? View.VISIBLE : View.GONE);
        // On retake the null bitmap also clears the previous capture from the ImageView.
        mIvPreviewPhoto.setImageBitmap(bitmap);
        mIvPreviewPhoto.setVisibility(isPreviewState ? View.VISIBLE : View.GONE);

    }

    private void savePhoto() {
        logger.debug("save Photo");
        FeedBack.INSTANCE.report("save photo", MsgType.USER_ACTION, Module.STREET);
        try {
            // Saves whatever the preview ImageView currently shows; a missing or non-bitmap
            // drawable throws and lands in the catch below.
            Bitmap bitmap = ((BitmapDrawable) mIvPreviewPhoto.getDrawable()).getBitmap();
            // An empty name is passed as null rather than as an empty string.
            String displayName = !TextUtils.isEmpty(mSafeUiData.savePictureName) ?
                    mSafeUiData.savePictureName : null;
            Uri fileUri = ImageUtility.savePicture(mSafeUiData.orderId, displayName, bitmap);
            // A null Uri means the save failed; it is only reported, and the screen stays in
            // review so the user can retry.
            if (fileUri == null) {
                FeedBack.INSTANCE.report("save photo error", MsgType.USER_ACTION, Module.STREET);
                logger.debug("save Photo error");
            } else {
                logger.debug("save Photo success");
                ((PoiCameraActivity) getActivity()).returnPhotoUri(fileUri);
            }
        } catch (Exception e) {
            logger.debug(e.getMessage());
            FeedBack.INSTANCE.report(e.getMessage(), MsgType.USER_ACTION, Module.STREET);
            e.printStackTrace();
        }


    }

    CameraApi.OnPictureTakenListener onPictureTakenListener = new CameraApi.OnPictureTakenListener() {
        @Override
        public void onPictureTaken(byte[] data) {
            // Decoding runs on Schedulers.io and the result arrives on the main thread; the
            // subscription is kept so onDestroy can cancel it.
            subGetPicture = Observable.just(data)
                    .map(new Func1<byte[], Bitmap>() {
                        @Override
                        public Bitmap call(byte[] data) {
                            // The target size is the preview ImageView's current width and height,
                            // read from the IO thread.
                            return ImageUtility.generateBitmap(data, mIvPreviewPhoto.getWidth(), mIvPreviewPhoto.getHeight());
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            // A null bitmap is treated as out of memory: a toast is shown and the
                            // camera stays live.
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
            // A capture failure only shows a toast and leaves the current state unchanged.
            ToastUtil.toastStr("照片拍摄中途出错");
        }
    };
    /**
     * One listener serves all four buttons and dispatches on the view id.
     */
    private OnAntiFastClickListener onAntiFastClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            int id = v.getId();

            if (id == R.id.btnFlash) {
                switchFlashState();

            } else if (id == R.id.btnTakePhoto) {
                // The null check covers clicks that arrive after onDestroy.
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
     * Holds the latest decode subscription; each new capture overwrites it.
     */
    private Subscription subGetPicture;

}
