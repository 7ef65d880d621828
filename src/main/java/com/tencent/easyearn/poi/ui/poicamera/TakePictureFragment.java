/*
 * Runs the camera screen. onCreateView takes the shared PoiCameraData, makes the volume-up key a
 * shutter through PoiCameraActivity, and builds a PhotoModule bound to the CameraRootView. When
 * the module produces a picture, the callback rotates it and shows it in an overlay. Cancel hides
 * the overlay. Save first asks RuntimePermissionActivity for storage permission and, on success,
 * saves the shown bitmap and ends the activity with its URI. Fragment lifecycle calls are
 * forwarded to the PhotoModule, which onDestroy destroys and clears.
 */
package com.tencent.easyearn.poi.ui.poicamera;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.camerasdk.CameraExternalInterface;
import com.tencent.camerasdk.PhotoModule;
import com.tencent.camerasdk.ui.CameraRootView;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.ui.BaseFragment;
import com.tencent.easyearn.poi.ui.poicamera.square.RuntimePermissionActivity;
import com.tencent.easyearn.poi.ui.poicamera.utils.ImageUtility;
import com.tencent.routebase.utils.ImageUtil;

public class TakePictureFragment extends BaseFragment {
    private RelativeLayout showLayout;
    private LinearLayout buttonLayout;
    private ImageView photoView;
    private View regionView;
    private TextView flashIcon;
    private CameraRootView cameraRootView;
    private PhotoModule photoModule;
    private PoiCameraData cameraData;

    private void initViews(View v) {
        showLayout = (RelativeLayout)v.findViewById(R.id.layout_show);
        cameraRootView = (CameraRootView)v.findViewById(R.id.camera_root_view);
        buttonLayout = (LinearLayout)v.findViewById(R.id.layout_btn);
        photoView = (ImageView)v.findViewById(R.id.photo);
        flashIcon = (TextView) v.findViewById(R.id.auto_flash_icon);
        regionView = v.findViewById(R.id.view_region);

        // The guide region is 9/10 of the screen width and 5/4 of that as tall; on a 1080 px wide
        // screen it is 972 by 1215.
        ViewGroup.LayoutParams pa = regionView.getLayoutParams();
        pa.width = ScreenUtil.getScreenWidth(this.getActivity()) * 9 /10;
        pa.height = pa.width * 5/4;
        regionView.setLayoutParams(pa);
        photoModule = new PhotoModule();
        photoModule.mDefaultFlashMode = "off";
        // cameraCallback is a field initializer, so it already exists when it is handed to the
        // module here.
        photoModule.setCameraExternalInterface(cameraCallback);
        photoModule.init(this.getActivity(), cameraRootView);
        // Passes on the intent's needCompress flag, which defaults to true in PoiCameraActivity.
        photoModule.mUI.needCompress = cameraData.needCompress;
        v.findViewById(R.id.flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while reading or setting the mode is ignored, so the button then
                // simply does nothing.
                try{
                    // cycle the flash mode: auto -> on -> off -> auto
                    String flashmode = photoModule.mCameraSetting.getCurrentFlashMode();
                    if("auto".equalsIgnoreCase(flashmode)) {
                        flashIcon.setText("打开");
                        photoModule.mCameraSetting.setCurrentFlashMode("on");
                    } else if("on".equalsIgnoreCase(flashmode)) {
                        flashIcon.setText("关闭");
                        photoModule.mCameraSetting.setCurrentFlashMode("off");
                    } else if("off".equalsIgnoreCase(flashmode)) {
                        flashIcon.setText("自动");
                        photoModule.mCameraSetting.setCurrentFlashMode("auto");
                    }
                    photoModule.onCameraFlashChanged((String) null);
                }catch(Exception e){
                }
            }
        });

        v.findViewById(R.id.save_photo).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Saving continues only when the permission result arrives in onActivityResult
                // with request code 1.
                requestStoragePermission();
            }
        });

        v.findViewById(R.id.cancel_photo).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Hiding the overlay also re-enables the volume-up shutter, which fires only while
                // the overlay is hidden.
                showLayout.setVisibility(View.GONE);
                photoView.setImageBitmap(null);
            }
        });
    }

    private void requestStoragePermission() {
            // Request code 1 is the value that onActivityResult checks for.
            RuntimePermissionActivity.startForResult(this, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, whatever their request code.
        if(android.app.Activity.RESULT_OK == resultCode) {
            try{
                if(1 == requestCode && data != null) {
                    final boolean requestPermission = data.getBooleanExtra("requested_permission", false);
                    View v = getView();
                    // The picture is saved only when the result carries requested_permission as
                    // true and the fragment's view still exists.
                    if(requestPermission && v != null) {
                        // The bitmap is read back from the photo view, where onPictureGenerate
                        // placed it; if no bitmap is shown, the resulting exception is caught and
                        // printed.
                        Bitmap bitmap = ((BitmapDrawable)((ImageView)v.findViewById(R.id.photo)).getDrawable()).getBitmap();
                        Uri uri = ImageUtility.saveBitmap(getActivity(), bitmap);

                        ((PoiCameraActivity)getActivity()).finishWithUri(uri);
                        System.gc();
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.poi_camera_take_picture_fragment, container, false);
        cameraData = (PoiCameraData) uiData;
        // set up listener
        ((PoiCameraActivity) getActivity()).setVolumeUpClickListener(new PoiCameraActivity.OnVolumeUpClick() {
            @Override
            public void onVolumeUp() {
                // The shutter fires only while no captured picture is on display, so a shot under
                // review is not replaced.
                if (showLayout.getVisibility() != View.VISIBLE){
                    photoModule.onShutterButtonClick();
                }
            }
        });
        initViews(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing photoModule after onDestroy means it is not used again once destroyed.
        photoModule.onDestroy();
        photoModule = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        photoModule.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        photoModule.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        photoModule.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        photoModule.onStop();
    }

    /**
     * Only onPictureGenerate acts; the other camera callbacks are left empty.
     */
    private CameraExternalInterface cameraCallback = new CameraExternalInterface() {
        @Override
        public void hideSetting() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onTakePictureFinish() {
        }

        @Override
        public void onPictureGenerate(byte[] data, int orientation) {
            // Decodes the captured bytes and rotates them by the orientation the module reports
            // before showing them.
            Bitmap bitmap = ImageUtil.rotaingImageView(orientation, BitmapFactory.decodeByteArray(data, 0, data.length));
            photoView.setImageBitmap(bitmap);
            // Showing the overlay blocks the volume-up shutter until cancel hides it again.
            showLayout.setVisibility(View.VISIBLE);
        }
    };
}
