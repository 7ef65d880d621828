/*
 * Runs the screen where the worker captures photos and videos for one POI face task and saves what
 * was collected to local storage. onCreateView builds the state in order: bindData casts the
 * shared UI data and makes the task operator, initViews hands that data to PoiFaceInputView, and
 * initModels creates the model used to check the worker's position. A tap on a picture slot is
 * stored in mData.mCurrentInputPictureView and opens a camera, video or preview activity.
 * onActivityResult then writes the returned file into that same slot. Completing runs the
 * operator's complete() off the main thread, then saves the collection DTO marked complete;
 * leaving early saves it only if something was edited.
 */
package com.tencent.easyearn.indoorv2.ui.singlepoi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorbase.controller.runtime.RunningContext;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.entity.dto.PoiTaskDAL;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.indoorbase.utils.FileUtils;
import com.tencent.easyearn.indoorbase.utils.ImageUtility;
import com.tencent.easyearn.indoorbase.widget.InputPictureView;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.framework.IndoorTaskOperator;
import com.tencent.easyearn.indoorv2.model.PoiTaskModel;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.easyearn.util.feedback.FeedBack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Poi 户外界面采集界面
 */

public class PoiFaceInputFragment extends BaseFragment {

    /**
     * One field holds the completion-confirm, success and exit dialogs. Every button handler
     * dismisses the dialog and nulls the field before doing anything else.
     */
    private CommonDialog mDialog;

    /**
     * Set once in bindData from mUIData. It carries the task data, the collection DTO that gets
     * saved, the slot currently being edited and the isEdited flag.
     */
    private PoiFaceTaskData mData;
    private PoiTaskModel mModel;
    private PoiFaceInputView mView;

    /**
     * Built from the task's pid, source id and order id. Only its complete() call is used here,
     * which emits an Integer result code.
     */
    private IndoorTaskOperator mIndoorTaskOperator;
    private TransparentLoadingDialog mLoadingDialog;

    /**
     * Request codes for adding and re-recording videos. Photo capture uses 0 and photo preview
     * uses 1, so these must stay different from those values for onActivityResult to route results
     * correctly.
     */
    private static final int ADD_VIDEO_CODE = 1001;
    private static final int RESET_VIDEO_CODE = 1002;

    private static final long CLICK_INTERVAL = 1000L;
    /**
     * Time of the last picture-slot tap, including taps that were ignored. It is compared against
     * CLICK_INTERVAL to drop repeated taps.
     */
    private long lastClickPicTime;

