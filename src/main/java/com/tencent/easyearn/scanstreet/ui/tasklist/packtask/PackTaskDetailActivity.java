/*
 * Shows one pack task's streets grouped by submit status and drives collection, editing and upload
 * from that screen. Each onResume reloads the pack detail through PackTaskAcceptModel. On success,
 * showDetail splits the street list into up to three PackTaskDetailListView groups, all of which
 * report clicks to customClickListener. Those callbacks either start another activity for result
 * or hand a StreetTaskItem to StreetTaskUploader, whose listener opens, advances and closes a
 * progress dialog. All state sits in PackTaskDetailData, so taskId must come from the intent
 * before the first load, and mTaskDetail must be loaded before any edit or upload action.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.packtask;

import com.tencent.easyearn.common.logic.ContextHolder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.poi.dal.TaskUploadRecordDAL;
import com.tencent.easyearn.poi.model.uploader.TaskUploadManager;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;
import com.tencent.easyearn.scanstreet.model.packtask.PackTaskAcceptModel;
import com.tencent.easyearn.scanstreet.model.uploader.StreetTaskUploader;
import com.tencent.easyearn.scanstreet.model.uploader.StreetUploadPicsGenerator;
import com.tencent.easyearn.scanstreet.ui.packtask.PackTaskSelectStreetActivity;
import com.tencent.easyearn.scanstreet.ui.streettask.collect.ContShotsActivity;
import com.tencent.easyearn.scanstreet.ui.streettask.collect.ContShotsBundle;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.PictureEditActivity;

import ralsaRix.packetrspLockOrderDetail;
import ralsaRix.roadOrder;
import ralsaRix.streetOrderInPacket;

import java.util.ArrayList;

public class PackTaskDetailActivity extends StreetBaseActivity {

    private CommonTitleView titleView;
    private LinearLayout container;
    private PackTaskAcceptModel acceptModel;
    private PackTaskDetailData detailData;
    private StreetTaskUploader taskUploader;
    /**
     * Built by showSubmitProgress on the first status change of an upload; the upload callbacks
     * update and dismiss this same instance.
     */
    private ProgressDialog progressDialog;

    /**
     * One listener shared by every group view added in addStreetList. Its methods read
     * detailData.mTaskDetail, so they depend on showDetail having run first.
     */
    private PackTaskDetailListView.OnCustomClickListener customClickListener = new PackTaskDetailListView.OnCustomClickListener() {
        @Override
        public void onUploadClick() {
            // The order is built from the pack's own taskId rather than a street id, with the
            // pack's submit flag. uploadTaskItem is stored so that onStatusChanged and pauseSubmit
            // refer to the same item that was submitted.
            roadOrder order = new roadOrder();
            order.setOrderid(detailData.taskId);
            order.setType(1);
            order.setIsCanSubmit(detailData.mTaskDetail.getIsCanSubmit());
            detailData.uploadTaskItem = new StreetTaskItem(order, 0);
            detailData.uploadTaskItem.setNoNeedEdit(detailData.mTaskDetail.getNoNeedEdit());
            taskUploader.submitTask(detailData.uploadTaskItem);
        }

        @Override
        public void onItemClick(streetOrderInPacket task) {
            // Flag 0 or 1 opens continuous shooting for that street alone. It passes the street's
            // vpoint list as streetTracks and its no_judge_point_list as noCheckTracks. Flag 2 or
            // 3 opens the picture editor for that street, and any other value does nothing.
            if (task.getIsCanSubmit() == 0 || task.getIsCanSubmit() == 1) {//待采集状态
                Intent intent = new Intent(PackTaskDetailActivity.this, ContShotsActivity.class);
                ContShotsBundle bundle = new ContShotsBundle();
                bundle.taskId = task.getOrderid();
                bundle.isPackTask = true;
                bundle.streetTracks = task.getVpointlist();
                bundle.noCheckTracks = task.getNo_judge_point_list();
                bundle.isNoNeedEdit = task.getNoNeedEdit();
                intent.putExtra("EXTRA_KEY_DATA", bundle);
                // Every launch here uses request code 1. onActivityResult only forwards to super;
                // the groups refresh because onResume reloads the detail when the launched screen
                // returns.
                startActivityForResult(intent, 1);
            } else if (task.getIsCanSubmit() == 2 || task.getIsCanSubmit() == 3) {
                startPictureEdit(task.getOrderid(), null);
            }
        }

        @Override
        public void onEditStreets(ArrayList<streetOrderInPacket> tasks) {
            // Only the street ids travel; the editor is opened under the pack id with this subset.
            ArrayList<String> taskIds = new ArrayList<>();
            for (streetOrderInPacket t : tasks) {
                taskIds.add(t.getOrderid());
            }
            startPictureEdit(detailData.taskId, taskIds);
        }

        @Override
        public void onSelectStreet(ArrayList<streetOrderInPacket> tasks) {
            // The select screen receives just the pack id under EXTRAKEY_PACKTASK_INFO.
            Intent intent = new Intent();
            intent.setClass(ContextHolder.getAppContext(), PackTaskSelectStreetActivity.class);
            intent.putExtra("EXTRAKEY_PACKTASK_INFO", detailData.taskId);
            startActivityForResult(intent, 1);
        }
    };

    @Override
    protected UIData initUIData() {
        return new PackTaskDetailData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pack_task_detail_list_activity);
        acceptModel = new PackTaskAcceptModel(this);
        // Casts mUIData to the type initUIData returns; every later step reads and writes shared
        // state through detailData.
        detailData = (PackTaskDetailData)mUIData;
        taskUploader = new StreetTaskUploader(this, new TaskUploadManager.TasksUploadListener() {

            @Override
            public void onUploadComplete() {
                // 不处理
            }

            @Override
            public void onTaskUploaded(String orderId) {
                // A finished upload closes the dialog and clears the flag, so a later status
                // change would build a new one. It then finishes with the same result as a pause
                // or an error.
                progressDialog.dismiss();
                detailData.progressDialogShowing = false;
                ToastUtil.show(getString(R.string.scanstree_picture_list_submit_success));
                finishWithResult();
            }

            @Override
            public void onStatusChanged() {
                // The first status change after submit builds the dialog. Later changes scale the
                // item's percent to the dialog's max, which is the picture count. Multiplying
                // before dividing keeps integer math from truncating: 40 percent with max 250
                // gives 40*250/100 = 100, whereas 40/100*250 would give 0.
                if (detailData.progressDialogShowing) {
                    progressDialog.setProgress(detailData.uploadTaskItem.getActualUploadPercent() * progressDialog.getMax()/100);
                } else {
                    showSubmitProgress();
                }
            }

            @Override
            public void onUploadError(String err) {
                // An error takes the same closing path and appends the error text to the failure
                // message.
                progressDialog.dismiss();
                detailData.progressDialogShowing = false;
                ToastUtil.show(getString(R.string.scanstree_picture_list_submit_failed) + err);
                finishWithResult();
            }
        });

        // The order id is read only on a fresh start; a recreated activity skips this step.
        if (savedInstanceState == null) {
            readIntentExtras();
        }

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the groups every time a launched screen
        // returns.
        loadDetail();
    }

    private void initViews() {
        titleView = (CommonTitleView) findViewById(R.id.view_title);
        container = (LinearLayout) findViewById(R.id.view_container);

        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without EXTRA_KEY_ORDER_ID, taskId stays null and that is what loadDetail sends.
        if (bundle != null && bundle.containsKey("EXTRA_KEY_ORDER_ID")) {
            detailData.taskId = bundle.getString("EXTRA_KEY_ORDER_ID");
        }
    }

    private void loadDetail() {
        acceptModel.loadOrderDetail(detailData.taskId, new NetHandler<packetrspLockOrderDetail>() {

            @Override
            public void onSuccess(packetrspLockOrderDetail detail) {
                dismissProgress();
                // An empty street list leaves the views from any earlier load untouched.
                if (!ListUtil.isEmpty(detail.getStreet_list())) {
                    showDetail(detail);
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgress();
                ToastUtil.show(msg);
            }

            @Override
            public boolean onStart() {
                // When offline it returns false before showProgress, so no progress view is shown.
                if (!NetworkUtil.isNetworkAvailable()) {
                    return false;
                }
                showProgress();
                return true;
            }
        });
    }

    private void showDetail(packetrspLockOrderDetail detail) {
        detailData.mTaskDetail = detail;
        // A stored upload progress above zero marks the pack as already uploading.
        int progress = TaskUploadRecordDAL.getProgress(detailData.taskId);
        detailData.isUploading = progress > 0;

        titleView.setTitle(detailData.mTaskDetail.getPackName());

        ArrayList<streetOrderInPacket> streets = detailData.mTaskDetail.getStreet_list();
        ArrayList<streetOrderInPacket> waitCollects = new ArrayList<>();
        ArrayList<streetOrderInPacket> waitEdits = new ArrayList<>();
        ArrayList<streetOrderInPacket> waitUpload = new ArrayList<>();

        // Streets are sorted by submit flag. Flags 0 and 1 go to collect. Flag 2 goes to upload
        // when the pack needs no edit and to edit otherwise. Flag 3 goes to upload and marks the
        // pack as edited, and other flags join no group. Example: flags 0, 2 and 3 with
        // getNoNeedEdit false give one street per group and set mHasEdited.
        for (streetOrderInPacket street : streets) {
            switch (street.getIsCanSubmit()) {
                case 0:
                case 1:
                    waitCollects.add(street);
                    break;
                case 2:
                    if (detail.getNoNeedEdit()) {
                        waitUpload.add(street);
                    } else {
                        waitEdits.add(street);
                    }
                    break;
                case 3:
                    waitUpload.add(street);
                    detailData.mHasEdited = true;
                    break;
                default:
                    break;
            }
        }
        // Clearing first stops repeated loads from onResume stacking duplicate groups. Groups
        // always appear in the order collect, edit, upload, and the total lets each group tell
        // whether it holds every street.
        container.removeAllViews();
        addStreetList(0, waitCollects, streets.size());
        addStreetList(1, waitEdits, streets.size());
        addStreetList(2, waitUpload, streets.size());
    }

    /**
     * Empty groups get no view. onlyOneGroup is true when this group's size equals the total
     * street count, for example 5 of 5.
     */
    private void addStreetList(int type, ArrayList<streetOrderInPacket> streets, int alltasksize) {
        if (streets.size() > 0) {
            PackTaskDetailListView listView = new PackTaskDetailListView(this);
            PackTaskDetailListView.ViewData listData = new PackTaskDetailListView.ViewData(type, streets, streets.size() == alltasksize);
            listView.bindData(listData);
            listView.setCustomClick(customClickListener);
            container.addView(listView);
        }
    }

    /**
     * taskId is a street id from a single-row click or the pack id from onEditStreets. The id list
     * is attached only when non-empty, and the pack's no-edit and edited flags require mTaskDetail
     * to be loaded.
     */
    private void startPictureEdit(String taskId, ArrayList<String> streetTaskIds) {
        Intent intent = new Intent(PackTaskDetailActivity.this, PictureEditActivity.class);
        intent.putExtra("EXTRA_KEY_TASK_ID", taskId);
        if (!ListUtil.isEmpty(streetTaskIds)) {
            intent.putExtra("EXTRA_KEY_STREET_TASK_IDS", streetTaskIds);
        }
        intent.putExtra("EXTRA_KEY_COLLECT_FINISHED", true);

        intent.putExtra("EXTRA_KEY_IS_FROM_PACK_TASK", true);
        intent.putExtra("EXTRA_KEY_IS_AUTO_EDIT", detailData.mTaskDetail.getNoNeedEdit());
        intent.putExtra("EXTRA_KEY_PACK_HAS_EDIT", detailData.mHasEdited);

        startActivityForResult(intent, 1);
    }

    private void showSubmitProgress() {
        // Every street id of the pack is stored under the pack id in the static urlsByTaskId map
        // before the pack-mode generator is asked for the pack's pictures. That picture count
        // becomes the dialog max used by onStatusChanged.
        StreetUploadPicsGenerator generator = new StreetUploadPicsGenerator();
        generator.enablePackMode();
        ArrayList<String> urlList = new ArrayList<>();
        for (streetOrderInPacket detail : detailData.mTaskDetail.getStreet_list()) {
            urlList.add(detail.getOrderid());
        }
        StreetUploadPicsGenerator.urlsByTaskId.put(detailData.taskId, urlList);

        progressDialog = new ProgressDialog(PackTaskDetailActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getString(R.string.scanstree_picture_list_submit_dialog_title));
        progressDialog.setMessage(getString(R.string.scanstree_picture_list_submit_dialog_message));
        progressDialog.setMax(generator.getPictures(detailData.taskId).size());
        progressDialog.setProgress(0);
        progressDialog.setIndeterminate(false);
        // Back-key cancel and the pause button both go through pauseSubmit, while touches outside
        // the dialog are ignored.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                pauseSubmit();
            }
        });
        progressDialog.setButton("暂停", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pauseSubmit();
            }
        });
        progressDialog.show();
        // Setting the flag after show makes later status changes only update progress instead of
        // building another dialog.
        detailData.progressDialogShowing = true;
    }

    private void pauseSubmit() {
        //Cancel
        ToastUtil.show(getString(R.string.scanstree_picture_list_submit_pause));
        // Cancels the same uploadTaskItem that onUploadClick submitted, then leaves with the same
        // result as a finished upload.
        taskUploader.cancelTask(detailData.uploadTaskItem);
        finishWithResult();
    }

    private void finishWithResult() {
        // Returns the launching intent as result data with result code 123.
        setResult(123, getIntent());
        finish();
    }
}
