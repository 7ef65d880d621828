/*
 * Lets the user report that the current POI can't be collected: they pick a reason, type a
 * description and attach at least one photo, then confirm a save. onCreateView casts the shared UI
 * data and builds a task operator from its ids. initUI then uses the POI status to choose the
 * reason list, picture type and exception type: status 7 gives type 1 and status 6 gives type 0.
 * Reason clicks, text edits and camera results all call setSaveButtonStatus, which stores the
 * enabled flag in the submit button's tag for saveExceptionPicture to read. A confirmed save
 * writes the POI and collection locally through updateCollectPoi, then syncs completion through
 * the operator when the collection needs it.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.exception;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorbase.controller.runtime.RunningContext;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.indoorbase.widget.InputPictureContainerView;
import com.tencent.easyearn.indoorbase.widget.InputPictureView;
import com.tencent.easyearn.indoorbase.widget.NoPicEditText;
import com.tencent.easyearn.indoorbase.widget.ReasonSelectView;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.beacon.IndoorBury;
import com.tencent.easyearn.indoorv2.framework.IndoorTaskOperator;
import com.tencent.easyearn.indoorv2.model.IndoorTaskModel;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.module.ModuleConstant;

import ralsaRix.shineiNotAvailableReason;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndoorExceptionSubmitFragment extends BaseFragment {

    /**
     * mUIData cast once in onCreateView; every handler reads and writes the current POI,
     * collection, task type and ids through it.
     */
    private IndoorTaskCollectData mSafeUiData;
    private IndoorTaskModel mModel;
    private IndoorTaskOperator mTaskOperator;
    /**
     * Set to 1 for POI status 7 and 0 for status 6. It picks the picture type, the save dialog
     * text, what updateCollectPoi records and whether submission returns to the previous fragment
     * or finishes the activity.
     */
    private int mExceptionType;
    /**
     * Reason list taken from the task rule by POI status and task type; getReasonPrice and
     * updateCollectPoi look prices up in it by reason id.
     */
    private ArrayList<shineiNotAvailableReason> mReasons;

    private CommonTitleView mTitleView;
    private TextView mPriceText;
    private InputPictureContainerView mPictureContainer;
    private ReasonSelectView mReasonSelectView;
    private NoPicEditText mEditText;
    private Button mBtnSubmit;
    private TextView mPicTitle;
    private TextView mPicTips;

    private ProgressDialog mpDialog;
    private boolean mTakePhotoBtnLock = false; // 防止用户快速点击拍摄按钮
    /**
     * The picture slot last tapped, stored just before the camera or preview activity starts, so
     * onActivityResult knows which slot to fill or remove.
     */
    private InputPictureView mCurrentClickPicView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the host handed this fragment an IndoorTaskCollectData; any other type throws
        // ClassCastException here.
        mSafeUiData = (IndoorTaskCollectData) mUIData;
        mModel = IndoorTaskModel.instance();
        // mPid and mOrderId are held as strings; Long.parseLong throws NumberFormatException
        // unless each is a decimal long, so both must be set before the view is created.
        mTaskOperator = new IndoorTaskOperator(Long.parseLong(mSafeUiData.mPid), mSafeUiData.mTaskId, Long.parseLong(mSafeUiData.mOrderId));
        View view = inflater.inflate(R.layout.indoor_exception_submit_fragment, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        mTitleView = view.findViewById(R.id.view_title);
        mTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no text and no pictures the title's back button leaves at once; otherwise
                // showBackDialog asks first.
                if (isInputNone()) {
                    ((IndoorTaskCollectActivity) getActivity()).backToFragment();
                } else {
                    showBackDialog();
                }
            }
        });
        mTitleView.setTitle(mSafeUiData.mCurrentCollectPoi.name);

        mPriceText = view.findViewById(R.id.exception_price);
        mPictureContainer = view.findViewById(R.id.layout_picture_container);

        mBtnSubmit = view.findViewById(R.id.btn_submit);
        // The tag mirrors the last computed enabled flag; saveExceptionPicture casts it to
        // boolean, so it must hold a Boolean before the first click.
        mBtnSubmit.setTag(false);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExceptionPicture();
            }
        });

        LinearLayout layout = view.findViewById(R.id.reason_layout);
        mReasonSelectView = new ReasonSelectView(layout);

        mEditText = view.findViewById(R.id.edit_reason);
        mEditText.addTextChangedListener(mTextWatcher);

        mPicTitle = view.findViewById(R.id.exception_pic_title);
        mPicTips = view.findViewById(R.id.exception_pic_tips);

        mPictureContainer.setPictureClickListener(mOnCustomEventListener);
        // Adds the empty slot whose click opens the camera.
        mPictureContainer.addAddBtnView();
        // Task type 26 allows at most 5 pictures and every other type allows 10.
        if (mSafeUiData.mTaskType == 26) {
            mPictureContainer.setPicMaxSize(5);
        } else {
            mPictureContainer.setPicMaxSize(10);
        }

        // Status 7: the reason list depends on task type, pictures get type 6 and mExceptionType
        // becomes 1.
        if (mSafeUiData.mCurrentCollectPoi.status == 7) {
            if (mSafeUiData.mTaskType == 26) {
                mReasons = PoiConstants.sIndoorTaskRule.getOfficebuildingReasonList();
            } else {
                mReasons = PoiConstants.sIndoorTaskRule.getMarkerReasonList();
            }
            // Before any reason is chosen, the first reason's price is shown as the default.
            mPriceText.setText(mReasons.get(0).getPrice() + "元");
            mReasonSelectView.setOnCustomEventListener(new ReasonSelectView.OnCustomEventListener() {
                @Override
                public void onReasonClick(final TextView clickedView) {
                    // Changing the reason after the first pick, once a picture or text exists,
                    // needs confirmation because the confirm branch wipes both.
                    if (!mReasonSelectView.isFirstSelect() && (mPictureContainer.hasPicture() || !TextUtils.isEmpty(mEditText.getText()))) {
                        final CommonDialog dialog = new CommonDialog(getActivity(), "确认更改无法拍摄原因？\n已拍摄的内容将不被保留");
                        dialog.setBtnString("取消", "确定");
                        dialog.setBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mReasonSelectView.setSelectedView(clickedView);
                                final int reasonId = mReasonSelectView.getSelectedId();
                                // getReasonPrice returns a double, so a price of 3 shows as
                                // "3.0元".
                                mPriceText.setText(getReasonPrice(reasonId) + "元");
                                updatePicTitle(reasonId);
                                setSaveButtonStatus();
                                // Clearing the text and pictures after the switch means nothing
                                // from the old reason is submitted; with empty text the submit
                                // button can't become enabled.
                                mEditText.setText("");
                                mPictureContainer.clear();
                                // Puts back the add slot so photos can be taken for the new
                                // reason.
                                mPictureContainer.addAddBtnView();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // On the first pick, or with nothing entered yet, the reason switches
                        // without a prompt and the input is kept.
                        mReasonSelectView.setSelectedView(clickedView);
                        final int reasonId = mReasonSelectView.getSelectedId();
                        mPriceText.setText(getReasonPrice(reasonId) + "元");
                        updatePicTitle(reasonId);
                        setSaveButtonStatus();
                    }
                }
            });
            mExceptionType = 1;
            mPictureContainer.setPictureType(6);
            // Shows the texts for reason id 1 as the default; for task type 26 the office texts
            // appear instead.
            updatePicTitle(1);
        } else if (mSafeUiData.mCurrentCollectPoi.status == 6) {
            mReasons = PoiConstants.sIndoorTaskRule.getFloorReasonList();
            mPictureContainer.setPictureType(5);
            mExceptionType = 0;
            mPicTitle.setText(getString(R.string.poi_indoor_exception_support_picture_title));
            mPicTips.setVisibility(View.GONE);
            // Same confirm-then-wipe flow as the status-7 listener above.
            mReasonSelectView.setOnCustomEventListener(new ReasonSelectView.OnCustomEventListener() {
                @Override
                public void onReasonClick(final TextView clickedView) {
                    if (!mReasonSelectView.isFirstSelect() && (mPictureContainer.hasPicture() || !TextUtils.isEmpty(mEditText.getText()))) {
                        final CommonDialog dialog = new CommonDialog(getActivity(), "确认更改无法拍摄原因？\n已拍摄的内容将不被保留");
                        dialog.setBtnString("取消", "确定");
                        dialog.setBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mReasonSelectView.setSelectedView(clickedView);
                                final int reasonId = mReasonSelectView.getSelectedId();
                                mPriceText.setText(getReasonPrice(reasonId) + "元");
                                updatePicTitle(reasonId);
                                setSaveButtonStatus();
                                mEditText.setText("");
                                mPictureContainer.clear();
                                mPictureContainer.addAddBtnView();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        mReasonSelectView.setSelectedView(clickedView);
                        final int reasonId = mReasonSelectView.getSelectedId();
                        mPriceText.setText(getReasonPrice(reasonId) + "元");
                        updatePicTitle(reasonId);
                        setSaveButtonStatus();
                    }
                }
            });
        }
        // Turns each reason into an id and text pair for the selector, keeping the list order.
        ArrayList<ReasonSelectView.Data> reasonDatas = new ArrayList<>();
        for (shineiNotAvailableReason reason : mReasons) {
            reasonDatas.add(new ReasonSelectView.Data(reason.getId(), reason.getReason()));
        }
        mReasonSelectView.setReasonList(reasonDatas);
        // No text or pictures exist yet, so this leaves the button disabled.
        setSaveButtonStatus();
    }

    /**
     * Task types 24, 25 and 36 pick texts by reason id 1, 2 or 3; type 26 ignores the reason. Any
     * other type or reason id leaves both ids at 0, and the texts shown before stay.
     */
    private void updatePicTitle(int reasonId) {
        // 0 stands for "no string resource chosen" and is checked below.
        int title = 0;
        int tips = 0;
        switch (mSafeUiData.mTaskType) {
            case 24:
            case 25:
            case 36:
                // 按所选原因显示对应的图片说明
                if (reasonId == 1) {
                    title = R.string.poi_indoor_exception_close_picture_title;
                    tips = R.string.poi_indoor_exception_close_picture_desc;
                    break;
                }
                if (reasonId == 2) {
                    title = R.string.poi_indoor_exception_change_picture_title;
                    tips = R.string.poi_indoor_exception_change_picture_desc;
                    break;
                }
                if (reasonId == 3) {
                    title = R.string.poi_indoor_exception_support_picture_title;
                    tips = R.string.poi_indoor_exception_support_picture_title_desc;
                    break;
                }
                // Reason ids other than 1, 2 or 3 leave title at 0.
                break;
            case 26:
                title = R.string.poi_indoor_exception_office_support_picture_title;
                tips = R.string.poi_indoor_exception_office_support_picture_title_desc;
                break;
            default:
        }
        if (title == 0) {
            return;
        }
        mPicTitle.setText(getString(title));
        mPicTips.setText(getString(tips));
    }

    /**
     * 会在返回键被按下的时候调用
     *
     * @return 是否拦截返回键
     */
    @Override
    protected boolean onBackPressed() {
        // True means the press was consumed: either the base class took it or the quit dialog is
        // showing.
        return showBackDialog();
    }

    /**
     * 展示退出提示dialog
     */
    private boolean showBackDialog() {
        // With nothing entered, the base class decides whether the back press is intercepted.
        if (isInputNone()) {
            return super.onBackPressed();
        }
        final CommonDialog dialog = new CommonDialog(getActivity(),
                getString(R.string.poi_indoor_task_exception_quit_dialog));
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((IndoorTaskCollectActivity) getActivity()).backToFragment();
            }
        });
        dialog.show();
        // The back press is consumed while the dialog is up; only its confirm button calls
        // backToFragment.
        return true;
    }

    private boolean isInputNone() {
        // Text made only of whitespace counts as empty, and a selected reason alone doesn't count
        // as input.
        return TextUtils.isEmpty(mEditText.getText().toString().trim()) && mPictureContainer.getPoiPictures().size() == 0;
    }

    /**
     * 保存异常上报图片
     */
    private void saveExceptionPicture() {
        // Reads the tag that setSaveButtonStatus wrote instead of asking the button, and explains
        // with a toast why saving is refused.
        if (!(boolean) mBtnSubmit.getTag()) {
            ToastUtil.toastStr(getString(R.string.poi_indoor_exception_save_toast));
            return;
        }
        // A POI status of -1 is refused with a message asking the user to go back and report
        // again.
        if (mSafeUiData.mCurrentCollectPoi.status == -1) {
            ToastUtil.toastStr("状态有误，请返回后重新进行异常报错");
            return;
        }
        String dialogStr = null;
        // Task type 26 always uses the office text; the other types choose between the floor and
        // market texts by mExceptionType.
        if (mSafeUiData.mTaskType == 26) {
            dialogStr = getString(R.string.poi_indoor_exception_office_save_dialog);
        } else {
            if (mExceptionType == 0) {
                dialogStr = getString(R.string.poi_indoor_exception_floor_save_dialog);
            } else if (mExceptionType == 1) {
                dialogStr = getString(R.string.poi_indoor_exception_market_save_dialog);
            }
        }
        final CommonDialog dialog = new CommonDialog(getActivity(), dialogStr);
        dialog.setBtnString(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is closed before submitting, so the network call below runs with no
                // dialog left open.
                submitExceptionPicture();
            }
        });
        dialog.show();
    }

    /**
     * 提交异常上报
     */
    private void submitExceptionPicture() {
        // The local save comes first, so the POI and collection are stored even when the network
        // is down or the sync below fails.
        updateCollectPoi();
        // When no sync is needed: type 0 sets the reload flag and returns to the previous
        // fragment, while type 1 reports the beacon event and finishes the whole activity.
        if (!mSafeUiData.mCollection.isNeedSyncCompleteState()) {
            if (mExceptionType == 0) {
                ToastUtil.toastStr(getString(R.string.poi_indoor_exception_save_success));
                mSafeUiData.mNeedReloadIndoorTask = true;
                ((IndoorTaskCollectActivity) getActivity()).backToFragment();
            } else if (mExceptionType == 1) {
                BeaconReporter.report(IndoorBury.IndoorException.SAVE_INDOOR_SHOP_EXCEPTION);
                ToastUtil.toastStr(getString(R.string.poi_indoor_exception_all_save_success));
                getActivity().finish();
            }
            return;
        }
        // With no network the method stops here, and the local save above is kept.
        if (!NetworkUtil.isNetworkAvailableShowToast()) {
            return;
        }
        // complete() runs on the IO scheduler and results come back on the main thread, so onNext
        // can touch views and the activity.
        mTaskOperator.complete().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a toast with the error's text; the local data saved above is kept.
                        ToastUtil.toastStr("同步采集信息失败，原因：" + e.toString());
                    }

                    @Override
                    public void onNext(Integer status) {
                        // Status 0 marks the collection as synced and saves it before leaving the
                        // same way as the no-sync path. 90010 opens a shared dialog, and any other
                        // status asks the user to retry later.
                        if (status == 0) {
                            mSafeUiData.mCollection.isSyncCompleteState = true;
                            IndoorTaskDAL.saveOrUpdateCollection(mSafeUiData.mCollection);
                            if (mExceptionType == 0) {
                                ToastUtil.toastStr(getString(R.string.poi_indoor_exception_save_success));
                                mSafeUiData.mNeedReloadIndoorTask = true;
                                ((IndoorTaskCollectActivity) getActivity()).backToFragment();
                            } else if (mExceptionType == 1) {
                                BeaconReporter.report(IndoorBury.IndoorException.SAVE_INDOOR_SHOP_EXCEPTION);
                                ToastUtil.toastStr(getString(R.string.poi_indoor_exception_all_save_success));
                                getActivity().finish();
                            }
                        } else if (status == 90010) {
                            ModuleConstant.showCannotFinishRecordDialog(getContext());
                        } else {
                            ToastUtil.toastStr("同步采集信息失败，请稍后重试");
                        }
                    }
                });
    }

    /**
     * 退出报错时更新采集后的商场数据
     */
    private void updateCollectPoi() {
        // Floor exception: records the POI's rawId with 0.0 and the current floor's POI count,
        // attaches the photos, then deletes that floor's collected POIs. put replaces an earlier
        // entry for the same floor.
        if (mExceptionType == 0) {
            mSafeUiData.mCollection.mMarketFloorUnableId.put(mSafeUiData.mCurrentCollectPoi.rawId, 0.0);
            LinkedHashMap<String, Integer> unableFloors = mSafeUiData.mCollection.mMarketUnableFloors;
            unableFloors.put(mSafeUiData.mCurrentCollectFloor, mModel.getPoiCountByFloor(mSafeUiData, mSafeUiData.mCurrentCollectFloor));
            mSafeUiData.mCurrentCollectPoi.pics.addAll(mPictureContainer.getPoiPictures());
            mModel.deleteCollectPOIsByFloor(mSafeUiData.mCurrentCollectFloor, mSafeUiData.mCollectedPois, mSafeUiData.mCollection);
        } else if (mExceptionType == 1) {
            // Stays 0 when the selected id matches no reason in mReasons.
            double price = 0;
            for (shineiNotAvailableReason reason : mReasons) {
                if (mReasonSelectView.getSelectedId() == reason.getId()) {
                    price = reason.getPrice();
                    break;
                }
            }
            // Market exception: stores the selected reason's price under the POI's rawId, attaches
            // the photos and deletes collected POIs using the floor key "All".
            mSafeUiData.mCollection.isMarketReportError = true;
            mSafeUiData.mCollection.mMarketTotalUnableId.put(mSafeUiData.mCurrentCollectPoi.rawId, price);
            mSafeUiData.mCurrentCollectPoi.pics.addAll(mPictureContainer.getPoiPictures());
            mModel.deleteCollectPOIsByFloor("All", mSafeUiData.mCollectedPois, mSafeUiData.mCollection);
        }
        mSafeUiData.mCurrentCollectPoi.orderId = mSafeUiData.mOrderId;
        // The comment is saved untrimmed, even though only trimmed text counted when the button
        // was enabled.
        mSafeUiData.mCurrentCollectPoi.comments = mEditText.getText().toString();

        // The POI is saved before the collection that refers to it.
        IndoorTaskDAL.saveOrUpdateCollectPoi(mSafeUiData.mCurrentCollectPoi);
        IndoorTaskDAL.saveOrUpdateCollection(mSafeUiData.mCollection);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera and preview results leave the slot and the button state
        // unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Request code 0 comes from the camera branch of the picture click listener and 1 from its
        // preview branch.
        if (requestCode == 0) {
            String picturePath = data.getStringExtra("string");
            final float[] angles = data.getFloatArrayExtra("angleValue");
            PoiPictureDTO dto = mModel.createPoiPicture(picturePath, angles);
            // Matches the picture type that initUI gave the container: 5 for floor exceptions and
            // 6 for market exceptions.
            int picType = 0;
            if (mExceptionType == 0) {
                picType = 5;
            } else if (mExceptionType == 1) {
                picType = 6;
            }
            dto.picType = picType;
            mCurrentClickPicView.setPicture(dto);
            // After a slot is filled, a new empty slot is offered for the next photo.
            mPictureContainer.addAddBtnView();
        } else if (requestCode == 1) {
            // An OK result from preview removes the tapped picture, found by its view's tag
            // string.
            mPictureContainer.removePictureView(mCurrentClickPicView.getTag().toString());
        }
        // Adding or removing a picture can change whether the save requirements are met.
        setSaveButtonStatus();
    }

    /**
     * Only afterTextChanged acts; each edit recomputes the submit button.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            setSaveButtonStatus();
        }
    };

    private InputPictureView.OnCustomEventListener mOnCustomEventListener = new InputPictureView.OnCustomEventListener() {
        @Override
        public void onPictureClick(PoiPictureDTO picture, InputPictureView picView) {
            // Ignores taps while the lock is held or after the fragment has left its activity.
            if (mTakePhotoBtnLock || getActivity() == null) {
                return;
            }
            mTakePhotoBtnLock = true;
            // The lock always clears after 2000 ms, so a tap that fails a check below still blocks
            // retries for those 2 seconds.
            Constants.mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTakePhotoBtnLock = false;
                }
            }, 2000);
            if (!RunningContext.checkEnvironment(getActivity())) {
                return;
            }
            // A zero longitude or latitude is treated as a failed fetch of the market's
            // coordinates.
            if (mSafeUiData.mIndoorTaskDetail.getVectorPos().getLongitude() == 0
                    || mSafeUiData.mIndoorTaskDetail.getVectorPos().getLatitude() == 0) {
                ToastUtil.toastStr("商场坐标获取失败");
                return;
            }
            // The camera opens only after the model accepts the user's position against the
            // market's coordinates.
            if (!mModel.verifyCollectPosition(mSafeUiData.mIndoorTaskDetail.getVectorPos().getLongitude(),
                    mSafeUiData.mIndoorTaskDetail.getVectorPos().getLatitude())) {
                ToastUtil.toastStr(getString(R.string.indoor_poi_indoor_verify_position_failed_market));
                return;
            }
            // Stored only after every check passes, so onActivityResult acts on the slot that
            // actually opened the activity.
            mCurrentClickPicView = picView;
            Intent intent = new Intent();
            intent.setClass(getActivity(), PoiCameraActivity.class);
            intent.putExtra("needCompress", false);
            // 打开相机
            if (picture == null || TextUtils.isEmpty(picture.url)) {
                // Without camera permission the request is made and the method returns; the user
                // has to tap again once it is granted.
                if (!PermissionObject.hasCameraPermissions()) {
                    PermissionObject.applyCameraPermission(getActivity());
                    return;
                }
                intent.putExtra("from", "camera");
                intent.putExtra("orderId", mSafeUiData.mOrderId);
                intent.putExtra("taskId", mSafeUiData.mTaskId);
                // The empty slot opens the camera with request code 0, passing the order and task
                // ids.
                startActivityForResult(intent, 0);
            } else {
                intent.putExtra("from", "preview");
                intent.putExtra("file", picture.url);
                // A slot that already has a picture opens a preview with request code 1; an OK
                // result deletes it.
                startActivityForResult(intent, 1);
            }
        }
    };

    /**
     * 设置保存按钮状态，检测已经"原因",必要文字输入,图片都具备
     */
    private void setSaveButtonStatus() {
        // All three must hold: non-blank text, at least one picture, and a selected reason (-1
        // means none).
        boolean enable = !TextUtils.isEmpty(mEditText.getText().toString().trim())
                && mPictureContainer.getPoiPictures().size() > 0
                && mReasonSelectView.getSelectedId() != -1;
        // Below API 16 neither the enabled state nor the tag changes, so the tag keeps the false
        // set in initUI and every save is refused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (enable) {
                mBtnSubmit.setEnabled(true);
                mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.bg_btn_enable));
            } else {
                mBtnSubmit.setEnabled(false);
                mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.bg_btn_unenable));
            }
            mBtnSubmit.setTag(enable);
        }
    }

    /**
     * Linear scan of mReasons; an id that isn't found, such as -1, gives 0.
     */
    private double getReasonPrice(int reasonId) {
        for (shineiNotAvailableReason reason : mReasons) {
            if (reason.getId() == reasonId) {
                return reason.getPrice();
            }
        }
        return 0;
    }
}
