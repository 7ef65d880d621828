/*
 * Screen for reporting that a street collection task cannot be done: the user picks a reason,
 * types an explanation and adds up to four photos, then submits. Intent extras fill
 * ScanStreetExceptionData with the task id, road track and distance limit. Photo slots launch
 * PoiCameraActivity for a new shot or a preview, and onActivityResult fills or removes the slot
 * held in currentPictureView. Submitting goes through a confirm dialog to
 * StreetCollectModel.finishCollect, and only a reply without a message leads to storing the photos
 * and task locally and closing. updateSubmitState keeps the submit button's Boolean tag in step
 * with the input.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.exceptionsubmit;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.streetbasev2.controller.runtime.RunningContext;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;
import com.tencent.easyearn.poi.ui.appeal.NoPicEditText;
import com.tencent.easyearn.streetbasev2.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.streetbasev2.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.streetbasev2.widget.InputPictureContainerView;
import com.tencent.easyearn.streetbasev2.widget.InputPictureView;
import com.tencent.easyearn.streetbasev2.widget.ReasonSelectView;
import com.tencent.easyearn.poi.utils.LatlngUtil;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskDAL;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectionDTO;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetCollectModel;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetTaskVerifyer;

import ralsaRix.Point;
import ralsaRix.poiPicture;
import ralsaRix.roadNotAvailableReason;
import ralsaRix.roadPicture;
import ralsaRix.roadrspFinish;

import java.util.ArrayList;

public class ScanStreetExceptionActivity extends StreetBaseActivity {

    /**
     * The same object as mUIData, cast once in onCreate so its fields can be read and written
     * directly.
     */
    private ScanStreetExceptionData data;

    private CommonTitleView titleView;
    private ReasonSelectView reasonSelect;
    private NoPicEditText reasonEdit;
    private Button submitButton;
    private InputPictureContainerView pictureContainer;
    /**
     * Slot that the last camera or preview launch came from; onActivityResult writes into this
     * slot or removes it.
     */
    private InputPictureView currentPictureView;

    private StreetCollectModel model;

    @Override
    protected UIData initUIData() {
        return new ScanStreetExceptionData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_street_exception_submit_activity);

        model = new StreetCollectModel(this);
        data = (ScanStreetExceptionData) mUIData;

        // Extras are read only on first creation; on a recreation the task fields are not reloaded
        // here.
        if (savedInstanceState == null) {
            readIntentExtras();
        }

        initViews();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("EXTRA_KEY_TASK_ID")) {
                data.mOrderId = bundle.getString("EXTRA_KEY_TASK_ID");
                ArrayList<StreetTaskCollectPicDTO> pics = StreetPictureDAL.listPicsByOrderId(data.mOrderId);
                // Marks the task partly available when any picture is already stored for the
                // order: three stored pictures give 1, none give 0.
                data.mPartlyAvailable = pics.size() > 0 ? 1 : 0;
            }

            if (bundle.containsKey("EXTRAKEY_ROADTRACK")) {
                data.mRoadTrack = (ArrayList<Point>) bundle.getSerializable("EXTRAKEY_ROADTRACK");
            }

            // Bundle.getDouble yields 0.0 when the key is absent.
            data.mDistanceLimit = bundle.getDouble("EXTRAKEY_DISTANCE_LIMIT");
        }
    }

    private void initViews() {
        titleView = (CommonTitleView) findViewById(R.id.view_title);
        titleView.setTitle(getString(R.string.scanstreet_exception_title));
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        pictureContainer = (InputPictureContainerView) findViewById(R.id.layout_picture_container);

        submitButton = (Button)findViewById(R.id.btn_submit);
        // The tag holds whether the input is complete, and onSubmitClicked casts it to Boolean, so
        // it must be set before any click.
        submitButton.setTag(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked();
            }
        });

        //初始化可选原因的下拉框
        LinearLayout reasonLayout = (LinearLayout) findViewById(R.id.reason_layout);
        reasonSelect = new ReasonSelectView(reasonLayout);
        ArrayList<ReasonSelectView.Data> reasons = new ArrayList<ReasonSelectView.Data>();
        // Each reason from the shared street task rule becomes an id and text pair for the
        // drop-down.
        for (roadNotAvailableReason reason : PoiConstants.sStreetTaskRule.getReasonList()) {
            reasons.add(new ReasonSelectView.Data(reason.getId(), reason.getReason()));
        }
        reasonSelect.setReasonList(reasons);

        reasonEdit = (NoPicEditText) findViewById(R.id.edit_reason);
        reasonEdit.addTextChangedListener(textWatcher);

        pictureContainer.setPictureClickListener(pictureClickListener);
        pictureContainer.setPicMaxSize(4);//默认最大四张照片
        // Places the first empty slot in the strip so the user can start taking photos.
        pictureContainer.addAddBtnView();

        // With empty text and no photos this starts the button in its gray, not-ready state.
        updateSubmitState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // After a recreation the strip is rebuilt with only its add slot: a new shot goes into
            // it, and the previewed photo is no longer shown, so there is nothing to delete.
            if (currentPictureView == null) {
                if (requestCode == 1) {
                    return;
                }
                currentPictureView = (InputPictureView) ((ViewGroup) pictureContainer.getChildAt(0)).getChildAt(0);
            }
            if (requestCode == 0) {
                //拍照返回
                String filePath = data.getStringExtra("string");
                // The angle array is read as azimuth, pitch and roll, and pitch is stored as its
                // absolute value, so -12.5 becomes 12.5.
                float[] direction = data.getFloatArrayExtra("angleValue");

                poiPicture pic = new poiPicture();
                pic.setUrl(filePath);
                // The position comes from the location manager when the result arrives, not when
                // the shutter fired.
                pic.setLatitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
                pic.setLongitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());
                pic.setTime(DateUtils.getCurrentTime());
                pic.setCamera_azimuth_angle(direction[0]);
                pic.setCamera_pitch_angle(Math.abs(direction[1]));
                pic.setCamera_roll_angle(direction[2]);
                currentPictureView.setPicture(new PoiPictureDTO(currentPictureView.getPictureType(), pic));
                // Appends another empty slot so that more photos can be added.
                pictureContainer.addAddBtnView();
            } else if (requestCode == 1) {
                //删除操作
                pictureContainer.removePictureView(currentPictureView.getTag().toString());
            }
            // Both branches change the photo count, so the button state is recomputed.
            updateSubmitState();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /** 提交按钮的点击事件 */
    private void onSubmitClicked() {
        // A false tag means the text or the photos are missing, so the user only gets a hint and
        // no dialog.
        if (!(Boolean)submitButton.getTag()) {
            ToastUtil.show(getString(R.string.scanstreet_exception_save_toast));
            return;
        }

        //显示提示框让用户确认
        final CommonDialog dialog = new CommonDialog(this, getString(R.string.scanstreet_exception_dialog));
        dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //提交异常原因
                submitReason();
            }
        });
        dialog.show();
    }

    private void submitReason() {
        // Trimmed so that whitespace-only text counts as empty, as it does in updateSubmitState.
        data.mReasonStr = reasonEdit.getText().toString().trim();
        data.mReasonCode = reasonSelect.getSelectedId();

        // The partly-available flag, computed from stored pictures in readIntentExtras, is sent
        // together with the reason.
        model.finishCollect(data.mOrderId, data.mReasonCode, data.mReasonStr, data.mPartlyAvailable, new NetHandler<roadrspFinish>() {
            @Override
            public void onSuccess(roadrspFinish roadrspFinish) {
                // A non-empty message in the reply is shown and nothing is stored, so the screen
                // stays open; only a reply without one leads to saving.
                if (roadrspFinish.getRspMsg() != null && !TextUtils.isEmpty(roadrspFinish.getRspMsg().getMsg())) {
                    ToastUtil.show(roadrspFinish.getRspMsg().getMsg());
                } else {
                    saveExceptionPictures();
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public boolean onStart() {
                // NetworkUtil's answer is inverted here, so this returns true exactly when no
                // network is available.
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    /**
     * Stores each photo as a picture row of the order with shotPicType 1. It then sets the task's
     * errorPictures to the list of their paths, creating a task record when none is stored, and
     * closes the screen with a result code.
     */
    private void saveExceptionPictures() {
        //存储异常照片
        ArrayList<PoiPictureDTO> poiPictures = pictureContainer.getPoiPictures();
        StreetTaskCollectPicDTO collectPicDTO;
        ArrayList<String> pics = new ArrayList<String>();
        for (PoiPictureDTO errorPic : poiPictures) {
            roadPicture picture = new roadPicture();
            picture.setUrl(errorPic.url);
            collectPicDTO = new StreetTaskCollectPicDTO(data.mOrderId, picture);
            collectPicDTO.shotPicType = 1;
            StreetPictureDAL.saveOrUpdate(collectPicDTO);
            pics.add(picture.getUrl());
        }

        StreetTaskCollectionDTO taskCollectionDTO = StreetTaskDAL.loadTask(data.mOrderId);

        if (taskCollectionDTO == null) {
            taskCollectionDTO = new StreetTaskCollectionDTO(data.mOrderId);
        }

        // The new list replaces any earlier error pictures instead of adding to them.
        taskCollectionDTO.errorPictures = pics;
        StreetTaskDAL.save(taskCollectionDTO);

        ToastUtil.show("扫街任务异常报错成功");
        setResult(5711);
        finish();
    }

    /**
     * 检查退出的时候是否需要提醒
     */
    private void confirmExit() {
        //如果没有填写原因也没有拍照，点击返回不需要提示，直接退出
        if (TextUtils.isEmpty(reasonEdit.getText().toString().trim()) && pictureContainer.getPoiPictures().size() == 0) {
            // Nothing was entered, so nothing can be lost and no dialog is needed.
            finish();
            return;
        }
        final CommonDialog dialog = new CommonDialog(this, getString(R.string.scanstreet_exception_quit_dialog));
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving here discards the typed reason and the photos; nothing is saved.
                ScanStreetExceptionActivity.this.finish();
            }
        });
        dialog.show();
    }

    private InputPictureView.OnCustomEventListener pictureClickListener = new InputPictureView.OnCustomEventListener() {
        @Override
        public void onPictureClick(PoiPictureDTO picture, InputPictureView view) {

            // Taking or previewing a photo stops here when the runtime environment check fails.
            if (!RunningContext.checkEnvironment(ScanStreetExceptionActivity.this)) {
                return;
            }

            // A non-empty string is the error to show, so a shot is allowed only when the check
            // against the road track and distance limit returns empty.
            String verifyStr = StreetTaskVerifyer.verifyShotNearRoad(LatlngUtil.toLatLngList(data.mRoadTrack), data.mDistanceLimit);

            if (!TextUtils.isEmpty(verifyStr)) {
                ToastUtil.show(verifyStr);
                return;
            }

            // Remembered before launching so that onActivityResult knows which slot the result
            // belongs to.
            currentPictureView = view;

            Intent intent = new Intent();
            intent.setClass(ScanStreetExceptionActivity.this, PoiCameraActivity.class);
            // An empty slot opens the camera with request 0; a filled slot opens a preview of its
            // file with request 1, and an OK result from that preview deletes the slot.
            if (picture == null || TextUtils.isEmpty(picture.url)) {
                intent.putExtra("from", "camera");
                ScanStreetExceptionActivity.this.startActivityForResult(intent, 0);
            } else {
                intent.putExtra("from", "preview");
                intent.putExtra("file", picture.url);
                ScanStreetExceptionActivity.this.startActivityForResult(intent, 1);
            }
        }
    };

    private void updateSubmitState() {
        // Submitting needs both a non-blank reason text and at least one photo; the reason
        // selector takes no part in this check.
        boolean isValid = !TextUtils.isEmpty(reasonEdit.getText().toString().trim()) && pictureContainer.getPoiPictures().size() > 0 ;
        // On API 16 and up the background and tag follow the input; below that neither changes, so
        // the tag keeps the value set in initViews.
        if (Build.VERSION.SDK_INT >= 16) {
            if (isValid) {
                submitButton.setBackground(getResources().getDrawable(com.tencent.easyearn.poi.R.drawable.btn_orange_selector));
            } else {
                submitButton.setBackground(getResources().getDrawable(com.tencent.easyearn.poi.R.drawable.btn_gray_delete_selector));
            }
            submitButton.setTag(isValid);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit of the reason text rechecks whether submitting is allowed.
            updateSubmitState();
        }
    };
}
