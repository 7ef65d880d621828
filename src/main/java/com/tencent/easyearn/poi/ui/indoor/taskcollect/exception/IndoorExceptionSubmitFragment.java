/*
 * Lets the user report that an indoor task cannot be collected, either for the current floor (task
 * status 6, exceptionType 0) or for the whole market (status 7, exceptionType 1). The user picks a
 * reason, writes an explanation and takes photos through PoiCameraActivity, and updateSubmitButton
 * allows submission only when all three are present. On confirmation, saveDraft records the
 * exception in the shared collection, removes the affected tasks and persists both through
 * IndoorTaskDAL. doSubmit then reports the exception with finishTaskWithReason, and the server
 * reply decides whether the activity finishes or returns to the market screen to reload the
 * remaining floors.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect.exception;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.RunningContext;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.common.ui.BaseFragment;
import com.tencent.easyearn.poi.config.PoiConstants;
import com.tencent.easyearn.poi.dal.IndoorTaskDAL;
import com.tencent.easyearn.poi.model.IndoorTaskModel;
import com.tencent.easyearn.poi.model.UserTraceRecorder;
import com.tencent.easyearn.poi.ui.appeal.NoPicEditText;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.poi.ui.widge.CommonTitleView;
import com.tencent.easyearn.poi.ui.widge.InputPictureContainerView;
import com.tencent.easyearn.poi.ui.widge.InputPictureView;
import com.tencent.easyearn.poi.ui.widge.ReasonSelectView;

import ralsaRix.poiPicture;
import ralsaRix.shineiNotAvailableReason;
import ralsaRix.shineiPoiTask;
import ralsaRix.shineirspFinish;

import java.util.ArrayList;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
/**
 * 室内任务异常提交
 */
public class IndoorExceptionSubmitFragment extends BaseFragment {

    private IndoorTaskCollectData taskCollectData; // 室内采集上下文
    private IndoorTaskModel taskModel; // 室内采集逻辑层
    private CommonTitleView titleView; // 标题栏
    private TextView priceView; // 价格
    private InputPictureContainerView pictureContainer; // 拍照、预览控件容器
    private Button submitButton; // 提交按钮
    private ReasonSelectView reasonSelectView; // 异常原因选择
    private NoPicEditText reasonEditText; // 异常原因输入
    private TextView picTitleView; // 上传图片说明
    private TextView picTipsView;
    /**
     * The picture view last tapped; onActivityResult writes the new photo into it or removes it
     * after a preview.
     */
    private InputPictureView currentPictureView;
    /**
     * The reason list loaded for the task status in initView. It is also used to look up the price
     * of the selected reason.
     */
    private ArrayList<shineiNotAvailableReason> reasons;


    // 0-楼层异常 1- 总体异常
    private int exceptionType;

    /**
     * 点击拍照按钮或图片时回调，打开相机或预览界面
     */
    private InputPictureView.onCustomEventListener pictureClickListener = new InputPictureView.onCustomEventListener() {

        @Override
        public void onPictureClick(poiPicture poiPicture, InputPictureView pictureView) {
            if (RunningContext.a(getActivity())) {
                return;
            }
            // Photos may only be taken when checkShootDistance accepts the current position
            // against the task detail's longitude and latitude; otherwise a toast is shown and no
            // camera opens.
            boolean canTakePict = taskModel.checkShootDistance(taskCollectData.mIndoorTaskDetail.getLongitude(), taskCollectData.mIndoorTaskDetail.getLatitude());
            if (!canTakePict) {
                ToastUtil.show(getString(R.string.poi_indoor_verify_position_failed_market));
                return;
            }
            // Remembered before launching the camera so the result can be attached to, or removed
            // from, the view that was tapped.
            currentPictureView = pictureView;
            Intent intent = new Intent();
            intent.setClass(getActivity(), PoiCameraActivity.class);
            intent.putExtra("needCompress", false);
            // A picture with no URL is an empty slot, so the camera opens with request code 0. A
            // picture with a URL opens a preview with request code 1, and onActivityResult
            // branches on these codes.
            if (poiPicture == null || TextUtils.isEmpty(poiPicture.getUrl())) {
                intent.putExtra("from", "camera");
                startActivityForResult(intent, 0);
            } else {
                intent.putExtra("from", "preview");
                intent.putExtra("file", poiPicture.getUrl());
                startActivityForResult(intent, 1);
            }
        }
    };

