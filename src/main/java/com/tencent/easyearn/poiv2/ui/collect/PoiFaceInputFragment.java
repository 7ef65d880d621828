/*
 * Drives the storefront collection screen. It builds PoiFaceInputView over the task data, sends
 * photo and video placeholder taps to camera, recorder, player or preview activities, and writes
 * their results into the placeholder saved in mData.mCurrentInputPictureView. A radio group
 * records whether the place is here (posType 1), here but not open (2) or not here (0), with -1
 * meaning no choice. Each change is pushed to a PoiViewModel, and the "not here" address dialog
 * answers back through the same view model. Completing needs a stored position choice, a
 * confirmation dialog and a PoiTaskOperator network call; success and failure both save through
 * doSaveTask, but only success marks the task complete.
 */
package com.tencent.easyearn.poiv2.ui.collect;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.trackers.HelperTracker;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.ui.guide.core.Controller;
import com.tencent.easyearn.common.ui.guide.listener.OnGuideChangedListener;
import com.tencent.easyearn.common.ui.guide.util.GuideObject;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.ScrollEditTextView;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.easyearn.mosaic.api.MosaicAPI;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poibasev2.ui.base.BaseFragment;
import com.tencent.easyearn.poibasev2.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.poibasev2.utils.FileUtils;
import com.tencent.easyearn.poibasev2.utils.ImageUtility;
import com.tencent.easyearn.poibasev2.widget.InputPictureView;
import com.tencent.easyearn.poiv2.R;
import com.tencent.easyearn.poiv2.entity.PoiFaceTaskData;
import com.tencent.easyearn.poiv2.network.model.PoiTaskOperator;
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.PoiViewModel;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 门脸采集Fragment，用于处理"门脸"和"门脸复采"的输入。
 */
public class PoiFaceInputFragment extends BaseFragment {

    private static final Logger logger = LoggerFactory.getLogger("PoiFaceInputFragment");

    /**
     * Request codes for recording a new video and for replacing an existing one. onActivityResult
     * also uses 0 for a new photo and 1 for a photo preview, so these must stay distinct from
     * both.
     */
    private static final int ADD_VIDEO_CODE = 1001;
    private static final int RESET_VIDEO_CODE = 1002;

    /**
     * Minimum gap in milliseconds between accepted placeholder taps, compared against
     * lastClickPicTime in onPictureClick.
     */
    private static final long CLICK_INTERVAL = 1 * 1000;

    private TransparentLoadingDialog mLoadingDialog;
    private PoiTaskOperator mPoiTaskOperator;
    /**
     * Shared by the back, confirm and success dialogs; each dismiss path sets it back to null, so
     * it holds at most the dialog last opened.
     */
    private CommonDialog mDialog;
    /**
     * Task state taken from mUIData in bindData. Besides the collect record it carries isEdited
     * and the placeholder whose camera or video result is pending.
     */
    private PoiFaceTaskData mData;
    private PoiFaceInputView mView;
    //控制视频动态权限申请顺序
    private boolean isAudioPermissonChecked = false;
    /**
     * Updated on every tap, including the taps that are ignored.
     */
    private long lastClickPicTime ;
    private RadioGroup mPosRadioGroup;
    private RadioButton mIsHereRBtn;
    private RadioButton mIsNotHereRBtn;
    private RadioButton mIsHereNoOpenRBtn;
    /**
     * Built in initViews when a collect record exists, otherwise on the first "not here" choice;
     * it is shown only if it is not already showing.
     */
    private Dialog mAddressFiledDialog;
    private ScrollEditTextView mEditTextView;
    private LinearLayout mShutdownTipsLayout;
    private TextView mShutdownTipsTv;
    /**
     * Created in initViews and also handed to the address dialog. The radio listener pushes
     * posType changes into it, and its continue-find data either resets or confirms the "not here"
     * choice.
     */
    private PoiViewModel poiCollectViewModel;
    /**
     * poiFaceInputView对外接口类，用于监听用户的点击动作
     */
    private final PoiFaceInputView.OnPoiFaceInputViewListener onPoiFaceInputViewListener = new PoiFaceInputView.OnPoiFaceInputViewListener() {
        @Override
        public void onClickHelp() {
            // Reports the help click with the task's type and subtype before the help page opens.
            HelperTracker.reportTaskHelpClickEvent(mData.mTaskData.getType(), mData.mTaskData.getSubType(), "");
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebHelpCenterActivity.class);
            intent.putExtra(WebHelpCenterActivity.URL, "/helper/placethetask.html");
            startActivity(intent);
        }

