/*
 * Lets the user attach photos, a name, a category and remarks to the point being collected. Each
 * save is checked against the task type and the point's status, recorded in the collection's id
 * maps, written to the local store and, when the collection needs it, followed by a completion
 * request before returning to the previous fragment. The view reports its actions through one
 * listener, and a save goes through saveCollectPoi to one of six save methods that each end in
 * submitCollectInfo. Shared state lives in mSafeUiData, which camera, preview and crop results
 * also read and write through onActivityResult.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.ui.guide.util.GuideObject;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.ui.base.BaseActivity;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.indoorbase.widget.InputPictureView;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.framework.IndoorTaskOperator;
import com.tencent.easyearn.indoorv2.model.IndoorCollectionObject;
import com.tencent.easyearn.indoorv2.model.IndoorTaskModel;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.indoorv2.upload.IndoorUploadObject;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.MsgType;

import ralsaRix.shineiPoiTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndoorTaskInputPoiFragment extends BaseFragment {

    public static final int CODE_SHOOT_PIC = 101;
    /**
     * Minimum gap in milliseconds between two accepted picture clicks in clickPictureView.
     */
    private static final long CLICK_INTERVAL = 1000L;
    private static final String TAG = "IndoorTaskInputPoiFragment";
    private Logger logger = LoggerFactory.getLogger(TAG);
    private View mRootView;
    private IndoorTaskInputPoiView mTaskInputPoiView;
    private IndoorTaskCollectData mSafeUiData;
    private IndoorTaskModel mModel;
    private IndoorTaskOperator mTaskOperator;
    /**
     * Timestamp of the last picture click, accepted or not, used by the click debounce.
     */
    private long lastClickPicTime;
    /**
     * Set by any OK activity result and never cleared here; together with the view's own content
     * flag it decides whether leaving asks for confirmation.
     */
    private boolean isInputPictureViewEdited = false;
    /**
     * Single entry point for every action raised by IndoorTaskInputPoiView; each callback either
     * acts on the shared data directly or delegates to a private method of the fragment.
     */
    private IndoorTaskInputPoiView.OnTaskInputPoiViewListener onTaskInputPoiViewListener = new IndoorTaskInputPoiView.OnTaskInputPoiViewListener() {
        @Override
        public void onBack() {
            // Leaves at once only when nothing was edited; otherwise the confirmation dialog
            // decides.
            if (!isInputEdited()) {
                ((IndoorTaskCollectActivity) getActivity()).backToFragment();
            } else {
                showBackDialog();
            }
        }

        @Override
        public void onDelete() {
            // The first button only closes the dialog; the second deletes the point and then
            // closes it.
            final CommonDialog dialog = new CommonDialog(getActivity(), "确定删除");
            dialog.setBtnClickListener(view -> dialog.dismiss(), view -> {
                deletePoi();
                dialog.dismiss();
            });
            dialog.show();

        }

        @Override
        public void onHelp() {
            final Intent intent = new Intent();
            intent.setClass(getActivity(), WebHelpCenterActivity.class);
            intent.putExtra(WebHelpCenterActivity.URL, "http://helpcenter.example/helper/shotSpecification.html");
            intent.putExtra(WebHelpCenterActivity.NEED_PREFIX, false);
            startActivity(intent);
        }

        @Override
        public void onSave(IndoorTaskInputPoiView.IndoorTaskInputEntity entity) {
            saveCollectPoi(entity);
        }

        @Override
        public void onClickTxtInput(PoiPictureDTO mCurrentPicture, String mCurrentEditName) {
            // Stored in the shared data before the crop fragment opens, because the crop result
            // handler reads mCurrentEditName from there rather than from an intent.
            mSafeUiData.mCurrentPicture = mCurrentPicture;
            mSafeUiData.mCurrentEditName = mCurrentEditName;
            final IndoorTaskPicCropFragment picCropFragment = new IndoorTaskPicCropFragment();
            // Targeting this fragment with CODE_CROP_PIC routes the crop result back into
            // onActivityResult here.
            picCropFragment.setTargetFragment(IndoorTaskInputPoiFragment.this, IndoorTaskPicCropFragment.CODE_CROP_PIC);
            ((BaseActivity) getActivity()).startFragment(picCropFragment);
        }

        @Override
        public void onClickPictureView(PoiPictureDTO dto, InputPictureView pictureView) {
            clickPictureView(dto, pictureView);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view re-creation, so it must be detached from its old
        // parent first; Android throws if a view that still has a parent is added again. updateUI
        // runs only on the first inflation, so the view state survives.
        if (mRootView != null) {
            final ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.indoor_poi_indoortask_input_poi_fragment, container, false);
            updateUI();
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Anchors the rule guide to the view_right element, passing the offsets shown.
        GuideObject.showRuleGuide(this, mRootView.findViewById(R.id.view_right), 0, 0, 0, -20);
    }

    private void updateUI() {
        // mUIData must be an IndoorTaskCollectData or the cast throws; mPid and mOrderId must hold
        // numeric strings or parseLong throws NumberFormatException.
        mSafeUiData = (IndoorTaskCollectData) mUIData;
        LogUtils.d(TAG, JsonUtil.objectToJson(mSafeUiData));
        mModel = IndoorTaskModel.instance();
        mTaskOperator = new IndoorTaskOperator(Long.parseLong(mSafeUiData.mPid), mSafeUiData.mTaskId, Long.parseLong(mSafeUiData.mOrderId));
        mTaskInputPoiView = new IndoorTaskInputPoiView(mRootView);
        mTaskInputPoiView.initViews(mSafeUiData);
        mTaskInputPoiView.setTaskInputPoiViewListener(onTaskInputPoiViewListener);
        // Runs after the view is filled and the listener set, so the button reflects the initial
        // pictures and text.
        mTaskInputPoiView.setSaveButtonStatus();
    }

    private void saveCollectPoi(IndoorTaskInputPoiView.IndoorTaskInputEntity entity) {
        // A point with status -1 is rejected before any dispatch.
        if (mSafeUiData.mCurrentCollectPoi.status == -1) {
            ToastUtil.toastStr("状态有误，请返回后重新采集");
            return;
        }
        // Picks the save routine from task type and point status. For example, type 25 with status
        // 12 goes to saveShopOrParkingLot, and type 26 with status 4 goes to saveOfficeStructure.
        // Any other task type or status falls through with no toast and no save.
        if (mSafeUiData.mTaskType == 24 || mSafeUiData.mTaskType == 25 || mSafeUiData.mTaskType == 36) {
            switch (mSafeUiData.mCurrentCollectPoi.status) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 9:
                case 10:
                case 11:
                case 12:
                    saveShopOrParkingLot(entity);
                    break;
                case 4:
                    saveStructure(entity);
                    break;
                case 5:
                    saveMarketRename(entity);
                    break;
                default:
                    break;
            }
        } else if (mSafeUiData.mTaskType == 26) {
            switch (mSafeUiData.mCurrentCollectPoi.status) {
                case 0:
                    saveOfficeFace(entity);
                    break;
                case 4:
                    saveOfficeStructure(entity);
                    break;
                case 5:
                    saveBuildingRename(entity);
                    break;
                default:
                    break;
            }
        }
    }

    private void saveShopOrParkingLot(IndoorTaskInputPoiView.IndoorTaskInputEntity entity) {
        // indoorPoiType 1 selects the parking wording for the toasts and the placeholder name.
        final boolean isParkingLot = mSafeUiData.mCurrentCollectPoi.indoorPoiType == 1;
        if (!entity.mInputViewHasPic1) {
            if (isParkingLot) {
                ToastUtil.toastStr(getString(R.string.poi_indoor_task_input_parking_save_toast));
            } else {
                ToastUtil.toastStr(getString(R.string.poi_indoor_task_input_shop_save_toast));
            }
            return;
        } else {
            logger.debug("ljx", "isParkingLot:" + isParkingLot);
        }

        // Type 25 needs a category choice, index -1 meaning none, except when the status is 2; the
        // same condition later decides whether scenicType is written.
        if (mSafeUiData.mTaskType == 25
                && mSafeUiData.mCurrentCollectPoi.status != 2
                && entity.mCategorySelectIndex == -1) {
            ToastUtil.toastStr(getString(R.string.poi_indoor_task_input_shop_save_toast1));
            return;
        }

        // A non-empty name takes the point off the unedited list. An empty name sets a placeholder
        // display name for statuses 3 and 12 and puts the point on that list; the contains check
        // keeps its id from being added twice.
        if (IndoorTaskModel.isPoiNeedInputShopName(mSafeUiData.mCurrentCollectPoi)) {
            final String shopName = entity.mInputTxt;
            if (!TextUtils.isEmpty(shopName)) {
                mSafeUiData.mCurrentCollectPoi.nameNew = shopName;
                // Only statuses 3 and 12 also overwrite the display name; other statuses keep name
                // and store the input only in nameNew.
                if (mSafeUiData.mCurrentCollectPoi.status == 3 ||
                        mSafeUiData.mCurrentCollectPoi.status == 12) {
                    // 更新店铺名称
                    mSafeUiData.mCurrentCollectPoi.name = shopName;
                }

                mSafeUiData.mCollection.mUnEditPOIIds.remove(mSafeUiData.mCurrentCollectPoi.rawId);
            } else {
                mSafeUiData.mCurrentCollectPoi.nameNew = shopName;
                String tempName;
                if (isParkingLot) {
                    tempName = "新增车位";
                } else {
                    tempName = "新增店铺";
                }
                if (mSafeUiData.mCurrentCollectPoi.status == 3 || mSafeUiData.mCurrentCollectPoi.status == 12) {
                    // 更新店铺名称
                    mSafeUiData.mCurrentCollectPoi.name = tempName;
                }
                if (!mSafeUiData.mCollection.mUnEditPOIIds.contains(mSafeUiData.mCurrentCollectPoi.rawId)) {
                    mSafeUiData.mCollection.mUnEditPOIIds.add(mSafeUiData.mCurrentCollectPoi.rawId);
                }
            }

        } else {
            mSafeUiData.mCollection.mUnEditPOIIds.remove(mSafeUiData.mCurrentCollectPoi.rawId);
        }

        // The picture list is rebuilt from the first group, then the optional second group, so
        // re-saving never duplicates old pictures.
        mSafeUiData.mCurrentCollectPoi.pics.clear();
        mSafeUiData.mCurrentCollectPoi.pics.addAll(entity.mPoiPictureDTOs1);
        if (entity.mPoiPictureDTOs2 != null) {
            mSafeUiData.mCurrentCollectPoi.pics.addAll(entity.mPoiPictureDTOs2);
        }
        mSafeUiData.mCurrentCollectPoi.comments = entity.mInputRemark;
        mSafeUiData.mCurrentCollectPoi.inconsistentParkingType = entity.mInconsistentParkingType;
        // The price is computed only after the pictures and remarks are replaced, so it is based
        // on the point as it is about to be stored.
        final double price = IndoorTaskModel.calcCollectPoiPrice(mSafeUiData.mCurrentCollectPoi, mSafeUiData.mIndoorTaskDetail);
        logger.debug("ljx", "mSafeUiData.mCurrentCollectPoi.status:" + mSafeUiData.mCurrentCollectPoi.status);
        // Statuses 3 and 12 are booked in the new-point maps together with the current floor; all
        // others go to mPOIIds. Both use rawId as the key, so saving the same point again replaces
        // its entry; deletePoi removes from the same maps by status.
        if (mSafeUiData.mCurrentCollectPoi.status == 3 || mSafeUiData.mCurrentCollectPoi.status == 12) {
            // 新采店铺
            mSafeUiData.mCollection.mNewPOIIds.put(mSafeUiData.mCurrentCollectPoi.rawId, price);
            mSafeUiData.mCollection.mNewPoIFloors.put(mSafeUiData.mCurrentCollectPoi.rawId, mSafeUiData.mCurrentCollectFloor);
        } else {
            mSafeUiData.mCollection.mPOIIds.put(mSafeUiData.mCurrentCollectPoi.rawId, price);
        }

        // 设置任务类型
        mSafeUiData.mCurrentCollectPoi.taskType = mSafeUiData.mTaskType;
        // Mirrors the category check at the top of this method, so scenicType is written only when
        // a category was required.
        if (mSafeUiData.mTaskType == 25
                && mSafeUiData.mCurrentCollectPoi.status != 2) {
            mSafeUiData.mCurrentCollectPoi.scenicType = entity.mCategoryTxt;
        }

        submitCollectInfo();
    }

    /**
     * Accepts a picture in either group, unlike the other save routines, which require the first
     * group.
     */
    private void saveStructure(IndoorTaskInputPoiView.IndoorTaskInputEntity entity) {
        // 至少需要一张照片
        if (!entity.mInputViewHasPic1 && !entity.mInputViewHasPic2) {
            ToastUtil.toastStr(getString(R.string.poi_indoor_task_input_structure_save_toast));
            return;
        }
        mSafeUiData.mCurrentCollectPoi.pics.clear();
        mSafeUiData.mCurrentCollectPoi.pics.addAll(entity.mPoiPictureDTOs1);
        if (entity.mPoiPictureDTOs2 != null) {
            mSafeUiData.mCurrentCollectPoi.pics.addAll(entity.mPoiPictureDTOs2);
        }
        mSafeUiData.mCurrentCollectPoi.comments = entity.mInputRemark;
        // Structure prices are booked in mStructureIds, the map that deletePoi clears for status
        // 4.
        mSafeUiData.mCollection.mStructureIds.put(mSafeUiData.mCurrentCollectPoi.rawId,
                IndoorTaskModel.calcCollectPoiPrice(mSafeUiData.mCurrentCollectPoi, mSafeUiData.mIndoorTaskDetail));

        submitCollectInfo();
    }

    /**
     * Needs both a picture and a non-empty name; only the first picture group is kept, and the
     * name goes to markername rather than name.
     */
    private void saveMarketRename(IndoorTaskInputPoiView.IndoorTaskInputEntity entity) {
        if (!entity.mInputViewHasPic1) {
            ToastUtil.toastStr(getString(R.string.poi_indoor_task_input_marketname_save_toast_empty_picture));
            return;
        }
        if (TextUtils.isEmpty(entity.mInputTxt)) {
            ToastUtil.toastStr(getString(R.string.poi_indoor_task_input_marketname_save_toast_empty_name));
            return;
        }
        mSafeUiData.mCurrentCollectPoi.pics.clear();
        mSafeUiData.mCurrentCollectPoi.pics.addAll(entity.mPoiPictureDTOs1);
        mSafeUiData.mCurrentCollectPoi.markername = entity.mInputTxt;
        // Shares mMarketRenameId with saveBuildingRename; deletePoi clears it for status 5
        // whatever the task type.
        mSafeUiData.mCollection.mMarketRenameId.put(mSafeUiData.mCurrentCollectPoi.rawId,
                IndoorTaskModel.calcCollectPoiPrice(mSafeUiData.mCurrentCollectPoi, mSafeUiData.mIndoorTaskDetail));

        submitCollectInfo();
    }

    /**
     * Only the first picture group is stored, and neither name nor remarks change; the price lands
     * in mPOIIds like the ordinary statuses.
     */
    private void saveOfficeFace(IndoorTaskInputPoiView.IndoorTaskInputEntity entity) {
        if (!entity.mInputViewHasPic1) {
            ToastUtil.toastStr(getString(R.string.poi_indoor_task_input_office_shop_save_toast));
            return;
        }
        // 其他情况，进行数据封装
        mSafeUiData.mCurrentCollectPoi.pics.clear();
        mSafeUiData.mCurrentCollectPoi.pics.addAll(entity.mPoiPictureDTOs1);
        // 更新POI采集流水
        final double price = IndoorTaskModel.calcCollectPoiPrice(mSafeUiData.mCurrentCollectPoi, mSafeUiData.mIndoorTaskDetail);
        mSafeUiData.mCollection.mPOIIds.put(mSafeUiData.mCurrentCollectPoi.rawId, price);
        // 设置任务类型
        mSafeUiData.mCurrentCollectPoi.taskType = mSafeUiData.mTaskType;

        submitCollectInfo();
    }

    private void saveOfficeStructure(IndoorTaskInputPoiView.IndoorTaskInputEntity entity) {
        if (!entity.mInputViewHasPic1) {
            ToastUtil.toastStr(getString(R.string.poi_indoor_task_input_office_structure_save_toast));
            return;
        }
        // Rejects when no floor is chosen (index -1), or when index 0 is chosen and the category
        // text is empty.
        if (entity.mCategorySelectIndex == -1
                || (entity.mCategorySelectIndex == 0 && TextUtils.isEmpty(entity.mCategoryTxt))) {
            ToastUtil.toastStr(getString(R.string.poi_indoor_task_input_office_structure_floor_toast));
            return;
        }

        // Index 0 takes the floor from the free text input; any other index takes the selected
        // category text.
        final String floorName = (entity.mCategorySelectIndex == 0 ? entity.mInputTxt : entity.mCategoryTxt);
        // The floor is set before verifyBuildingStructure so that the check sees the candidate
        // floor; a refusal returns before pictures or prices change.
        mSafeUiData.mCurrentCollectPoi.floor = floorName;
        if (!mModel.verifyBuildingStructure(mSafeUiData.mCurrentCollectPoi, mSafeUiData.mCollectedPois)) {
            ToastUtil.toastStr("当前楼层已采集");
            return;
        }

        mSafeUiData.mCurrentCollectPoi.pics.clear();
        mSafeUiData.mCurrentCollectPoi.pics.addAll(entity.mPoiPictureDTOs1);
        mSafeUiData.mCurrentCollectPoi.floorIndex = entity.mCategorySelectIndex;
        // Name and nameNew are built from the floor, e.g. floor "3" gives "3层结构图".
        mSafeUiData.mCurrentCollectPoi.name = mSafeUiData.mCurrentCollectPoi.floor + "层" + "结构图";
        mSafeUiData.mCurrentCollectPoi.nameNew = mSafeUiData.mCurrentCollectPoi.floor + "层" + "结构图";
        mSafeUiData.mCurrentCollectPoi.comments = entity.mInputRemark;
        mSafeUiData.mCollection.mStructureIds.put(mSafeUiData.mCurrentCollectPoi.rawId,
                IndoorTaskModel.calcCollectPoiPrice(mSafeUiData.mCurrentCollectPoi, mSafeUiData.mIndoorTaskDetail));

        submitCollectInfo();
    }

    private void saveBuildingRename(IndoorTaskInputPoiView.IndoorTaskInputEntity entity) {
        if (!entity.mInputViewHasPic1) {
            ToastUtil.toastStr(getString(R.string.poi_indoor_task_input_office_rename_save_toast_empty_picture));
            return;
        }
        if (TextUtils.isEmpty(entity.mInputTxt)) {
            ToastUtil.toastStr(getString(R.string.poi_indoor_task_input_office_rename_save_toast_empty_name));
            return;
        }
        mSafeUiData.mCurrentCollectPoi.pics.clear();
        mSafeUiData.mCurrentCollectPoi.pics.addAll(entity.mPoiPictureDTOs1);
        mSafeUiData.mCurrentCollectPoi.markername = entity.mInputTxt;
        mSafeUiData.mCollection.mMarketRenameId.put(mSafeUiData.mCurrentCollectPoi.rawId,
                IndoorTaskModel.calcCollectPoiPrice(mSafeUiData.mCurrentCollectPoi, mSafeUiData.mIndoorTaskDetail));

        submitCollectInfo();
    }

    /**
     * Shared tail of every save routine.
     */
    private void submitCollectInfo() {
        // The order id is stamped before the point is persisted, and the point is saved before the
        // collection that lists it.
        mSafeUiData.mCurrentCollectPoi.orderId = mSafeUiData.mOrderId;
        IndoorTaskDAL.saveOrUpdateCollectPoi(mSafeUiData.mCurrentCollectPoi);
        IndoorTaskDAL.saveOrUpdateCollection(mSafeUiData.mCollection);

        /* 校验数据是否正常 */
        if (!IndoorUploadObject.isCollectionDataValid(mSafeUiData.mOrderId)) {
            ToastUtil.toastStr("本次采集数据异常，请删除当前节点后重新采集");
            FeedBack.INSTANCE.report("check data invalid", MsgType.USER_ACTION, com.tencent.easyearn.util.feedback.Module.INDOOR);
            return;
        }

        // When the collection needs no completion sync, the save is finished locally and the
        // fragment returns at once.
        if (!mSafeUiData.mCollection.isNeedSyncCompleteState()) {
            ToastUtil.toastStrInBottom(getString(R.string.indoor_poi_indoor_task_poi_save_success));
            ((IndoorTaskCollectActivity) getActivity()).backToFragment(); // 返回
            mTaskInputPoiView.hideSoftKeyBoard();
            return;
        }

        // With no network a toast is shown and the local save stands, but the completion request
        // is not sent.
        if (!NetworkUtil.isNetworkAvailableShowToast()) {
            return;
        }

        // Unedited data is refreshed before complete() so the request is built from the current
        // collected list.
        IndoorCollectionObject.refreshUnEditData(mSafeUiData.mCollectedPois, mSafeUiData.mOrderId);
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // UI calls in onNext and onError are made on the main thread.
        mTaskOperator.complete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show the exception text and leave the user on this screen to
                        // retry.
                        ToastUtil.toastStr("同步采集信息失败，请稍后重试：" + e.toString());
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Code 0 means success, code 90010 opens the cannot-finish dialog, and any
                        // other code shows a generic failure toast.
                        if (integer == 0) {
                            // 更新数据
                            mSafeUiData.mCollection.isSyncCompleteState = true;
                            // The synced flag is persisted before the isAdded check, so it is kept
                            // even if the fragment was detached while the request ran; only the UI
                            // steps are skipped in that case.
                            IndoorTaskDAL.saveOrUpdateCollection(mSafeUiData.mCollection);

                            if (!isAdded()) {
                                return;
                            }
                            ToastUtil.toastStrInBottom(getString(R.string.indoor_poi_indoor_task_poi_save_success));
                            ((IndoorTaskCollectActivity) getActivity()).backToFragment(); // 返回
                            mTaskInputPoiView.hideSoftKeyBoard();
                        } else if (integer == 90010) {
                            ModuleConstant.showCannotFinishRecordDialog(getContext());
                        } else {
                            ToastUtil.toastStr("同步采集信息失败，请稍后重试");
                        }
                    }
                });
    }

    private void deletePoi() {
        // With no current point there is nothing to remove, so it simply returns.
        if (mSafeUiData.mCurrentCollectPoi == null) {
            ((BaseActivity) getActivity()).backToFragment();
            return;
        }
        // 按状态从采集记录中移除该POI
        switch (mSafeUiData.mCurrentCollectPoi.status) {
            case 0:
            case 1:
            case 2:
            case 9:
            case 10:
            case 11:
                mSafeUiData.mCollection.mPOIIds.remove(mSafeUiData.mCurrentCollectPoi.rawId);
                break;
            case 3:
            case 12:
                mSafeUiData.mCollection.mNewPOIIds.remove(mSafeUiData.mCurrentCollectPoi.rawId);
                mSafeUiData.mCollection.mNewPoIFloors.remove(mSafeUiData.mCurrentCollectPoi.rawId);
                break;
            case 4:
                mSafeUiData.mCollection.mStructureIds.remove(mSafeUiData.mCurrentCollectPoi.rawId);
                break;
            case 5:
                mSafeUiData.mCollection.mMarketRenameId.remove(mSafeUiData.mCurrentCollectPoi.rawId);
                break;
            default:
                break;
        }
        // The unedited mark is removed for every status, including ones not matched above.
        mSafeUiData.mCollection.mUnEditPOIIds.remove(mSafeUiData.mCurrentCollectPoi.rawId);

        // The model deletes the point first, then the collection is persisted without it, and only
        // then is the in-memory list updated and the current point cleared.
        mModel.deleteCollectPoi(mSafeUiData.mCurrentCollectPoi);
        IndoorTaskDAL.saveOrUpdateCollection(mSafeUiData.mCollection);

        mSafeUiData.mCollectedPois.remove(mSafeUiData.mCurrentCollectPoi);
        mSafeUiData.mCurrentCollectPoi = null;
        ToastUtil.toastStrInBottom(getString(R.string.indoor_poi_indoor_task_poi_delete_success));
        ((IndoorTaskCollectActivity) getActivity()).backToFragment(); // 返回
        mTaskInputPoiView.hideSoftKeyBoard();
    }

    private void clickPictureView(PoiPictureDTO dto, InputPictureView pictureView) {
        // Results cannot be started without an activity, so the click is ignored.
        if (getActivity() == null) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // Rejected clicks also move the timestamp, so the gap is measured from the latest click.
        // For example, clicks at 0, 600 and 1300 ms accept only the first, since 1300 - 600 = 700
        // is under 1000.
        if ((currentTimeMillis - lastClickPicTime) < CLICK_INTERVAL) {
            lastClickPicTime = currentTimeMillis;
            return;
        }
        lastClickPicTime = currentTimeMillis;

        // The tag must be non-null; the stored id is what a preview result (request 1) uses to
        // remove that picture view.
        mSafeUiData.mCurrentClickPicUUID = pictureView.getTag().toString();

        final Intent intent = new Intent();
        intent.setClass(getActivity(), PoiCameraActivity.class);
        intent.putExtra("type", "indoor");

        // An existing picture opens in preview mode with request code 1; an empty slot opens the
        // camera with request code 0.
        if (dto != null && !TextUtils.isEmpty(dto.url)) {
            // 预览图片
            intent.putExtra("from", "preview");
            intent.putExtra("file", dto.url);
            startActivityForResult(intent, 1);
        } else {
            // Without camera permission it only asks for it and returns, so the user must tap
            // again once permission is granted.
            if (!PermissionObject.hasCameraPermissions()) {
                PermissionObject.applyCameraPermission(getActivity());
                return;
            }

            final shineiPoiTask entity = mSafeUiData.mCurrentCollectPoi.getEntity();
            // 拍摄结构图
            if (mSafeUiData.mTaskType == 26) {
                intent.putExtra("needCompress", false); // 不压缩
                if (!mModel.verifyCollectPosition(mSafeUiData.mIndoorTaskDetail.getVectorPos().getLongitude(), mSafeUiData.mIndoorTaskDetail.getVectorPos().getLatitude())) {
                    ToastUtil.toastStr(getString(R.string.poi_indoor_verify_position_failed_office_structure));
                    return;
                }
            } else if (entity.getStatus() == 4 || entity.getStatus() == 5) {
                intent.putExtra("needCompress", false); // 不压缩
                if (!mModel.verifyCollectPosition(mSafeUiData.mIndoorTaskDetail.getVectorPos().getLongitude(), mSafeUiData.mIndoorTaskDetail.getVectorPos().getLatitude())) {
                    ToastUtil.toastStr(getString(R.string.indoor_poi_indoor_verify_position_failed_structure));
                    return;
                }
            } else {
                if (!mModel.verifyCollectPosition(entity.getLongitude(), entity.getLatitude())) {
                    ToastUtil.toastStr(getString(R.string.indoor_poi_indoor_verify_position_failed_shop));
                    return;
                }
            }

            // 打开自定义相机
            intent.putExtra("from", "camera");
            intent.putExtra("orderId", mSafeUiData.mOrderId);
            intent.putExtra("taskId", mSafeUiData.mTaskId);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, but every OK result, including a crop, marks
        // the screen as edited.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        isInputPictureViewEdited = true;
        if (requestCode == 0) {
            // A new shot returns its path under "string" and its angles under "angleValue"; both
            // go into the new picture object.
            final String path = data.getStringExtra("string");
            final float[] anglevalue = data.getFloatArrayExtra("angleValue");

            final PoiPictureDTO dto = mModel.createPoiPicture(path, anglevalue);
            mTaskInputPoiView.setPicture(dto);

            // 自动扩展
            if (mTaskInputPoiView.isAutoExtendView()) {
                mTaskInputPoiView.extendInputPictureView();
            }
        } else if (requestCode == 1) {
            // A preview result removes a picture: the clicked view is deleted in auto-extend mode,
            // otherwise the single picture is cleared.
            if (mTaskInputPoiView.isAutoExtendView()) {
                mTaskInputPoiView.deleteInputPictureView(mSafeUiData.mCurrentClickPicUUID);
            } else {
                mTaskInputPoiView.clearPictureInView();
            }
        } else if (requestCode == IndoorTaskPicCropFragment.CODE_CROP_PIC) {
            // Shows whatever mCurrentEditName holds in the shared data when the crop fragment
            // returns.
            mTaskInputPoiView.setTxtInputViewContent(mSafeUiData.mCurrentEditName);
        }
        // Runs after every OK result, so the save button reflects the added or removed picture or
        // text.
        mTaskInputPoiView.setSaveButtonStatus();
    }

    @Override
    protected boolean onBackPressed() {
        // Returning true consumes the back press while the dialog is shown.
        if (!isInputEdited()) {
            return super.onBackPressed();
        } else {
            showBackDialog();
            return true;
        }
    }

    private boolean isInputEdited() {
        // True if any picture result arrived or the view reports its own fields changed.
        return isInputPictureViewEdited || mTaskInputPoiView.isContentEdited();
    }

    private void showBackDialog() {
        // The first button only closes the dialog; the second returns to the previous fragment and
        // hides the keyboard, dropping unsaved input.
        final CommonDialog dialog = new CommonDialog(getActivity(), getString(R.string.indoor_poi_indoor_task_poi_quit_tips));
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IndoorTaskCollectActivity) getActivity()).backToFragment(); // 返回
                mTaskInputPoiView.hideSoftKeyBoard();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
