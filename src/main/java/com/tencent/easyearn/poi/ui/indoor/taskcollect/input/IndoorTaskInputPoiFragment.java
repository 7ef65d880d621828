/*
 * Drives the editing page for one indoor POI of a collection task, where the layout, the submit
 * rule and the save path all follow the task's status. Statuses 0 to 3 are ordinary POIs, with 3
 * marking a new shop, 4 is a structure point and 5 is a market rename. Saving writes the inputs
 * back into the task and records it with its price in the shared collection maps. It then stores
 * the data locally and reports the counts through finishTask. Camera and preview results come back
 * through onActivityResult, which finds the right picture slot from the index and tag that the
 * click listener stored in collectData. initViews must run before initData, because initData binds
 * the views and evaluates the submit button.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.RunningContext;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.common.ui.BaseFragment;
import com.tencent.easyearn.poi.dal.IndoorTaskDAL;
import com.tencent.easyearn.poi.model.IndoorTaskModel;
import com.tencent.easyearn.poi.model.UserTraceRecorder;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.poi.ui.widge.InputPictureView;

import ralsaRix.poiPicture;
import ralsaRix.shineiPoiTask;
import ralsaRix.shineirspFinish;

/**
 * @ClassName: IndoorTaskInputPoiFragment
 * @description 室内任务单个POI信息录入界面
 */
public class IndoorTaskInputPoiFragment extends BaseFragment {

    /**
     * Header controls: back arrow, help icon and a delete text that is only shown when the POI
     * already holds saved pictures.
     */
    private ImageView backView;
    private ImageView rightView;
    private View firstLineView;
    private View secondLineView;
    private IndoorTaskInputTxtView txtView;
    private IndoorTaskInputRemarksView remarksView;
    private Button submitButton;
    private IndoorTaskInputPictureView firstPictureView;
    private IndoorTaskInputPictureView secondPictureView;
    private TextView titleView;
    private TextView rightTextView;

    // 室内任务收集数据对象
    private IndoorTaskCollectData collectData;

    /**
     * Created in initData and used for the pending check, the price, the shoot-distance check,
     * picture creation, picture deletion and the finishTask request.
     */
    private IndoorTaskModel taskModel;