        // Checks several conditions before asking for confirmation: it ignores fast repeats and
        // detached states, stops on any toast text the view reports, and then requires a stored
        // position choice.
        @Override
        public void onCollectComplete() {
            //判断是否连续点击，连续点击时直接return，避免多次触发网络请求
            if(Utils.isFastDoubleClick()){
                return;
            }
            //未关联到Activity时不执行
            if(!isAdded()){
                return;
            }
            String submitToast = mView.getTaskSubmitToast();
            if(!TextUtils.isEmpty(submitToast)){
                ToastUtil.toastStr(submitToast);
                return;
            }
            // Reloads the saved record by orderId and copies its posType into memory, so the check
            // uses the stored choice. With no stored record, the in-memory posType is kept but the
            // check still fails.
            PoiCollectInfoDTO dto = PoiTaskDAL.searchCollectPoiByOrderId(mData.mPoiCollectInfoDTO.orderId);
            if (dto != null) {
                mData.mPoiCollectInfoDTO.posType = dto.posType;
            }
            // Both the stored posType and the radio group must show a choice. For example, a
            // stored 0 with the group cleared still gets the "please choose" toast.
            if(dto != null && dto.posType != -1){
                if(mPosRadioGroup.getCheckedRadioButtonId() != -1 && !(mData.mPoiCollectInfoDTO.posType == -1)){
                    showConfirmDialog();
                } else {
                    ToastUtil.toastStr("请选择位置是否在这里");
                }
            }else {
                ToastUtil.toastStr("请选择位置是否在这里");
            }
        }

