/*
 * Static helpers for the street-scan screens. They find the FragmentActivity hosting a view, and
 * they start either the capture screen or an exam web page for a street task, depending on an exam
 * check. They also start a batch service for a task, open the task detail page, and ask the
 * picture store whether an order has collected data. The record and exam launches share one
 * ContShotsBundle built from a StreetDetailItem, and both detail launchers end in the same intent.
 */
package com.tencent.easyearn.scanstreetv2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.exam.ExamObject;
import com.tencent.easyearn.common.logic.exam.OnCheckCallback;
import com.tencent.easyearn.common.logic.exam.TaskType;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.entity.ScanStreetTaskListItem;
import com.tencent.easyearn.scanstreetv2.entity.StreetDetailItem;
import com.tencent.easyearn.scanstreetv2.ui.streettask.StreetDetailActivity;
import com.tencent.easyearn.scanstreetv2.ui.streettask.StreetExamWebActivity;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsBundle;
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.StreetTaskBatchService;
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.NewContShotsActivity;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.MsgType;

public class ScanStreetUtil {

    /**
     * 通过控件的Ctx获取Activity
     */
    public static FragmentActivity getActivityFromView(View view) {
        // Returns null for a null view, or when no FragmentActivity is found anywhere in the chain
        // of wrapped contexts.
        if (null != view) {
            Context context = view.getContext();
            // Unwraps ContextWrapper layers through getBaseContext until a FragmentActivity
            // appears, since a view's context may be a wrapper around the activity; a context that
            // is not a wrapper ends the loop.
            while (context instanceof ContextWrapper) {
                if (context instanceof FragmentActivity) {
                    return (FragmentActivity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    public static void startRecordActivity(final FragmentActivity activity,
                                           StreetDetailItem item) {
        // Without camera permission the request is raised and nothing else happens, so the caller
        // has to invoke this again after the grant.
        if (!PermissionObject.hasCameraPermissions()) {
            PermissionObject.applyCameraPermission(activity);
            return;
        }
        // Built once and final so both callback branches send the same task data; the order id
        // travels as a string (42 becomes "42"), and isNoNeedEdit is the inverse of getNeedEdit.
        final ContShotsBundle bundle = new ContShotsBundle();
        bundle.pid = item.getPid();
        bundle.taskId = item.getSourceId();
        bundle.orderId = String.valueOf(item.getOrderId());
        bundle.streetName = item.getName();
        bundle.streetTracks = item.getTrack();
        bundle.directionTracks = item.getDirectionTrack();
        bundle.noCheckTracks = item.getNoCheckTrack();
        bundle.isNoNeedEdit = !item.getNeedEdit();
        bundle.keyPoints = item.getKeyTrack();
        bundle.taskType = item.getTaskType();
        bundle.mainType = item.getType();
        bundle.subType = item.getSubType();
        // ExamObject chooses, from the task's main type, subtype and the walk task type, which of
        // the two callbacks below runs.
        ExamObject.checkExam4Callback(activity, item.getType(), item.getSubType(), TaskType.WALK,
                new OnCheckCallback() {

                    @Override
                    public void startCollect() {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_KEY_DATA", bundle);
                        intent.setClass(activity, NewContShotsActivity.class);
                        // Request code 1 lets the calling activity match the capture screen's
                        // result in onActivityResult.
                        activity.startActivityForResult(intent, 1);
                    }

                    @Override
                    public void gotoExam(String url) {
                        // An empty exam URL opens no page and is reported instead as a
                        // network-type feedback message for the street module.
                        if (!url.isEmpty()) {
                            Intent intent = new Intent();
                            intent.putExtra("page_url", url);
                            intent.putExtra("street_data", bundle);
                            intent.setClass(activity, StreetExamWebActivity.class);
                            activity.startActivity(intent);
                        } else {
                            FeedBack.INSTANCE.report("the exam link is empty", MsgType.NETWORK,
                                    com.tencent.easyearn.util.feedback.Module.STREET);
                        }
                    }
                });
    }

    public static void startTestActivity(Activity activity, StreetDetailItem item) {
        // Logs the whole item as JSON, then hands pid, source id and the order id as a string to
        // the batch service singleton.
        LogUtil.d("street", JsonUtil.objectToJson(item));
        StreetTaskBatchService.getInstance()
                .startService(item.getPid(), item.getSourceId(), String.valueOf(item.getOrderId()));
    }

    /**
     * ScanStreetTaskListItem -> StreetDetailItem
     */
    public static void launchDetailActivity(Context c, ScanStreetTaskListItem item) {
        // Converts the list item with StreetDetailItem.copyData and delegates to the overload
        // below.
        launchDetailActivity(c, StreetDetailItem.copyData(item));
    }

    /**
     * 进入任务详情页
     */
    public static void launchDetailActivity(Context context, StreetDetailItem item) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen; the target class is
        // resolved against the application context while the given context performs the start.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(ContextHolder.getAppContext(), StreetDetailActivity.class);
        Bundle bundle = new Bundle();
        // The item is put as a Parcelable under the key task_info, which is where the detail
        // screen's intent carries it.
        bundle.putParcelable("task_info", item);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static boolean isLocalDataEmpty(String orderId) {
        // Delegates to the picture store's emptiness check for this order, with an empty string as
        // the second argument.
        return StreetPictureDAL.isCollectionDataEmpty(orderId, "");
    }
}