    /**
     * Time in milliseconds of the last picture click, used to drop clicks that come within 1000 ms
     * of the previous one.
     */
    private long lastClickTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                    @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.poi_indoortask_input_poi_fragment, container, false);
        // initViews goes first because initData fills these views and calls updateSubmitButton on
        // them.
        initViews(view);
        initData();
        return view;
    }

    /**
     * 初始化View
     */
    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.txt_title);
        rightTextView = (TextView) view.findViewById(R.id.txt_right);
        backView = (ImageView) view.findViewById(R.id.view_back);
        rightView = (ImageView) view.findViewById(R.id.view_right);
        firstLineView = view.findViewById(R.id.line1);
        secondLineView = view.findViewById(R.id.line2);
        firstPictureView = (IndoorTaskInputPictureView) view.findViewById(R.id.view_input_picture_1);
        // Both picture groups share one listener, which tells them apart by getPictureType.
        firstPictureView.setCustomEventListener(pictureEventListener);
        secondPictureView = (IndoorTaskInputPictureView) view.findViewById(R.id.view_input_picture_2);
        secondPictureView.setCustomEventListener(pictureEventListener);
        txtView = (IndoorTaskInputTxtView) view.findViewById(R.id.view_input_txt);
        txtView.setOnCustomListener(new IndoorTaskInputTxtView.OnCustomListener() {
            @Override
            public void onContentChanged() {
                // Name edits re-evaluate the button because a market rename point needs a
                // non-empty name to be submittable.
                updateSubmitButton();
            }
        });
        remarksView = (IndoorTaskInputRemarksView) view.findViewById(R.id.view_input_remark);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        // The button is never disabled here, so the save methods repeat the required-input checks
        // and show a toast when something is missing.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
    }

    /**
     * 市场改名的点,显示图片和文字输入,标记图片
     */
    private void showMarketRenameLayout(shineiPoiTask task) {
        firstPictureView.setVisibility(View.VISIBLE);
        // Picture type 4 makes the listener use index 3, so a returned photo fills this single
        // marker slot instead of adding a new slot.
        firstPictureView.bindTask(4, collectData.mIndoorTaskDetail,
                        task);
        firstPictureView.setImgDemo(R.drawable.market_demo);
        firstLineView.setVisibility(View.VISIBLE);
        txtView.setVisibility(View.VISIBLE);
        txtView.bindTask(1,task);

    }

    /**
     * 显示结构点布局
     */
    private void showStructureLayout(shineiPoiTask task) {
        firstPictureView.setVisibility(View.VISIBLE);
        // Types 2 and 3 are read back into guide_pics and fire_pics by saveStructurePoi.
        firstPictureView.bindTask(2, collectData.mIndoorTaskDetail,
                        task);
        firstPictureView.setHelpImage(R.drawable.guide_demo, "http://helpcenter.example/helper/planExamples.html");
        firstLineView.setVisibility(View.VISIBLE);
        secondPictureView.setVisibility(View.VISIBLE);
        secondPictureView.bindTask(3, collectData.mIndoorTaskDetail, task);
        secondPictureView.setHelpImage(R.drawable.fire_demo, "http://helpcenter.example/helper/FireExamples.html");
    }


    /**
     * 显示普通POI点布局
     */
    private void showPoiLayout(shineiPoiTask task) {
        firstPictureView.setVisibility(View.VISIBLE);
        // Types 0 and 1 are read back into face_pics and shop_no_pics by saveNormalPoi.
        firstPictureView.bindTask(0, collectData.mIndoorTaskDetail, task);
        firstPictureView.setImgDemo(R.drawable.shop_face_demo);
        firstLineView.setVisibility(View.VISIBLE);
        secondPictureView.setVisibility(View.VISIBLE);
        secondPictureView.bindTask(1, collectData.mIndoorTaskDetail, task);
        secondPictureView.setImgDemo(R.drawable.shop_number_demo);
        // The name input appears only for pending tasks, and saveNormalPoi reads it only under the
        // same check.
        if (taskModel.isPendingTask(task)) {
            secondLineView.setVisibility(View.VISIBLE);
            txtView.setVisibility(View.VISIBLE);
            txtView.bindTask(0, task);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // pageData must be an IndoorTaskCollectData whose mCurrentCollectPoi is already set,
        // because the entity is read right away.
        collectData = (IndoorTaskCollectData) pageData;
        taskModel = new IndoorTaskModel(getActivity());
        final shineiPoiTask task = collectData.mCurrentCollectPoi.getEntity();
        titleView.setText(task.getName());
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing edited the page leaves at once; otherwise the user must confirm
                // discarding the edits.
                if (!hasUnsavedChanges()) {
                    ((IndoorTaskCollectActivity) getActivity()).goBack();
                    txtView.hideKeyboard();
                } else {
                    showQuitDialog();
                }
            }
        });
        // 删除按钮
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first button only closes the dialog and the second deletes the POI before
                // closing.
                final CommonDialog dialog = new CommonDialog(getActivity(), "确定删除");
                dialog.setButtonListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePoi();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Delete is hidden only when all five picture lists are empty. For example, a task with
        // just one face picture still shows it.
        if ((!ListUtil.isNotEmpty(task.getFace_pics())) && (!ListUtil.isNotEmpty(task.getShop_no_pics())) &&
                (!ListUtil.isNotEmpty(task.getGuide_pics())) && (!ListUtil.isNotEmpty(task.getFire_pics()))
                && (!ListUtil.isNotEmpty(task.getMarker_pics()))) {
            rightTextView.setVisibility(View.GONE);
        } else {
            rightTextView.setVisibility(View.VISIBLE);
        }
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebHelpCenterActivity.class);
                intent.putExtra(WebHelpCenterActivity.EXTRA_URL,
                                "http://helpcenter.example/helper/shotSpecification.html");
                intent.putExtra(WebHelpCenterActivity.EXTRA_SHOW_TITLE, false);
                startActivity(intent);

            }
        });
        // The remarks view skips its first text change, so this initial fill is not counted as a
        // user edit.
        remarksView.setContent(task.getComments());
        // 根据POI点类别显示相应内容
        switch (task.getStatus()) {
            case 0:

            case 1:

            case 2:

            case 3: {
                remarksView.setVisibility(View.VISIBLE);
                showPoiLayout(task);
            }
            break;

            case 4: {
                remarksView.setVisibility(View.VISIBLE);
                showStructureLayout(task);
            }
            break;

            case 5: {
                showMarketRenameLayout(task);
            }
            break;

        }
        // Runs after binding so the button reflects pictures already loaded from the task.
        updateSubmitButton();
    }

    /**
     * 保存类型为普通点到服务端
     */
    private void saveNormalPoi(shineiPoiTask task) {
        // Only the first group, the shop face, is required; the second may be empty.
        if (!firstPictureView.isPictureComplete()) {
            ToastUtil.show(getString(R.string.poi_indoor_task_input_shop_save_toast));
        } else {
            if (taskModel.isPendingTask(task)) {
                String content = txtView.getContent();
                // A non-empty name is stored as name_new and, for a new shop, also as the shown
                // name, and the POI leaves the unedited list.
                if (!TextUtils.isEmpty(content)) {
                    task.setName_new(content);

                    // 新增店铺
                    if (task.getStatus() == 3) {
                        task.setName(content);
                    }
                    // 移除空名未编辑记录
                    collectData.mCollection.mUnEditPOIIds.remove(task.getRawid());
                } else {
                    task.setName_new(content);
                    // 新增店铺
                    if (task.getStatus() == 3) {
                        // An unnamed new shop gets a placeholder name. Its rawid is added to the
                        // unedited list only once, because of the contains check.
                        task.setName("新增店铺");
                    }
                    // 添加空名未编辑记录
                    if (!collectData.mCollection.mUnEditPOIIds.contains(task.getRawid())) {
                        collectData.mCollection.mUnEditPOIIds.add(task.getRawid());
                    }
                }
            } else {
                // 移除空名未编辑记录
                collectData.mCollection.mUnEditPOIIds.remove(task.getRawid());
            }
            // Pictures and remarks are copied from the views only after the checks above pass.
            task.setFace_pics(firstPictureView.pictureContainer.getPoiPictures());
            task.setShop_no_pics(secondPictureView.pictureContainer.getPoiPictures());
            task.setComments(remarksView.getContent());
            // 采集的poi任务收集到采集集合中
            if (task.getStatus() == 3) {
                collectData.mCollection.mNewPOIIds.put(task.getRawid(),
                                taskModel.getTaskPrice(task, collectData.mIndoorTaskDetail));
            } else {
                collectData.mCollection.mPOIIds.put(task.getRawid(),
                                taskModel.getTaskPrice(task, collectData.mIndoorTaskDetail));
            }
            // The entity is written back before savePoiToServer so saveCollectInfo stores the
            // updated task.
            collectData.mCurrentCollectPoi.setEntity(task);
            savePoiToServer(task);
        }
    }

    /**
     * 保存类型为结构点到服务端
     */
    private void saveStructurePoi(shineiPoiTask task) {
        // One complete group is enough; the toast appears only when both are incomplete, matching
        // updateSubmitButton.
        if (!firstPictureView.isPictureComplete() && !secondPictureView.isPictureComplete()) {
            ToastUtil.show(getString(R.string.poi_indoor_task_input_structure_save_toast));
        } else {
            task.setGuide_pics(firstPictureView.pictureContainer.getPoiPictures());
            task.setFire_pics(secondPictureView.pictureContainer.getPoiPictures());
            task.setComments(remarksView.getContent());
            collectData.mCollection.mStructureIds.put(task.getRawid(),
                            taskModel.getTaskPrice(task, collectData.mIndoorTaskDetail));
            collectData.mCurrentCollectPoi.setEntity(task);
            savePoiToServer(task);
        }
    }

    /**
     * 保存类型为市场改名点到服务端
     */
    private void saveMarketRename(shineiPoiTask task) {

        // The picture is checked before the name, and each gap has its own toast.
        if (!firstPictureView.isPictureComplete()) {

            ToastUtil.show(getString(R.string.poi_indoor_task_input_marketname_save_toast_empty_picture));
        } else if (TextUtils.isEmpty(txtView.getContent())) {

            ToastUtil.show(getString(R.string.poi_indoor_task_input_marketname_save_toast_empty_name));
        } else {
            task.setMarker_pics(firstPictureView.pictureContainer.getPoiPictures());
            task.setMarkername(txtView.getContent());
            // Market rename entries are kept in their own map, mMarketRenameId.
            collectData.mCollection.mMarketRenameId.put(task.getRawid(),
                            taskModel.getTaskPrice(task, collectData.mIndoorTaskDetail));
            collectData.mCurrentCollectPoi.setEntity(task);

            savePoiToServer(task);
        }
    }

    /**
     * 点击提交时按POI类型保存
     */
    private void onSubmitClick() {
        // Dispatches on the same status grouping as initData; any other status does nothing.
        shineiPoiTask task = collectData.mCurrentCollectPoi.getEntity();
        switch (task.getStatus()) {
            case 0:

            case 1:

            case 2:

            case 3: {
                saveNormalPoi(task);
            }
            break;

            case 4: {
                saveStructurePoi(task);
            }
            break;

            case 5: {
                saveMarketRename(task);
            }
            break;

        }
    }

    /**
     * 点击删除时 逻辑处理
     */
    private void deletePoi() {

        // 选中的poi
        shineiPoiTask task = collectData.mCurrentCollectPoi.getEntity();
        // 根据poi类型，在本地POI请求数组中，删除
        switch (task.getStatus()) {
            // Each status is removed from the map that the save path put it in: 0 to 2 from
            // mPOIIds, 3 from mNewPOIIds, 4 from mStructureIds and 5 from mMarketRenameId.
            case 0:

            case 1:

            case 2: {
                collectData.mCollection.mPOIIds.remove(task.getRawid());
            }
            break;

            case 3: {
                collectData.mCollection.mNewPOIIds.remove(task.getRawid());
            }
            break;

            case 4: {
                collectData.mCollection.mStructureIds.remove(task.getRawid());
            }
            break;

            case 5: {
                collectData.mCollection.mMarketRenameId.remove(task.getRawid());
            }
            break;

        }
        // 无论任何类型，都要从未编辑删除
        collectData.mCollection.mUnEditPOIIds.remove(task.getRawid());
        // Pictures are deleted and the collection is saved locally before the network call.
        taskModel.deleteTaskPictures(task);
        IndoorTaskDAL.saveCollection(collectData.mCollection);
        // 重新传给服务端
        collectData.mCollectedPois.remove(collectData.mCurrentCollectPoi);
        collectData.mCurrentCollectPoi = null;
        // Only ordinary, new and structure entries are counted; for example, 2 + 1 + 1 gives 4,
        // and market rename entries are not part of the count.
        int poiCount = collectData.mCollection.mPOIIds.size() + collectData.mCollection.mNewPOIIds.size()
                        + collectData.mCollection.mStructureIds.size();

        int unEditPoiCount = collectData.mCollection.mUnEditPOIIds.size();

        // Success and failure both leave the page; the request counts as cancelled when no network
        // is available.
        taskModel.finishTask(collectData.mTaskId, poiCount, unEditPoiCount,
                        new NetHandler<shineirspFinish>() {
                            @Override
                            public void onSuccess(shineirspFinish data) {
                                // Skips the UI work once the fragment is no longer attached to its
                                // activity.
                                if (isAdded()) {
                                    ToastUtil.show(getString(R.string.poi_indoor_task_poi_delete_success));
                                    ((IndoorTaskCollectActivity) getActivity()).goBack();
                                    txtView.hideKeyboard();
                                }

                            }

                            @Override
                            public void onFailure(String rspMsg) {
                                // Like the success path, the failure path checks isAdded before
                                // touching the activity.
                                ToastUtil.show(rspMsg);
                                if (isAdded()) {
                                    ((IndoorTaskCollectActivity) getActivity()).goBack();
                                    txtView.hideKeyboard();
                                }
                            }

                            @Override
                            public boolean isCancelled() {
                                // The callback counts as cancelled whenever the network is
                                // unavailable.
                                return !NetworkUtil.isNetworkAvailable();
                            }
                        });

    }

    /**
     * 上传单个POI到服务端
     */
    private void savePoiToServer(final shineiPoiTask task) {
        // 保存到本地数据库
        IndoorTaskDAL.saveCollectInfo(collectData.mCurrentCollectPoi);
        // The entity and the collection are saved locally before the request, so they stay stored
        // whatever the server answers.
        IndoorTaskDAL.saveCollection(collectData.mCollection);
        // Counted the same way as in deletePoi: ordinary, new and structure entries only.
        int poiCount = collectData.mCollection.mPOIIds.size() + collectData.mCollection.mNewPOIIds.size()
                        + collectData.mCollection.mStructureIds.size();
        int unEditPoiCount = collectData.mCollection.mUnEditPOIIds.size();

        // On success the page shows a toast, saves the user trace and goes back. On failure it
        // stays open so the user can submit again.
        taskModel.finishTask(collectData.mTaskId, poiCount, unEditPoiCount, new NetHandler<shineirspFinish>() {

            @Override
            public void onSuccess(shineirspFinish data) {
                if (isAdded()) {// 该代码防止Activity被回收了之后继续回调UI
                    ToastUtil.show(getString(R.string.poi_indoor_task_poi_save_success));
                    UserTraceRecorder.getInstance(getActivity()).saveTraceAsync();
                    ((IndoorTaskCollectActivity) getActivity()).goBack();
                    txtView.hideKeyboard();
                }

            }

            @Override
            public void onFailure(String rspMsg) {
                ToastUtil.show(rspMsg);
                // After a failed request the POI is removed from the in-memory unedited list.
                collectData.mCollection.mUnEditPOIIds.remove(task.getRawid());
            }

            @Override
            public boolean isCancelled() {
                return !NetworkUtil.isNetworkAvailable();
            }
        });

    }

    /**
     * 放弃录入POI提示对话框
     */
    private void showQuitDialog() {
        // Leaving through this dialog discards the edits, because the task is only changed by the
        // save methods.
        final CommonDialog dialog = new CommonDialog(getActivity(),
                        getString(R.string.poi_indoor_task_poi_quit_tips));
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IndoorTaskCollectActivity) getActivity()).goBack();
                txtView.hideKeyboard();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 拍照点击事件监听
     */
    private InputPictureView.onCustomEventListener pictureEventListener = new InputPictureView.onCustomEventListener() {
        @Override
        public void onPictureClick(poiPicture pt, InputPictureView v) {
            // 连续快速点击了..
            long curTime = System.currentTimeMillis();
            // The time is updated even for dropped clicks, so with clicks at 0, 800 and 1900 ms
            // the second is dropped and the third is accepted, since 1900 - 800 = 1100.
            if (curTime - lastClickTime < 1000) {
                lastClickTime = curTime;
                return;
            }
            lastClickTime = curTime;
            // Type 4 maps to index 3 and types 2 or 0 map to 1, both meaning the first view. Any
            // other type maps to 2, the second view. onActivityResult reads this index.
            if (v.getPictureType() == 4) {

                //市场改名标记拍照特殊，可以多次拍照，特殊标记一下
                collectData.mCurrentClickInputPicViewIndex = 3;
            } else if (v.getPictureType() == 2
                    || v.getPictureType() == 0)
                collectData.mCurrentClickInputPicViewIndex = 1;
            else
                collectData.mCurrentClickInputPicViewIndex = 2;
            // The clicked slot's tag is saved so the returned picture can be matched to the same
            // slot.
            collectData.mCurrentClickPicUUID = v.getTag().toString();
            Intent intent = new Intent();
            intent.setClass(getActivity(), PoiCameraActivity.class);
            intent.putExtra("picid", "picid");
            // A picture with a URL opens the preview with request code 1; otherwise the camera
            // opens with request code 0.
            if (pt != null && !TextUtils.isEmpty(pt.getUrl())) { //说明是在预览
                intent.putExtra("from", "preview");
                intent.putExtra("file", pt.getUrl());
                startActivityForResult(intent, 1);
            } else {
                // When RunningContext.a returns true, the click ends without opening the camera.
                if (RunningContext.a(getActivity())) {
                    return;
                }
                // 检查拍摄距离
                shineiPoiTask task = collectData.mCurrentCollectPoi.getEntity();
                // Structure points check the distance against the task detail's location and turn
                // off compression. Other points check against their own coordinates, and a failed
                // check shows a toast instead of opening the camera.
                if (task.getStatus() == 4) {
                    intent.putExtra("needCompress", false);
                    if (!taskModel.checkShootDistance(collectData.mIndoorTaskDetail.getLongitude(),
                                    collectData.mIndoorTaskDetail.getLatitude())) {
                        ToastUtil.show(getString(R.string.poi_indoor_verify_position_failed_structure));
                        return;
                    }
                } else {
                    if (!taskModel.checkShootDistance(
                                    task.getLongitude(), task.getLatitude())) {
                        ToastUtil.show(getString(R.string.poi_indoor_verify_position_failed_shop));
                        return;
                    }
                }
                intent.putExtra("from", "camera");
                startActivityForResult(intent, 0);
            }
        }
    };

    /**
     * 是否有未保存的内容
     */
    private boolean hasUnsavedChanges() {
        // Hidden text views are ignored, so only edits the user could have made count.
        return hasPictureResult ||
                (txtView.getVisibility() == View.VISIBLE && txtView.contentEdited)
                || (remarksView.getVisibility() == View.VISIBLE && remarksView.userEdited);
    }

    /**
     * Set by any OK result from the camera or preview; nothing in this class sets it back to
     * false.
     */
    private boolean hasPictureResult = false;

    /**
     * 拍照或预览界面返回时,更新当前编辑图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing, including the unsaved-changes flag.
        if (resultCode == Activity.RESULT_OK) {
            hasPictureResult = true;
            IndoorTaskInputPictureView inputPictureView;
            // Indexes 1 and 3 select the first view and 2 the second; any other value also falls
            // back to the first.
            if (collectData.mCurrentClickInputPicViewIndex == 1
                    || collectData.mCurrentClickInputPicViewIndex == 3) {
                inputPictureView = firstPictureView;
            } else if (collectData.mCurrentClickInputPicViewIndex == 2) {
                inputPictureView = secondPictureView;
            } else {
                inputPictureView = firstPictureView;
            }
            // Finds the slot whose tag matches the one saved at click time.
            InputPictureView pictureView = inputPictureView.pictureContainer.findPictureViewByTag
                            (collectData.mCurrentClickPicUUID);

            if (requestCode == 0) {
                // The camera result carries the file path under "string" and the angles as three
                // values; the pitch is stored as an absolute value.
                String path = data.getStringExtra("string");
                float[] angle = data.getFloatArrayExtra("angleValue");
                //记录当前照片的三个角度值
                poiPicture pic = taskModel.createPicture(path);
                pic.setCamera_azimuth_angle(angle[0]);
                pic.setCamera_pitch_angle(Math.abs(angle[1]));
                pic.setCamera_roll_angle(angle[2]);

                pictureView.setPicture(pic);

                //市场改名标记图片不添加新的图片图标,否则添加新的图片图标

                if (collectData.mCurrentClickInputPicViewIndex != 3) {
                    inputPictureView.pictureContainer.addAddButton();
                }
            } else if (requestCode == 1) {

                //市场改名标记图片的预览界面返回,清空对应的PictureView
                if (collectData.mCurrentClickInputPicViewIndex == 3) {

                    pictureView.setPicture(null);
                } else {
                    // 从PictureContainer中移除这张图片
                    inputPictureView.pictureContainer.removePictureByTag(collectData.mCurrentClickPicUUID);
                }
            }
            // Picture changes can flip the submit rule, so the button is evaluated again.
            updateSubmitButton();
        }
    }

    /**
     * 更新提交按钮（是否可用）状态
     */
    private void updateSubmitButton() {
        // The tag holds the enabled state read elsewhere. It defaults to false and gets the real
        // value only on API 16 and above while the fragment is attached.
        submitButton.setTag(false);
        boolean enable = false;
        shineiPoiTask task = collectData.mCurrentCollectPoi.getEntity();
        // These rules mirror the checks in the three save methods.
        if (task.getStatus() == 4) {
            //结构点任务，两组图片至少一组不为空
            if (firstPictureView.isPictureComplete() || secondPictureView.isPictureComplete()) {
                enable = true;
            }

        } else if (task.getStatus() == 5) {
            //市场改名点，marker_pics和markername不能为空
            if (firstPictureView.isPictureComplete() && !TextUtils.isEmpty(txtView.getContent())) {
                enable = true;
            }
        } else {
            //其他类型任务，第一组图片不为空
            if (firstPictureView.isPictureComplete()) {
                enable = true;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (isAdded()) {
                if (enable) {
                    submitButton.setBackground(getResources().getDrawable(R.drawable.btn_orange_selector));
                } else {
                    submitButton.setBackground(getResources().getDrawable(R.drawable.btn_gray_delete_selector));
                }
                submitButton.setTag(enable);
            }

        }
    }

    /**
     * 系统返回键逻辑
     */
    @Override
    protected boolean onBackPressed() {
        // Returning true consumes the back press while the quit dialog is shown.
        if (!hasUnsavedChanges()) {
            return super.onBackPressed();
        } else {
            showQuitDialog();
            return true;
        }
    }

}