        @Override
        public void onClickBack() {
            // A completed task closes without the exit dialog; otherwise showBackDialog decides
            // whether to save.
            if (mData.mPoiCollectInfoDTO.isCollectComplete){
                getActivity().finish();
            } else {
                showBackDialog();
            }
        }
    };

    /**
     * 图片/视频占位控件的点击监听
     */
    private final InputPictureView.OnCustomEventListener mOnCustomEventListener =
            new InputPictureView.OnCustomEventListener() {
                // An empty video slot starts recording and a filled one opens the player. An empty
                // photo slot opens the camera and a filled one opens the preview.
                @Override
                public void onPictureClick(PoiPictureDTO poiPicture, InputPictureView mCurrentInputPictureView) {
                    if (getActivity() == null || !isAdded()){
                        return;
                    }
                    long now = System.currentTimeMillis();
                    // A tap within CLICK_INTERVAL of the previous one is dropped and also restarts
                    // the window, so steady tapping stays blocked. For taps at 0, 800 and 1500 ms
                    // only the first is accepted; a tap at 2600 ms is accepted again.
                    if (now - lastClickPicTime < CLICK_INTERVAL) {
                        lastClickPicTime = now;
                        return;
                    }
                    lastClickPicTime = now;
                    // Remembers the tapped placeholder, because onActivityResult writes the
                    // returned photo or video into whatever placeholder is stored here.
                    mData.mCurrentInputPictureView = mCurrentInputPictureView;
                    if (mCurrentInputPictureView.isVideo()) {
                        if (poiPicture == null) {
                            // Recording is refused when PoiTaskUtil reports the device too far
                            // from the task's vector position.
                            if (!PoiTaskUtil.verifyCollectPosition(mData.mTaskData.getVectorPos().longitude, mData.mTaskData.getVectorPos().latitude)) {
                                ToastUtil.toastStr("距离过远，无法拍摄，请走到任务位置200米内开始拍摄");
                                return;
                            }
                            // On the first video tap, if the record-video permissions are already
                            // granted, recording starts right away. Whenever a permission request
                            // is made, the tap ends and the user must tap again.
                            if (!isAudioPermissonChecked) {
                                isAudioPermissonChecked = true;
                                if (!PermissionObject.hasRecordVideoPermissions()) {
                                    PermissionObject.applyRecordVideoPermission(mCurrentInputPictureView.getContext());
                                    return;
                                }
                            }else{
                                if (!PermissionObject.hasCameraPermissions()) {
                                    PermissionObject.applyCameraPermission(mCurrentInputPictureView.getContext());
                                    return;
                                }
                            }
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PoiTaskTakeVideoActivity.class);
                            // A 360 video slot gives the recorder a title and a 5000 ms minimum
                            // duration; other slots pass neither extra.
                            if (mCurrentInputPictureView.is360Video()) {
                                intent.putExtra("EXTRA_KEY_VIDEO_TITLE", "至少拍摄5秒周边环境视频");
                                intent.putExtra("EXTRA_KEY_VIDEO_DURATION", 5 * 1000);
                            }
                            intent.putExtra("EXTRA_KEY_ORDER_ID", mData.mPoiCollectInfoDTO.orderId + "");
                            startActivityForResult(intent, ADD_VIDEO_CODE);
                        } else {
                            // For an existing video, the player gets the file path and the
                            // completion flag. Its result returns under RESET_VIDEO_CODE and
                            // handleVideoResult handles it by result code.
                            Intent data = new Intent(getActivity(), PoiTaskPlayVideoActivity.class);
                            data.putExtra("key_video_path", poiPicture.url);
                            data.putExtra("EXTRA_KEY_IF_FROM_TASK_LIST", mData.mPoiCollectInfoDTO.isCollectComplete);
                            startActivityForResult(data, RESET_VIDEO_CODE);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PoiCameraActivity.class);
                        intent.putExtra("type", "poi");
                        if (poiPicture != null && !TextUtils.isEmpty(poiPicture.url)) {
                            // A completed task gets a preview started without a result. Otherwise
                            // the preview returns under request code 1, which handlePictureResult
                            // treats as the photo having been removed.
                            if (mData.mPoiCollectInfoDTO.isCollectComplete) {
                                intent.putExtra("fromwaitsend", true);
                                intent.putExtra("from", "preview");
                                intent.putExtra("file", poiPicture.url);
                                startActivity(intent);
                            } else {
                                intent.putExtra("from", "preview");
                                intent.putExtra("file", poiPicture.url);
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            // For an empty photo slot, distance and camera permission are checked
                            // before the camera opens with request code 0.
                            if (!PoiTaskUtil.verifyCollectPosition(mData.mTaskData.getVectorPos().longitude, mData.mTaskData.getVectorPos().latitude)) {
                                ToastUtil.toastStr("距离过远，无法拍摄，请走到任务位置200米内开始拍摄");
                                return;
                            }
                            if (!PermissionObject.hasCameraPermissions()) {
                                PermissionObject.applyCameraPermission(mCurrentInputPictureView.getContext());
                                return;
                            }
                            intent.putExtra("from", "camera");
                            intent.putExtra("orderId", String.valueOf(mData.mPoiCollectInfoDTO.orderId));
                            startActivityForResult(intent, 0);
                        }
                    }
                }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from container are not applied to the
        // root.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.poi_face_input_fragment, null);

        // bindData must run first, because initViews and both listeners read mData and
        // mPoiTaskOperator.
        bindData();
        initViews(root);
        return root;
    }

    /**
     * 对数据进行获取，需要通过mUIData获取
     */
    private void bindData() {
        // mUIData is cast without a check, so it must hold a PoiFaceTaskData before the view is
        // created.
        mData = (PoiFaceTaskData) mUIData;
        // The operator is bound to this task's pid, source id and order id, and
        // completeTaskCollect uses it later.
        mPoiTaskOperator = new PoiTaskOperator(mData.mTaskData.getPid(), mData.mTaskData.getSourceId(), mData.mTaskData.getOrderId());
    }

    /**
     * 将data数据给view，供view渲染，并处理一些与动作相关的监听
     */
    private void initViews(View root) {
        mView = new PoiFaceInputView(root, mData, onPoiFaceInputViewListener, mOnCustomEventListener);
        mPosRadioGroup = (RadioGroup) root.findViewById(R.id.posSelectGroup);
        mIsHereRBtn = (RadioButton) root.findViewById(R.id.isHereRBtn);
        mIsNotHereRBtn = (RadioButton) root.findViewById(R.id.isNotHereRBtn);
        mIsHereNoOpenRBtn = (RadioButton) root.findViewById(R.id.isHereNoOpenRBtn);
        mShutdownTipsLayout = root.findViewById(R.id.force_shutdown_tips_Layout);
        mShutdownTipsTv = root.findViewById(R.id.force_shutdown_tips_tv);
        // The forced-shutdown hint appears only for test-subtype tasks whose deadline is within 24
        // hours, with the deadline formatted as year.month.day hour:minute; every other task hides
        // it.
        if (mData.mTaskData.isTestSubType()) {
            if (DateUtils.isIn24Hours(mData.mTaskData.getDeadTime())) {
                String dataStr = DateUtils.formatDate("yyyy.MM.dd HH:mm", mData.mTaskData.getDeadTime());
                mShutdownTipsLayout.setVisibility(View.VISIBLE);
                mShutdownTipsTv.setText(getString(R.string.cm_task_force_shutdown_hint, dataStr));
            } else {
                mShutdownTipsLayout.setVisibility(View.GONE);
            }
        } else {
            mShutdownTipsLayout.setVisibility(View.GONE);
        }

        mEditTextView = root.findViewById(R.id.et_remark);
        // NewInstanceFactory creates PoiViewModel through its no-argument constructor, scoped to
        // this fragment.
        poiCollectViewModel = new ViewModelProvider(this,new ViewModelProvider.NewInstanceFactory()).get(PoiViewModel.class);
        // A stored choice is restored before the change listener below is attached. So restoring
        // "not here" does not reopen the address dialog or push an update.
        if(mData.mPoiCollectInfoDTO!=null){
            if(mData.mPoiCollectInfoDTO.posType!=-1){
                initRadioBtn();
            }
            // Once collection is complete, the group and all three buttons are disabled, which
            // freezes the recorded position.
            mPosRadioGroup.setEnabled(!mData.mPoiCollectInfoDTO.isCollectComplete);
            mIsHereRBtn.setEnabled(!mData.mPoiCollectInfoDTO.isCollectComplete);
            mIsNotHereRBtn.setEnabled(!mData.mPoiCollectInfoDTO.isCollectComplete);
            mIsHereNoOpenRBtn.setEnabled(!mData.mPoiCollectInfoDTO.isCollectComplete);
            double distance = PoiTaskUtil.getPoiDistance(mData.mTaskData.getVectorPos().longitude, mData.mTaskData.getVectorPos().latitude);
            // The dialog receives the stored address and phone, plus whether getPoiDistance
            // reports under 30; it answers through poiCollectViewModel.
            mAddressFiledDialog = new PoiAddressFailedFindDialog(getActivity(), mData.mPoiCollectInfoDTO.address, mData.mPoiCollectInfoDTO.phone, distance < 30, poiCollectViewModel);
        }
        // Only normal-subtype tasks offer "here but not open"; other subtypes choose between here
        // and not here.
        if(mData.mTaskData.isNormalSubType()) {
            mIsHereNoOpenRBtn.setVisibility(View.VISIBLE);
        }else{
            mIsHereNoOpenRBtn.setVisibility(View.GONE);
        }

        //采集位置选择监听
        mPosRadioGroup.setOnCheckedChangeListener((group,checkId)->{
            if(mData.mPoiCollectInfoDTO == null){
                return;
            }
            String etString = mEditTextView.getText().toString();
            // Each branch also requires its button to be checked. An id arriving for an unchecked
            // button changes nothing, but the view-model update below still runs.
            if(checkId == R.id.isHereRBtn && mIsHereRBtn.isChecked()){
                mData.mPoiCollectInfoDTO.posType = 1;
                if(TextUtils.isEmpty(etString)){
                    mEditTextView.setHint(R.string.poi_collection_hint);
                }
                mView.updateMainDesc(true);
            }else if(checkId == R.id.isHereNoOpenRBtn && mIsHereNoOpenRBtn.isChecked()){
                mData.mPoiCollectInfoDTO.posType = 2;
                if(TextUtils.isEmpty(etString)) {
                    mEditTextView.setHint(R.string.poi_collection_pos_no_open_hint);
                }
                mView.updateMainDesc(true);
            }else if(checkId == R.id.isNotHereRBtn && mIsNotHereRBtn.isChecked()){
                mData.mPoiCollectInfoDTO.posType = 0;
                if(TextUtils.isEmpty(etString)){
                    mEditTextView.setHint(R.string.poi_collection_pos_no_here_hint);
                }
                if(mAddressFiledDialog == null) {
                    double distance = PoiTaskUtil.getPoiDistance(mData.mTaskData.getVectorPos().longitude, mData.mTaskData.getVectorPos().latitude);
                    mAddressFiledDialog = new PoiAddressFailedFindDialog(getActivity(), mData.mPoiCollectInfoDTO.address, mData.mPoiCollectInfoDTO.phone, distance < 30, poiCollectViewModel);
                }
                if(!mAddressFiledDialog.isShowing())
                    mAddressFiledDialog.show();
            }
            // Runs for every change, including clearCheck's id -1, which matches no branch and
            // pushes the record unchanged.
            poiCollectViewModel.updateLocalInfoDTO(mData.mPoiCollectInfoDTO);
        });
        // The address dialog's answer. False means keep searching, so the choice is cleared and
        // posType is reset to -1; true confirms "not here" with posType 0 and calls
        // updateMainDesc(false).
        poiCollectViewModel.getContiueFindData().observe(getViewLifecycleOwner(),it->{
            //选择否，继续找回时处理数据
            logger.debug("is continue search pos data? "+it);
            if(!it){
                // clearCheck fires the change listener first, which pushes the old posType. The
                // reset to -1 comes after and is pushed by the update at the end of this observer.
                mPosRadioGroup.clearCheck();
                mData.mPoiCollectInfoDTO.posType = -1;
            }else{
                mData.mPoiCollectInfoDTO.posType = 0;
                mView.updateMainDesc(false);
            }
            poiCollectViewModel.updateLocalInfoDTO(mData.mPoiCollectInfoDTO);
        });
    }

    /**
     * Maps a stored posType back to its radio button; only 0 also calls updateMainDesc(false), so
     * this must run after mView exists.
     */
    private void initRadioBtn(){
        int checkedId = -1;
        if(mData.mPoiCollectInfoDTO.posType == 1){
            checkedId = R.id.isHereRBtn;
        }else if(mData.mPoiCollectInfoDTO.posType == 2){
            checkedId = R.id.isHereNoOpenRBtn;
        }else if(mData.mPoiCollectInfoDTO.posType == 0){
            checkedId = R.id.isNotHereRBtn;
            mView.updateMainDesc(false);
        }
        // Any other posType leaves nothing checked; for a completed task, this is reported as a
        // state error through FeedBack.
        if(checkedId != -1){
            mPosRadioGroup.check(checkedId);
        } else {
            if (mData.mPoiCollectInfoDTO.isCollectComplete) {
                FeedBack.INSTANCE.report("current pos state error: " + mData.mPoiCollectInfoDTO.posType, MsgType.USER_ACTION, Module.POI);
            }
        }
    }

    //任务完成，做点击确认采集后的任务提交
    private void completeTaskCollect() {
        // Skipped when the fragment is detached, because the loading and result dialogs need the
        // activity.
        if(!isAdded()){
            return;
        }
        // The loading dialog and the disabled button block a second submission until a callback
        // arrives.
        showLoadingDialog();
        mView.getBtnComplete().setEnabled(false);
        // complete() runs on an io thread and its callbacks come back on the main thread, so the
        // view and dialogs can be touched directly.
        mPoiTaskOperator.complete().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure, the collection is kept locally as not complete and the button is
                // re-enabled so the user can submit again.
                dismissLoadingDialog();
                FeedBack.INSTANCE.report(e, Module.POI, "completeRegion" );
                //提交失败后将采集数据保存到本地
                doSaveTask(false);

                mView.getBtnComplete().setEnabled(true);
                if (getActivity() != null) {
                    ToastUtil.toastStr(getActivity().getString(R.string.poi_complete_fail_tip));
                }
            }

            @Override
            public void onNext(Integer status) {
                // After the fragment is detached, only the local save is done for status 0; no
                // dialog or tracking follows.
                if(!isAdded()){
                    if(status == 0) {
                        //提交成功后将数据保存为采集完成
                        doSaveTask(true);
                    }
                    return;
                }
                // The loading dialog closes for every status. The button is re-enabled only for
                // statuses other than 0 and 90010, and 90010 shows the cannot-finish dialog
                // instead.
                dismissLoadingDialog();
                if (status == 0) {
                    //提交成功后将数据保存为采集完成
                    doSaveTask(true);
                    // Reports the finish plus one event for the chosen posType; a posType of -1
                    // adds none.
                    BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectFinish());
                    if (mData.mPoiCollectInfoDTO.posType == 0) {
                        BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectIsNotHere());
                    } else if (mData.mPoiCollectInfoDTO.posType == 1) {
                        BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectIsHere());
                    } else if (mData.mPoiCollectInfoDTO.posType == 2) {
                        BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectIsHereNoOpen());
                    }
                    // The success dialog says the result is saved locally and can be viewed under
                    // My Tasks. Its single button ends collection for this orderId through
                    // MosaicAPI and closes the activity.
                    mDialog = new CommonDialog(getActivity(), "采集内容已保存到本地\n在[我的任务]中查看并提交");
                    //点击好的后结束采集并关闭当前页面
                    mDialog.setBtnString("好的", v -> {
                        mDialog.dismiss();
                        mDialog = null;
                        MosaicAPI.INSTANCE.endCollect(mData.mPoiCollectInfoDTO.orderId);
                        getActivity().finish();
                    });
                    mDialog.show();
                }else if(status == 90010) {
                    ModuleConstant.showCannotFinishRecordDialog(getContext());
                }else{
                    mView.getBtnComplete().setEnabled(true);
                }
            }
        });
    }

    /**
     * 将view层的数据一次性写入data中，由于复用对象，所以再次采集需要重置操作
     */
    private void doSaveTask(boolean isCollectComplete) {
        // Rebuilds picList from scratch, pictures first and then videos, so repeated saves do not
        // duplicate entries.
        mData.mPoiCollectInfoDTO.picList.clear();
        mData.mPoiCollectInfoDTO.picList.addAll(mView.getCollectedPics());
        mData.mPoiCollectInfoDTO.picList.addAll(mView.getCollectedVideos());
        // Coordinates come from the device's current location at save time, not from the task
        // position.
        mData.mPoiCollectInfoDTO.longitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
        mData.mPoiCollectInfoDTO.latitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
        mData.mPoiCollectInfoDTO.comment = mView.getComments();
        mData.mPoiCollectInfoDTO.isCollectComplete = isCollectComplete;
        // Writes the whole record, completion flag included, to the local store. It is called on
        // submit success, on submit failure and on an exit with edits.
        PoiTaskDAL.saveOrUpdatePoiCollectionDTO(mData.mPoiCollectInfoDTO);
    }

    private void showLoadingDialog() {
        // The loading dialog is created once and then reused.
        if (mLoadingDialog == null)
            mLoadingDialog = new TransparentLoadingDialog(getActivity(), R.style.transparentDialog);
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 是否退出当前采集任务的弹窗
     */
    private void showBackDialog() {
        // Confirm-exit dialog. The first listener only closes it; the second also saves when
        // something was edited, ends collection for this orderId and closes the activity.
        mDialog = new CommonDialog(getActivity(), "确定要退出当前采集流程吗?");
        mDialog.setBtnClickListener(view -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        }, view -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            // isEdited is set only by accepted photo and video results, so an exit without new
            // media skips the save.
            if (mData.isEdited)
                doSaveTask(false);
            MosaicAPI.INSTANCE.endCollect(mData.mPoiCollectInfoDTO.orderId);
            getActivity().finish();
        });
        mDialog.show();
    }

    /**
     * 手机返回键监听
     * @return true 拦截并消费返回事件。false 继续传递事件。
     */
    @Override
    protected boolean onBackPressed() {
        // Always consumes the back press. As with the title back button, a completed task closes
        // directly.
        if(mData.mPoiCollectInfoDTO.isCollectComplete){
            getActivity().finish();
        } else {
            showBackDialog();
        }
        return true;
    }

    /**
     * 处理拍照和视频页面的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 and 1 come from the camera and the photo preview; 1001 and 1002 come from the
        // recorder and the player. Any other code is ignored.
        if (requestCode == 0 || requestCode == 1) {
            handlePictureResult(requestCode, resultCode, data);
        } else if (requestCode == ADD_VIDEO_CODE || requestCode == RESET_VIDEO_CODE) {
            handleVideoResult(requestCode, resultCode, data);
        }
    }

    private void handlePictureResult(int requestCode, int resultCode, Intent data){
        // A cancelled camera or preview result changes nothing and leaves isEdited as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        mData.isEdited = true;
        if (requestCode == 0) {
            String absolutePath = data.getStringExtra("string");
            // The angle array is read as azimuth, pitch, roll, and pitch is stored as its absolute
            // value. For example, {120.5, -8.0, 1.2} gives pitch 8.0.
            float[] angleValue = data.getFloatArrayExtra("angleValue");
            PoiPictureDTO pic = PoiTaskUtil.createPoiPicture(absolutePath);
            pic.cameraAzimuthAngle = angleValue[0];
            pic.cameraPitchAngle = Math.abs(angleValue[1]);
            pic.cameraRollAngle = angleValue[2];
            mData.mCurrentInputPictureView.setPicture(pic);
            mView.notifyPicAdd();
            // Once the photo is placed, its file path is passed with the order id to
            // MosaicAPI.mosaicPhoto.
            MosaicAPI.INSTANCE.mosaicPhoto(mData.mPoiCollectInfoDTO.orderId,absolutePath);
        } else if (requestCode == 1) {
            //如果拍摄的图片删除了，那需要把重新从占位符中恢复拍摄按钮
            mData.mCurrentInputPictureView.setPicture(null);
            mView.notifyPicChanged();
        }
    }

    private void handleVideoResult(int requestCode, int resultCode, Intent data){
        // RESULT_OK carries a new video. For a reshoot, the previous video and its thumbnail are
        // deleted only now, once a replacement exists.
        if (resultCode == Activity.RESULT_OK) {
            mData.isEdited = true;
            if (requestCode == RESET_VIDEO_CODE) {
                FileUtils.delete(mData.mCurrentInputPictureView.getPoiPicture().url);
                FileUtils.delete(mData.mCurrentInputPictureView.getPoiPicture().thumbnailUrl);
            }
            String tempPath = data.getStringExtra("key_video_path");
            final float[] optimizeValue = data.getFloatArrayExtra("key_video_optimizeValue");
            PoiPictureDTO pic = PoiTaskUtil.createPoiVideo(tempPath);
            mData.mCurrentInputPictureView.setPicture(pic);
            // Angles use the same layout as photos: azimuth, absolute pitch, then roll.
            pic.cameraAzimuthAngle = optimizeValue[0];
            pic.cameraPitchAngle = Math.abs(optimizeValue[1]);
            pic.cameraRollAngle = optimizeValue[2];
            // A MINI_KIND thumbnail is made from the video and saved with the order id and a name
            // derived from the video path. If saving returns no Uri, thumbnailUrl stays null.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(tempPath, MediaStore.Video.Thumbnails.MINI_KIND);
            String fileName = PoiConstants.getOrderIdByFilePath(tempPath);
            Uri uri = ImageUtility.savePicture(mData.mPoiCollectInfoDTO.orderId + "", fileName, bitmap);
            pic.thumbnailUrl = uri != null ? uri.getPath() : null;
            pic.thumbnailId = PoiConstants.getOrderIdByFilePath(pic.thumbnailUrl);
        } else if (resultCode == PoiConstants.RESULT_CODE_RESET) {
            // 重拍：重新打开拍摄页，当前占位的旧视频在新视频返回后再删除
            String tempPath = data.getStringExtra("key_video_path");
            // The player's returned path is deleted only if it differs from the slot's current
            // video, which must survive until a replacement arrives.
            if(tempPath!=null && !tempPath.equals(mData.mCurrentInputPictureView.getPoiPicture().url)) {
                FileUtils.delete(tempPath);
            }
            Intent intent = new Intent();
            if (mData.mCurrentInputPictureView.is360Video()) {
                intent.putExtra("EXTRA_KEY_VIDEO_TITLE", "至少拍摄5秒周边环境视频");
                intent.putExtra("EXTRA_KEY_VIDEO_DURATION", 5 * 1000);
            }
            intent.setClass(getActivity(), PoiTaskTakeVideoActivity.class);
            intent.putExtra("EXTRA_KEY_ORDER_ID", mData.mPoiCollectInfoDTO.orderId + "");
            // Relaunching under RESET_VIDEO_CODE makes the eventual RESULT_OK delete the old video
            // and thumbnail.
            startActivityForResult(intent, RESET_VIDEO_CODE);
        } else if (resultCode == PoiConstants.RESULT_CODE_DELETE) {
            // 删除：清空占位并删除视频文件
            mData.mCurrentInputPictureView.setPicture(null);
            // A missing path skips the file deletion, but the slot is still cleared.
            String tempPath = data.getStringExtra("key_video_path");
            if (tempPath != null) {
                FileUtils.delete(tempPath);
            }
        }
    }

    /**
     * Final confirmation, warning that results cannot be changed afterwards. Only the second
     * listener starts completeTaskCollect; the first only closes the dialog.
     */
    private void showConfirmDialog(){
        mDialog = new CommonDialog(getActivity(), "确认采集完成？\n之后采集成果将无法再修改");
        mDialog.setBtnClickListener(view -> {
            mDialog.dismiss();
            mDialog = null;
        }, view -> {
            mDialog.dismiss();
            mDialog = null;
            completeTaskCollect();
        });
        mDialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonTitleView commonTitleView = view.findViewById(R.id.view_title);
        // The rule guide is anchored to the title bar's right image, and removing it opens the
        // help page. Any exception while showing the guide is logged, and the screen carries on.
        try {
            GuideObject.showRuleGuide(this, commonTitleView.mImgRight, new OnGuideChangedListener() {
                @Override
                public void onShowed(Controller controller) {

                }

                @Override
                public void onRemoved(Controller controller) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebHelpCenterActivity.class);
                    intent.putExtra(WebHelpCenterActivity.URL,"/helper/placethetask.html");
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
    }
}