    private Logger logger = LoggerFactory.getLogger("PoiFaceInputFragment");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.indoor_poi_face_input_fragment, null);
        // bindData must run before initViews because updateUI reads mData. mModel is first needed
        // only when a slot is tapped, so it can be created last.
        bindData();
        initViews(view);
        initModels();
        return view;
    }

    private void bindData() {
        mData = (PoiFaceTaskData) mUIData;

        // Needs mData, so it is built in bindData right after the cast.
        mIndoorTaskOperator = new IndoorTaskOperator(mData.mTaskData.getPid(),
                mData.mTaskData.getSourceId(), mData.mTaskData.getOrderId());
    }

    // 初始化视图和事件
    private void initViews(View view) {
        mView = new PoiFaceInputView(view, listener);

        mView.updateUI(mData, mOnCustomEventListener);
    }

    // 初始化数据
    private void initModels() {
        mModel = new PoiTaskModel(getActivity());
    }

    /**
     * Disables the complete button while the request runs. The error path and the non-zero failure
     * path enable it again. On the success path the button stays disabled and the activity
     * finishes once the dialog is confirmed.
     */
    private void completeTaskCollect() {
        showLoadingDialog();
        mView.getBtnComplete().setEnabled(false);

        // complete() is subscribed on the io scheduler and observed on the main thread, so the
        // callbacks can touch views and dialogs directly.
        mIndoorTaskOperator.complete().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is logged, reported under the INDOOR module, and shown as a
                        // toast only while the fragment is still attached.
                        logger.error(e.getMessage());
                        FeedBack.INSTANCE.report(e, com.tencent.easyearn.util.feedback.Module.INDOOR, "completeRegion");
                        dismissLoadingDialog();
                        mView.getBtnComplete().setEnabled(true);
                        if (getActivity() != null) {
                            ToastUtil.toastStr(getActivity().getString(R.string.poi_complete_fail_tip));
                        }
                    }

                    @Override
                    public void onNext(Integer result) {
                        dismissLoadingDialog();

                        // A result of 0 saves the DTO with isCollectComplete = true before showing
                        // the success dialog. After that, back and close simply finish the
                        // activity.
                        if (result == 0) {
                            // 修改DTO中的状态
                            doSaveTask(true);
                            mDialog = new CommonDialog(getActivity(), "采集内容已保存到本地\n"
                                    + "在[我的任务]中查看并提交");
                            mDialog.setBtnString("好的", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                    mDialog = null;

                                    getActivity().finish();
                                }
                            });
                            mDialog.show();
                        } else if (result == 90010) {
                            // This code gets its own dialog from ModuleConstant instead of the
                            // generic failure toast.
                            ModuleConstant.showCannotFinishRecordDialog(getContext());
                        } else {
                            // 完成失败
                            mView.getBtnComplete().setEnabled(true);
                            ToastUtil
                                    .toastStr(getActivity().getString(R.string.poi_complete_fail_tip));
                        }
                    }
                });
    }


    /**
     * Rebuilds picList from scratch. It is cleared first so saving twice does not duplicate
     * entries, then filled with photos followed by videos. It also stamps the current location and
     * comment, and the complete flag decides whether the DTO counts as finished.
     */
    private void doSaveTask(boolean complete) {
        mData.mPoiCollectInfoDTO.picList.clear();
        mData.mPoiCollectInfoDTO.picList.addAll(mView.getCollectedPics());
        mData.mPoiCollectInfoDTO.picList.addAll(mView.getCollectedVideos());
        // Longitude and latitude are read by two separate getCurrentLocation() calls on the
        // location manager.
        mData.mPoiCollectInfoDTO.longitude = EasyEarnLocationManager.getInstance()
                .getCurrentLocation().getLongitude();
        mData.mPoiCollectInfoDTO.latitude = EasyEarnLocationManager.getInstance()
                .getCurrentLocation().getLatitude();

        mData.mPoiCollectInfoDTO.comment = mView.getComments();
        mData.mPoiCollectInfoDTO.isCollectComplete = complete;

        // Saves the whole DTO, inserting it or updating the stored copy.
        PoiTaskDAL.saveOrUpdatePoiCollectionDTO(mData.mPoiCollectInfoDTO);
    }

    /**
     * The loading dialog is created on first use and reused for later requests.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new TransparentLoadingDialog(getActivity(), R.style.transparentDialog);
        }
        mLoadingDialog.show();
    }

    /**
     * Checks isShowing so that dismissing on both the success and error paths is harmless.
     */
    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The first button only closes the dialog. The second saves unfinished work if anything was
     * edited, then finishes the activity.
     */
    private void showBackDialog() {
        mDialog = new CommonDialog(getActivity(), "确定要退出当前采集流程吗?");
        mDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mDialog = null;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mDialog = null;

                if (mData.isEdited) {
                    // Saving with false keeps the task marked incomplete so it can be edited again
                    // later.
                    doSaveTask(false);
                }

                getActivity().finish();
            }
        });

        mDialog.show();
    }

    @Override
    protected boolean onBackPressed() {
        // A completed collection is already saved, so leaving skips the exit confirmation. Both
        // branches return true.
        if (mData.mPoiCollectInfoDTO.isCollectComplete) {
            getActivity().finish();
        } else {
            showBackDialog();
        }
        return true;
    }

    /**
     * Handles taps on picture and video slots. Empty slots open a capture activity; filled slots
     * open a preview or player.
     */
    private InputPictureView.OnCustomEventListener mOnCustomEventListener = new InputPictureView.OnCustomEventListener() {
        @Override
        public void onPictureClick(PoiPictureDTO poiPictureDTO,
                                   InputPictureView inputPictureView) {
            // Any tap within 1000 ms of the previous tap is dropped, and the timestamp still moves
            // forward. For taps at 0, 600 and 1200 ms, only the first is handled, because each
            // later tap is 600 ms after the one before it.
            long current = System.currentTimeMillis();
            if (current - lastClickPicTime < CLICK_INTERVAL) {
                lastClickPicTime = current;
                return;
            }
            lastClickPicTime = current;
            // Stored before launching anything so that onActivityResult knows which slot to fill.
            mData.mCurrentInputPictureView = inputPictureView;
            if (inputPictureView.isVideo()) {

                // Camera permission is checked first. Without it, permission is requested and this
                // tap is abandoned; the user must tap again.
                if (!PermissionObject.hasCameraPermissions()) {
                    PermissionObject.applyCameraPermission(getActivity());
                    return;
                }

                //视频
                if (poiPictureDTO == null) {
                    // 加视频
                    if (!RunningContext.checkEnvironment(getActivity())) {
                        return;
                    }

                    // New captures need a valid running environment and a position near the task's
                    // vector position, as judged by PoiTaskModel.
                    if (!mModel
                            .verifyCollectPosition(mData.mTaskData.getVectorPos().longitude,
                                    mData.mTaskData.getVectorPos().latitude)) {
                        ToastUtil.toastStr("距离过远，无法拍摄，请走到任务位置200米内开始拍摄");
                        return;
                    }

                    Intent intent = new Intent();
                    // 360-degree slots use the round-video recorder; other slots use the plain
                    // video recorder.
                    if (inputPictureView.is360Video()) {
                        intent.setClass(getActivity(), PoiFaceTaskTakeRoundVideoActivity.class);
                    } else {
                        intent.setClass(getActivity(), PoiTaskTakeVideoActivity.class);
                    }
                    intent.putExtra("key_add_video", true);
                    intent.putExtra("EXTRAKYE_ORDER_ID",
                            "" + mData.mPoiCollectInfoDTO.orderId);
                    startActivityForResult(intent, ADD_VIDEO_CODE);
                } else {
                    //重新拍视频,
                    Intent intent = new Intent(getActivity(), PoiTaskPlayVideoActivity.class);
                    // An existing video opens in the player under RESET_VIDEO_CODE. If the player
                    // returns RESULT_CODE_RESET, handleVideoResult launches the recorder again.
                    intent.putExtra("key_add_video", false);
                    intent.putExtra("key_video_path", poiPictureDTO.url);
                    intent.putExtra("EXTRAKYE_IF_FROM_TASKLIST",
                            mData.mPoiCollectInfoDTO.isCollectComplete);
                    startActivityForResult(intent, RESET_VIDEO_CODE);
                }

            } else {
                if (!PermissionObject.hasCameraPermissions()) {
                    PermissionObject.applyCameraPermission(getActivity());
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(getActivity(), PoiCameraActivity.class);
                intent.putExtra("type", "poi");
                // A slot holding a photo with a non-empty url opens in preview mode instead of the
                // camera.
                if(poiPictureDTO != null && !TextUtils.isEmpty(poiPictureDTO.url)) {
                    // Once collection is complete the preview is opened without a request code, so
                    // no result can change the photo.
                    if (mData.mPoiCollectInfoDTO.isCollectComplete) {
                        intent.putExtra("fromwaitsend", true);
                        intent.putExtra("from", "preview");
                        intent.putExtra("file", poiPictureDTO.url);
                        startActivity(intent);
                    } else {
                        intent.putExtra("from", "preview");
                        intent.putExtra("file", poiPictureDTO.url);
                        startActivityForResult(intent, 1);
                    }
                } else {
                    if (!RunningContext.checkEnvironment(getActivity())) {
                        return;
                    }

                    if (!mModel
                            .verifyCollectPosition(mData.mTaskData.getVectorPos().longitude,
                                    mData.mTaskData.getVectorPos().latitude)) {
                        ToastUtil.toastStr("距离过远，无法拍摄，请走到任务位置200米内开始拍摄");
                        return;
                    }
                    // A fresh capture returns under request code 0, and handlePictureResult reads
                    // the photo path and angles from it.
                    intent.putExtra("from", "camera");
                    intent.putExtra("orderId", "" + mData.mPoiCollectInfoDTO.orderId);
                    startActivityForResult(intent, 0);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored here after the superclass has handled them.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0 || requestCode == 1) {//拍照的 requestCode 是 0， 预览的 requestCode 是 1
            handlePictureResult(requestCode, resultCode, data);
        } else if (requestCode == ADD_VIDEO_CODE || requestCode == RESET_VIDEO_CODE) {
            handleVideoResult(requestCode, resultCode, data);
        }
    }

    /**
     * Any result other than RESULT_OK is ignored. Any OK result marks the task as edited, which
     * makes the exit dialog save it.
     */
    private void handlePictureResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 修改预览图和数据
        mData.isEdited = true;
        if (requestCode == 0) {
            String path = data.getStringExtra("string");
            float[] angles = data.getFloatArrayExtra("angleValue");
            PoiPictureDTO poiPictureDTO = mModel.createPoiPicture(path);
            // The angle array is read as azimuth, pitch and roll. Pitch is stored as its absolute
            // value, so -12.5 becomes 12.5.
            poiPictureDTO.cameraAzimuthAngle = angles[0];
            poiPictureDTO.cameraPitchAngle = Math.abs(angles[1]);
            poiPictureDTO.cameraRollAngle = angles[2];
            mData.mCurrentInputPictureView.setPicture(poiPictureDTO);
        } else if (requestCode == 1) {
            // An OK result from preview (request 1) empties the slot.
            mData.mCurrentInputPictureView.setPicture(null);
        }
    }

    /**
     * An OK result stores a new video in the current slot. On a re-record, the old video and its
     * thumbnail are deleted first. RESULT_CODE_RESET from the player starts another recording,
     * whose own result comes back here under RESET_VIDEO_CODE.
     */
    private void handleVideoResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            mData.isEdited = true;

            if (requestCode == RESET_VIDEO_CODE) {
                // The old video is read from the slot before setPicture replaces it.
                PoiPictureDTO delDto = mData.mCurrentInputPictureView.getPoiPicture();
                FileUtils.delete(delDto.url);
                FileUtils.delete(delDto.thumbnailUrl);
            }

            String path = data.getStringExtra("key_video_path");

            float[] angles = data.getFloatArrayExtra("key_video_optimizeValue");

            PoiPictureDTO videoPoi = mModel.createPoiVideo(path);
            mData.mCurrentInputPictureView.setPicture(videoPoi);
            // The same angle layout and absolute pitch as photos, applied to the video object
            // after it is put in the slot.
            videoPoi.cameraAzimuthAngle = angles[0];
            videoPoi.cameraPitchAngle = Math.abs(angles[1]);
            videoPoi.cameraRollAngle = angles[2];
            // A mini-size thumbnail is taken from the video file and saved under the task id. Its
            // id comes from the video path, and the stored thumbnailId is then derived again from
            // the saved file path.
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path,
                    MediaStore.Video.Thumbnails.MINI_KIND);
            String thumbnailId = PoiConstants.getOrderIdByFilePath(path);
            Uri file = ImageUtility
                    .savePicture("" + mData.mPoiCollectInfoDTO.taskId, thumbnailId, thumbnail);
            videoPoi.thumbnailUrl = file.getPath();
            videoPoi.thumbnailId = PoiConstants.getOrderIdByFilePath(videoPoi.thumbnailUrl);

        } else if (resultCode == PoiTaskPlayVideoActivity.RESULT_CODE_RESET) {
            // Re-recording reuses the slot's 360 or plain choice, and the new result again arrives
            // under RESET_VIDEO_CODE.
            Intent intent = new Intent();
            if(mData.mCurrentInputPictureView.is360Video()) {
                intent.setClass(getActivity(), PoiFaceTaskTakeRoundVideoActivity.class);
            } else {
                intent.setClass(getActivity(), PoiTaskTakeVideoActivity.class);
            }
            intent.putExtra("key_add_video", false);
            intent.putExtra("EXTRAKYE_ORDER_ID", "" + mData.mPoiCollectInfoDTO.orderId);
            startActivityForResult(intent, RESET_VIDEO_CODE);
        }
    }


    /**
     * Receives the view's button events: help, complete and back.
     */
    private PoiFaceInputView.OnPoiFaceInputViewListener listener = new PoiFaceInputView.OnPoiFaceInputViewListener() {

        @Override
        public void onClickHelp() {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebHelpCenterActivity.class);
            intent.putExtra(WebHelpCenterActivity.URL, "/helper/poiCollectionPhoto.html");
            startActivity(intent);
        }

        @Override
        public void onCollectComplete() {
            // Utils.isFastDoubleClick drops repeated presses of the complete button.
            if (Utils.isFastDoubleClick()) {
                return;
            }

            // 判断是否能完成
            String errorMsg = mView.getTaskSubmitToast();
            // getTaskSubmitToast returns a message when the collection cannot be submitted yet. A
            // non-empty message is shown and completion stops there.
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.toastStr(errorMsg);
                return;
            }

            // Completion needs an explicit confirmation. Only the second button goes on to
            // completeTaskCollect.
            mDialog = new CommonDialog(getActivity(), "确认采集完成？\n"
                    + "之后采集成果将无法再修改");
            mDialog.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    mDialog = null;

                    completeTaskCollect();
                }
            });
            mDialog.show();
        }

        @Override
        public void onClickBack() {
            // Same rule as onBackPressed: completed work closes at once, and unfinished work asks
            // for confirmation first.
            if (mData.mPoiCollectInfoDTO.isCollectComplete) {
                getActivity().finish();
            } else {
                showBackDialog();
            }
        }
    };
}
