/*
 * Drives the identity submission form. Each picture slot opens a camera or preview screen, and a
 * returned photo is stamped with the current location and time, placed in its slot and uploaded.
 * The slot being edited is kept in IdentityData between launching the camera and receiving its
 * result. Submitting sends the name, ID code and the three picture URLs in front, back, in-hand
 * order through IdentityModel; on success without a server message the hosting activity finishes.
 * IdentityConfirmInputView holds the widgets and reports taps back through the two listeners set
 * here.
 */
package com.tencent.easyearn.personalcenter.ui.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.common.ui.BaseFragment;
import com.tencent.easyearn.poi.common.uploader.FileUploader;
import com.tencent.easyearn.poi.common.uploader.UploadInfo;
import com.tencent.easyearn.poi.common.uploader.resulthandle.UploadResultHandler;
import com.tencent.easyearn.poi.model.IdentityModel;
import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;

import ralsaRix.poiPicture;
import ralsaRix.userVerifiedSubmitResp;

import java.util.ArrayList;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
/**
 * 实名认证_提交
 */
public class IdentityConfirmInputFragment extends BaseFragment {
    private IdentityConfirmInputView inputView;
    private IdentityData data;
    private FileUploader uploader;
    private IdentityModel model;

    /**
     * Builds the record for a freshly captured local file: its path as URL, the current latitude
     * and longitude, and the current time.
     */
    private poiPicture createPicture(String path) {
        poiPicture picture = new poiPicture();
        picture.setUrl(path);
        picture.setLatitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
        picture.setLongitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());
        picture.setTime(DateUtils.getCurrentTime());
        return picture;
    }

    /**
     * FileUploader reports the uploaded file's URL through onError and a failure through onSuccess,
     * so onError writes that URL back through updateUrl.
     */
    private void uploadPicture(final int picType, final poiPicture pic) {
        UploadInfo uploadInfo = new UploadInfo("identity", pic.getUrl(), new UploadResultHandler() {
            @Override
            public void onSuccess(String uploadUrl) {
            }

            @Override
            public void onError(int errCode, String errorMsg) {
                // The local path is the key that updateUrl matches against the slot's current
                // picture.
                inputView.updateUrl(picType, pic.getUrl(), errorMsg);
            }
        });
        uploader.upload(uploadInfo);
    }

    /* 图片相关 */
    private IdentityInputPicView.OnPictureClickListener picClickListener = new IdentityInputPicView.OnPictureClickListener() {
        @Override
        public void onPictureClick(int picType, poiPicture picture) {
            // Saved before leaving for the camera because onActivityResult does not receive the
            // slot; it reads it back from data.
            data.mCurrentPicType = picType;
            Intent it = new Intent(getActivity(), PoiCameraActivity.class);
            // A slot that already has a photo opens it in preview mode with request code 1; an
            // empty slot opens the camera with request code 0. onActivityResult tells the two
            // cases apart by these codes.
            if (picture != null && !TextUtils.isEmpty(picture.getUrl())) {
                it.putExtra("from", "preview");
                it.putExtra("file", picture.getUrl());
                startActivityForResult(it, 1);
            } else {
                it.putExtra("from", "camera");
                startActivityForResult(it, 0);
            }
        }
    };

    private void initViews(View rootView) {
        inputView = new IdentityConfirmInputView(rootView, data.status);
        inputView.setPicClickListener(picClickListener);
        inputView.setViewListener(viewListener);
    }

    private void submitIdentity(String name, String id, String pic1, String pic2, String pic3) {
        // Any slot without a URL stops the submission with no message.
        if(pic1 == null || pic2 == null || pic3 == null) {
            return;
        }

        ArrayList<String> pics = new ArrayList<>();
        pics.add(pic1);
        pics.add(pic2);
        pics.add(pic3);

        model.submitVerification(name, id, pics, new NetHandler<userVerifiedSubmitResp>() {
            @Override
            public void onSuccess(userVerifiedSubmitResp response) {
                // A rejection arrives inside a successful response as a non-empty message; it is
                // shown and the form stays open.
                if(response.getRspMsg() != null && !TextUtils.isEmpty(response.getRspMsg().getMsg())) {
                    ToastUtil.show(response.getRspMsg().getMsg());
                    return;
                }

                ToastUtil.show(getString(R.string.identity_submit_success));
                getActivity().finish();
            }

            @Override
            public void onFailure(String errdesc) {
                ToastUtil.show(errdesc);
            }

            @Override
            public boolean isCancelled() {
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    private IdentityConfirmInputView.IdentityConfirmViewListener viewListener = new IdentityConfirmInputView.IdentityConfirmViewListener() {
        @Override
        public void onSubmit(String name, String id, String pic1, String pic2, String pic3) {
            submitIdentity(name, id, pic1, pic2, pic3);
        }
        @Override
        public void onExampleClick() {
            Intent intent = new Intent(getActivity(), WebHelpCenterActivity.class);
            intent.putExtra(WebHelpCenterActivity.KEY_SHOW_TITLE, false);
            intent.putExtra(WebHelpCenterActivity.KEY_URL, "http://devhelp.example/helper/checkExamples.html");
            startActivity(intent);
        }
    };

    private void initDependencies() {
        uploader = new FileUploader(getContext());
        model = new IdentityModel(getContext());
        data = (IdentityData) uiData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 0) {
            // Request 0 is the camera: its file path comes back under the "string" extra, is
            // stamped into a poiPicture, shown in the current slot and uploaded at once.
            poiPicture picture = createPicture(data.getStringExtra("string"));
            // Inside this method data is the result Intent, so the IdentityData has to be reached
            // as this.data.
            inputView.setPicture(this.data.mCurrentPicType, picture);
            uploadPicture(this.data.mCurrentPicType, picture);
        } else if (requestCode == 1) {
            // Request 1 is the preview; an OK result clears the slot, which also makes the form
            // invalid until a new photo is taken.
            inputView.setPicture(this.data.mCurrentPicType, null);
        }
        // Runs for both results so the submit button follows the slot that just changed.
        inputView.updateSubmitButton();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; initDependencies must run before initViews because the view
        // is built from data.status.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_identity_input, null);
        initDependencies();
        initViews(rootView);
        return rootView;
    }


}
