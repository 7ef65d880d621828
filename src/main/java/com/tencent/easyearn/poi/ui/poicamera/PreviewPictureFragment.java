/*
 * Shows the picture preview of the camera flow. onCreateView inflates the preview layout, takes
 * the shared PoiCameraData, wires the back and delete buttons, then picks an image source from
 * that data. A remote URL is loaded through Glide with a sign parameter. Otherwise the source is a
 * bundled sample chosen by referenceType, a drawable given by resource, or the local file, decoded
 * at screen size and rotated by its stored orientation. Delete reports RESULT_OK to the caller and
 * closes the activity.
 */
package com.tencent.easyearn.poi.ui.poicamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.util.BitmapCompressor;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.glide.GlideOptions;
import com.tencent.easyearn.poi.common.glide.GlideUtil;
import com.tencent.easyearn.poi.common.glide.LoadImageCallBack;
import com.tencent.easyearn.poi.common.ui.BaseFragment;
import com.tencent.easyearn.poi.common.widget.ZoomImageView;
import com.tencent.easyearn.poi.ui.poicamera.utils.ImageUtility;

import java.io.InputStream;

public class PreviewPictureFragment extends BaseFragment {
    private View rootView;
    private ZoomImageView imageView;
    private TextView rightButton;
    private PoiCameraData cameraData;
    /**
     * Must run before loadPicture, which may hide rightButton.
     */
    private void initButtons() {
        ImageView backButton = (ImageView) rootView.findViewById(R.id.backBtn);
        rightButton = (TextView) rootView.findViewById(R.id.rightBtn);
        TextView titleTxt = (TextView) rootView.findViewById(R.id.title);
        rightButton.setText(R.string.delete);
        backButton.setVisibility(View.VISIBLE);
        titleTxt.setText(R.string.poi_pic);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK without data is the delete signal for the caller.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    private void loadPicture() {
        imageView = (ZoomImageView) rootView.findViewById(R.id.iv_picture);
        // Pictures waiting to be sent cannot be deleted from here.
        if(cameraData.fromwaitsend) {
            rightButton.setVisibility(View.GONE);
        }

        // With the url flag set, file holds a quoted remote address rather than a local path.
        if(cameraData.url){
            try{
                String url = cameraData.file.substring(1, cameraData.file.length() - 1).replace("\\", "");
                if (Utils.isEmpty(url)) return;
                // Appends the stored "mysign" preference, or the literal default, as the sign
                // query parameter.
                url = url + "?sign=" + PreferenceData.getString(getActivity(), "mysign", "mysign") ;
                GlideOptions.Builder builder = new GlideOptions.Builder(imageView, url);
                builder.setCallback(new LoadImageCallBack() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
                GlideUtil.load(builder.build());
            }catch(Exception ignored){}
        }else{
            // The source is chosen in order: a reference type first, then a drawable resource,
            // then the local file.
            try {
                Bitmap bmp;
                if(cameraData.referenceType != -1) {
                    // sample picture from the assets for the reference type
                    String imgFileName = "";
                    // Each handled reference type maps to one sample photo in the assets; for
                    // example, type 10 opens door.jpg and type 15 opens parking_entrance.jpg.
                    switch (cameraData.referenceType) {
                        case 15:{
                            imgFileName = "parking_entrance.jpg";
                        }break;
                        case 16:{
                            imgFileName = "parking_charge_board.jpg";
                        }break;
                        case 10:
                            imgFileName = "door.jpg";
                            break;
                        case 11:
                            imgFileName = "address.jpg";
                            break;
                        case 13:
                            imgFileName = "watery.jpg";
                            break;
                        case 12:
                            imgFileName = "tel.jpg";
                            break;
                    }
                    // The asset stream is decoded at full size, unlike the other two branches,
                    // which sample down to the screen size.
                    InputStream inputStream = getResources().getAssets().open(imgFileName);
                    bmp = BitmapFactory.decodeStream(inputStream);
                } else if(cameraData.resource != 0) {
                    // Decodes the resource sampled to the screen width and height, which bounds
                    // memory for large drawables.
                    bmp = BitmapCompressor.decodeSampledBitmapFromResource(getResources(), cameraData.resource, ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenHeight(getActivity()));
                } else {
                    bmp = ImageUtility.decodeSampledBitmap(cameraData.file, ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenHeight(getActivity()));
                    String exitFile = cameraData.file;
                    // The rotation comes from the file's stored orientation, and the rotated
                    // bitmap replaces bmp so the preview shows the file's stored orientation
                    // applied.
                    int angleValue = BitmapCompressor.readDegree(exitFile);
                    bmp = BitmapCompressor.rotateBitmap(angleValue,bmp);
                }
                imageView.setImageBitmap(bmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.poi_fragment_imagepreview, container, false);
        // The cast must come before initButtons and loadPicture, which read cameraData.
        cameraData = (PoiCameraData) uiData;
        initButtons();
        loadPicture();
        return rootView;
    }
}