    private TextWatcher reasonTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every edit to the explanation re-evaluates whether submission is allowed.
            updateSubmitButton();
        }
    };

    private void initView(View view) {
        titleView = (CommonTitleView) view.findViewById(R.id.view_title);
        // 点击标题栏的返回按钮，如果已经录入，弹出提示弹窗，否则返回上一级
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves directly when nothing has been typed or photographed; otherwise
                // showQuitDialog asks first so the input is not dropped silently.
                if (isInputEmpty()) {
                    ((IndoorTaskCollectActivity) getActivity()).popFragment();
                } else {
                    showQuitDialog();
                }
            }
        });
        titleView.setTitle(taskCollectData.mCurrentCollectPoi.task.name);
        priceView = (TextView) view.findViewById(R.id.exception_price);
        pictureContainer = (InputPictureContainerView) view.findViewById(R.id.layout_picture_container);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        // The tag carries the current canSubmit flag and starts as false. confirmSubmit reads this
        // tag rather than the button's enabled state.
        submitButton.setTag(false);
        // 点击提交按钮，提示确认提交
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSubmit();
            }
        });

        LinearLayout reasonLayout = (LinearLayout) view.findViewById(R.id.reason_layout);
        // 设置原因选择
        reasonSelectView = new ReasonSelectView(reasonLayout);
        reasonEditText = (NoPicEditText) view.findViewById(R.id.edit_reason);
        // 监听补充说明的输入，更新提交按钮的显示状态
        reasonEditText.addTextChangedListener(reasonTextWatcher);

        picTitleView = (TextView) view.findViewById(R.id.exception_pic_title);
        picTipsView = (TextView) view.findViewById(R.id.exception_pic_tips);

        // 设置拍照按钮或图片的点击回调
        pictureContainer.setPictureClickListener(pictureClickListener);
        pictureContainer.addAddButton();
        // Caps the container at 10 photos, after addAddButton has put the first empty slot in
        // place.
        pictureContainer.setPicMaxSize(10);

        // 更新提示
        if (taskCollectData.mCurrentCollectPoi.task.status == 7) {
            reasons = PoiConstants.shineiRule.getMarkerReasonList();
            // Before any selection, the price shows the first market reason's price; for example,
            // a price of 5.0 displays as "5.0元".
            priceView.setText(reasons.get(0).getPrice() + "元");

            // 监听原因的选择，更新标题和提示语，清除已拍的照片
            reasonSelectView.setOnSelectListener(new ReasonSelectView.OnCustomEventListener() {
                @Override
                public void onSelect() {
                    // Changing the reason discards the photos already taken and puts back an empty
                    // slot, since the photo title and tips change with the reason.
                    pictureContainer.clearPictures();
                    pictureContainer.addAddButton();
                    int selectedId = reasonSelectView.getSelectedId();
                    for (shineiNotAvailableReason reason : reasons) {
                        if (reason.getId() == selectedId) {
                            priceView.setText(reason.getPrice() + "元");
                        }
                    }
                    // Reason ids 1, 2 and 3 each get their own photo title and tips; any other id
                    // leaves the previous texts in place.
                    switch (selectedId) {
                        case 1:
                            picTitleView.setText(getString(R.string.poi_indoor_exception_close_picture_title));
                            picTipsView.setText(getString(R.string.poi_indoor_exception_close_picture_desc));
                            break;
                        case 2:
                            picTitleView.setText(getString(R.string.poi_indoor_exception_change_picture_title));
                            picTipsView.setText(getString(R.string.poi_indoor_exception_change_picture_desc));
                            break;
                        case 3:
                            picTitleView.setText(getString(R.string.poi_indoor_exception_support_picture_title));
                            picTipsView.setText(getString(R.string.poi_indoor_exception_support_picture_title_desc));
                            break;
                    }
                }
            });

            // 默认原因是“关闭”
            exceptionType = 1;
            picTitleView.setText(getString(R.string.poi_indoor_exception_close_picture_title));
            picTipsView.setText(getString(R.string.poi_indoor_exception_close_picture_desc));
        } else if (taskCollectData.mCurrentCollectPoi.task.status == 6) {
            // Floor reports show no price and hide the tips line, and selecting a reason here
            // re-checks the submit state.
            reasons = PoiConstants.shineiRule.getFloorReasonList();
            // 监听原因的选择，更新提交按钮的显示状态
            reasonSelectView.setOnSelectListener(new ReasonSelectView.OnCustomEventListener() {
                @Override
                public void onSelect() {
                    updateSubmitButton();
                }
            });
            exceptionType = 0;
            picTitleView.setText(getString(R.string.poi_indoor_exception_support_picture_title));
            picTipsView.setVisibility(View.GONE);
        }
        // 设置异常原因
        ArrayList<ReasonSelectView.Data> reasonDatas = new ArrayList<>();
        for (shineiNotAvailableReason reason : reasons) {
            reasonDatas.add(new ReasonSelectView.Data(reason.getId(), reason.getReason()));
        }
        // Each reason is passed to the selector as an id and text pair.
        reasonSelectView.setReasons(reasonDatas);
        // Sets the button's initial look and tag from the still empty form.
        updateSubmitButton();
    }

    /**
     * 弹出退出提示弹窗
     */
    private boolean showQuitDialog() {
        // Returns true when the back press is consumed; with empty input it defers to the base
        // class handling.
        if (isInputEmpty()) {
            return super.onBackPressed();
        }
        final CommonDialog dialog = new CommonDialog(getActivity(), getString(R.string.poi_indoor_task_exception_quit_dialog));
        // The first button only closes the dialog and keeps the user here. The second closes it
        // and pops this fragment, leaving the input behind.
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ((IndoorTaskCollectActivity) getActivity()).popFragment();
            }
        });
        dialog.show();
        return true;
    }

    private boolean isInputEmpty() {
        // The selected reason is not considered; only a blank explanation together with no photos
        // counts as empty.
        return TextUtils.isEmpty(reasonEditText.getText().toString().trim()) && pictureContainer.getPoiPictures().size() == 0;
    }

    /**
     * 弹出提交确认弹窗
     */
    private void confirmSubmit() {
        // While the form is incomplete, according to the tag set by updateSubmitButton, a hint is
        // shown instead of the dialog.
        if (!(Boolean) submitButton.getTag()) {
            ToastUtil.show(getString(R.string.poi_indoor_exception_save_toast));
            return;
        }
        String message = null;
        // The confirmation text differs between a floor report and a market report.
        if (exceptionType == 0) {
            message = getString(R.string.poi_indoor_exception_floor_save_dialog);
        } else if (exceptionType == 1) {
            message = getString(R.string.poi_indoor_exception_market_save_dialog);
        }
        final CommonDialog dialog = new CommonDialog(getActivity(), message);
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
                // 标记异常
                doSubmit();
            }
        });
        dialog.show();
    }

    /**
     * 标记异常
     */
    private void doSubmit() {
        // 先保存草稿
        saveDraft();

        // The POI count sent is the sum of the existing, new and structure id collections; for
        // example, 3 + 1 + 2 gives 6.
        int poiNumber = taskCollectData.mCollection.mPOIIds.size() + taskCollectData.mCollection.mNewPOIIds.size() + taskCollectData.mCollection.mStructureIds.size();
        int unEditPoiCount = taskCollectData.mCollection.mUnEditPOIIds.size();
        // The reason sent combines the selected reason id, the trimmed explanation, the exception
        // type and the floor being collected.
        final shineiNotAvailableReason reason = new shineiNotAvailableReason();
        reason.setId(reasonSelectView.getSelectedId());
        reason.setReason(reasonEditText.getText().toString().trim());
        reason.setType(exceptionType);
        reason.setFloor(taskCollectData.mCurrentCollectFloor);
        taskModel.finishTaskWithReason(taskCollectData.mTaskId, poiNumber, unEditPoiCount, reason, new NetHandler<shineirspFinish>() {

            @Override
            public void onSuccess(shineirspFinish shineirspFinish) {
                // A non-empty message in the reply is shown as a toast and ends handling, so the
                // screen stays open. The draft saved before the request is kept.
                if (shineirspFinish.getRspMsg() != null && !TextUtils.isEmpty(shineirspFinish.getRspMsg().getMsg())) {
                    if (isAdded()) {
                        ToastUtil.show(shineirspFinish.getRspMsg().getMsg());
                    }
                    return;
                }
                // Past this check, getString and getActivity are used, so the fragment must still
                // be attached.
                if (!isAdded()) {
                    return;
                }
                ToastUtil.show(getString(R.string.poi_indoor_exception_save_success));
                UserTraceRecorder.getInstance(getActivity()).saveTraceAsync();
                if (exceptionType == 0) {
                    // 提交成功后，如果所有楼层都已经标记了，则直接结束标记并且返回外勤，否则刷新室内任务详情，然后退到商场，显示剩余楼层
                    if (shineirspFinish.getIs_except_submit()) {
                        IndoorExceptionSubmitFragment.this.getActivity().finish();
                    } else {
                        // 退到商场界面时需要重新加载任务数据
                        taskCollectData.mNeedReloadIndoorTask = true;
                        ((IndoorTaskCollectActivity) getActivity()).popFragment();
                    }
                } else {
                    // A market report ends the whole collection activity.
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(String s) {
                ToastUtil.show(s);
            }

            @Override
            public boolean isCancelled() {
                // Reports the request as cancelled whenever NetworkUtil finds no network.
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    /**
     * 提交前保存草稿
     */
    private void saveDraft() {
        // saveDraft updates this entity and then sets it back on mCurrentCollectPoi before
        // persisting.
        shineiPoiTask shineiIndoorTask = taskCollectData.mCurrentCollectPoi.getEntity();

        if (exceptionType == 0) {
            // A floor exception is recorded under the task's rawid with price 0, and only the
            // tasks on mCurrentCollectFloor are removed from the collected list.
            taskCollectData.mCollection.mMarketFloorUnableId.put(shineiIndoorTask.getRawid(), 0d);

            shineiIndoorTask.setFloor_not_available_pics(pictureContainer.getPoiPictures());
            taskModel.removeTasksOnFloor(taskCollectData.mCurrentCollectFloor, taskCollectData.mCollectedPois, taskCollectData.mCollection);
        } else if (exceptionType == 1) {
            // Looks up the price of the selected reason; for example, if the selected id 2 has
            // price 8.0, then 8.0 is stored. The price stays 0 if no reason has that id.
            double price = 0d;
            for (shineiNotAvailableReason reason : reasons) {
                if (reasonSelectView.getSelectedId() == reason.getId()) {
                    price = reason.getPrice();
                    break;
                }
            }
            // 整个商场都无法采集，移除所有楼层内的室内任务
            taskCollectData.mCollection.mMarketTotalUnableId.put(shineiIndoorTask.getRawid(), price);

            shineiIndoorTask.setMarker_not_available_pics(pictureContainer.getPoiPictures());
            taskModel.removeTasksOnFloor("All", taskCollectData.mCollectedPois, taskCollectData.mCollection);
        }

        taskCollectData.mCurrentCollectPoi.setEntity(shineiIndoorTask);
        // Both the edited entry and the updated collection are persisted, so the exception is
        // stored locally before the network request starts.
        IndoorTaskDAL.saveCollectInfo(taskCollectData.mCurrentCollectPoi);
        IndoorTaskDAL.saveCollection(taskCollectData.mCollection);
    }

    /**
     * 更新提交状态，给与用户提示
     */
    private void updateSubmitButton() {
        boolean canSubmit = false;

        // Submission needs a non-blank explanation, at least one photo and a selected id other
        // than -1.
        if (!TextUtils.isEmpty(reasonEditText.getText().toString().trim())
                && pictureContainer.getPoiPictures().size() > 0 && reasonSelectView.getSelectedId() != -1) {
            canSubmit = true;
        }

        // Both the background and the tag are updated only on API 16 and above, where
        // View.setBackground exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (canSubmit) {
                submitButton.setBackground(getResources().getDrawable(R.drawable.btn_orange_selector));
            } else {
                submitButton.setBackground(getResources().getDrawable(R.drawable.btn_gray_delete_selector));
            }
            submitButton.setTag(canSubmit);
        }
    }

    @Override
    protected boolean onBackPressed() {
        return showQuitDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Request 1 returning OK from the preview removes the previewed picture, found by its
            // view's tag.
            if (requestCode == 0) {
                // Request 0 returns a new photo: its path comes in "string" and an angle array is
                // read as azimuth, pitch and roll at indices 0 to 2. The pitch is stored as an
                // absolute value, so -12.5 becomes 12.5. Location and time are taken at this
                // moment, not from the camera.
                String path = data.getStringExtra("string"); // 照片路径
                float angleValue[] = data.getFloatArrayExtra("angleValue"); // 角度
                poiPicture inputPicture = new poiPicture();
                inputPicture.setUrl(path);
                inputPicture.setLatitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
                inputPicture.setLongitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());
                inputPicture.setTime(DateUtils.getCurrentTime());
                inputPicture.setCamera_azimuth_angle(angleValue[0]);
                inputPicture.setCamera_pitch_angle(Math.abs(angleValue[1]));
                inputPicture.setCamera_roll_angle(angleValue[2]);

                // 设置图片
                currentPictureView.setPicture(inputPicture);
                // 拍摄成功，还可以继续添加
                pictureContainer.addAddButton();
            } else if (requestCode == 1) {
                // 移除当前预览的图片
                pictureContainer.removePictureByTag(currentPictureView.getTag().toString());
            }
            // Adding or removing a photo can change whether submission is allowed.
            updateSubmitButton();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The shared data and the model are set before initView, which reads taskCollectData for
        // the title, status and reasons.
        View view = inflater.inflate(R.layout.indoor_exception_submit_fragment, container, false);
        taskCollectData = (IndoorTaskCollectData) data;
        taskModel = new IndoorTaskModel(getActivity());
        initView(view);
        return view;
    }
}
